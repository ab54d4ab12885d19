// Backend stand-in (stubs/backend): characters (create, edit, delete, lists), categories,
// hashtags, the explore lists and the onboarding type catalogues.
package backend

fun characterRoutes(r: Router, s: Store) = with(s) {

    val visibilities = setOf("public", "private", "unlisted")
    val characterFields = setOf(
        "displayName", "avatar", "shortDescription", "longDescription", "personality", "scenario", "firstMessage",
        "alternativeGreetings", "exampleMessages", "categories", "hashtags", "voiceId", "visibility", "creatorNote",
        "systemPrompt", "backgroundImage", "unfilter", "simulinkId"
    )

    fun applyField(c: Obj, field: String, b: Obj) {
        when (field) {
            "categories", "hashtags" -> {
                val ids = b.ids(field)
                val table = if (field == "categories") categories else hashtags
                ids.firstOrNull { it !in table }?.let { throw badRequest("Unknown $field id $it") }
                c.set(if (field == "categories") "categoryIds" else "hashtagIds", ids.distinct())
            }
            "exampleMessages" -> c.set("exampleDialogues", b.list(field).filter { it.isJsonArray }.map { dialogue ->
                dialogue.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }.map { line ->
                    json("content" to (line.str("content") ?: line.str("message") ?: ""),
                        "type" to if (line.str("type") == "user") "user" else "char")
                }
            })
            "alternativeGreetings" -> c.set(field, b.strings(field).filter { it.isNotBlank() })
            "unfilter" -> c.set("nsfw", b.bool(field) == true)
            "visibility" -> c.set(field, (b.str(field) ?: "public").lowercase().also {
                if (it !in visibilities) throw badRequest("visibility must be one of $visibilities")
            })
            "voiceId" -> c.set(field, b.str(field)?.takeIf { it.isNotBlank() }?.also { if (it !in voices) throw badRequest("Unknown voiceId $it") })
            "simulinkId" -> c.set(field, b.str(field)?.takeIf { it.isNotBlank() }?.also { character(it, c.str("creatorId")) })
            else -> c.set(field, b.str(field))
        }
    }

    fun ownCharacter(call: Call): Obj {
        val c = character(call.path("characterId"), call.userId)
        if (c.str("creatorId") != call.userId) throw forbidden("Only the creator can change this character")
        return c
    }

    fun characterList(call: Call, items: List<Obj>): Obj {
        val (page, next) = call.page(items)
        return json("characters" to page.map { characterDto(it, call.userId) }, "nextPageToken" to next)
    }

    fun nsfwAllowed(userId: String) = users[userId]?.obj("preference")?.bool("nsfw") == true

    fun explorable(userId: String) = characters.values.filter {
        it.str("visibility") == "public" && (it.bool("nsfw") != true || nsfwAllowed(userId))
    }.reversed()

    r.post("/v1/characters") { call ->
        val id = newId("chr")
        val c = json("id" to id, "creatorId" to call.userId, "visibility" to "public", "createTime" to now())
        characterFields.filter { call.body.has(it) }.forEach { applyField(c, it, call.body) }
        if (c.str("displayName").isNullOrBlank()) throw badRequest("displayName is required")
        characters[id] = c.set("updateTime", c.str("createTime"))
        characterDto(c, call.userId)
    }

    r.get("/v1/characters/{characterId}") { call -> characterDto(character(call.path("characterId"), call.userId), call.userId) }

    r.patch("/v1/characters/{characterId}") { call ->
        val c = ownCharacter(call)
        val edited = c.deepCopy()
        call.maskFields(characterFields).forEach { applyField(edited, it, call.body) }
        if (edited.str("displayName").isNullOrBlank()) throw badRequest("displayName is required")
        edited.entrySet().forEach { c.add(it.key, it.value) }
        c.keySet().retainAll(edited.keySet())
        c.set("updateTime", now())
        null
    }

    r.delete("/v1/characters/{characterId}") { call ->
        val id = ownCharacter(call).str("id")
        characters.remove(id)
        val convs = conversations.values.filter { it.str("characterId") == id }.map { it.str("id") }.toSet()
        conversations.values.removeIf { it.str("id") in convs }
        archives.values.removeIf { it.str("conversationId") in convs }
        messages.values.removeIf { it.str("conversationId") in convs }
        listOf(reviews, comments, searchHistories).forEach { table -> table.values.removeIf { it.str("targetId") == id } }
        null
    }

    r.get("/v1/users/me/characters") { call ->
        val type = call.query("type")?.lowercase()
        val name = call.query("displayName")?.lowercase()
        val items = when (type) {
            null, "all" -> characters.values.filter { it.str("creatorId") == call.userId }
            in visibilities -> characters.values.filter { it.str("creatorId") == call.userId && it.str("visibility") == type }
            "rated" -> characters.values.filter { c ->
                visible(c, call.userId) && liveReviews(c.str("id")!!).any { it.str("userId") == call.userId }
            }
            "purchased" -> emptyList()
            else -> throw badRequest("Unknown character type $type")
        }.filter { name == null || it.str("displayName")!!.lowercase().contains(name) }
        characterList(call, items.reversed())
    }

    r.get("/v1/users/{userId}/characters") { call ->
        val owner = user(call.path("userId")).str("id")
        characterList(call, characters.values.filter {
            it.str("creatorId") == owner && (owner == call.userId || it.str("visibility") == "public")
        }.reversed())
    }

    r.get("/v1/characters/{characterId}/simulinks") { call ->
        val id = character(call.path("characterId"), call.userId).str("id")
        characterList(call, characters.values.filter { it.str("simulinkId") == id && visible(it, call.userId) }.reversed())
    }

    r.get("/v1/characters") { call ->
        val curated = call.query("curated")?.toBoolean() == true
        val wanted = call.query("categoryIds")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        characterList(call, explorable(call.userId).filter { c ->
            (!curated || c.bool("curated") == true) && (wanted == null || c.strings("categoryIds").any { it in wanted })
        })
    }

    r.get("/v1/characters:paid") { call -> characterList(call, explorable(call.userId).filter { it.str("sku") != null }) }

    r.get("/v1/categories:getCommunityCast") { call ->
        val pool = explorable(call.userId)
        json("communityCasts" to categories.values.mapNotNull { cat ->
            pool.firstOrNull { cat.str("id") in it.strings("categoryIds") }?.let {
                json("categoryId" to cat.str("id"), "categoryDisplayName" to cat.str("displayName"), "characterAvatar" to it.str("avatar"))
            }
        })
    }

    r.get("/v1/categories") { call ->
        val name = call.query("displayName")?.lowercase()
        val (page, next) = call.page(categories.values.filter { name == null || it.str("displayName")!!.lowercase().contains(name) })
        json("categories" to page, "nextPageToken" to next)
    }

    // ---- hashtags ----

    fun usage(tagId: String) = characters.values.count { it.str("visibility") == "public" && tagId in it.strings("hashtagIds") }

    fun byUsage(tags: Collection<Obj>) = tags.sortedWith(compareByDescending<Obj> { usage(it.str("id")!!) }.thenBy { it.str("displayName") })

    r.get("/v1/hashtags") { call ->
        // The filter is a keyword, or an expression such as displayName:"cozy" or displayName=cozy.
        val filter = call.query("filter")?.let { f ->
            Regex("\"([^\"]*)\"").find(f)?.groupValues?.get(1) ?: f.substringAfterLast('=').substringAfterLast(':').substringAfterLast('~')
        }?.trim()?.removePrefix("#")?.lowercase()
        val matching = hashtags.values.filter { filter.isNullOrEmpty() || it.str("displayName")!!.lowercase().contains(filter) }
        val ordered = call.query("orderBy")?.let { sortBy(matching, it) } ?: byUsage(matching)
        val (page, next) = call.page(ordered)
        json("hashtags" to page, "nextPageToken" to next)
    }

    r.get("/v1/hashtags:getTrending") { _ -> json("hashtags" to byUsage(hashtags.values).take(10)) }

    r.post("/v1/hashtags") { call ->
        val name = call.body.str("displayName")?.trim()?.removePrefix("#")?.trim()
        if (name.isNullOrEmpty() || name.length > 30) throw badRequest("displayName must be 1-30 characters")
        hashtags.values.firstOrNull { it.str("displayName").equals(name, ignoreCase = true) } ?: run {
            val id = newId("tag")
            json("id" to id, "displayName" to name).also { hashtags[id] = it }
        }
    }

    // ---- onboarding catalogues ----

    for ((path, table) in listOf("storyTypes" to storyTypes, "artTypes" to artTypes, "characterTypes" to characterTypes)) {
        r.get("/v1/$path") { call ->
            val (page, next) = call.page(table.values.toList())
            json(path to page, "nextPageToken" to next)
        }
    }
}

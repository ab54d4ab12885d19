// Backend stand-in (stubs/backend): character and creator search, search history, trending
// characters and rising creators, all worked out from the in-memory store.
package backend

fun searchRoutes(r: Router, s: Store) = with(s) {

    fun query(call: Call) = call.query("q")?.trim()?.lowercase() ?: ""

    fun publicCharacters() = characters.values.filter { it.str("visibility") == "public" }

    fun popularity(c: Obj): Int {
        val stat = characterDto(c, null).obj("statistic")!!
        return stat.int("totalSentMessages")!! + 5 * stat.int("totalConversations")!! + 3 * stat.int("totalRatings")!!
    }

    r.get("/v1/characters:search") { call ->
        val q = query(call)
        val found = publicCharacters().filter { c ->
            val text = listOf(c.str("displayName"), c.str("shortDescription"), users[c.str("creatorId")]?.obj("profile")?.str("displayName")) +
                c.strings("hashtagIds").map { hashtags[it]?.str("displayName") }
            text.any { it?.lowercase()?.contains(q) == true }
        }.sortedByDescending { it.str("displayName")!!.lowercase().startsWith(q) }
        val (page, next) = call.page(found)
        json("characters" to page.map { characterDto(it, call.userId) }, "nextPageToken" to next)
    }

    r.get("/v1/users:search") { call ->
        val q = query(call)
        val found = users.values.filter { u ->
            val p = u.obj("profile")
            listOf(p?.str("displayName"), p?.str("uniqueName")).any { it?.lowercase()?.contains(q) == true }
        }
        val (page, next) = call.page(found)
        json("users" to page.map { userDto(it, call.userId) }, "nextPageToken" to next)
    }

    r.get("/v1/characters:getTrendingCharacters") { call ->
        json("characters" to publicCharacters().sortedByDescending { popularity(it) }.take(10).map { characterDto(it, call.userId) })
    }

    r.get("/v1/users:getRisingCreators") { call ->
        val creators = users.values.filter { u -> publicCharacters().any { it.str("creatorId") == u.str("id") } }
        json("users" to creators.sortedByDescending { u ->
            follows.values.count { it.str("targetId") == u.str("id") } + publicCharacters().filter { it.str("creatorId") == u.str("id") }.sumOf { popularity(it) }
        }.take(10).map { userDto(it, call.userId) })
    }

    r.post("/v1/searchHistories") { call ->
        val type = call.body.str("targetType")
        val targetId = call.body.str("targetId") ?: throw badRequest("targetId is required")
        when (type) {
            "character" -> character(targetId, call.userId)
            "user" -> user(targetId)
            else -> throw badRequest("targetType must be character or user")
        }
        searchHistories.values.removeIf { it.str("userId") == call.userId && it.str("targetId") == targetId }
        val id = newId("search")
        searchHistories[id] = json("id" to id, "userId" to call.userId, "targetType" to type, "targetId" to targetId, "createTime" to now())
        null
    }

    r.post("/v1/searchHistories:removeAll") { call ->
        val type = call.body.str("targetType")
        searchHistories.values.removeIf { it.str("userId") == call.userId && (type == null || it.str("targetType") == type) }
        null
    }

    for ((path, type) in listOf("characters" to "character", "users" to "user")) {
        r.get("/v1/$path:getRecentSearches") { call ->
            val entries = searchHistories.values.filter { it.str("userId") == call.userId && it.str("targetType") == type }.reversed()
                .mapNotNull { h ->
                    val target = if (type == "user") users[h.str("targetId")]?.let { userDto(it, call.userId) }
                    else characters[h.str("targetId")]?.takeIf { visible(it, call.userId) }?.let { characterDto(it, call.userId) }
                    target?.let { json("id" to h.str("id"), "createTime" to h.str("createTime"), type to it) }
                }
            val (page, next) = call.page(entries)
            json("searchHistories" to page, "nextPageToken" to next)
        }
    }
}

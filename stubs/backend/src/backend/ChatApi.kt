// Backend stand-in (stubs/backend): conversations, messages, restarts, impersonate suggestions and
// conversation archives. A sent message costs credits and its reply (made by ReplyComposer) is
// pushed over the realtime socket, in pieces when streaming is on.
package backend

fun chatRoutes(r: Router, s: Store, realtime: Realtime) = with(s) {

    fun ownConversation(call: Call, id: String = call.path("conversationId")): Obj =
        conversations[id]?.takeIf { it.str("userId") == call.userId } ?: throw notFound("Conversation $id")

    /** The conversation's character, refused when it has gone private for this user. */
    fun chatCharacter(characterId: String?, userId: String): Obj {
        val c = characters[characterId] ?: throw notFound("Character $characterId")
        if (!visible(c, userId)) throw forbidden("This character is private", "CCAI0008")
        return c
    }

    fun messageDto(m: Obj) = json(
        "id" to m.str("id"), "conversationId" to m.str("conversationId"), "content" to m.str("content"), "type" to m.str("type"),
        "userId" to m.str("userId"), "characterId" to m.str("characterId"), "createTime" to m.str("createTime"),
        "updateTime" to m.str("updateTime")
    )

    fun archiveMessages(archiveId: String?) = messages.values.filter { it.str("archiveId") == archiveId }

    fun conversationDto(conv: Obj, viewerId: String): Obj {
        val c = characters[conv.str("characterId")]
        return json(
            "id" to conv.str("id"), "displayName" to c?.str("displayName"), "avatar" to c?.str("avatar"),
            "characters" to listOfNotNull(c?.let { characterDto(it, viewerId) }),
            "users" to listOfNotNull(users[conv.str("userId")]?.let { userDto(it, viewerId) }),
            "lastMessage" to archiveMessages(conv.str("currentArchiveId")).lastOrNull()?.let { messageDto(it) },
            "backgroundImage" to conv.str("backgroundImage"), "currentArchiveId" to conv.str("currentArchiveId"),
            "alternativeGreetingIndex" to conv.int("alternativeGreetingIndex"), "voiceId" to conv.str("voiceId"),
            "backgroundImageEnabled" to conv.bool("backgroundImageEnabled"), "personaId" to conv.str("personaId")
        )
    }

    /** The name {{user}} stands for: the conversation's persona, else the profile name. */
    fun userName(conv: Obj) = personas[conv.str("personaId")]?.str("displayName")
        ?: users[conv.str("userId")]?.obj("profile")?.str("displayName") ?: "friend"

    fun greetingText(conv: Obj, c: Obj): String {
        val index = conv.int("alternativeGreetingIndex") ?: -1
        val text = c.strings("alternativeGreetings").getOrNull(index) ?: c.str("firstMessage")?.takeIf { it.isNotBlank() }
        return text?.replace("{{user}}", userName(conv), true)?.replace("{{char}}", c.str("displayName")!!, true)
            ?: ReplyComposer.greeting(c, userName(conv))
    }

    fun addMessage(conv: Obj, type: String, content: String): Obj {
        val id = newId("msg")
        val time = now()
        val m = json("id" to id, "conversationId" to conv.str("id"), "archiveId" to conv.str("currentArchiveId"), "type" to type,
            "content" to content, "createTime" to time, "updateTime" to time)
        if (type == "user") m.set("userId", conv.str("userId")) else m.set("characterId", conv.str("characterId"))
        messages[id] = m
        conv.set("updateTime", time)
        return m
    }

    fun chatPayload(conv: Obj, text: String, messageId: String?, final: Boolean, ptr: Int, first: Boolean = false) = json(
        "chatMessage" to text, "conversationId" to conv.str("id"), "conversationArchiveId" to conv.str("currentArchiveId"),
        "messageId" to messageId, "senderId" to conv.str("characterId"), "final" to final, "ptr" to ptr, "isFirstMessage" to first
    )

    /** A new archive that opens with the greeting; the greeting is also pushed as the first message. */
    fun startArchive(conv: Obj, c: Obj) {
        val id = newId("arc")
        archives[id] = json("id" to id, "conversationId" to conv.str("id"), "visibility" to "private", "createTime" to now())
        conv.set("currentArchiveId", id)
        val greeting = addMessage(conv, "character", greetingText(conv, c))
        realtime.publish(conv.str("userId")!!, "message", chatPayload(conv, greeting.str("content")!!, greeting.str("id"), true, 0, first = true))
    }

    /** Streams [reply] as word pieces (final piece carries the whole text and its id), or sends it whole. */
    fun pushReply(conv: Obj, reply: Obj, streaming: Boolean) {
        val userId = conv.str("userId")!!
        val text = reply.str("content")!!
        if (streaming) {
            val words = text.split(" ")
            words.chunked(2).forEachIndexed { i, chunk ->
                val piece = (if (i == 0) "" else " ") + chunk.joinToString(" ")
                realtime.publish(userId, "message", chatPayload(conv, piece, null, false, i), (i + 1) * realtime.streamStepMillis)
            }
            realtime.publish(userId, "message", chatPayload(conv, text, reply.str("id"), true, (words.size + 1) / 2),
                ((words.size + 1) / 2 + 1) * realtime.streamStepMillis)
        } else {
            realtime.publish(userId, "message", chatPayload(conv, text, reply.str("id"), true, 0))
        }
    }

    r.get("/v1/conversations") { call ->
        val name = call.query("displayName")?.lowercase()
        val mine = conversations.values.filter { conv ->
            conv.str("userId") == call.userId &&
                (name == null || characters[conv.str("characterId")]?.str("displayName")?.lowercase()?.contains(name) == true)
        }
        val (page, next) = call.page(sortBy(mine, "updateTime:desc"))
        json("conversations" to page.map { conversationDto(it, call.userId) }, "nextPageToken" to next)
    }

    r.post("/v1/conversations") { call ->
        val characterId = call.body.ids("characters").firstOrNull() ?: throw badRequest("characters must name one character")
        val c = chatCharacter(characterId, call.userId)
        conversationOf(call.userId, characterId)?.let { return@post conversationDto(it, call.userId) }
        val id = newId("conv")
        val time = now()
        val me = user(call.userId)
        val conv = json(
            "id" to id, "userId" to call.userId, "characterId" to characterId, "createTime" to time, "updateTime" to time,
            "alternativeGreetingIndex" to (call.body.int("alternativeGreetingIndex") ?: -1), "voiceId" to c.str("voiceId"),
            "backgroundImage" to (call.body.str("backgroundImage") ?: c.str("backgroundImage")),
            "backgroundImageEnabled" to (me.obj("preference")?.bool("conversationBackgroundImageEnabled") == true),
            "personaId" to personas.values.firstOrNull { it.str("userId") == call.userId && it.bool("default") == true }?.str("id")
        )
        conversations[id] = conv
        startArchive(conv, c)
        conversationDto(conv, call.userId)
    }

    r.get("/v1/conversations/{conversationId}") { call -> conversationDto(ownConversation(call), call.userId) }

    r.delete("/v1/conversations/{conversationId}") { call ->
        val id = ownConversation(call).str("id")
        conversations.remove(id)
        archives.values.removeIf { it.str("conversationId") == id }
        messages.values.removeIf { it.str("conversationId") == id }
        null
    }

    r.patch("/v1/conversations/{conversationId}") { call ->
        val conv = ownConversation(call)
        val b = call.body
        for (field in call.maskFields(setOf("alternativeGreetingIndex", "voiceId", "backgroundImageEnabled", "personaId"))) {
            when (field) {
                "voiceId" -> b.str(field)?.let { if (it !in voices) throw badRequest("Unknown voiceId $it") }
                "personaId" -> b.str(field)?.let { if (personas[it]?.str("userId") != call.userId) throw badRequest("Unknown personaId $it") }
            }
            conv.set(field, b.get(field)?.takeUnless { it.isJsonNull })
        }
        // A new greeting choice replaces the greeting while it is still the only message.
        val only = archiveMessages(conv.str("currentArchiveId")).singleOrNull()
        if (only != null && only.str("type") == "character") only.set("content", greetingText(conv, chatCharacter(conv.str("characterId"), call.userId)))
        null
    }

    r.post("/v1/conversations/{id}:restart") { call ->
        val conv = ownConversation(call, call.path("id"))
        val c = chatCharacter(conv.str("characterId"), call.userId)
        archives[conv.str("currentArchiveId")]?.set("restartTime", now())
        startArchive(conv, c)
        conversationDto(conv, call.userId)
    }

    r.get("/v1/conversations/{conversationId}/messages") { call ->
        val conv = ownConversation(call)
        val text = call.query("content")?.lowercase()
        val (page, next) = call.page(archiveMessages(conv.str("currentArchiveId"))
            .filter { text == null || it.str("content")!!.lowercase().contains(text) }.reversed())
        json("messages" to page.map { messageDto(it) }, "nextPageToken" to next)
    }

    r.post("/v1/conversations/{conversationId}/messages") { call ->
        val conv = ownConversation(call)
        val c = chatCharacter(conv.str("characterId"), call.userId)
        val content = call.body.str("content")?.trim()
        if (content.isNullOrEmpty()) throw badRequest("content is required")
        val me = user(call.userId)
        val premium = isPremium(me)
        if (c.bool("nsfw") == true && !premium) throw forbidden("This character needs a subscription", "CCAI0006")
        val cost = cfgInt("messageCost", 1)
        if (!premium && (me.int("balance") ?: 0) < cost) throw forbidden("Not enough credits", "CCAI0001")
        val sent = addMessage(conv, "user", content)
        me.set("newbie", false)
        if (!premium) changeCredits(me, -cost, "sendMessage")
        val turn = archiveMessages(conv.str("currentArchiveId")).size
        val reply = addMessage(conv, "character", ReplyComposer.reply(c, userName(conv), content, turn))
        val streaming = call.body.bool("streaming") == true || me.obj("preference")?.bool("streaming") == true
        pushReply(conv, reply, streaming)
        messageDto(sent).set("streaming", streaming)
    }

    r.patch("/v1/conversations/{conversationId}/messages/{messageId}") { call ->
        val conv = ownConversation(call)
        val m = messages[call.path("messageId")]?.takeIf { it.str("conversationId") == conv.str("id") } ?: throw notFound("Message")
        if ("content" in call.maskFields(setOf("content"))) {
            val content = call.body.str("content")?.trim()
            if (content.isNullOrEmpty()) throw badRequest("content is required")
            m.set("content", content).set("updateTime", now())
        }
        messageDto(m)
    }

    r.post("/v1/conversations:impersonate") { call ->
        val conv = call.body.str("conversationId")?.takeIf { it.isNotBlank() }?.let { ownConversation(call, it) }
        val c = chatCharacter(conv?.str("characterId") ?: call.body.str("characterId") ?: throw badRequest("conversationId or characterId is required"), call.userId)
        val history = conv?.let { archiveMessages(it.str("currentArchiveId")) } ?: emptyList()
        val last = history.lastOrNull { it.str("type") == "character" }?.str("content") ?: c.str("firstMessage") ?: ""
        val name = conv?.let { userName(it) } ?: user(call.userId).obj("profile")?.str("displayName") ?: "friend"
        json("messages" to ReplyComposer.suggestions(c, last, name, history.size))
    }

    // ---- archives ----

    /** An archive the caller owns, or (for reading) one its owner made visible. */
    fun archive(call: Call, write: Boolean): Pair<Obj, Obj> {
        val a = archives[call.path("archiveId")] ?: throw notFound("Conversation archive")
        val conv = conversations[a.str("conversationId")] ?: throw notFound("Conversation archive")
        if (conv.str("userId") != call.userId && (write || a.str("visibility") == "private")) throw notFound("Conversation archive")
        return a to conv
    }

    r.get("/v1/conversationArchives/{archiveId}") { call ->
        val (a, conv) = archive(call, false)
        json("id" to a.str("id"), "metadata" to a.obj("metadata"), "restartTime" to a.str("restartTime"),
            "shareLinkUpdateTime" to a.str("shareLinkUpdateTime"), "visibility" to a.str("visibility"),
            "conversation" to conversationDto(conv, call.userId))
    }

    r.patch("/v1/conversationArchives/{archiveId}") { call ->
        val (a, _) = archive(call, true)
        if ("visibility" in call.maskFields(setOf("visibility"))) {
            val v = call.body.str("visibility")?.lowercase()
            if (v !in setOf("private", "unlisted", "public")) throw badRequest("visibility must be private, unlisted or public")
            a.set("visibility", v)
        }
        null
    }

    r.patch("/v1/conversationArchives/{archiveId}:updateShareLink") { call ->
        archive(call, true).first.set("shareLinkUpdateTime", now())
        null
    }

    r.get("/v1/conversationArchives/{archiveId}/messages") { call ->
        val (a, _) = archive(call, false)
        val text = call.query("content")?.lowercase()
        val (page, next) = call.page(archiveMessages(a.str("id")).filter { text == null || it.str("content")!!.lowercase().contains(text) }.reversed())
        json("messages" to page.map { messageDto(it) }, "nextPageToken" to next)
    }

    r.post("/v1/conversationArchives/{archiveId}:generateMetadata") { call ->
        val (a, conv) = archive(call, true)
        if (a.obj("metadata") != null) throw conflict("Metadata already generated")
        val c = characters[conv.str("characterId")]
        val lines = archiveMessages(a.str("id"))
        val firstUser = lines.firstOrNull { it.str("type") == "user" }?.str("content")
        val title = "${c?.str("displayName")} and ${userName(conv)}" + (firstUser?.let { ": " + it.take(48) } ?: "")
        val description = (lines.lastOrNull { it.str("type") == "character" }?.str("content") ?: "").replace(Regex("\\*[^*]*\\*"), "").trim().take(140)
        json("title" to title, "description" to description, "image" to c?.str("avatar")).also { a.set("metadata", it) }
    }
}

// Backend stand-in (stubs/backend): follows, reviews (of characters and of chat messages),
// comments and replies, reactions and reports, each leaving a notification where the app shows one.
package backend

fun socialRoutes(r: Router, s: Store) = with(s) {

    // ---- follows ----

    r.post("/v1/users/{userId}/follows") { call ->
        val target = user(call.path("userId")).str("id")!!
        if (target == call.userId) throw badRequest("You can't follow yourself")
        if (isFollowing(call.userId, target)) throw conflict("Already following")
        val id = newId("follow")
        val time = now()
        val f = json("id" to id, "userId" to call.userId, "targetId" to target, "targetType" to "user", "createTime" to time, "updateTime" to time)
        follows[id] = f
        notifyFollow(f)
        f
    }

    r.delete("/v1/users/{userId}/follows") { call ->
        val target = user(call.path("userId")).str("id")
        if (!follows.values.removeIf { it.str("userId") == call.userId && it.str("targetId") == target }) throw notFound("Follow")
        null
    }

    for ((path, mine, theirs) in listOf(Triple("followers", "targetId", "userId"), Triple("following", "userId", "targetId"))) {
        r.get("/v1/users/{userId}/$path") { call ->
            val id = user(call.path("userId")).str("id")
            val (page, next) = call.page(follows.values.filter { it.str(mine) == id }.reversed().mapNotNull { users[it.str(theirs)] })
            json("users" to page.map { userDto(it, call.userId) }, "nextPageToken" to next)
        }
    }

    // ---- reviews ----

    fun liveReview(id: String): Obj = reviews[id]?.takeIf { it.str("deleteTime") == null } ?: throw notFound("Review $id")

    fun ownReview(call: Call): Obj = liveReview(call.path("reviewId")).also {
        if (it.str("userId") != call.userId) throw forbidden("Only the author can change this review")
    }

    fun checkRating(review: Obj) {
        val rating = review.int("rating") ?: throw badRequest("rating is required")
        if (review.str("targetType") == "character" && rating !in 1..5) throw badRequest("rating must be 1 to 5")
    }

    /** The message, when it sits in one of the user's own conversations. */
    fun ownMessage(userId: String, messageId: String?): Obj =
        messages[messageId]?.takeIf { conversations[it.str("conversationId")]?.str("userId") == userId } ?: throw notFound("Message $messageId")

    r.post("/v1/reviews") { call ->
        val b = call.body
        val type = b.str("targetType") ?: "character"
        val targetId = b.str("targetId") ?: throw badRequest("targetId is required")
        val target = when (type) {
            "character" -> character(targetId, call.userId)
            "message" -> ownMessage(call.userId, targetId)
            else -> throw badRequest("Unknown targetType $type")
        }
        if (reviews.values.any { it.str("userId") == call.userId && it.str("targetId") == targetId && it.str("deleteTime") == null })
            throw conflict("You already reviewed this")
        val id = newId("rev")
        val time = now()
        val review = json("id" to id, "userId" to call.userId, "targetType" to type, "targetId" to targetId, "rating" to b.int("rating"),
            "title" to b.str("title"), "content" to b.str("content"), "createTime" to time, "updateTime" to time)
        checkRating(review)
        reviews[id] = review
        notifyReview(review)
        reviewDto(review, call.userId)
    }

    r.get("/v1/reviews/{reviewId}") { call -> reviewDto(liveReview(call.path("reviewId")), call.userId) }

    r.patch("/v1/reviews/{reviewId}") { call ->
        val review = ownReview(call)
        val edited = review.deepCopy()
        call.maskFields(setOf("rating", "title", "content")).forEach { edited.set(it, call.body.get(it)?.takeUnless { v -> v.isJsonNull }) }
        checkRating(edited)
        edited.entrySet().forEach { review.add(it.key, it.value) }
        review.keySet().retainAll(edited.keySet())
        reviewDto(review.set("updateTime", now()), call.userId)
    }

    r.delete("/v1/reviews/{reviewId}") { call ->
        ownReview(call).set("deleteTime", now())
        null
    }

    r.get("/v1/characters/{characterId}/reviews") { call ->
        val id = character(call.path("characterId"), call.userId).str("id")
        val showDeleted = call.query("showDeleted")?.toBoolean() == true
        val matching = reviews.values.filter {
            it.str("targetId") == id && it.str("targetType") == "character" && (showDeleted || it.str("deleteTime") == null)
        }
        val (page, next) = call.page(sortBy(matching, call.query("orderBy")))
        json("reviews" to page.map { reviewDto(it, call.userId) }, "nextPageToken" to next)
    }

    r.get("/v1/conversations/{conversationId}/messages/{messageId}/review") { call ->
        val m = ownMessage(call.userId, call.path("messageId"))
        if (m.str("conversationId") != call.path("conversationId")) throw notFound("Message")
        reviewDto(reviews.values.firstOrNull {
            it.str("targetId") == m.str("id") && it.str("userId") == call.userId && it.str("deleteTime") == null
        } ?: throw notFound("Review"), call.userId)
    }

    // ---- comments ----

    val reactionTypes = setOf("like", "love", "haha", "wow", "sad", "angry", "care")

    fun commentDto(c: Obj) = json(
        "id" to c.str("id"), "targetId" to c.str("targetId"), "targetType" to c.str("targetType"), "userId" to c.str("userId"),
        "content" to c.str("content"), "createTime" to c.str("createTime"), "updateTime" to c.str("updateTime")
    )

    fun commentDetail(c: Obj, viewerId: String): Obj {
        val id = c.str("id")
        val on = reactions.values.filter { it.str("targetId") == id }
        return json(
            "id" to id, "content" to c.str("content"), "createTime" to c.str("createTime"), "updateTime" to c.str("updateTime"),
            "user" to users[c.str("userId")]?.let { userDto(it, viewerId) },
            "replyCount" to comments.values.count { it.str("parentId") == id },
            "reactionsDistribution" to reactionTypes.associateWith { t -> on.count { it.str("type") == t } },
            "reactionsMap" to on.filter { it.str("userId") == viewerId }.associate { it.str("type") to it.str("id") },
            "mentions" to mentionsIn(c.str("content") ?: "").mapNotNull { users[it] }.map { u ->
                json("id" to "${id}-${u.str("id")}", "mentionedUserId" to u.str("id"), "mentionedUser" to userDto(u, viewerId))
            }
        )
    }

    fun comment(call: Call, id: String = call.path("commentId")): Obj =
        comments[id]?.takeIf { characters[it.str("targetId")]?.let { c -> visible(c, call.userId) } == true } ?: throw notFound("Comment $id")

    fun commentContent(call: Call): String {
        val content = call.body.str("content")?.trim()
        if (content.isNullOrEmpty() || content.length > 2000) throw badRequest("content must be 1-2000 characters")
        return content
    }

    r.post("/v1/comments") { call ->
        val b = call.body
        val content = commentContent(call)
        if ((b.str("targetType") ?: "character") != "character") throw badRequest("Comments go on characters")
        val target = character(b.str("targetId") ?: throw badRequest("targetId is required"), call.userId)
        val parent = b.str("parentId")?.let { comment(call, it) }
        if (parent != null && parent.str("targetId") != target.str("id")) throw badRequest("parentId belongs to another character")
        val root = parent?.let { p -> p.str("parentId")?.let { comments[it] } ?: p }
        val id = newId("com")
        val time = now()
        val c = json("id" to id, "userId" to call.userId, "targetType" to "character", "targetId" to target.str("id"),
            "parentId" to root?.str("id"), "content" to content, "createTime" to time, "updateTime" to time)
        comments[id] = c
        notifyComment(c, parent)
        if (root == null) commentDto(c) else commentDto(c).set("parent", commentDto(root))
    }

    r.patch("/v1/comments/{commentId}") { call ->
        val c = comment(call)
        if (c.str("userId") != call.userId) throw forbidden("Only the author can edit this comment")
        if ("content" in call.maskFields(setOf("content"))) c.set("content", commentContent(call)).set("updateTime", now())
        null
    }

    r.delete("/v1/comments/{commentId}") { call ->
        val c = comment(call)
        if (c.str("userId") != call.userId && characters[c.str("targetId")]?.str("creatorId") != call.userId)
            throw forbidden("Only the author can delete this comment")
        val gone = comments.values.filter { it.str("id") == c.str("id") || it.str("parentId") == c.str("id") }.map { it.str("id") }.toSet()
        comments.values.removeIf { it.str("id") in gone }
        reactions.values.removeIf { it.str("targetId") in gone }
        null
    }

    fun commentPage(call: Call, items: List<Obj>, defaultOrder: String): Obj {
        val (page, next) = call.page(sortBy(items, call.query("orderBy"), defaultOrder))
        return json("comments" to page.map { commentDetail(it, call.userId) }, "nextPageToken" to next)
    }

    r.get("/v1/characters/{characterId}/comments") { call ->
        val id = character(call.path("characterId"), call.userId).str("id")
        commentPage(call, comments.values.filter { it.str("targetId") == id && it.str("parentId") == null }, "createTime:desc")
    }

    r.get("/v1/characters/{characterId}/comments/{commentId}/replies") { call ->
        val parent = comment(call)
        commentPage(call, comments.values.filter { it.str("parentId") == parent.str("id") }, "createTime:asc")
    }

    r.get("/v1/characters/{characterId}/comments/{commentId}") { call ->
        val c = comment(call)
        if (c.str("targetId") != call.path("characterId")) throw notFound("Comment")
        commentDetail(c, call.userId)
    }

    // ---- reactions and reports ----

    r.post("/v1/reactions") { call ->
        val b = call.body
        val type = b.str("type")?.lowercase()
        if (type !in reactionTypes) throw badRequest("type must be one of $reactionTypes")
        if ((b.str("targetType") ?: "comment") != "comment") throw badRequest("Reactions go on comments")
        val target = comment(call, b.str("targetId") ?: throw badRequest("targetId is required"))
        if (reactions.values.any { it.str("userId") == call.userId && it.str("targetId") == target.str("id") && it.str("type") == type })
            throw conflict("Already reacted")
        val id = newId("react")
        val reaction = json("id" to id, "userId" to call.userId, "type" to type, "targetType" to "comment", "targetId" to target.str("id"))
        reactions[id] = reaction
        notify(target.str("userId"), call.userId, "commentReaction", "New reaction",
            "${user(call.userId).obj("profile")?.str("displayName")} reacted to your comment",
            mapOf("characterId" to target.str("targetId")!!, "commentId" to target.str("id")!!, "parentCommentId" to (target.str("parentId") ?: "")))
        reaction
    }

    r.delete("/v1/reactions/{reactionId}") { call ->
        val reaction = reactions[call.path("reactionId")]?.takeIf { it.str("userId") == call.userId } ?: throw notFound("Reaction")
        reactions.remove(reaction.str("id"))
        null
    }

    r.post("/v1/reports") { call ->
        val b = call.body
        val targetId = b.str("targetId") ?: throw badRequest("targetId is required")
        when (val type = b.str("type")) {
            "user" -> user(targetId)
            "character" -> character(targetId, call.userId)
            else -> throw badRequest("Unknown report type $type")
        }
        if (reports.values.any { it.str("userId") == call.userId && it.str("targetId") == targetId })
            throw conflict("You already reported this", "CCAI0005")
        val id = newId("report")
        reports[id] = json("id" to id, "userId" to call.userId, "type" to b.str("type"), "targetId" to targetId,
            "reasons" to b.strings("reasons"), "customReason" to b.str("customReason"), "createTime" to now())
        null
    }
}

// Backend stand-in (stubs/backend): the in-memory state of the loopback server, seeded from
// /backend/seed.json, with the JSON helpers and the user and character shapes every area shares.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

typealias Obj = JsonObject

fun Obj.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
fun Obj.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
fun Obj.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
fun Obj.obj(key: String): Obj? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
fun Obj.list(key: String): List<JsonElement> = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
fun Obj.strings(key: String): List<String> = list(key).filter { it.isJsonPrimitive }.map { it.asString }

/** Ids out of a list of {"id": ...} objects, as the request DTOs send categories and hashtags. */
fun Obj.ids(key: String): List<String> = list(key).mapNotNull { if (it.isJsonObject) it.asJsonObject.str("id") else null }

fun Obj.set(key: String, value: Any?): Obj = apply { if (value == null) remove(key) else add(key, toJson(value)) }

fun json(vararg pairs: Pair<String, Any?>): Obj = Obj().apply { pairs.forEach { (k, v) -> set(k, v) } }

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> Obj().apply { value.forEach { (k, v) -> if (v != null) add(k.toString(), toJson(v)) } }
    is Iterable<*> -> JsonArray().apply { value.forEach { add(toJson(it)) } }
    else -> JsonPrimitive(value.toString())
}

class Session(val userId: String, var access: String, var accessExpires: Long, var refresh: String)

class Store(seed: Obj, val baseUrl: String, private val accessTokenLifetimeMillis: Long) {
    val config: Obj = seed.obj("config") ?: Obj()
    val users = LinkedHashMap<String, Obj>()
    val categories = LinkedHashMap<String, Obj>()
    val hashtags = LinkedHashMap<String, Obj>()
    val voices = LinkedHashMap<String, Obj>()
    val storyTypes = LinkedHashMap<String, Obj>()
    val artTypes = LinkedHashMap<String, Obj>()
    val characterTypes = LinkedHashMap<String, Obj>()
    val characters = LinkedHashMap<String, Obj>()
    val reviews = LinkedHashMap<String, Obj>()
    val comments = LinkedHashMap<String, Obj>()
    val reactions = LinkedHashMap<String, Obj>()
    val reports = LinkedHashMap<String, Obj>()
    val follows = LinkedHashMap<String, Obj>()
    val personas = LinkedHashMap<String, Obj>()
    val notifications = LinkedHashMap<String, Obj>()
    val searchHistories = LinkedHashMap<String, Obj>()
    val conversations = LinkedHashMap<String, Obj>()
    val archives = LinkedHashMap<String, Obj>()
    val messages = LinkedHashMap<String, Obj>()
    val media = HashMap<String, Raw>()

    /** Media keys named by the seed (or by a new account) that get a generated placeholder. */
    val placeholders = HashMap<String, String>()
    val uploadSignatures = HashMap<String, String>()
    private val sessionsByAccess = HashMap<String, Session>()
    private val sessionsByRefresh = HashMap<String, Session>()

    /** Realtime hook: (userId, publication type, payload). Set by BackendServer. */
    var publish: (String, String, Obj) -> Unit = { _, _, _ -> }

    private val random = SecureRandom()
    private var sequence = 1000L
    private var lastMillis = 0L
    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    init {
        fun load(key: String, into: MutableMap<String, Obj>) = seed.list(key).map { it.asJsonObject }.forEach { o ->
            val id = o.str("id") ?: newId(key)
            into[id] = o.set("id", id)
        }
        load("users", users); load("categories", categories); load("hashtags", hashtags); load("voices", voices)
        load("storyTypes", storyTypes); load("artTypes", artTypes); load("characterTypes", characterTypes)
        load("characters", characters); load("reviews", reviews); load("comments", comments); load("follows", follows)
        users.values.forEach { userDefaults(it) }
        registerPlaceholders(seed)
        // The seeded follows, reviews and comments notify their targets as live ones do, oldest first.
        (follows.values.map { it to { notifyFollow(it) } } + reviews.values.map { it to { notifyReview(it) } } +
            comments.values.map { c -> c to { notifyComment(c, comments[c.str("parentId")]) } })
            .sortedBy { it.first.str("createTime") }.forEach { it.second() }
    }

    fun cfgInt(key: String, default: Int) = config.int(key) ?: default

    fun newId(prefix: String) = "$prefix-${++sequence}"
    fun token(prefix: String) = prefix + "." + ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Current time, strictly increasing, with a fixed-width millisecond field so strings sort. */
    fun now(): String {
        lastMillis = maxOf(System.currentTimeMillis(), lastMillis + 1)
        return timeFormat.format(Instant.ofEpochMilli(lastMillis))
    }

    private fun registerPlaceholders(element: JsonElement, label: String = "") {
        when {
            element.isJsonObject -> element.asJsonObject.let { o ->
                val name = o.str("displayName") ?: o.obj("profile")?.str("displayName") ?: label
                o.entrySet().forEach { registerPlaceholders(it.value, name) }
            }
            element.isJsonArray -> element.asJsonArray.forEach { registerPlaceholders(it, label) }
            element.isJsonPrimitive && element.asString.startsWith("$baseUrl/media/") ->
                placeholders[element.asString.removePrefix("$baseUrl/media/")] = label
        }
    }

    // ---- accounts and sessions ----

    fun userDefaults(u: Obj) {
        if (u.int("balance") == null) u.set("balance", cfgInt("newUserCredits", 10))
        if (u.obj("preference") == null) u.set("preference", json(
            "nsfw" to false, "appearance" to "system", "streaming" to true,
            "conversationBackgroundImageEnabled" to true, "rewardInterstitialAd" to false
        ).set("id", newId("pref")).set("createTime", u.str("createTime") ?: now()))
        if (u.obj("notificationSettings") == null) u.set("notificationSettings", Obj().apply {
            NOTIFICATION_KINDS.forEach { addProperty(it, true) }
        })
        if (u.str("createTime") == null) u.set("createTime", now())
        if (u.bool("onboarding") == null) u.set("onboarding", true)
        if (u.bool("newbie") == null) u.set("newbie", false)
    }

    fun user(id: String): Obj = users[id] ?: throw notFound("User $id")

    fun issueSession(userId: String): Session {
        val s = Session(userId, token("at"), System.currentTimeMillis() + accessTokenLifetimeMillis, token("rt"))
        sessionsByAccess[s.access] = s
        sessionsByRefresh[s.refresh] = s
        return s
    }

    /** The user behind a "Bearer <access token>" header; 401 when unknown or expired. */
    fun authenticate(header: String?): String {
        val token = header?.removePrefix("Bearer ")?.trim()
        val s = sessionsByAccess[token] ?: throw unauthenticated("Invalid access token")
        if (System.currentTimeMillis() >= s.accessExpires) throw unauthenticated("Access token expired")
        return s.userId
    }

    /** Rotates both tokens of the session that holds [refreshToken]. */
    fun refresh(refreshToken: String?): Session {
        val s = sessionsByRefresh.remove(refreshToken) ?: throw ApiError(401, "INVALID_REFRESH_TOKEN", "Invalid refresh token")
        sessionsByAccess.remove(s.access)
        s.access = token("at"); s.refresh = token("rt")
        s.accessExpires = System.currentTimeMillis() + accessTokenLifetimeMillis
        sessionsByAccess[s.access] = s
        sessionsByRefresh[s.refresh] = s
        return s
    }

    fun endSession(accessToken: String?) {
        sessionsByAccess.remove(accessToken)?.let { sessionsByRefresh.remove(it.refresh) }
    }

    fun endSessionsOf(userId: String) {
        sessionsByAccess.values.filter { it.userId == userId }.forEach { endSession(it.access) }
    }

    /**
     * The realtime socket is opened with the access token the app holds; the session must still
     * be live (not logged out or rotated away), but its short HTTP lifetime doesn't apply.
     */
    fun socketUser(accessToken: String?): String? = sessionsByAccess[accessToken]?.userId

    fun isPremium(u: Obj) = u.str("premiumExpireTime")?.let { Instant.parse(it).isAfter(Instant.now()) } == true

    fun changeCredits(u: Obj, delta: Int, eventName: String) {
        val pre = u.int("balance") ?: 0
        val post = pre + delta
        u.set("balance", post)
        publish(u.str("id")!!, "creditsChange", json(
            "amount" to delta, "eventName" to eventName, "eventType" to if (delta < 0) "spend" else "earn",
            "postBalance" to post, "preBalance" to pre
        ))
    }

    // ---- shapes shared by every area ----

    fun isFollowing(userId: String?, targetId: String) = follows.values.any { it.str("userId") == userId && it.str("targetId") == targetId }

    fun userDto(u: Obj, viewerId: String?): Obj {
        val id = u.str("id")!!
        val out = json(
            "id" to id, "username" to u.str("username"), "profile" to u.obj("profile"),
            "referral" to u.obj("referral"), "isPremium" to isPremium(u),
            "premium" to u.str("premiumExpireTime")?.let { json("expireTime" to it) },
            "followed" to isFollowing(viewerId, id),
            "lastActive" to json("time" to (u.str("lastActive") ?: u.str("createTime"))),
            "statistic" to json(
                "totalFollowers" to follows.values.count { it.str("targetId") == id },
                "totalFollowings" to follows.values.count { it.str("userId") == id },
                "totalCreatedCharacters" to characters.values.count { it.str("creatorId") == id && (id == viewerId || it.str("visibility") == "public") }
            )
        )
        if (id != viewerId) return out
        val pref = u.obj("preference")!!.deepCopy()
        listOf("preferredArtTypes" to artTypes, "preferredCharacterTypes" to characterTypes, "preferredStoryTypes" to storyTypes)
            .forEach { (key, table) -> pref.set(key, pref.strings(key).mapNotNull { table[it] }) }
        return out.set("email", u.str("email")).set("credit", json("balance" to u.int("balance")))
            .set("preference", pref).set("loginMethod", u.obj("loginMethod")).set("referralId", u.str("referralId"))
            .set("personaId", personas.values.firstOrNull { it.str("userId") == id && it.bool("default") == true }?.str("id"))
            .set("onboarding", u.bool("onboarding")).set("newbie", u.bool("newbie"))
            .set("notificationSettings", u.obj("notificationSettings")!!.entrySet().map {
                json("enabled" to it.value.asBoolean, "notificationType" to json("title" to it.key))
            })
    }

    fun visible(c: Obj, viewerId: String?) = c.str("visibility") != "private" || c.str("creatorId") == viewerId

    fun character(id: String, viewerId: String?): Obj =
        characters[id]?.takeIf { visible(it, viewerId) } ?: throw notFound("Character $id")

    fun conversationOf(userId: String, characterId: String) =
        conversations.values.firstOrNull { it.str("userId") == userId && it.str("characterId") == characterId }

    fun liveReviews(targetId: String) =
        reviews.values.filter { it.str("targetId") == targetId && it.str("targetType") == "character" && it.str("deleteTime") == null }

    /** Example dialogues as the app reads them: a header line, then "{{user}}:" and "{{char}}:" lines. */
    fun exampleStrings(c: Obj): List<String> = c.list("exampleDialogues").map { dialogue ->
        (listOf("<START>") + dialogue.asJsonArray.map { line ->
            val o = line.asJsonObject
            (if (o.str("type") == "user") "{{user}}: " else "{{char}}: ") + (o.str("content") ?: "")
        }).joinToString("\n")
    }

    fun reviewDto(r: Obj, viewerId: String?): Obj = json(
        "id" to r.str("id"), "content" to r.str("content"), "rating" to r.int("rating"), "title" to r.str("title"),
        "helpful" to (r.int("helpful") ?: 0), "unHelpful" to (r.int("unHelpful") ?: 0),
        "createTime" to r.str("createTime"), "updateTime" to (r.str("updateTime") ?: r.str("createTime")),
        "user" to users[r.str("userId")]?.let { userDto(it, viewerId) }
    )

    fun characterDto(c: Obj, viewerId: String?): Obj {
        val id = c.str("id")!!
        val ratings = liveReviews(id).mapNotNull { it.int("rating") }
        val convs = conversations.values.filter { it.str("characterId") == id }
        val own = viewerId?.let { conversationOf(it, id) }
        val out = Obj()
        listOf("id", "displayName", "avatar", "createTime", "firstMessage", "longDescription", "personality", "scenario",
            "shortDescription", "visibility", "creatorId", "backgroundImage", "sku", "voiceId", "creatorNote",
            "systemPrompt", "simulinkId").forEach { k -> c.str(k)?.let { out.addProperty(k, it) } }
        return out.set("alternativeGreetings", c.strings("alternativeGreetings"))
            .set("categories", c.strings("categoryIds").mapNotNull { categories[it] })
            .set("hashtags", c.strings("hashtagIds").mapNotNull { hashtags[it] })
            .set("exampleMessages", exampleStrings(c)).set("exampleMessage", exampleStrings(c).joinToString("\n"))
            .set("nsfw", c.bool("nsfw") == true).set("purchased", false)
            .set("creator", users[c.str("creatorId")]?.let { userDto(it, viewerId) })
            .set("conversationId", own?.str("id")).set("conversationArchiveId", own?.str("currentArchiveId"))
            .set("userReview", liveReviews(id).firstOrNull { it.str("userId") == viewerId }?.let { reviewDto(it, viewerId) })
            .set("statistic", json(
                "avgRating" to if (ratings.isEmpty()) 0.0 else Math.round(ratings.average() * 10) / 10.0,
                "ratingsDistribution" to (1..5).associate { n -> n.toString() to ratings.count { it == n } },
                "totalConversations" to convs.size, "totalRatings" to ratings.size,
                "totalSentMessages" to messages.values.count { m -> m.str("type") == "user" && convs.any { it.str("id") == m.str("conversationId") } },
                "updateTime" to c.str("updateTime")
            ))
    }

    fun mentionsIn(content: String) = Regex("@([A-Za-z0-9_.]+)").findAll(content).mapNotNull { m ->
        users.values.firstOrNull { it.obj("profile")?.str("uniqueName").equals(m.groupValues[1], ignoreCase = true) }?.str("id")
    }.distinct().toList()

    private fun nameOf(userId: String?) = users[userId]?.obj("profile")?.str("displayName")

    fun notifyFollow(f: Obj) = notify(f.str("targetId"), f.str("userId")!!, "newFollower", "New follower",
        "${nameOf(f.str("userId"))} started following you", mapOf("userId" to f.str("userId")!!), f.str("createTime"))

    fun notifyReview(r: Obj) {
        val target = characters[r.str("targetId")]?.takeIf { r.str("targetType") == "character" } ?: return
        notify(target.str("creatorId"), r.str("userId")!!, "reviewCharacter", "New review",
            "${target.str("displayName")} got a ${r.int("rating")}-star review", mapOf("characterId" to target.str("id")!!, "reviewId" to r.str("id")!!), r.str("createTime"))
    }

    /** A comment on a character, or a reply to [parent]; [c]'s parentId is the thread's root. */
    fun notifyComment(c: Obj, parent: Obj?) {
        val target = characters[c.str("targetId")] ?: return
        val actor = c.str("userId")!!
        val time = c.str("createTime")
        val meta = mapOf("characterId" to target.str("id")!!, "commentId" to c.str("id")!!, "parentCommentId" to (c.str("parentId") ?: ""))
        val who = nameOf(actor)
        if (parent == null) notify(target.str("creatorId"), actor, "commentCharacter", "New comment", "$who commented on ${target.str("displayName")}", meta, time)
        else notify(parent.str("userId"), actor, "replyComment", "New reply", "$who replied to your comment", meta, time)
        mentionsIn(c.str("content") ?: "").forEach { notify(it, actor, "commentMention", "You were mentioned", "$who mentioned you", meta, time) }
    }

    /** Adds a notification unless the recipient is the actor or turned that kind off. */
    fun notify(recipientId: String?, actorId: String, kind: String, title: String, body: String, metadata: Map<String, String>, time: String? = null) {
        val recipient = users[recipientId] ?: return
        if (recipientId == actorId || recipient.obj("notificationSettings")?.bool(kind) == false) return
        val actor = users[actorId]
        val id = newId("ntf")
        notifications[id] = json(
            "id" to id, "userId" to recipientId, "notificationType" to json("title" to kind), "title" to title,
            "body" to body, "imageUrl" to actor?.obj("profile")?.str("avatar"), "read" to false, "createTime" to (time ?: now()),
            "metadata" to metadata + ("userAvatar" to (actor?.obj("profile")?.str("avatar") ?: ""))
        )
    }

    companion object {
        val NOTIFICATION_KINDS = listOf(
            "newFollower", "reviewCharacter", "commentCharacter", "replyComment", "commentMention",
            "commentReaction", "newMessage", "newsAndUpdates"
        )
    }
}

/** Sorts by an orderBy such as "createTime:desc", "rating desc" or "-rating"; numbers compare as numbers. */
fun sortBy(items: List<Obj>, orderBy: String?, default: String = "createTime:desc"): List<Obj> {
    val spec = (orderBy ?: default).trim()
    val desc = spec.startsWith("-") || spec.lowercase().endsWith("desc")
    val field = spec.removePrefix("-").split(':', ' ').first()
    val sorted = items.sortedWith { a, b ->
        val x = a.get(field); val y = b.get(field)
        when {
            x == null || y == null -> (if (x == null) 0 else 1) - (if (y == null) 0 else 1)
            x.isJsonPrimitive && x.asJsonPrimitive.isNumber && y.isJsonPrimitive && y.asJsonPrimitive.isNumber ->
                x.asDouble.compareTo(y.asDouble)
            else -> x.toString().compareTo(y.toString())
        }
    }
    return if (desc) sorted.reversed() else sorted
}

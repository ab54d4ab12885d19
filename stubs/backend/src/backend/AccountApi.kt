// Backend stand-in (stubs/backend): sign-in, token refresh, the account itself, its preferences,
// devices, personas and notifications, answered from the in-memory store.
package backend

import com.google.gson.JsonParser
import java.util.Base64

fun accountRoutes(r: Router, s: Store) = with(s) {

    /** The sign-in stand-in's ID token: base64url header.payload.signature; only the payload is read. */
    fun idTokenClaims(idToken: String): Obj = try {
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(idToken.split(".")[1]), Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        throw ApiError(401, "INVALID_ID_TOKEN", "ID token can't be read")
    }

    fun uniqueNameFor(email: String): String {
        val base = email.substringBefore("@").lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "user" }
        return generateSequence(base) { prev -> base + ((prev.removePrefix(base).toIntOrNull() ?: 1) + 1) }
            .first { name -> users.values.none { it.obj("profile")?.str("uniqueName") == name } }
    }

    fun newAccount(sub: String, email: String, name: String?, provider: String): Obj {
        val id = newId("u")
        val displayName = name?.takeIf { it.isNotBlank() } ?: email.substringBefore("@")
        val uniqueName = uniqueNameFor(email)
        placeholders["avatar-$id.png"] = displayName
        val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[(Math.random() * 32).toInt()] }.joinToString("")
        val u = json(
            "id" to id, "sub" to sub, "email" to email, "username" to uniqueName, "onboarding" to false, "newbie" to true,
            "profile" to json("displayName" to displayName, "uniqueName" to uniqueName, "bio" to "", "avatar" to "$baseUrl/media/avatar-$id.png"),
            "referral" to json("code" to code), "loginMethod" to json("provider" to provider, "identifier" to email)
        )
        userDefaults(u)
        users[id] = u
        return u
    }

    r.post("/v1/auth/login", auth = false) { call ->
        val idToken = call.body.str("idToken") ?: throw badRequest("idToken is required")
        val claims = idTokenClaims(idToken)
        val sub = claims.str("sub") ?: throw ApiError(401, "INVALID_ID_TOKEN", "ID token has no subject")
        val email = claims.str("email") ?: "$sub@local.invalid"
        val provider = call.body.str("loginProvider") ?: "google"
        val u = users.values.firstOrNull { it.str("sub") == sub }
            ?: users.values.firstOrNull { it.str("sub") == null && it.str("email").equals(email, ignoreCase = true) }?.set("sub", sub)
            ?: newAccount(sub, email, claims.str("name"), provider)
        val time = now()
        u.set("loginMethod", json("provider" to provider, "identifier" to email, "lastLoggedIn" to time)).set("lastActive", time)
        call.body.str("deviceId")?.let { u.set("devices", (u.obj("devices") ?: Obj()).set(it, "")) }
        val session = issueSession(u.str("id")!!)
        json("accessToken" to session.access, "refreshToken" to session.refresh, "user" to userDto(u, u.str("id")))
    }

    r.post("/v1/auth/logout") { call ->
        endSession(call.request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim())
        null
    }

    r.post("/v1/auth/tokens:refresh", auth = false) { call ->
        val session = refresh(call.body.str("refreshToken"))
        json("accessToken" to session.access, "refreshToken" to session.refresh)
    }

    r.post("/v1/users/referrals:consume") { call ->
        val code = call.body.str("code")?.trim() ?: throw badRequest("code is required")
        val me = user(call.userId)
        val inviter = users.values.firstOrNull { it.obj("referral")?.str("code").equals(code, ignoreCase = true) }
            ?: throw notFound("Referral code $code")
        if (inviter === me) throw badRequest("You can't use your own referral code")
        if (me.str("referralId") != null) throw conflict("A referral code was already used")
        me.set("referralId", inviter.obj("referral")?.str("code"))
        changeCredits(me, cfgInt("inviteeReward", 20), "inviteeReward")
        changeCredits(inviter, cfgInt("inviterReward", 20), "inviterReward")
        null
    }

    r.get("/v1/users/me") { call -> userDto(user(call.userId).set("lastActive", now()), call.userId) }

    r.delete("/v1/users/me") { call ->
        val id = call.userId
        endSessionsOf(id)
        users.remove(id)
        val gone = characters.values.filter { it.str("creatorId") == id }.map { it.str("id") }.toSet()
        val convs = conversations.values.filter { it.str("userId") == id || it.str("characterId") in gone }.map { it.str("id") }.toSet()
        characters.values.removeIf { it.str("id") in gone }
        conversations.values.removeIf { it.str("id") in convs }
        archives.values.removeIf { it.str("conversationId") in convs }
        messages.values.removeIf { it.str("conversationId") in convs }
        listOf(personas, notifications, searchHistories, reviews, comments, reactions).forEach { table ->
            table.values.removeIf { it.str("userId") == id || it.str("targetId") in gone }
        }
        follows.values.removeIf { it.str("userId") == id || it.str("targetId") == id }
        null
    }

    r.patch("/v1/users/me/profiles") { call ->
        val profile = user(call.userId).obj("profile")!!
        for (field in call.maskFields(setOf("bio", "displayName", "uniqueName", "avatar"))) {
            val value = call.body.str(field)?.trim() ?: ""
            if (field == "displayName" && value.isEmpty()) throw badRequest("displayName can't be empty")
            if (field == "uniqueName") {
                if (!value.matches(Regex("[A-Za-z0-9_.]{3,30}"))) throw badRequest("uniqueName must be 3-30 letters, digits, _ or .")
                if (users.values.any { it.str("id") != call.userId && it.obj("profile")?.str("uniqueName").equals(value, true) })
                    throw conflict("This uniqueName is already taken", "uniqueName already exists")
                user(call.userId).set("username", value)
            }
            profile.set(field, value)
        }
        null
    }

    r.patch("/v1/users/me/preferences") { call ->
        val u = user(call.userId)
        val pref = u.obj("preference")!!
        val types = mapOf("preferredArtTypes" to artTypes, "preferredCharacterTypes" to characterTypes, "preferredStoryTypes" to storyTypes)
        val fields = call.maskFields(setOf("nsfw", "appearance", "streaming", "conversationBackgroundImageEnabled",
            "rewardInterstitialAd", "ageGroup") + types.keys)
        for (field in fields) {
            val table = types[field]
            if (table != null) {
                val ids = call.body.ids(field)
                ids.firstOrNull { it !in table }?.let { throw badRequest("Unknown $field id $it") }
                pref.set(field, ids)
                if (field == "preferredCharacterTypes") u.set("onboarding", true)
            } else {
                pref.set(field, call.body.get(field)?.takeUnless { it.isJsonNull })
            }
        }
        pref.set("updateTime", now())
        json(
            "id" to pref.str("id"), "user_id" to call.userId, "create_time" to pref.str("createTime"),
            "update_time" to pref.str("updateTime"), "nsfw" to pref.bool("nsfw"), "streaming" to pref.bool("streaming"),
            "appearance" to pref.str("appearance"), "skipped_redeem_invitation" to (u.str("referralId") == null),
            "conversation_background_image_enabled" to pref.bool("conversationBackgroundImageEnabled")
        )
    }

    r.post("/v1/users/me/notificationSettings") { call ->
        val kind = call.body.str("notificationKind")?.takeIf { it.isNotBlank() } ?: throw badRequest("notificationKind is required")
        val enabled = call.body.bool("enabled") ?: throw badRequest("enabled is required")
        user(call.userId).obj("notificationSettings")!!.addProperty(kind, enabled)
        null
    }

    r.patch("/v1/users/me/devices") { call ->
        val token = call.body.str("fcmToken") ?: throw badRequest("fcmToken is required")
        val u = user(call.userId)
        u.set("devices", (u.obj("devices") ?: Obj()).set(call.request.getHeader("x-device-id") ?: "unknown", token))
        null
    }

    // ---- personas ----

    fun personaDto(p: Obj) = json(
        "id" to p.str("id"), "avatar" to p.str("avatar"), "displayName" to p.str("displayName"), "gender" to p.str("gender"),
        "selfDescription" to p.str("selfDescription"), "personality" to p.str("personality"),
        "backgroundStory" to p.str("backgroundStory"), "default" to (p.bool("default") == true)
    )

    fun persona(call: Call): Obj =
        personas[call.path("personaId")]?.takeIf { it.str("userId") == call.userId } ?: throw notFound("Persona")

    fun makeDefault(p: Obj, on: Boolean) {
        if (on) personas.values.filter { it.str("userId") == p.str("userId") }.forEach { it.set("default", false) }
        p.set("default", on)
    }

    val personaFields = setOf("avatar", "displayName", "gender", "selfDescription", "personality", "backgroundStory", "appliesToNewConversations")

    r.get("/v1/users/me/personas") { call ->
        val mine = personas.values.filter { it.str("userId") == call.userId }.reversed()
        val limit = call.query("limit")?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        json(
            "total" to mine.size, "pageSize" to limit, "page" to page, "pageCount" to (mine.size + limit - 1) / limit,
            "userPersonas" to mine.drop((page - 1) * limit).take(limit).map { personaDto(it) }
        )
    }

    r.get("/v1/users/me/personas/{personaId}") { call -> personaDto(persona(call)) }

    r.post("/v1/users/me/personas") { call ->
        val b = call.body
        if (b.str("displayName").isNullOrBlank()) throw badRequest("displayName is required")
        val id = newId("persona")
        val p = json("id" to id, "userId" to call.userId, "createTime" to now())
        personaFields.filter { it != "appliesToNewConversations" }.forEach { p.set(it, b.str(it)) }
        personas[id] = p
        makeDefault(p, b.bool("appliesToNewConversations") == true)
        personaDto(p)
    }

    r.patch("/v1/users/me/personas/{personaId}") { call ->
        val p = persona(call)
        for (field in call.maskFields(personaFields)) {
            if (field == "appliesToNewConversations") makeDefault(p, call.body.bool(field) == true)
            else p.set(field, call.body.str(field))
        }
        if (p.str("displayName").isNullOrBlank()) throw badRequest("displayName is required")
        null
    }

    r.delete("/v1/users/me/personas/{personaId}") { call ->
        val p = persona(call)
        personas.remove(p.str("id"))
        conversations.values.filter { it.str("personaId") == p.str("id") }.forEach { it.remove("personaId") }
        null
    }

    // ---- notifications ----

    fun notificationDto(n: Obj) = n.deepCopy().apply { remove("userId") }

    r.get("/v1/users/me/notifications") { call ->
        val (items, next) = call.page(notifications.values.filter { it.str("userId") == call.userId }.reversed())
        json("notifications" to items.map { notificationDto(it) }, "nextPageToken" to next)
    }

    r.post("/v1/users/me/notifications:readAll") { call ->
        notifications.values.filter { it.str("userId") == call.userId }.forEach { it.set("read", true) }
        null
    }

    r.get("/v1/users/me/notifications/{notificationId}") { call ->
        val n = notifications[call.path("notificationId")]?.takeIf { it.str("userId") == call.userId }
            ?: throw notFound("Notification")
        notificationDto(n.set("read", true))
    }

    r.get("/v1/users/{userId}") { call -> userDto(user(call.path("userId")), call.userId) }
}

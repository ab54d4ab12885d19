// Backend stand-in (stubs/backend): the two community bots (Discord reward check, Reddit post
// allowance and post writer) under /discord/ and /reddit/. Nothing here reaches those services;
// rewards are reported, never granted, since no real join or post can be seen.
package backend

import java.time.LocalDate
import java.time.ZoneOffset

fun botRoutes(r: Router, s: Store) = with(s) {
    val postsByCodeAndDay = HashMap<String, Int>()

    fun owner(code: String) = users.values.firstOrNull { it.obj("referral")?.str("code").equals(code, ignoreCase = true) }
        ?: throw notFound("Referral code $code")

    fun today() = LocalDate.now(ZoneOffset.UTC).toString()

    r.get("/discord/rewards:check", auth = false) { call ->
        owner(call.query("referralCode") ?: throw badRequest("referralCode is required"))
        val invitation = config.obj("discordInvitation")
        json("amount" to cfgInt("discordRewardAmount", 5), "received" to false,
            "invitation" to json("link" to invitation?.str("link"), "name" to invitation?.str("name")))
    }

    r.get("/reddit/referralCodes/{referralCode}/posts:getRemainingAmount", auth = false) { call ->
        val code = owner(call.path("referralCode")).obj("referral")!!.str("code")!!
        val count = postsByCodeAndDay["$code|${today()}"] ?: 0
        json("referralCode" to code, "date" to today(), "postCount" to count,
            "postRemaining" to maxOf(0, cfgInt("redditDailyPosts", 3) - count), "rewardAmount" to cfgInt("redditRewardAmount", 5))
    }

    r.post("/reddit/submissions:generate", auth = false) { call ->
        val subreddit = call.body.str("subreddit")?.trim()?.removePrefix("r/")
        val title = call.body.str("title")?.trim()
        if (subreddit.isNullOrEmpty() || title.isNullOrEmpty()) throw badRequest("subreddit and title are required")
        val me = try { users[authenticate(call.request.getHeader("Authorization"))] } catch (e: ApiError) { null }
        val code = me?.obj("referral")?.str("code")
        if (code != null) {
            val key = "$code|${today()}"
            if ((postsByCodeAndDay[key] ?: 0) >= cfgInt("redditDailyPosts", 3)) throw conflict("No posts left for today")
            postsByCodeAndDay[key] = (postsByCodeAndDay[key] ?: 0) + 1
        }
        val favourites = characters.values.filter { c ->
            c.str("visibility") == "public" && (me == null || conversations.values.any { it.str("userId") == me.str("id") && it.str("characterId") == c.str("id") })
        }.ifEmpty { characters.values.filter { it.str("visibility") == "public" } }.take(3)
        val body = buildString {
            append("Sharing this with r/$subreddit because it fits: ").append(title.trimEnd('.', '!', '?')).append(".\n\n")
            append("Characters I've been chatting with lately:\n")
            favourites.forEach { append("- ").append(it.str("displayName")).append(": ").append(it.str("shortDescription")).append('\n') }
            code?.let { append("\nIf you try it, my invite code is $it.") }
        }
        json("subreddit" to subreddit, "title" to title, "body" to body)
    }
}

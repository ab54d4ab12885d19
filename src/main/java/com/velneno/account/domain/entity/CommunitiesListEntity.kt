package com.velneno.account.domain.entity

/**
 * The communities the app links to, read from the "communityUrls" remote config string.
 */
data class CommunitiesListEntity(
    val communities: List<Community>
) {
    /** One community link: its shown name, its kind (for the logo) and where it opens. */
    data class Community(
        val name: String,
        val type: CommunityType,
        val url: String
    )

    /** slug is the config's name for the kind; UNKNOWN for any other. */
    enum class CommunityType(val slug: String) {
        REDDIT("reddit"),
        DISCORD("discord"),
        TWITTER("twitter"),
        YOUTUBE("youtube"),
        INSTAGRAM("instagram"),
        FACEBOOK("facebook"),
        UNKNOWN(""),
    }
}

package com.velneno.chat.domain.entity

/**
 * One archive (a run) of a conversation: what a shared chat link points at.
 */
data class ConversationArchiveDomainEntity(
    val id: String = "",
    val metadata: Metadata = Metadata(),
    val restartTime: String = "",
    val shareLinkUpdateTime: String = "",
    val visibility: ArchiveVisibility = ArchiveVisibility.Private,
    val conversation: ConversationDomainEntity = ConversationDomainEntity(),
) {
    /** What a shared link shows; shareLink stays empty until a link is made. */
    data class Metadata(
        val description: String = "",
        val image: String = "",
        val title: String = "",
        val shareLink: String = "",
    )

    /** value is the wire form of the archive's visibility. */
    enum class ArchiveVisibility(val value: String) {
        Private("private"),
        Unlisted("unlisted"),
        Public("public"),
    }
}

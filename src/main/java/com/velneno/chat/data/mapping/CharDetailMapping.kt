/*
 * Converts character comment DTOs from the network layer into domain entities, replacing every
 * null field with a default so callers never see null text, counts or users.
 * mapListCommentsCharacter maps a page of comments through mapCommentDetail, which also builds
 * reaction counts, reaction entries and mentions; mapComment handles the flat comment shape
 * separately.
 */
package com.velneno.chat.data.mapping

import com.velneno.chat.data.remote.dto.CommentDetailDto
import com.velneno.chat.data.remote.dto.CommentDto
import com.velneno.chat.data.remote.dto.ListCommentsCharacterResponse
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.domain.entity.CommentDomainEntity
import com.velneno.chat.domain.entity.ListCommentsCharacterDomainEntity
import com.velneno.common.data.mapping.toUserDomain
import com.velneno.common.domain.entity.UserDomainEntity

fun CommentDetailDto.mapCommentDetail(): CommentDetailDomainEntity {
    val dto = this
    val content = dto.content ?: ""
    val create_time = dto.createTime ?: ""
    val latest_update_time = dto.updateTime ?: ""
    val comment_id = dto.id ?: ""

    // Each missing count becomes 0 on its own; if the whole stats object is missing, the entity's
    // own default distribution is used instead.
    val reaction_distributions = if (dto.reactionStats != null) {
        CommentDetailDomainEntity.ReactionsDistribution(
            dto.reactionStats!!.angry ?: 0,
            dto.reactionStats!!.care ?: 0,
            dto.reactionStats!!.haha ?: 0,
            dto.reactionStats!!.like ?: 0,
            dto.reactionStats!!.love ?: 0,
            dto.reactionStats!!.sad ?: 0,
            dto.reactionStats!!.wow ?: 0
        )
    } else {
        CommentDetailDomainEntity.ReactionsDistribution()
    }

    val reaction_users = if (dto.reactionTypes != null) {
        // Arguments are positional, so their order must match the ReactionsMap constructor; a
        // missing entry becomes an empty string.
        CommentDetailDomainEntity.ReactionsMap(
            dto.reactionTypes!!.angry ?: "",
            dto.reactionTypes!!.care ?: "",
            dto.reactionTypes!!.haha ?: "",
            dto.reactionTypes!!.like ?: "",
            dto.reactionTypes!!.sad ?: "",
            dto.reactionTypes!!.wow ?: ""
        )
    } else {
        CommentDetailDomainEntity.ReactionsMap()
    }

    val reply_count = dto.replyCount ?: 0
    // A missing sender or mentioned user becomes an empty UserDomainEntity rather than null.
    val sender = if(dto.user != null) dto.user!!.toUserDomain() else UserDomainEntity()
    // A null mentions list gives an empty list; a mention whose id is null, for example, keeps its
    // slot with an empty id.
    val mentions =  buildList{
        dto.mentions?.forEach {
            add(CommentDetailDomainEntity.Mention(
            it.id ?: "",
            if(it.mentionedUser != null) it.mentionedUser!!.toUserDomain() else UserDomainEntity(),
            it.mentionedUserId ?: "",
            ))
        }
    }

    // Replies are always left empty by this mapper.
    return CommentDetailDomainEntity(
        content,
        create_time,
        latest_update_time,
        comment_id,
        reaction_distributions,
        reaction_users,
        reply_count,
        user = sender,
        replies = listOf(),
        mentions = mentions
    )
}

fun CommentDto.mapComment(): CommentDomainEntity {
    val dto = this
    val id = dto.id ?: ""
    val characterId = dto.targetId ?: ""
    val userId = dto.userId ?: ""
    val content = dto.content ?: ""
    val createTime = dto.createTime ?: ""
    val latestUpdateTime = dto.updateTime ?: ""
    // A targetType that is null or matches no entry's value maps to Unknown rather than failing.
    val targetType = CommentDomainEntity.TargetType.entries.firstOrNull {
        it.value == dto.targetType
    } ?: CommentDomainEntity.TargetType.Unknown
    return CommentDomainEntity(
        id = id,
        content = content,
        createTime = createTime,
        targetId = characterId,
        targetType = targetType,
        updateTime = latestUpdateTime,
        userId = userId,
        parent = null
    )
}

fun ListCommentsCharacterResponse.mapListCommentsCharacter(): ListCommentsCharacterDomainEntity {
    val response = this
    // The page token is passed through without a default, unlike the other fields.
    val nextPageToken = response.nextPageToken
    val comments = response.comments?.map { dto ->
        dto.mapCommentDetail()
    } ?: emptyList()

    return ListCommentsCharacterDomainEntity(comments, nextPageToken)
}

/*
 * Handles a tap on one notification in two steps: an optimistic mark-as-read, then navigation
 * chosen by the notification's detail type. For an unread notification it first swaps a read copy
 * into the view model's notificationsById state so the list updates at once. It then reports the
 * read to the view model on the io dispatcher. Navigation runs next without waiting for that call,
 * whether or not the notification was already read. The four navigation handlers are injected, so
 * this class only decides which one to call and with which ids.
 */
package com.velneno.account.presentation.notification

import androidx.lifecycle.viewModelScope
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity.Companion.markAsRead
import com.velneno.core.presentation.MainActivityActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationClickAction(
    private val notification: NotificationDomainEntity,
    private val listNotificationViewModel: ListNotificationViewModel,
    private val navigateToCharDetail: NavTriActionHandler,
    private val navigateToCommentChar: NavBiActionHandler,
    private val navigateToListFollow: MainActivityActionHandler,
    private val navigateToGetFreeMessageScreen: NavUnitActionHandler,
) : () -> Unit {
    override fun invoke(): Unit {
        // Already-read notifications skip both the state change and the background call and go
        // straight to navigation.
        if (!notification.read) {
            with(listNotificationViewModel) {
                // Builds a new map instead of mutating the current one, because a MutableStateFlow
                // only emits when the new value is not equal to the old one.
                val newMap = notificationsById.value.toMutableMap()
                val updatedNotification = notification.markAsRead()
                // Assigning by id replaces the existing entry, or adds one if this id was not in
                // the map yet.
                newMap[notification.id] = updatedNotification
                notificationsById.update { newMap }
                viewModelScope.launch(dispatchers.io) {
                    // Passes the original, still-unread entity, not the copy that markAsRead
                    // returned.
                    onClickReadNotification(notification = notification)
                }
            }
        }
        // The three comment types send the parent comment id when it is not blank, else the
        // comment's own id, to the comment screen. For example, parentCommentId "" falls back to
        // commentId. CommentCharacter uses the same fallback but passes the id to character detail
        // as the third argument, while ReviewCharacter fills the second.
        when (val detailType = notification.notificationDetailType) {
            // Unknown types do nothing, so the tap only marks the item read.
            NotificationDomainEntity.NotificationDetailType.Unknown -> {}
            is NotificationDomainEntity.NotificationDetailType.CharacterSold ->
                navigateToCharDetail.invoke(
                    detailType.characterId,
                    null,
                    null,
                )

            is NotificationDomainEntity.NotificationDetailType.PublicCharacter ->
                navigateToCharDetail.invoke(
                    detailType.characterId,
                    null,
                    null,
                )

            is NotificationDomainEntity.NotificationDetailType.CharacterPurchase ->
                navigateToCharDetail.invoke(
                    detailType.characterId,
                    null,
                    null,
                )

            is NotificationDomainEntity.NotificationDetailType.SpecialCharacterPurchase ->
                navigateToCharDetail.invoke(
                    detailType.characterId,
                    null,
                    null,
                )

            is NotificationDomainEntity.NotificationDetailType.ReviewCharacter ->
                navigateToCharDetail.invoke(
                    detailType.characterId,
                    detailType.reviewId,
                    null,
                )

            is NotificationDomainEntity.NotificationDetailType.ReplyComment ->
                navigateToCommentChar.invoke(
                    detailType.characterId,
                    detailType.parentCommentId.takeIf(String::isNotBlank) ?: detailType.commentId,
                )

            is NotificationDomainEntity.NotificationDetailType.CommentMention ->
                navigateToCommentChar.invoke(
                    detailType.characterId,
                    detailType.parentCommentId.takeIf(String::isNotBlank) ?: detailType.commentId,
                )

            is NotificationDomainEntity.NotificationDetailType.CommentReaction ->
                navigateToCommentChar.invoke(
                    detailType.characterId,
                    detailType.parentCommentId.takeIf(String::isNotBlank) ?: detailType.commentId,
                )

            is NotificationDomainEntity.NotificationDetailType.CommentCharacter ->
                navigateToCharDetail.invoke(
                    detailType.characterId,
                    null,
                    detailType.parentCommentId.takeUnless(String::isBlank)
                        ?: detailType.commentId,
                )

            // Message notifications get no navigation here.
            NotificationDomainEntity.NotificationDetailType.NewMessage -> Unit

            // NewsAndUpdates and both subscription types likewise end the tap without navigating.
            NotificationDomainEntity.NotificationDetailType.MessageReaction -> Unit
            is NotificationDomainEntity.NotificationDetailType.CreditPurchase ->
                navigateToGetFreeMessageScreen.invoke()

            is NotificationDomainEntity.NotificationDetailType.NewsAndUpdates -> Unit
            is NotificationDomainEntity.NotificationDetailType.NewFollower ->
                navigateToListFollow.invoke()

            is NotificationDomainEntity.NotificationDetailType.SubscriptionRenewal -> Unit
            is NotificationDomainEntity.NotificationDetailType.SubscriptionPurchase -> Unit
        }
    }
}

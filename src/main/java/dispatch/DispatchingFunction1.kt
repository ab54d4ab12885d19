/*
 * Packs several small callbacks into one Function1 chosen by kind. Each branch casts target,
 * nextTarget and the argument to the types it needs, so a wrong pairing fails with
 * ClassCastException only when invoked. Keyboard actions forward text, an invite sends a share
 * intent, and a toggle forwards a changed setting. A pager index maps to a page key, and any other
 * kind fills a notification builder.
 */
package dispatch

import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.app.NotificationCompat
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.account.presentation.notificationSetting.NotificationSettingToggleHandler
import com.velneno.account.presentation.notificationSetting.NotificationSettingType
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.domain.entity.PushNotificationDomainEntity
import kotlinx.collections.immutable.PersistentList

class DispatchingFunction1(
    val kind: Int,
    val target: Any?,
    val nextTarget: Any?
): Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // The keyboard scope is only checked by cast; the current text of the captured field
            // value is what gets passed on.
            InvokeOnUpdateIgnoreNullsFuncKind -> {
                p1 as KeyboardActionScope
                val value = nextTarget as TextFieldValue
                (target as Function1<Any, Unit>).invoke(value.text)
            }
            // Works like kind 1, but the captured string is passed instead of field text.
            ArkoseResourceFuncKindFuncKind -> {
                p1 as KeyboardActionScope
                (target as Function1<Any, Unit>).invoke(nextTarget as String)
            }
            // p1 is the invite link, and nextTarget supplies the referral code placed in the body
            // alongside it.
            InviteFriend -> {
                var inviteBody: String
                val user = nextTarget as UserDomainEntity
                val inviteUrl = p1 as String
                val act = target as ComponentActivity
                inviteBody = act.getString(R.string.getFreeMessage_shareInviteCode_body, user.referral.code, inviteUrl)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.getFreeMessage_shareInviteCode_title))
                    putExtra(Intent.EXTRA_TEXT, inviteBody)
                }
                // Wrapping in a chooser lets the user pick which app shares the text; the chooser
                // title is empty.
                act.startActivity(Intent.createChooser(intent, ""))
            }
            onToggleSettingCardFuncKind -> {
                val value = p1 as Boolean
                (target as NotificationSettingToggleHandler).invoke(
                    (nextTarget as NotificationSettingType).withChecked(value)
                )
            }
            // Maps a pager page index to a key, with two marker pages at each end and real pages
            // offset by two. With pageCount 6, indices 2 and 3 give the ids of characterList[0]
            // and [1], index 4 gives "fake_first", and index 5 gives "fake_first1".
            GetCharacterGreeting -> {
                val state = target as PagerState
                val characterList = nextTarget as PersistentList<PurchasableCharacterUiModel>
                val index = p1 as Int
                // Branches are tried in order, so 0 and 1 win over the state.n() cases when they
                // overlap; for example, with state.pageCount at 2, index 1 gives "fake_last".
                return when (index) {
                    0 -> "fake_last1"
                    1 -> "fake_last"
                    state.pageCount - 1 -> "fake_first1"
                    state.pageCount - 2 -> "fake_first"
                    else -> {
                        // An index whose offset falls outside the list throws
                        // IndexOutOfBoundsException, so pages between the markers must not
                        // outnumber the list.
                        val character = characterList[index - 2].character
                        character.id
                    }
                }
            }
            else -> {
                // nextTarget may be null because the picture is optional, while p1 must be the
                // builder being filled.
                val bitmap = nextTarget as Bitmap?
                val pushNotification = target as PushNotificationDomainEntity
                val builder = p1 as NotificationCompat.Builder
                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                builder.setContentTitle(pushNotification.title)
                builder.setContentText(pushNotification.body)
                // The large icon is set only when a bitmap is present (the builder shrinks it).
                bitmap?.let { builder.setLargeIcon(it) }
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                builder.setChannelId(pushNotification.channelType.channel.id)
                // Auto-cancel removes the notification when the user taps it.
                builder.setAutoCancel(true)

            }
        }
        // Kinds 1 to 4 and the notification branch return Unit.
        return Unit
    }

    /**
     * Kinds 0 and 6 to 10 have no branch of their own and take the notification path in invoke.
     */
    companion object {
        const val ResumeFuncKind = 0
        const val InvokeOnUpdateIgnoreNullsFuncKind = 1
        const val ArkoseResourceFuncKindFuncKind = 2
        const val InviteFriend = 3
        const val onToggleSettingCardFuncKind = 4
        const val GetCharacterGreeting = 5
        const val HandleProductQueryResponse = 6
        const val IQueryProductDetailsUseCase = 7
        // assignment service
        const val AssignmentServiceFunc = 8
        // iFetchAssignmentsUseCase
        val iFetchAssignmentsUseCase = 9
        // produce survey presentation result
        val ProduceSurveyPresentationResult = 10
    }
}

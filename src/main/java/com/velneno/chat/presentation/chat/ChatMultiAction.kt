/*
 * Gathers seven chat-screen callbacks into one invokable object. The kind chooses the branch, and
 * the three untyped slots target, source and argument are cast to whatever that branch needs.
 * Kinds 0 to 5 report a character, open character detail, leave the out-of-messages sheet, run the
 * rewarded ad gate, open persona settings, and apply a referral code. Any other kind starts
 * editing a message. A slot of the wrong type only shows up as a cast failure when the callback
 * runs, so each caller must match its kind's slot layout.
 */
package com.velneno.chat.presentation.chat

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.persona.PersonaSettingUiModel
import com.velneno.chat.presentation.persona.PersonaSettingViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavControllerAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatMultiAction(
    val target: Any?,
    val source: Any?,
    val argument: Any?,
    // Selects which of the chat actions below this instance runs.
    val kind: Int
) : () -> Unit {

    // The flag only selects this overload, which takes the first two values in swapped order.
    constructor(source: Any?, target: Any?, flag: Boolean, argument: Any?, kind: Int) :
        this(target, source, argument, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as ChatViewModel
                val isShowReportCharacterBottomSheet = source as MutableState<Boolean>
                val scope = argument as CoroutineScope
                // Reports the character and deletes the current conversation first; only after
                // that does it close the sheet and launch the follow-up.
                viewModel.reportCharacter()
                viewModel.deleteCurrentConversation()
                isShowReportCharacterBottomSheet.value = false
                scope.launch { onCharacterReported() }
            }
            1 -> {
                val uiModel = source as State<ChatUiModel>
                val viewModel = target as ChatViewModel
                val navigateToCharDetail = argument as NavActionHandler
                val groupId = uiModel.value.group.id
                val characterId = uiModel.value.character.id
                // Continues when either id is non-blank, so a group with a blank character id
                // still navigates. If both ids are blank, nothing happens.
                if (!groupId.isBlank() || !characterId.isBlank()) {
                    // Turns audio playback off before navigating away.
                    if (uiModel.value.isPlayingAudio) {
                        viewModel.setPlayingAudio(false)
                    }
                    // For a group, passes the first member's id instead of the chat's character
                    // id. For example, a group whose characters are [a, b] navigates with a.
                    if (uiModel.value.group.characters.isNotEmpty()) {
                        navigateToCharDetail.invoke(uiModel.value.group.characters.first().id)
                    } else {
                        navigateToCharDetail.invoke(characterId)
                    }
                }
            }
            2 -> {
                val isShowOutOfMessageBottomSheet = source as MutableState<Boolean>
                val sharedViewModel = target as SharedViewModel
                val navigateToGetFreeMessage = argument as NavControllerAction
                isShowOutOfMessageBottomSheet.value = false
                // Marks the shared view model as opened from the chat before the navigation
                // callback runs.
                sharedViewModel.isOpenedFromChat = true
                navigateToGetFreeMessage.invoke()
            }
            3 -> {
                val isShowRequireSpecialFeatureBottomSheet = source as MutableState<Boolean>
                val wrappedAdService = target as WrappedAdService
                val context = argument as ComponentActivity
                isShowRequireSpecialFeatureBottomSheet.value = false
                // Closes the sheet first, then shows a toast only when showRewardedAd returns
                // false.
                if (!wrappedAdService.showRewardedAd(context)) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.all_notify_no_rewardAd),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            4 -> {
                val personaSettingViewModel = target as PersonaSettingViewModel
                val uiModel = source as State<ChatUiModel>
                val navigateToPersonaSetting = argument as NavControllerAction
                val persona = uiModel.value.persona
                // Fills both arguments of a fresh settings state with the chat's current persona,
                // replacing whatever state was held before navigating.
                personaSettingViewModel.uiState.value = PersonaSettingUiModel(persona, persona)
                navigateToPersonaSetting.invoke()
            }
            5 -> {
                // In this branch the source slot is a plain callback, not a state holder.
                val showProgressBar = source as () -> Unit
                val viewModel = target as ChatViewModel
                val currentUser = argument as UserDomainEntity
                showProgressBar.invoke()
                val referralCode = currentUser.referral.code
                // Takes the character id from the view model's own state and the code from the
                // user's referral data.
                viewModel.applyReferralCode(viewModel.uiState.value.character.id, referralCode)
            }
            else -> {
                val newMessageList = target as PersistentList<MessageDomainEntity>
                val paginatedMessage = source as LazyPagingItems<MessageDomainEntity>
                val editMessage = argument as EditMessageAction
                // Prefers the first entry of the in-memory list. Only when that list is empty does
                // it fall back to the paged data, and if both are empty nothing is edited.
                if (newMessageList.isEmpty()) {
                    // Takes items from the snapshot, which leaves out placeholders that have not
                    // loaded yet, so an unloaded page yields null here.
                    val message = paginatedMessage.itemSnapshotList.items.firstOrNull()
                    if (message != null) {
                        editMessage.invoke(message)
                    }
                } else {
                    val message = newMessageList.firstOrNull()
                    if (message != null) {
                        editMessage.invoke(message)
                    }
                }
            }
        }
    }
}

/*
 * Handles value callbacks from the settings screens, with one public constructor per behaviour,
 * each fixing id and the order of the three slots. Id 0 stores the NSFW preference and launches an
 * effect, id 1 stores the conversation-background preference and mirrors it into UI state, and id
 * 2 shares an invite link. The argument passed to invoke is a Boolean for ids 0 and 1 and the
 * generated link String for id 2.
 */
package com.velneno.account.presentation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Private so that id always matches the slot types that invoke casts for it.
 */
class SettingChangeHandler private constructor(
    private val id: Int,
    private val extra1: Any?,
    private val extra2: Any?,
    private val extra3: Any?
) : (Any?) -> Unit {

    // Shares the invite link once it has been generated
    constructor(
        activity: ComponentActivity,
        user: UserDomainEntity,
        isShowProgressBar: MutableState<Boolean>
    ) : this(2, activity, user, isShowProgressBar)

    // NSFW preference toggle
    constructor(
        viewModel: AccountViewModel,
        isShowNSFWBottomSheet: MutableState<Boolean>,
        scope: CoroutineScope
    ) : this(0, viewModel, isShowNSFWBottomSheet, scope)

    // Conversation background toggle
    constructor(
        scope: CoroutineScope,
        viewModel: AccountViewModel,
        isBackgroundEnabled: MutableState<Boolean>
    ) : this(1, scope, viewModel, isBackgroundEnabled)

    override fun invoke(state: Any?) {
        when (id) {
            0 -> {
                val isEnabled = state as Boolean
                val viewModel = extra1 as AccountViewModel
                val sheetVisible = extra2 as MutableState<Boolean>
                val scope = extra3 as CoroutineScope
                viewModel.updateNsfwUserPreference(isEnabled)
                // The sheet is shown only when enabling; turning the setting off does not hide a
                // sheet that is already open.
                if (isEnabled) {
                    sheetVisible.value = true
                }
                scope.launch {
                    displayScreenEffect1(isEnabled)
                }
            }

            1 -> {
                val isToggled = state as Boolean
                val scope = extra1 as CoroutineScope
                val viewModel = extra2 as AccountViewModel
                val toggleCard = extra3 as MutableState<Boolean>
                // The effect is launched first but runs on its own, so the preference is saved and
                // the toggle updated without waiting for it.
                scope.launch {
                    displayScreenEffect3(isToggled)
                }
                viewModel.updateConversationBackgroundPreference(isToggled)
                toggleCard.value = isToggled
            }

            else -> {
                val inviteLink = state as String
                val ctx = extra1 as ComponentActivity
                val user = extra2 as UserDomainEntity
                val visibility = extra3 as MutableState<Boolean>

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        ctx.getString(R.string.getFreeMessage_shareInviteCode_title)
                    )
                    // The share text combines the user's referral code with the generated link.
                    val shareBody = ctx.getString(
                        R.string.getFreeMessage_shareInviteCode_body,
                        user.referral.code,
                        inviteLink
                    )
                    putExtra(Intent.EXTRA_TEXT, shareBody)
                }
                // The progress flag is cleared right after the chooser opens, without waiting for
                // the user to pick a target.
                ctx.startActivity(Intent.createChooser(shareIntent, ""))
                visibility.value = false
            }
        }
    }
}

/*
 * Bundles every input of the conversation settings bottom sheet into one object, so the sheet can
 * be drawn just by calling the object as a composable. The constructor fixes the sheet state, the
 * visibility and enable flags, the chosen persona and the click callbacks. invoke passes each of
 * them unchanged, by name, to ConversationSettingBottomSheet. Every property is a read-only val,
 * so a changed flag or callback needs a new instance.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.core.presentation.NavControllerAction

/**
 * Holds the values only; nothing is drawn until invoke runs inside a composition.
 */
class ConversationSettingBottomSheetContent(
    val characterDetailBottomSheetState: SheetState,
    val isConversationSettingsVisible: Boolean,
    val isBackgroundEnabled: Boolean,
    val isVoiceEnabled: Boolean,
    val onDismissCharacterDetailBottomSheet: () -> Unit,
    val isRestartEnabled: Boolean,
    val isDeleteEnabled: Boolean,
    val isReportEnabled: Boolean,
    val persona: UserPersonaDomainEntity,
    val onUpdateConversationBackgroundEnableState: ChatCallbackLambda,
    val onClickRestart: ChatBackPressAction,
    val onClickDelete: ChatMenuAction,
    val onClickReport: CharacterSheetDismissAction,
    val onClickUserPersona: ChatMultiAction,
    val onClickVoiceSetting: NavControllerAction,
    val onClickShareConversation: ChatBottomSheetAction
) {

    /**
     * As an operator, invoke lets an instance named content be drawn with content(), and only from
     * a composable scope.
     */
    @Composable
    operator fun invoke() {
        // Named arguments tie each property to the parameter of the same name, so reordering
        // either list cannot swap the many Boolean flags.
        ConversationSettingBottomSheet(
            characterDetailBottomSheetState = characterDetailBottomSheetState,
            isConversationSettingsVisible = isConversationSettingsVisible,
            isBackgroundEnabled = isBackgroundEnabled,
            isVoiceEnabled = isVoiceEnabled,
            onDismissCharacterDetailBottomSheet = onDismissCharacterDetailBottomSheet,
            isRestartEnabled = isRestartEnabled,
            isDeleteEnabled = isDeleteEnabled,
            isReportEnabled = isReportEnabled,
            persona = persona,
            onUpdateConversationBackgroundEnableState = onUpdateConversationBackgroundEnableState,
            onClickRestart = onClickRestart,
            onClickDelete = onClickDelete,
            onClickReport = onClickReport,
            onClickUserPersona = onClickUserPersona,
            onClickVoiceSetting = onClickVoiceSetting,
            onClickShareConversation = onClickShareConversation
        )
    }
}

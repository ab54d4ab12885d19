/*
 * Helpers that the chat screen's effects call to react to view-model results. Report outcomes
 * become toasts and clear the report reasons. A fetched voice stream is written to a per-message
 * file and played. A pending run-out flag opens the bottom sheet and is then cleared. Two
 * lifecycle-bound observers pass resource flows to ChatScreenUserCollector and
 * ChatScreenSuccessCollector.
 */
package com.velneno.chat.presentation.chat

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavControllerAction
import com.velneno.voice.presentation.playAudioFile
import com.velneno.voice.presentation.writeAndSaveAudioFile
import com.datadog.android.log.Logger
import java.io.InputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Success shows a short confirmation toast. On error, only the CCAI0005 server code gets the
 * longer description toast, and other errors show nothing. Report reasons are reset after both
 * outcomes, while a loading state changes nothing.
 */
internal fun handleReportResult(
    resultState: androidx.compose.runtime.State<Resource<*>>,
    activity: ComponentActivity,
    viewModel: ChatViewModel
) {
    val result = resultState.value
    if (result.isSuccess()) {
        CustomToast.makeToast(
            activity,
            activity.getString(R.string.chat_reportChar_reported),
            Toast.LENGTH_SHORT,
            showIcon = true
        ).show()
        viewModel.resetReportReasons()
    } else if (result.isError()) {
        // A missing exception or response makes this null, which matches no branch of the when
        // below.
        val error = result.exception?.response?.error
        when (error) {
            "CCAI0005" -> {
                CustomToast.makeToast(
                    activity,
                    activity.getString(R.string.chat_reportChar_reportedDescription),
                    Toast.LENGTH_LONG,
                    showIcon = true
                ).show()
            }
        }
        viewModel.resetReportReasons()
    }
}

/**
 * Does nothing unless the resource succeeded with a non-null stream. The file is keyed by the
 * message currently loading or playing and by the conversation's voice id.
 */
internal suspend fun saveAndPlayVoice(
    resultState: androidx.compose.runtime.State<Resource<InputStream?>>,
    viewModel: ChatViewModel,
    uiState: androidx.compose.runtime.State<ChatUiModel>,
    activity: ComponentActivity,
    player: ExoPlayer
) {
    if (resultState.value.isSuccess()) {
        try {
            val inputStream = resultState.value.data
            if (inputStream != null) {
                // Without a message being played no voice file can be named, so the function
                // returns early.
                val messageId = uiState.value.currentLoadingAndPlayingMessageId ?: return inputStream.close()
                val voiceFile = activity.getVoiceFile(messageId, uiState.value.conversation.voiceId)
                // The stream is written out before playback is started on the same file.
                writeAndSaveAudioFile(voiceFile, inputStream)
                playAudioFile(player, voiceFile)
            }
        } catch (e: Exception) {
            viewModel.dataDogLogger.i(
                "ChatScreen - LaunchedEffect - saveAndPlayAudio: ${e}"
            )
        }
    }
}

/**
 * When the run-out flag is set, it hides the keyboard, marks the sheet shown, suspends while the
 * sheet opens, and then clears the flag so later reads of the state do not open it again.
 */
internal suspend fun hideRunOutSheet(
    uiState: androidx.compose.runtime.State<ChatUiModel>,
    keyboardController: SoftwareKeyboardController?,
    sheetShown: MutableState<Boolean>,
    sheetState: SheetState,
    viewModel: ChatViewModel
) {
    if (uiState.value.shouldShowRunOutMessageBottomSheet) {
        keyboardController?.hide()
        sheetShown.value = true
        sheetState.show()
        // update swaps in the copied state atomically, and other chat UI fields keep their values.
        viewModel.chatUiState.update {
            it.copy(
                shouldShowRunOutMessageBottomSheet = false
            )
        }
    }
}

/**
 * Collects the character resource only while the owner's lifecycle is at least STARTED, and hands
 * each emission to a ChatScreenUserCollector. The call suspends until the flow completes or its
 * coroutine is cancelled.
 */
internal suspend fun observeUserResource(
    flow: Flow<Resource<CharacterDomainEntity>>,
    owner: LifecycleOwner,
    viewModel: ChatViewModel,
    user: UserDomainEntity,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    onLoading: () -> Unit,
    activity: ComponentActivity
) {
    flow.flowWithLifecycle(owner.lifecycle)
        .collect(
            ChatScreenUserCollector<Any?>(viewModel, user, onSuccess, onError, onLoading, activity)
        )
}

/**
 * The same lifecycle gating for a generic resource state. Successes go to
 * ChatScreenSuccessCollector, which runs its work in the given scope.
 */
internal suspend fun observeResourceState(
    flow: StateFlow<Resource<*>>,
    owner: LifecycleOwner,
    scope: kotlinx.coroutines.CoroutineScope,
    viewModel: ChatViewModel
) {
    flow.flowWithLifecycle(owner.lifecycle)
        .collect(
            ChatScreenSuccessCollector<Any?>(scope, viewModel)
        )
}

/*
 * Supplies the body of the chat screen's DisposableEffect. On entry it may fetch character detail
 * for an initial prompt, copies the background preference into UI state, reacts to the
 * shared-state, reset and share event flows, prepares the player with a playback listener, and
 * creates and loads a rewarded ad. It returns ChatScreenOnDispose with the player, that same
 * listener, the ad service and the view model, so Compose runs it when the effect leaves
 * composition.
 */
package com.velneno.chat.presentation.chat

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.core.presentation.NavControllerAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatDisposableEffect(
    private val initialPrompt: String,
    private val isFirstLaunch: MutableState<Boolean>,
    private val viewModel: ChatViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val currentUser: UserDomainEntity,
    private val sharedViewModel: SharedViewModel,
    private val exoPlayer: ExoPlayer,
    private val wrappedAdService: WrappedAdService,
    private val context: ComponentActivity,
    private val dismissProgressBar: () -> Unit,
    private val onBackPress: NavControllerAction,
    private val showProgressBar: () -> Unit,
    private val isExoPlayerPlaying: MutableState<Boolean>,
    private val isShowAlterDialogueEditMessage: MutableState<Boolean>
) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        // The detail fetch happens only with a non-blank prompt on first launch. The flag is
        // cleared right after collection starts, not after a result, so a later run of the effect
        // never fetches again, even if this fetch failed.
        if (initialPrompt.isNotBlank() && isFirstLaunch.value) {
            viewModel.getCharacterDetail(initialPrompt)
            // Success loads the conversation and failure navigates back, and both then dismiss the
            // progress bar; NoInternet shows a toast and dispatches a system back press.
            lifecycleOwner.safeCollectFlow(viewModel.conversationEvents) {
                if (it == ConversationViewModelEvent.GetCharacterDetailSuccess) {
                    viewModel.loadConversation()
                    dismissProgressBar()
                }
                if (it == ConversationViewModelEvent.GetCharacterDetailFailure) {
                    onBackPress()
                    dismissProgressBar()
                }
                if (it == ConversationViewModelEvent.NoInternet) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    context.onBackPressedDispatcher.onBackPressed()
                }
            }
            isFirstLaunch.value = false
        }
        scope.launch {
        }
        // Each run copies the user's conversationBackgroundEnabled preference over whatever
        // isUserPreferenceEnableBackground held before.
        viewModel.chatUiState.update {
            it.copy(isUserPreferenceEnableBackground = currentUser.preference.conversationBackgroundEnabled)
        }
        // Only a true shared state reloads the conversation; false values are ignored.
        lifecycleOwner.safeCollectFlow(sharedViewModel.sharedState) {
            if (it) {
                scope.launch {
                    viewModel.loadConversation()
                }
            }
        }
        lifecycleOwner.safeCollectFlow(viewModel.resetEvents) {
            if (it == ResetViewModelEvent.ConversationStartedPurged) {
                scope.launch {
                }
            }
        }

        // Loading is the one event that shows the progress bar; every other listed outcome
        // dismisses it, with a toast first for the failure cases. FileFailureMaybeNoPermission
        // also calls generateShareMessageTextContent with the current user.
        lifecycleOwner.safeCollectFlow(viewModel.shareEvents) {
            if (it == ShareViewModelEvent.Loading) {
                // show progress bar
                showProgressBar()
            }
            if (it == ShareViewModelEvent.FileReady) {
                // dismiss progress bar
                dismissProgressBar()
            }
            if (it == ShareViewModelEvent.FileEmpty) {
                Toast.makeText(
                    context,
                    context.getString(R.string.please_pick_at_least_one_text),
                    Toast.LENGTH_SHORT
                )
                    .show()
                dismissProgressBar()
            }
            if (it == ShareViewModelEvent.FileDisplayFailureDueToNullFiles) {
                Toast.makeText(
                    context,
                    context.getString(R.string.no_conversation_with_image_found),
                    Toast.LENGTH_SHORT
                )
                    .show()
                dismissProgressBar()
            }
            if (it == ShareViewModelEvent.FileFailureMaybeNoPermission) {
                Toast.makeText(
                    context,
                    context.getString(R.string.failed_share_image),
                    Toast.LENGTH_SHORT
                )
                    .show()
                dismissProgressBar()
                viewModel.generateShareMessageTextContent(currentUser)
            }
            if (it == ShareViewModelEvent.ConversationReady) {
                dismissProgressBar()
            }
            if (it == ShareViewModelEvent.ConversationFailed) {
                Toast.makeText(
                    context,
                    context.getString(R.string.failed_to_share_text),
                    Toast.LENGTH_SHORT
                )
                    .show()
                dismissProgressBar()
            }
        }

        exoPlayer.b()

        // The listener instance is kept in a local so that the same object reaches
        // ChatScreenOnDispose.
        val exoPlayerPlaybackListener = ChatScreenExoPlayerListener(
            isExoPlayerPlaying = isExoPlayerPlaying,
            viewModel = viewModel
        )
        exoPlayer.i(
            exoPlayerPlaybackListener
        )

        // A fresh mutable double box, starting at 0.0, is made on each run and handed to the ad
        // listener, which can write to it.
        val earnedRewardHolder = Ref.DoubleRef()
        wrappedAdService.createRewardedAd(context, callback = ChatScreenAdListener(
            earnedRewardHolder = earnedRewardHolder,
            isShowAlterDialogEditMessage = isShowAlterDialogueEditMessage,
            viewModel = viewModel,
            scope = scope,
            wrappedAdService = wrappedAdService,
            context = context
        )
        )
        // The load is requested only after createRewardedAd has received the callback, so the
        // listener exists before loading starts.
        wrappedAdService.loadRewardedAd(context)

        return ChatScreenOnDispose(exoPlayer, exoPlayerPlaybackListener, wrappedAdService, viewModel)
    }
}

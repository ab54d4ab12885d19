/*
 * Runs a voice picker over a paged, searchable voice list: tapping a voice plays a sample, and a
 * save button appears only when the selected voice differs from the conversation's voice. One
 * ExoPlayer, remembered across recompositions, is shared by item taps, sample playback from
 * audioStreamFlow, and a listener that copies its playing state into isExoPlayerPlaying; the
 * DisposableEffect releases it when the screen leaves composition. On first composition a
 * LaunchedEffect clears the search query, seeds the UI model from chatViewModel's conversation
 * voice, and starts two collectors. The audio collector writes each received stream to a file and
 * then plays it. The update collector clears progressBar, which the save action is also given, and
 * navigates back once an update succeeds.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavControllerAction
import com.velneno.voice.presentation.VoiceItem
import com.velneno.voice.presentation.playAudioFile
import com.velneno.voice.presentation.sampleVoiceFile
import com.velneno.voice.presentation.writeAndSaveAudioFile
import kotlinx.coroutines.launch

@Composable
fun VoiceSettingScreen(
    chatGraphBackStackEntry: NavBackStackEntry, onBack: NavControllerAction
) {
    // These flags are written on every recomposition, not only once: the bottom bar is
    // hidden and the ad banner is shown.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = true

    val viewModel: VoiceSettingViewModel = hiltViewModel()
    // Passing chatGraphBackStackEntry makes Hilt return the ViewModel owned by that entry, so the
    // chat graph's existing instance is reused instead of a new one scoped to this screen.
    val chatViewModel: ChatViewModel = hiltViewModel(chatGraphBackStackEntry)
    val context = LocalContext.current
    // Coroutines in this scope are cancelled when the screen leaves composition, which also
    // cancels an unfinished write-and-play job.
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Set up ExoPlayer
    val player = remember { ExoPlayer.Builder(context).build() }
    // Only VoiceSettingPlayerListener writes this; each VoiceItem reads it to show playback state.
    val isExoPlayerPlaying = remember { mutableStateOf(false) }

    val items = viewModel.paginatedVoice.collectAsLazyPagingItems()
    val uiModel = viewModel.uiModel.collectAsStateWithLifecycle()
    val searchQuery = viewModel.searchQueryFlow.collectAsStateWithLifecycle()

    // The save action is handed this state, and the update collector sets it back to false.
    val progressBar = remember { mutableStateOf(false) }

    // Keyed on Unit, so this block runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent("screen_view", mapOf("screen_name" to "Voice")),
            false
        )

        // Clear the filter and start from the conversation's current voice
        val selectedVoice = chatViewModel.chatUiFlow.value.conversation.voiceId
        viewModel.searchQuery.value = ""
        // Both ids start equal, e.g. (v1, v1), so the save button stays hidden until
        // currentSelectedVoiceId changes.
        viewModel.mutableUiModel.value = VoiceSettingUiModel(selectedVoice, selectedVoice)
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns there.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.audioStreamFlow
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .collect {
                        // Results that are not successful are ignored, and a success with null
                        // data does nothing because of the let.
                        if (it.isSuccess()) {
                            try {
                                it.data?.let { inputStream ->
                                    val audioFile = sampleVoiceFile(context, viewModel.generatingVoiceId)
                                    // Save fetched audio to a temp file, then play it
                                    scope.launch {
                                        // The file is named from viewModel.generatingVoiceId as it
                                        // stands when the result arrives.
                                        try {
                                            // The write has to finish before playback begins, so
                                            // the player reads a complete file.
                                            writeAndSaveAudioFile(audioFile, inputStream)
                                            playAudioFile(player, audioFile)
                                        } catch (e: Exception) {
                                            viewModel.dataDogLogger.e("VoiceSettingScreen - LaunchedEffect - saveAndPlayAudio: $e")
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // launch returns right away, so this outer catch only sees errors
                                // thrown before it, such as from sampleVoiceFile; errors in the
                                // write or playback reach the inner catch.
                                viewModel.dataDogLogger.e("VoiceSettingScreen - LaunchedEffect - saveAndPlayAudio: $e")
                            }
                        }
                    }
        }

        // Observe update result
        lifecycleOwner.lifecycleScope.launch {
            viewModel.updateResultFlow
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .collect {
                        // Any finished result, whether success or failure, hides the spinner, so a
                        // failed update leaves the user on this screen to try again.
                        if (!it.isLoading()) {
                            progressBar.value = false
                        }
                        // The safe call skips the refresh when no paging source exists; the
                        // conversation reloads before onBack pops the screen.
                        if (it.isSuccess()) {
                            // Refresh the conversation
                            chatViewModel.conversationPagingSource?.invalidate()
                            onBack()
                        }
                    }
        }
    }

    // Track playback state and release Exo Player when disposed
    DisposableEffect(Unit) {
        // The listener is added once per entry; when the effect is disposed the returned
        // PlayerDisposableResult releases the player.
        player.addListener(VoiceSettingPlayerListener(isExoPlayerPlaying))
        PlayerDisposableResult(player)
    }

    MaxSizeColumn(
        Modifier
                .background(colorResource(id = R.color.bgColor_chat_voiceSetting_parentView))
                .safeDrawingPadding()
    ) {
        MaxWidthBox {
            // Close button
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }

            // Title
            TextWithFontWeight(
                text = stringResource(id = R.string.chat_voiceSetting_title),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_chat_voiceSetting_title),
                textAlign = TextAlign.Center
            )
        }

        MaxSizeColumn(
            Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_chat_voiceSetting_parentView)
            )
        ) {
            // Search bar
            CustomSearchBar(
                Modifier.fillMaxWidth(),
                stringResource(id = R.string.chat_voiceSetting_search_hint),
                searchQuery.value,
                false,
                viewModel::onFilterVoiceChanged,
                null
            )

            // Suggestion voice
            if (searchQuery.value.isBlank()) {
                // The suggestion header appears only while the query is blank, which includes a
                // query of spaces only.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.marginTop_chat_voiceSetting_suggestVoice)
                    )
                )
                TextWithFontWeight(
                    text = stringResource(id = R.string.chat_voiceSetting_suggestVoice),
                    color = colorResource(id = R.color.textColor_chat_voiceSetting_suggestVoice),
                    fontSize = textSizeResource(R.dimen.textSize_chat_voiceSetting_suggestVoice)
                )
            }

            // Voice list
            LazyColumn(
                modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
            ) {
                // Reading items[index] lets Paging load pages on demand; while a page is still
                // loading the entry is null and nothing is drawn at that index.
                items(count = items.itemCount) { index ->
                    val entity = items[index]
                    if (entity != null) {
                        val isSelected = uiModel.value.currentSelectedVoiceId == entity.id
                        VoiceItem(entity, isSelected, isExoPlayerPlaying.value) {
                            // Stopping first keeps the previous sample from playing over the one
                            // started by PlayVoiceSettingAction.
                            player.stop()
                            PlayVoiceSettingAction(player, viewModel, entity, context).invoke()
                        }
                    }
                }
            }

            // Save button
            val currentUiModel = uiModel.value
            // The button shows only when the ids differ; selecting the conversation's own voice
            // again hides it.
            if (currentUiModel.currentSelectedVoiceId != currentUiModel.currentConversationVoiceId) {
                // A new SaveVoiceSettingAction is built on each recomposition with the current
                // progressBar, view models, uiModel and onBack.
                FilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.chat_voiceSetting_saveButton),
                    onClick = SaveVoiceSettingAction(progressBar, chatViewModel, uiModel, onBack, viewModel)
                )
            }
        }
    }

    // Progress bar on Save button
    if (progressBar.value) {
        // Shown while progressBar is true; the update collector hides it once a result is no
        // longer loading.
        ProgressBar()
    }
}

/*
 * Shows the voice picker used while creating a character. It takes the character and voice view
 * models from the graph back stack entry. It shows a searchable, paged list of voices and keeps
 * the tapped voice as a local, uncommitted pick. Taps go through SelectVoiceAction with one shared
 * ExoPlayer. Each successful result on resourceStateFlow is written to the file for
 * generatingVoiceId and played. The pick reaches CreateCharacterViewModel only through setVoice
 * when the save button is pressed, and the screen then navigates back.
 */
package com.solratia.character.presentation.createChar.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.collectAsLazyPagingItems
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.topBar
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.voice.presentation.VoiceItem
import com.velneno.voice.presentation.playAudioFile
import com.velneno.voice.presentation.sampleVoiceFile
import com.velneno.voice.presentation.writeAndSaveAudioFile
import java.io.InputStream
import kotlinx.coroutines.launch

@Composable
fun SelectVoiceScreen(customCharGraphBackStackEntry: NavBackStackEntry, navigateBack: NavControllerShortcutAction) {
    // Reset the shared flags provided by the host screen
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // Both view models are scoped to customCharGraphBackStackEntry rather than to this
    // destination, so any screen asking with the same entry gets the same instances and sees the
    // voice set here.
    val createCharacterViewModel = hiltViewModel<CreateCharacterViewModel>(customCharGraphBackStackEntry)
    val selectVoiceViewModel = hiltViewModel<SelectVoiceViewModel>(customCharGraphBackStackEntry)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val pagedVoices = selectVoiceViewModel.pagedVoices.collectAsLazyPagingItems()

    val createCharacterState = createCharacterViewModel.uiModel.collectAsStateWithLifecycle()
    val selectVoiceUIModel =
        selectVoiceViewModel.searchQueryFlow.collectAsStateWithLifecycle()
    // remember runs its initializer once, so this starts from the committed voice and later
    // changes to createCharacterState do not overwrite the pick.
    val selectedVoice = remember { mutableStateOf(createCharacterState.value.voice) }

    // One player serves both the requested samples and every item's click, and it lives until
    // onDispose releases it.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }
    // This mirrors the player's isPlaying through the listener and is passed unchanged to every
    // item.
    val isPlayingVoice = remember { mutableStateOf(false) }

    // The key is Unit, so the screen_view event, reset and the subscription run once each time the
    // screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent("screen_view", mapOf("screen_name" to "Character_Create_Voice")),
            false
        )

        selectVoiceViewModel.reset()
        // Collection runs in the owner's lifecycleScope rather than this effect's scope, and
        // flowWithLifecycle pauses it below STARTED and resumes it when the lifecycle returns to
        // that state.
        lifecycleOwner.lifecycleScope.launch {
            selectVoiceViewModel.resourceStateFlow.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                if (it.isSuccess()) {
                    try {
                        // A success whose data is null or not an InputStream is skipped for that
                        // emission, and the collector keeps running.
                        val inputStream = it.data as? InputStream ?: return@collect
                        // Sample voice will be saved and played on device, under the voice that was
                        // asked for
                        val audioFile =
                            sampleVoiceFile(context, selectVoiceViewModel.generatingVoiceId)
                        // Writing and playing share one coroutine, so playback starts only after
                        // the write returns, and both are cancelled when the screen leaves
                        // composition.
                        coroutineScope.launch {
                            // Save the sample voice to device storage
                            writeAndSaveAudioFile(audioFile, inputStream)
                            playAudioFile(exoPlayer, audioFile)
                        }
                    } catch (e: Exception) {
                        // A failure here is only logged, and the collector goes on to the next
                        // emission.
                        createCharacterViewModel.dataDogLogger.i("SelectVoiceScreen - LaunchedEffect - saveAndPlayAudio: $e")
                    }
                }
            }
        }
    }

    // The listener is added once per composition, and disposing the effect releases the player
    // that the list and the collector use.
    DisposableEffect(Unit) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                isPlayingVoice.value = isPlaying
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.release()
        }
    }

    MaxSizeColumn(
        modifier = Modifier
            .background(colorResource(R.color.bgColor_createChar_parentView))
            .systemBarsPadding()
    ) {
        topBar(
            title = stringResource(R.string.createChar_selectVoice_topBar_title),
            onBackPress = navigateBack
        )
        MaxSizeColumn(
            modifier =
            Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView))

        ) {
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.marginTop_createChar_selectVoice_searchVoice))
            )
            CustomSearchBar(
                Modifier.fillMaxWidth(),
                stringResource(R.string.customChar_searchChar_searchBar_hint),
                selectVoiceUIModel.value,
                false,
                selectVoiceViewModel::onFilterVoiceChanged,
                null
            )
            // The suggestion heading shows only for a blank query, so a query of spaces still
            // shows it while "a" hides it.
            if (selectVoiceUIModel.value.isBlank()) {
                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.marginTop_createChar_selectVoice_suggestVoice))
                )
                TextWithLineHeight(
                    text = stringResource(R.string.createChar_selectVoice_suggestVoice),
                    color = colorResource(R.color.textColor_selectVoice_suggestVoice),
                    fontSize = textSizeResource(R.dimen.textSize_createChar_selectVoice_suggestVoice)
                )
            }

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.marginTop_createChar_selectVoice_listVoice))
            )
            // weight(1f) gives the list whatever height the column has left, so the save button
            // below keeps its place.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                // Indexing the paging items lets the pager load more pages as the list scrolls,
                // and items that are still null render nothing.
                items(pagedVoices.itemCount) { index ->
                    val item = pagedVoices[index]
                    item?.let { voice ->
                        VoiceItem(
                            voice = voice,
                            selected = selectedVoice.value.id == voice.id,
                            playing = isPlayingVoice.value,
                            // Selects the voice and plays its sample, asking for one first when
                            // none is saved yet.
                            onClick = SelectVoiceAction(exoPlayer, selectedVoice, voice, context, selectVoiceViewModel, coroutineScope),
                        )
                    }
                }
            }
            // The button appears only when the pick differs by id from the committed voice;
            // tapping back to the committed voice hides it again.
            if (selectedVoice.value.id != createCharacterState.value.voice.id)
                FilledButton(modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.createChar_selectVoice_saveVoice),
                    onClick = {
                        createCharacterViewModel.setVoice(selectedVoice.value)
                        navigateBack()
                    })
        }
    }

}

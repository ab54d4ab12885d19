/*
 * Handles the hashtag screen's save and create buttons as one callback; the constructor used sets
 * which job runs. Save copies the chosen hashtag map into the create-character view model's state,
 * persists it and goes back. Create checks the limit and the typed text, then strips whitespace,
 * lowercases the text, clears the input and passes the text to the hashtag view model. Toasts
 * report a full list or invalid text. Analytics calls run in launched coroutines alongside the
 * main work.
 */
package com.solratia.character.presentation.createChar.hashtag

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class HashtagClickAction : () -> Unit {

    // 0: save the hashtags and go back, 1: create a new hashtag
    val mode: Int
    val hashtagUiModelState: State<HashtagUiModel>
    val scope: CoroutineScope
    /**
     * Typed as ViewModel because it holds a CreateCharacterViewModel in save mode and a
     * HashtagViewModel in create mode; invoke casts it back by mode.
     */
    val viewModel: ViewModel
    /**
     * Holds either the back callback or a Context, matching mode in the same way as viewModel.
     */
    val target: Any

    constructor(
        hashtagUiModelState: State<HashtagUiModel>,
        scope: CoroutineScope,
        hashtagViewModel: HashtagViewModel,
        context: Context,
    ) {
        mode = 1
        this.hashtagUiModelState = hashtagUiModelState
        this.scope = scope
        viewModel = hashtagViewModel
        target = context
    }

    constructor(
        scope: CoroutineScope,
        createCharViewModel: CreateCharacterViewModel,
        hashtagUiModelState: State<HashtagUiModel>,
        onBack: () -> Unit,
    ) {
        mode = 0
        this.scope = scope
        viewModel = createCharViewModel
        this.hashtagUiModelState = hashtagUiModelState
        target = onBack
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val createCharViewModel = viewModel as CreateCharacterViewModel
                val onBack = target as () -> Unit
                scope.launch {
                    saveHashtagsEffect(hashtagUiModelState)
                }

                val listHashtags = hashtagUiModelState.value.hashtags

                // The whole map replaces hashTags. Persisting is called after this update, so what
                // it persists includes the new list, and going back comes last.
                createCharViewModel.uiModelState.update {
                    it.copy(hashTags = listHashtags)
                }
                createCharViewModel.persistToSaveStateHandle()
                onBack()
            }
            else -> {
                val hashtagViewModel = viewModel as HashtagViewModel
                val context = target as Context
                // The limit is checked before validity, so a full list shows the full-hashtag
                // toast even when the typed text is also invalid.
                if (hashtagUiModelState.value.canAddHashtag) {
                    // isValidHashtag strips whitespace and lowercases the text the same way as
                    // below, so "Cozy Cats" is checked as "cozycats".
                    if (hashtagUiModelState.value.isValidHashtag) {
                        scope.launch { createHashtagEffect(hashtagUiModelState) }
                        val createNewHashtagTxt =
                            hashtagViewModel.uiState.value.createNewHashtag
                            .replace(Regex("\\s+"), "")
                            .lowercase(Locale.ROOT)
                        // This text comes from the view model's uiState, while the checks above
                        // read hashtagUiModelState. An empty result skips both clearing the field
                        // and creating the hashtag.
                        if (createNewHashtagTxt.isNotBlank()) {
                            // The input is cleared before createHashtag runs; the cleaned text is
                            // already held in a local, so clearing does not affect it.
                            hashtagViewModel.mutableUiState.update {
                                it.copy(createNewHashtag = "")
                            }
                            hashtagViewModel.createHashtag(createNewHashtagTxt)
                        }
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.createChar_hashtag_messageToast_invalidateText),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.createChar_hashtag_messageToast_fullHashtag),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}

/** Logs the saved hashtags by name, e.g. "cozy, cats". */
private suspend fun saveHashtagsEffect(state: State<HashtagUiModel>) {
    // Names are joined in the map's iteration order; an empty map logs an empty string.
    AnalyticsLogger.logEvent(
        AnalyticsEvent("char_create_tag_done", mapOf("name" to state.value.hashtags.values.joinToString(", ") { it.displayName })),
        true
    )
}

/** Logs the typed hashtag before it is created. */
private suspend fun createHashtagEffect(state: State<HashtagUiModel>) {
    // Logs the raw typed text, before whitespace is stripped or the case is lowered.
    AnalyticsLogger.logEvent(
        AnalyticsEvent("char_create_category_done", mapOf("name" to state.value.createNewHashtag)),
        true
    )
}

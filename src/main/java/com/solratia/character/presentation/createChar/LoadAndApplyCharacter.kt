package com.solratia.character.presentation.createChar

import androidx.lifecycle.viewModelScope
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.voice.domain.entity.VoiceDomainEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun CreateCharacterViewModel.loadAndApplyCharacter(
    characterId: String,
    action: CreateCharacterUiModel.Companion.CharacterAction,
) {
    coroutineScope {
        val deferredResult = getCharacterDetailUseCase.repository.getCharacterDetail(characterId)

        when {
            deferredResult.isSuccess -> {
                // A success with no data returns here, so detailState keeps its previous value.
                val character = deferredResult.data ?: return@coroutineScope

                // The voice is fetched only for a non-blank id; a blank id skips getVoice.
                if (character.voiceId.isNotBlank()) {
                    getVoice(character.voiceId)
                }
                // The voice result is awaited before the details are applied, so both go into one
                // apply call.
                val voiceDeferredResult = async{voiceDeferred(character)}.await()

                applyCharacterDetails(
                    imagePath = false,
                    character = character,
                    voice = voiceDeferredResult.data ?: VoiceDomainEntity(),
                    action = action
                )
                // A blank avatarUrl falls back to the id, e.g. avatarUrl "" and id "abc" give
                // "abc?o=true".
                val imageUrl = (character.avatarUrl.ifBlank { character.id }) + "?o=true"
                val fileTag = character.id + "?o=true"
                // Launched in viewModelScope rather than this coroutineScope, so this function
                // returns without waiting for the image.
                viewModelScope.launch {
                    getImageCoroutine(imageUrl, fileTag)
                }
                // Published only after the details are applied, so observers see the filled-in
                // model.
                detailState.value = deferredResult
            }

            deferredResult.isError -> {
                val exception = deferredResult.exception
                val category = exception?.category
                // Logs the response if there is one, else the message, else the whole result.
                val responseObject = exception?.response ?: exception?.message ?: deferredResult
                when (category) {
                    // Client errors are logged at debug level and all other categories at info
                    // level.
                    StatusCodeCategory.CLIENT_ERROR -> logDebug(
                        tag = "CreateCharacterViewModel - onUpdateCharacter(): ",
                        msg = exception?.requestUrl,
                        msg2 = " \n",
                        msg3 = responseObject,
                        dataDogLogger = dataDogLogger
                    )
                    else -> logInfo(
                        tag = "CreateCharacterViewModel - onUpdateCharacter(): ",
                        msg = exception?.requestUrl,
                        msg2 = " \n",
                        msg3 = responseObject,
                        dataDogLogger = dataDogLogger
                    )
                }
            }
        }
    }
}

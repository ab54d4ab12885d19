/*
 * Loads one character by id, applies its details and voice to the create-character screen, starts
 * loading its background and avatar images, and then stores the result in detailState. On failure
 * it only logs. The voice is fetched after the character arrives because the fetch takes the
 * character. Image loading is launched in viewModelScope, so this call returns without waiting for
 * it.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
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
        val deferredResult = getCharacterDetailUseCase(characterId)

        when {
            deferredResult.isSuccess -> {
                // A success with no data ends here: nothing is applied and detailState is left
                // unchanged.
                val character = deferredResult.data ?: return@coroutineScope

                if (character.voiceId.isNotBlank()) {
                    getVoice(character.voiceId)
                }
                // The result is awaited at once, so the voice is ready before
                // applyCharacterDetails runs. A missing voice becomes an empty VoiceDomainEntity.
                val voiceDeferredResult = async { fetchVoiceForUpdate(character) }.await()

                applyCharacterDetails(
                    isSimulinkChar = false,
                    characterEntity = character,
                    voiceEntity = voiceDeferredResult.data ?: VoiceDomainEntity(),
                    action = action
                )
                // "?o=true" asks for the original images; a blank background falls back to the
                // avatar.
                val backgroundUrl = character.backgroundImage.ifBlank { character.avatar } + "?o=true"
                val avatarUrl = character.avatar + "?o=true"
                // This is launched in viewModelScope rather than in this coroutineScope, so the
                // function returns without waiting for the images.
                viewModelScope.launch {
                    getImage(backgroundId = backgroundUrl, avatarId = avatarUrl)
                }
                // This is set last, after the details have been applied.
                detailState.value = deferredResult
            }

            deferredResult.isError -> {
                val exception = deferredResult.exception
                val category = exception?.category
                // Logs the server response if present, otherwise the exception message, otherwise
                // the whole result. Something is logged even when exception is null.
                val responseObject = exception?.response ?: exception?.message ?: deferredResult
                // Client errors log at debug level, and any other category, including null, logs
                // at info. A result that is neither success nor error falls through both branches
                // and is ignored.
                when (category) {
                    StatusCodeCategory.CLIENT_ERROR -> logDebug(
                        "CreateCharacterViewModel - onUpdateCharacter(): ",
                        exception?.requestUrl,
                        " \n",
                        responseObject,
                        dataDogLogger
                    )
                    else -> logInfo(
                        "CreateCharacterViewModel - onUpdateCharacter(): ",
                        exception?.requestUrl,
                        " \n",
                        responseObject,
                        dataDogLogger
                    )
                }
            }
        }
    }
}

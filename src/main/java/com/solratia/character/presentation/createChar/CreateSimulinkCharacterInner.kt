/*
 * Loads a character's details; on failure it logs errors by status category and publishes the
 * failed resource to detailState. On success it fetches the character's voice, applies character
 * and voice as a CreateSimulinkCharacter action, then publishes the loaded resource.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.character.presentation.createChar.CreateCharacterUiModel.Companion.CharacterAction
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.voice.domain.entity.VoiceDomainEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun CreateCharacterViewModel.createSimulinkCharacterInner(
        characterId: String,
    ) {
        val characterResource = getCharacterDetailUseCase(characterId)
        if (!characterResource.isSuccess()) {
            if (characterResource.isError()) {
                val exception = characterResource.error
                val requestUrl = exception?.requestUrl
                // The log payload falls back from the error's response body to its message, then
                // to the whole resource.
                val errorResponse = exception?.response ?: exception?.message ?: characterResource

                // A null exception gives a null category, so it goes to logInfo like every
                // non-client error.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logDebug(
                            "CreateCharacterViewModel - onCreateSimulinkCharacter(): ",
                            requestUrl,
                            " \n",
                            errorResponse,
                            dataDogLogger,
                        )
                    }
                    else -> {
                        logInfo(
                            "CreateCharacterViewModel - onCreateSimulinkCharacter(): ",
                            requestUrl,
                            " \n",
                            errorResponse,
                            dataDogLogger,
                        )
                    }
                }
            }
            // Reached for any non-success status, so observers see it, though only errors are
            // logged.
            detailState.value = characterResource
            return
        }

        // A success with null data returns without updating detailState.
        val characterEntity = characterResource.data ?: return
        coroutineScope {
            // The voice is fetched once here and again below for the result that is applied
            if (characterEntity.voiceId.isNotBlank()) getVoice(characterEntity.voiceId)

            val voiceDeferred = async { fetchVoiceForSimulink(characterEntity) }
            // Awaited at once, so the voice is known before applyCharacterDetails; missing voice
            // data becomes a default VoiceDomainEntity.
            val voiceEntity = voiceDeferred.await().data
            applyCharacterDetails(
                isSimulinkChar = true,
                characterEntity = characterEntity,
                voiceEntity = voiceEntity ?: VoiceDomainEntity(),
                action = CharacterAction.CreateSimulinkCharacter(characterId),
            )
        }
        // coroutineScope returns only after its children finish, so this update follows the
        // applied details.
        detailState.value = characterResource
    }

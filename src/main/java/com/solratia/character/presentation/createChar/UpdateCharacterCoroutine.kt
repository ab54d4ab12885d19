/*
 * Sends the create-character form's current values to updateCharacterUseCase to update an existing
 * character, passes the result to messageChannel and logs failures. A single snapshot of uiModel
 * supplies every field. The three calls differ only in which of the two byte arrays they pass, and
 * the branch is chosen by which arrays are non-null. Names, texts and dialogue rounds are trimmed,
 * and categories join the visible map values with the hidden ones. Greeting messages are sent
 * unchanged.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity

internal suspend fun CreateCharacterViewModel.updateCharacterCoroutine(
    imageData: ByteArray?,
    voiceData: ByteArray?,
    characterId: String,
) {

    // Read once so that all three calls build from the same value, even if uiModel is replaced
    // while the update suspends.
    val uiModelLocal = uiModel.value
    // imageData is the avatar and voiceData the background. Each branch sends only the images it
    // has; a null one keeps the character's current image.
    val result = if (imageData == null || voiceData == null) {
        // At least one array is null here. This branch runs when only voiceData is present, and it
        // sends imageData as null.
        if (voiceData != null) {
            // Each example dialogue maps to one ExampleDialoguesEntity, with its rounds trimmed
            // and kept in order.
            updateCharacterUseCase(
                characterId = characterId,
                name = uiModelLocal.name.trim(),
                categories = uiModelLocal.categories.values.toList() + uiModelLocal.hiddenCategories,
                hashTags = uiModelLocal.hashTags.values.toList(),
                introduction = uiModelLocal.introduction.trim(),
                creatorNote = uiModelLocal.creatorNote.trim(),
                globalVoice = uiModelLocal.voice.id,
                exampleDialogues = uiModelLocal.exampleDialogues.map { dialogue ->
                    CharacterDomainEntity.ExampleDialoguesEntity(
                        dialogue.rounds.map { round ->
                            CharacterDomainEntity.RoundExampleDialogueEntity(
                                userMessage = round.yourMessage.text.trim(),
                                characterMessage = round.characterMessage.text.trim()
                            )
                        }
                    )
                },
                greetingMessages = uiModelLocal.greetingMessages,
                voiceData = voiceData,
                imageData = null,
                characterType = uiModelLocal.selectedCharacterType.type,
                unfilter = uiModelLocal.unfilter,
            )
        } else {
            // Covers imageData alone and also both arrays null. When both are null, neither image
            // is sent, so only text and settings change.
            updateCharacterUseCase(
                characterId = characterId,
                name = uiModelLocal.name.trim(),
                categories = uiModelLocal.categories.values.toList() + uiModelLocal.hiddenCategories,
                hashTags = uiModelLocal.hashTags.values.toList(),
                introduction = uiModelLocal.introduction.trim(),
                creatorNote = uiModelLocal.creatorNote.trim(),
                globalVoice = uiModelLocal.voice.id,
                greetingMessages = uiModelLocal.greetingMessages,
                exampleDialogues = uiModelLocal.exampleDialogues.map { dialogue ->
                    CharacterDomainEntity.ExampleDialoguesEntity(
                        dialogue.rounds.map { round ->
                            CharacterDomainEntity.RoundExampleDialogueEntity(
                                userMessage = round.yourMessage.text.trim(),
                                characterMessage = round.characterMessage.text.trim()
                            )
                        }
                    )
                },
                unfilter = uiModelLocal.unfilter,
                voiceData = null,
                imageData = imageData,
                characterType = uiModelLocal.selectedCharacterType.type
            )
        }
    } else {
        // Both arrays are present, so both are sent in one update.
        updateCharacterUseCase(
            characterId = characterId,
            name = uiModelLocal.name.trim(),
            categories = uiModelLocal.categories.values.toList() + uiModelLocal.hiddenCategories,
            hashTags = uiModelLocal.hashTags.values.toList(),
            introduction = uiModelLocal.introduction.trim(),
            creatorNote = uiModelLocal.creatorNote.trim(),
            globalVoice = uiModelLocal.voice.id,
            exampleDialogues = uiModelLocal.exampleDialogues.map { dialogue ->
                CharacterDomainEntity.ExampleDialoguesEntity(
                    dialogue.rounds.map { round ->
                        CharacterDomainEntity.RoundExampleDialogueEntity(
                            userMessage = round.yourMessage.text.trim(),
                            characterMessage = round.characterMessage.text.trim()
                        )
                    }
                )
            },
            voiceData = voiceData,
            imageData = imageData,
            greetingMessages = uiModelLocal.greetingMessages,
            characterType = uiModelLocal.selectedCharacterType.type,
            unfilter = uiModelLocal.unfilter,
        )
    }

    // Sent for success and failure alike, before any logging, so whoever reads messageChannel gets
    // every result.
    messageChannel.send(result)

    // Only errors are handled here; a success needs nothing further.
    when {
        result.isError -> {
            val exception = result.exception
            val category = exception?.category
            // Prefers the server response, then the exception message, then the whole result.
            val responseObject = exception?.response ?: exception?.message ?: result
            // CLIENT_ERROR logs at debug level, and any other or null category logs at info.
            when (category) {
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    "CreateCharacterViewModel - updateCharacter(): ",
                    exception?.requestUrl,
                    " \n",
                    responseObject,
                    dataDogLogger
                )
                else -> logInfo(
                    "CreateCharacterViewModel - updateCharacter(): ",
                    exception?.requestUrl,
                    " \n",
                    responseObject,
                    dataDogLogger
                )
            }
        }
    }
}

package com.solratia.character.presentation.createChar

import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity

internal suspend fun CreateCharacterViewModel.updateCharacterCoroutine(
    imageData: ByteArray?,
    voiceData: ByteArray?,
    characterId: String,
) {

    // Read once, so every field sent in the update comes from the same model state.
    val uiModelLocal = uiModel.value
    // Both payloads go to updateCharacterWithImageAndVoice, and voice alone goes to
    // updateCharacterWithVoice. Image alone or neither falls to updateCharacter, which sends both
    // as null.
    val result = if (imageData == null || voiceData == null) {
        if (voiceData != null) {
            updateCharacterUseCase.updateCharacterWithVoice(
                characterId = characterId,
                categories = uiModelLocal.categories.values.toList() + uiModelLocal.hiddenCategories,
                hashTags = uiModelLocal.hashTags.values.toList(),
                introduction = uiModelLocal.introduction.trim(),
                creatorNote = uiModelLocal.creatorNote.trim(),
                globalVoice = uiModelLocal.voice.id,
                exampleDialogues = uiModelLocal.exampleDialogues.map { dialogue ->
                    CharacterDomainEntity.ExampleDialoguesEntity(
                        dialogue.rounds.map { round ->
                            CharacterDomainEntity.RoundExampleDialogueEntity(
                                yourMessage = round.characterMessage.textField.text.trim(),
                                characterMessage = round.yourMessage.textField.text.trim()
                            )
                        }
                    )
                },
                greetings = uiModelLocal.greetingMessages,
                voiceData = voiceData,
                characterType = uiModelLocal.selectedCharacterType.type,
                unfilter = uiModelLocal.unfilter,
            )
        } else {
            updateCharacterUseCase.repository.updateCharacter(
                characterId = characterId,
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
                                yourMessage = round.characterMessage.textField.text.trim(),
                                characterMessage = round.yourMessage.textField.text.trim()
                            )
                        }
                    )
                },
                unfilter = uiModelLocal.unfilter,
                voiceData = null,
                imageData = null,
                characterType = uiModelLocal.selectedCharacterType.type
            )
        }
    } else {
        updateCharacterUseCase.updateCharacterWithImageAndVoice(
            characterId = characterId,
            categories = uiModelLocal.categories.values.toList() + uiModelLocal.hiddenCategories,
            hashTags = uiModelLocal.hashTags.values.toList(),
            introduction = uiModelLocal.introduction.trim(),
            creatorNote = uiModelLocal.creatorNote.trim(),
            globalVoice = uiModelLocal.voice.id,
            exampleDialogues = uiModelLocal.exampleDialogues.map { dialogue ->
                CharacterDomainEntity.ExampleDialoguesEntity(
                    dialogue.rounds.map { round ->
                        CharacterDomainEntity.RoundExampleDialogueEntity(
                            yourMessage = round.characterMessage.textField.text.trim(),
                            characterMessage = round.yourMessage.textField.text.trim()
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

    // Every result is sent, success or error, before any logging.
    messageChannel.send(result)

    when {
        result.isError -> {
            val exception = result.exception
            val category = exception?.category
            val responseObject = exception?.response ?: exception?.message ?: result
            when (category) {
                // Client errors are logged at debug level and all other categories at info level.
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    tag = "CreateCharacterViewModel - updateCharacter(): ",
                    msg = exception?.requestUrl,
                    msg2 = " \n",
                    msg3 = responseObject,
                    dataDogLogger = dataDogLogger
                )
                else -> logInfo(
                    tag = "CreateCharacterViewModel - updateCharacter(): ",
                    msg = exception?.requestUrl,
                    msg2 = " \n",
                    msg3 = responseObject,
                    dataDogLogger = dataDogLogger
                )
            }
        }
    }
}

/*
 * Builds and submits a create-character request from the current UI state. It reads the uiModel
 * value, trims every free-text field and maps the example dialogue rounds into domain entities,
 * then hands them with the two image byte arrays to createCharacterUseCase. The resulting Resource
 * is always sent on createEventChannel first, so observers see failures as well as successes.
 * Errors are then logged, client errors as warnings and all others as errors.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity

internal suspend fun CreateCharacterViewModel.createCharacterRequest(
    avatarImageByteArray: ByteArray,
    backgroundImageByteArray: ByteArray,
) {
    // Every field below comes from this one uiModel value, except the character action check,
    // which reads uiModel.value again.
    uiModel.value.run {
        val trimmedName = name.trim()
        // Only the map values are sent; keys are dropped and the order follows the map's iteration
        // order.
        val selectedCategories = categories.values.toList()
        val selectedHashTags = hashTags.values.toList()
        val trimmedIntroduction = introduction.trim()
        val trimmedCreatorNote = creatorNote.trim()
        val selectedVoiceId = voice.id
        val trimmedPersonality = personality.trim()
        // Each greeting is trimmed but kept, so a blank greeting becomes an empty string rather
        // than being removed.
        val trimmedGreetingMessages = greetingMessages.map { it.trim() }
        val trimmedDescription = description.trim()
        val trimmedScenario = scenario.trim()
        // Each dialogue keeps its round order, and both message texts in every round are trimmed.
        val mappedExampleDialogues = exampleDialogues.map { exampleDialoguesEntity ->
            CharacterDomainEntity.ExampleDialoguesEntity(
                exampleDialoguesEntity.rounds.map {
                    CharacterDomainEntity.RoundExampleDialogueEntity(
                        characterMessage = it.characterMessage.text.trim(),
                        userMessage = it.yourMessage.text.trim()
                    )
                }
            )
        }
        val trimmedPrompt = prompt.trim()
        val characterType = selectedCharacterType.type
        // Only the CreateSimulinkCharacter action carries an id; every other action sends null.
        val simulinkCharacterId =
            if (uiModel.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter) {
                (uiModel.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter).simulinkId
            } else {
                null
            }
        val isUnfiltered = unfilter

        createCharacterUseCase(
            name = trimmedName,
            categories = selectedCategories,
            hashTags = selectedHashTags,
            introduction = trimmedIntroduction,
            creatorNote = trimmedCreatorNote,
            selectedVoiceId = selectedVoiceId,
            personality = trimmedPersonality,
            greetingMessages = trimmedGreetingMessages,
            description = trimmedDescription,
            scenario = trimmedScenario,
            exampleDialogues = mappedExampleDialogues,
            userPersona = trimmedPrompt,
            avatarImageByteArray = avatarImageByteArray,
            backgroundImageByteArray = backgroundImageByteArray,
            characterType = characterType,
            isUnfiltered = isUnfiltered,
            simulinkCharacterId = simulinkCharacterId
        ).also { resource ->
            createEventChannel.send(resource)
            if (resource.isError()) {
                val exception = resource.exception
                // The detail falls back from the response to message to the resource itself, so
                // the log line is never empty.
                val logMessage = "CreateCharacterViewModel - createCharacter(): ${exception?.requestUrl} \n" +
                    "${exception?.response ?: exception?.message ?: resource}"
                // A null exception gives a null category, so it falls to the error branch rather
                // than the warning.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> dataDogLogger.w(logMessage)
                    else -> dataDogLogger.e(logMessage)
                }
            }
        }
    }
}

/*
 * Immutable, parcelable state for a character create/edit screen, holding the edited field values
 * next to the original `character`. The flags in the class body are computed once from the
 * constructor properties during initialization, so every `copy()` recomputes them.
 * `characterAction` chooses between creating and editing, each with a plain and a Simulink
 * variant.
 */
package com.velneno.character.presentation.createChar

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.solratia.character.presentation.createChar.exampleDialogue.DialogueEvent
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@Immutable
data class CreateCharacterUiModel(
    val character: CharacterDomainEntity = CharacterDomainEntity(),
    val name: String = "",
    val categories: Map<String, CategoryDomainEntity> = emptyMap(),
    val hiddenCategories: List<CategoryDomainEntity> = emptyList(),
    val categoriesBottomSheet: Map<String, CategoryDomainEntity> = mapOf(),
    val maxNumberCategories: Int = 3,
    val hashTags: Map<String, HashtagDomainEntity> = mapOf(),
    val introduction: String = "",
    val creatorNote: String = "",
    val voice: VoiceDomainEntity = VoiceDomainEntity(),
    val personality: String = "",
    val greetingMessages: List<String> = listOf(""),
    val description: String = "",
    val scenario: String = "",
    val exampleDialogueEvent: DialogueEvent = DialogueEvent.CreateDialogueEvent,
    val exampleDialogues: List<ExampleDialogueUiModel> = emptyList(),
    val prompt: String = "",
    val selectedCharacterType: ListOptionSettingCharacterType = ListOptionSettingCharacterType.Private,
    val unfilter: Boolean = false,
    val isShowAdvanceCustomizationCharacter: Boolean = false,
    val characterAction: CharacterAction = CharacterAction.Create,
) : Parcelable {

    /**
     * Validity needs a non-blank name and introduction plus at least one category and one hashtag;
     * `isComplete` checks the other text fields separately.
     */
    val isValid: Boolean =
        !name.isBlank() && categories.isNotEmpty() && hashTags.isNotEmpty() && !introduction.isBlank()

    /**
     * `greetingMessages` defaults to one empty string, so a fresh model stays incomplete until
     * that greeting is filled in.
     */
    val isComplete: Boolean =
        !personality.isBlank() && greetingMessages.none { it.isBlank() } && !description.isBlank()

    val isUpdatingDialogue: Boolean =
        exampleDialogueEvent is DialogueEvent.UpdateDialogueEvent

    /**
     * The limit is checked against the bottom-sheet selection, not `categories`; with the default
     * of 3, adding stops once three entries are selected.
     */
    val canAddCategory: Boolean =
        categoriesBottomSheet.size < maxNumberCategories

    val hasCategoriesBottomSheet: Boolean =
        categoriesBottomSheet.isNotEmpty()

    /**
     * `computeHasChanges` reads only constructor properties, so declaring this after the other
     * flags does not affect its result.
     */
    val hasChanges: Boolean = computeHasChanges()

    val isCreating: Boolean =
        characterAction is CharacterAction.Create || characterAction is CharacterAction.CreateSimulinkCharacter

    val isSimulink: Boolean =
        characterAction is CharacterAction.CreateSimulinkCharacter || characterAction is CharacterAction.EditSimulinkCharacter

    // Compares the edited values with the character being updated.
    private fun computeHasChanges(): Boolean {
        // Returns true at the first difference found.
        if (character.displayName != name) return true
        // Hidden categories count as kept: an original with 3 categories, 2 in `categories` and 1
        // in `hiddenCategories`, gives 3 == 2 + 1 and no change.
        if (character.categories.any { it.id !in categories && it !in hiddenCategories }) return true
        if (character.categories.size != categories.size + hiddenCategories.size) return true
        if (character.hashtags.any { it.id !in hashTags.keys } || character.hashtags.size != hashTags.size) return true
        // Example dialogues and greetings are compared only by count; `greetingMessages` holds the
        // first greeting plus the alternatives, hence the + 1.
        if (character.shortDescription != introduction || character.creatorNote != creatorNote || character.voiceId != voice.id ||
            character.personality != personality || character.exampleMessages.size != exampleDialogues.size ||
            character.alternativeGreetings.size + 1 != greetingMessages.size
        ) return true
        // Reports a change when either the NSFW flag or the character type differs.
        return !(character.isNfsw == unfilter && character.type == selectedCharacterType.type)
    }

    companion object {

        /**
         * Both edit cases carry the id of the character being edited.
         */
        @Parcelize
        sealed class CharacterAction : Parcelable {
            @Parcelize
            data class Edit(val id: String) : CharacterAction()
            @Parcelize
            data object Create : CharacterAction()
            @Parcelize
            data class CreateSimulinkCharacter(val simulinkId: String) : CharacterAction()
            @Parcelize
            data class EditSimulinkCharacter(val id: String) : CharacterAction()
        }
    }
}

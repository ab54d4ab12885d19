/*
 * Holds the whole state of a persona form screen as one immutable value: the stored persona being
 * edited, the edited text fields, avatar and gender choices, and whether save has been pressed.
 * The validation and change flags are properties computed once when an instance is built, so the
 * screen makes a new instance (for example with copy) to see them change.
 */
package com.velneno.account.presentation.formPersona

import android.net.Uri
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

@Immutable
data class FormPersonaUiModel(
    val currentUserPersona: UserPersonaDomainEntity,
    val avatarUri: Uri,
    val isChangedAvatar: Boolean,
    val displayName: String,
    val selfDescription: String,
    val personality: String,
    val backgroundStory: String,
    val appliesToNewConversations: Boolean,
    val actionType: ActionType,
    val gender: String,
    val listGender: PersistentSet<String>,
    val customGender: TextFieldValue,
    val hasClickedSavePersona: Boolean,
    val defaultAvatar: String
) {
    /**
     * Builds an empty form in Create mode with the two-entry gender set; canSavePersona starts
     * false because every required text field is blank.
     */
    constructor() : this(
        UserPersonaDomainEntity(),
        Uri.parse(""),
        false,
        "",
        "",
        "",
        "",
        false,
        ActionType.Create,
        "",
        persistentSetOf("Male", "Female"),
        TextFieldValue(),
        false,
        "",
    )

    /**
     * These three flags stay false until save has been pressed, so blank fields are only marked
     * after a save attempt.
     */
    val isDisplayNameBlockedByClick =
        displayName.isBlank() && hasClickedSavePersona
    val isSelfDescriptionBlockedByClick =
        selfDescription.isBlank() && hasClickedSavePersona
    val isPersonalityBlockedByClick =
        personality.isBlank() && hasClickedSavePersona

    /**
     * The avatar condition passes with a non-blank defaultAvatar or a newly picked avatar, so a
     * form with all three texts filled but neither avatar source still cannot save.
     */
    val canSavePersona =
        displayName.isNotBlank()
                && selfDescription.isNotBlank()
                && personality.isNotBlank()
                && (defaultAvatar.isNotBlank() || isChangedAvatar)

    // True when any edited field differs from the stored persona or a new avatar was picked
    val hasChanges = currentUserPersona.gender != gender
            || currentUserPersona.displayName != displayName
            || currentUserPersona.selfDescription != selfDescription
            || currentUserPersona.personality != personality
            || currentUserPersona.backgroundStory != backgroundStory
            || currentUserPersona.default != appliesToNewConversations
            || isChangedAvatar

    /**
     * With all three required fields filled but every value equal to currentUserPersona and no new
     * avatar, hasChanges is false, so this is false.
     */
    val isNewPersonaDirty =
        displayName.isNotBlank()
                && selfDescription.isNotBlank()
                && personality.isNotBlank()
                && hasChanges

    /**
     * Counts UTF-16 chars of the text: 32 passes and 33 fails.
     */
    val isCustomGenderWithinLimit = customGender.text.length <= 32
    val hasCustomGender = customGender.text.isNotBlank()

    /**
     * Update carries the id of the persona being edited; Create has none.
     */
    sealed class ActionType {
        data object Create : ActionType()
        data class Update(val id: String) : ActionType()
    }

    companion object
}

/*
 * Lists the two visibilities a creator can pick, each tied to a character type, with the text and
 * icon shown for that option.
 */
package com.velneno.character.presentation.createChar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity

/**
 * The visibilities a creator can give a character in the information step. [id] and [value] are
 * the wire form, the same as [type]'s value.
 */
enum class ListOptionSettingCharacterType(
    val type: CharacterDomainEntity.CharacterType,
    @StringRes val titleRes: Int,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val iconRes: Int,
) {
    /**
     * The declaration order, Public then Private, is the order of entries.
     */
    Public(
        CharacterDomainEntity.CharacterType.Public,
        R.string.createChar_information_settingOption_public_title,
        R.string.createChar_information_settingOption_public_name,
        R.string.createChar_information_settingOption_public_description,
        R.drawable.ic_public,
    ),
    Private(
        CharacterDomainEntity.CharacterType.Private,
        R.string.createChar_information_settingOption_private_title,
        R.string.createChar_information_settingOption_private_name,
        R.string.createChar_information_settingOption_private_description,
        R.drawable.ic_privacy_tip,
    );

    /**
     * id and value both return type.value, so they are always equal; changing the wire form means
     * changing the character type's value.
     */
    val id: String get() = type.value
    val value: String get() = type.value
}

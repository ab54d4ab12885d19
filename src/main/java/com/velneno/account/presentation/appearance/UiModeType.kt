package com.velneno.account.presentation.appearance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * The appearance choices. title is the stored form (MMKV "UI_MODE" and the server's appearance
 * preference); the preview art is picked by the system dark setting.
 */
enum class UiModeType(
    val theme: UserDomainEntity.Theme,
    @StringRes val titleRes: Int,
    @DrawableRes val lightIconRes: Int,
    @DrawableRes val darkIconRes: Int,
) {
    System(UserDomainEntity.Theme.System, R.string.appearance_system, R.drawable.appearance_preview_system, R.drawable.appearance_preview_system),
    Light(UserDomainEntity.Theme.Light, R.string.appearance_light, R.drawable.appearance_preview_light, R.drawable.appearance_preview_light),
    Dark(UserDomainEntity.Theme.Dark, R.string.appearance_dark, R.drawable.appearance_preview_dark, R.drawable.appearance_preview_dark);

    val title: String get() = theme.value
}

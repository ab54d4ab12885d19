/*
 * Wraps CreateCharacterOverviewScreen in a composable that passes every argument through
 * unchanged. It holds no state and adds no behaviour, so the screen's own signature and defaults
 * decide how the overview renders and which callbacks it fires.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterUiModel

@Composable
fun OverviewComposableLambda(
    characterAction: CreateCharacterUiModel.Companion.CharacterAction,
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit,
    navigateToCustomTag: () -> Unit,
    navigateToCustomizeChar: () -> Unit,
    navigateToPreloadCreateCharacter: (String?) -> Unit
) {
    // navigateToPreloadCreateCharacter takes a nullable String, so the screen may trigger it with
    // or without a value.
    CreateCharacterOverviewScreen(
        characterAction = characterAction,
        customCharGraphBackStackEntry = customCharGraphBackStackEntry,
        navigateBack = navigateBack,
        navigateToCustomTag = navigateToCustomTag,
        navigateToCustomizeChar = navigateToCustomizeChar,
        navigateToPreloadCreateCharacter = navigateToPreloadCreateCharacter,
    )
}

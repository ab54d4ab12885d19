/*
 * Shows a settings group whose title and subtitle come from the string resources of the character
 * type currently selected in the UI state. Because the class implements a composable function
 * type, an instance can be passed anywhere a composable lambda is expected.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import com.velneno.character.presentation.createChar.CreateCharacterUiModel

internal class InformationNameContent(
    private val uiState: State<CreateCharacterUiModel>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingGroupText(
            title = stringResource(
                id = uiState.value.selectedCharacterType.titleRes,
            ),
            subtitle = buildAnnotatedString {
                append(
                    stringResource(
                        id = uiState.value.selectedCharacterType.nameRes,
                    )
                )
            }
        )
    }
}

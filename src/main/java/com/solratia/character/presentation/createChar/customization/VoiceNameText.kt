/*
 * Shows the display name of the chosen voice as letter-spaced text. It reads the creation UI
 * state, so the text redraws when the voice changes.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun VoiceNameText(uiState: State<CreateCharacterUiModel>) {
    // Start padding is applied before vertical padding. The colour and text size are passed by
    // position after the modifier.
    TextWithLetterSpacing(
        uiState.value.voice.displayName, modifier = Modifier.padding(
            start = dimensionResource(R.dimen.paddingStart_createChar_customizationChar_chooseVoice_content)
        ).padding(vertical = dimensionResource(R.dimen.paddingVertical_createChar_inputField)),
        colorResource(R.color.textColor_customizationChar_chooseVoice),
        textSizeResource(R.dimen.textSize_createChar_customizationChar_chooseVoice)
    )
}

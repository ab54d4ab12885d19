/*
 * Renders one gender option's caption, taking its text colour from the checked or unchecked
 * resource and its size from a shared dimension; an instance is built with its label and state,
 * then called like a composable through invoke.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class OptionGenderLabel (
    private val label: String,
    private val checked: Boolean
) {
    @Composable
    operator fun invoke() {
        // checked is fixed when the object is built, so the colour follows a selection change only
        // if a new instance is created.
        TextWithLetterSpacing(
            text = label,
            textColor = colorResource(
                if (checked) R.color.textColor_formPersona_genderItem_title_checked else R.color.textColor_formPersona_genderItem_title_unchecked
            ),
            textSize = getTextSizeResource(R.dimen.textSize_formPersona_genderItem_title)
        )
    }
}

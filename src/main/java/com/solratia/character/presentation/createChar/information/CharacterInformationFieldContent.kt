/*
 * Shows one labelled field of the character information screen: the title in body1 size with the
 * title colour, then a gap from the field-title margin resource passed to
 * CreateCharUtils.addHeightSpacer, then the description in the same size with the sub colour. The
 * instance only holds the two strings. Calling it inside a column lays out the three pieces in
 * that order, and it keeps no state between compositions.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class CharacterInformationFieldContent(
    private val title: String, private val description: String
) {

    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        TextWithFontWeight(
            text = title,
            fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
            color = colorResource(R.color.textColor_all_title)
        )
        CreateCharUtils.addHeightSpacer(
            R.dimen.marginBottom_createChar_information_fieldTitle,
            currentComposer,
            Modifier,
            currentComposer
        )
        TextWithLineHeight(
            text = description,
            fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
            color = colorResource(R.color.textColor_all_sub)
        )
    }
}

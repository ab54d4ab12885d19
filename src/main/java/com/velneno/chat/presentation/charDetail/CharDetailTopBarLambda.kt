/*
 * Draws a top bar into a BoxScope: a back button that calls onBackClick, and a title centred
 * across the whole box.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class CharDetailTopBarLambda(
    private val title: String,
    private val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        IconButton(onClick = onBackClick) {
            backIconLambda()
        }
        // align is a BoxScope member, so the scope is entered to build the modifier. Centring
        // against the box rather than beside the button keeps the title in the middle whatever the
        // button's width, and drawing it second puts it above the button where they overlap.
        val titleModifier = scope.run { Modifier.align(Alignment.Center) }
        TextWithFontWeight(
            title,
            titleModifier,
            fontSize = getTextSizeResource(R.dimen.textSize_charDetail_topBar_title),
            color = colorResource(R.color.textColor_charDetail_topBar_title),
            textAlign = TextAlign.Center
        )
    }
}

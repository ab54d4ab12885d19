/*
 * Fills a Box with the screen's header: a back icon button that calls the caller's onBackClick,
 * and the screen title.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavUnitActionHandler

@Composable
fun BoxScope.GetFreeMessageScreenContentBox(onBackClick: () -> Unit) {
    IconButton(
        onClick = onBackClick,
        content = backIconLambda,
    )

    // The title is aligned to the centre of the whole Box rather than placed after the button, so
    // it stays centred no matter how wide the back button is.
    TextWithFontWeight(
        text = stringResource(R.string.getFreeMessage_title),
        modifier = Modifier.align(Alignment.Center),
        fontColor = colorResource(R.color.textColor_all_title),
        fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_title),
        textAlign = TextAlign.Center,
    )
}

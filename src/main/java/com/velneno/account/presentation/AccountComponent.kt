/*
 * Draws a shared header for account screens: a row with an optional back button and optional
 * trailing actions, with the title centered on top of it. Both slots are switched by flags, so
 * callers pass only what the screen needs.
 */
package com.velneno.account.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Common composable top bar for account screens with consistent styling
 */
@Composable
fun AccountTopBar(
    title: String,
    showBack: Boolean,
    onBack: () -> Unit,
    showActions: Boolean = false,
    actions: @Composable () -> Unit = {}
) {
    MaxWidthBox {
        // SpaceBetween puts the back button at the start and the actions at the end; with only one
        // of them shown, that single child sits at the start.
        MaxWidthRow(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            if (showBack)
                IconButton(
                    onClick = onBack,
                    content = {
                        Image(
                            modifier = Modifier,
                            painter = painterResource(R.drawable.arrow_back),
                            contentDescription = stringResource(R.string.cd_back),
                        )
                    }
                )

            // Actions render only when showActions is true, so passing actions alone shows
            // nothing.
            if (showActions)
                actions()
        }

        // The title is aligned to the box rather than placed in the row, so hiding the back button
        // or the actions never shifts it off center.
        TextWithFontWeight(
            text = title,
            modifier = Modifier.Companion.align(Alignment.Companion.Center),
            fontSize = getTextSizeResource(R.dimen.textSize_accountTopBar_title),
            color = colorResource(R.color.textColor_accountTopBar_title),
            textAlign = TextAlign.Companion.Center
        )
    }
}

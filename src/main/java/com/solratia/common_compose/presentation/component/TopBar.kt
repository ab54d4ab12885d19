/*
 * Builds a top bar with a centred title and optional leading and trailing slots, through three
 * overloads that each delegate to the next. The first adds a trailing icon button, the second
 * wraps the back action as leading content, and the third lays everything out inside MaxWidthBox.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Always shows the trailing button; use another overload for a bar without one.
 */
@Composable
fun VelneNoTopBar(title: String, onClickBackIcon: () -> Unit, onClickTrailingIcon: (() -> (Unit))) {
    // Named argument selects the overload taking composable trailing content
    VelneNoTopBar(title, onClickBackIcon, function = {
        IconButton(onClick = onClickTrailingIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_more_horiz),
                contentDescription = null,
                tint = colorResource(id = R.color.iconTint_all_primary)
            )
        }
    })
}

/**
 * The back button is always present here, while trailing content appears only when function is
 * non-null.
 */
@Composable
fun VelneNoTopBar(
    title: String,
    onClickBackIcon: () -> (Unit),
    function: @Composable (() -> Unit)? = null
) {
    VelneNoTopBar(title, leadingContent = {
        IconButton(onClick = onClickBackIcon) {
            topBarBackIcon()
        }
    }, trailingContent = function)
}

@Composable
fun VelneNoTopBar(
    title: String,
    leadingContent: @Composable (() -> Unit)?,
    trailingContent: @Composable (() -> Unit)?,
) {
    // The align modifiers below need a BoxScope receiver, which MaxWidthBox's content lambda must
    // supply.
    MaxWidthBox {
        leadingContent?.let {
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterStart),
                contentAlignment = Alignment.TopStart
            ) {
                it()
            }
        }

        // The title keeps 60% of the bar width, e.g. 216dp on a 360dp bar, leaving 72dp per side
        // for icons; the padding is taken from inside that width.
        TextWithFontWeight(
            text = title,
            textColor = colorResource(id = R.color.textColor_all_title),
            textSize = getTextSizeResource(R.dimen.textSize_body1_compose),
            textAlign = TextAlign.Center,
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView))
                .align(alignment = Alignment.Center)

        )
        // Drawn after the title, so it sits on top if the two overlap.
        trailingContent?.let {
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterEnd),
                contentAlignment = Alignment.TopStart
            ) {
                it()
            }
        }
    }
}

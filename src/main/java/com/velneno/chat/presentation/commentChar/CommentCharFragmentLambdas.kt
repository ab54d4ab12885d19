/*
 * Supplies small Compose UI pieces for the character comment screen: a progress bar for lazy
 * lists, a close icon in two same-looking variants, and a centered empty-state message. Each pulls
 * its text, colors and sizes from resources, so the look is changed in resources rather than here.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
internal fun LazyItemScope.progressBarLambda() {
    ProgressBar(null)
}

/**
 * Draws the close icon with the reply-comment close tint. The empty content description gives
 * accessibility services no label for it.
 */
@Composable
internal fun closeIconLambda() {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_commentChar_replyComment_close),
    )
}

/**
 * Draws the same icon, tint and empty description as closeIconLambda, as a separate function.
 */
@Composable
internal fun closeIconDuplicateLambda() {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_commentChar_replyComment_close),
    )
}

/**
 * Shows a centered title over a centered description; the ColumnScope receiver means it must be
 * called inside a Column, which stacks the two.
 */
@Composable
internal fun ColumnScope.emptyStateLambda() {
    TextWithFontWeight(
        text = stringResource(R.string.charDetail_tabComment_emptyState_title),
        color = colorResource(R.color.textColor_commentChar_emptyState_title),
        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_emptyState_title),
        textAlign = TextAlign.Center,
    )

    // Puts a resource-sized gap between the title and the description.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_commentChar_emptyState_description)))

    TextWithLineHeight(
        text = stringResource(R.string.charDetail_tabComment_emptyState_description),
        color = colorResource(R.color.textColor_commentChar_emptyState_description),
        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_emptyState_description),
        textAlign = TextAlign.Center,
    )
}

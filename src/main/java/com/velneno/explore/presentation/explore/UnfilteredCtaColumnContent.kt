package com.velneno.explore.presentation.explore

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Column body for the unfiltered call-to-action: premium icon, title, description and a button, in
 * that fixed order. onClick is handed to the button unchanged and is the only behaviour wired into
 * this block.
 */
@Composable
internal fun ColumnScope.UnfilteredCtaColumnContent(onClick: () -> Unit) {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_premium),
        contentDescription = "",
        modifier = Modifier.size(dimensionResource(R.dimen.size_explorer_mainItem_unfilteredCta_icon)),
        tint = colorResource(R.color.iconTint_explorer_mainItem_unfilteredCta),
    )
    // Each spacer takes its size from the marginTop dimension of the element that follows it, so
    // a moved child must take its spacer with it.
    CreateCharUtils.addHeightSpacer(R.dimen.marginTop_explore_unfilteredCta_title)
    TextWithFontWeight(
        text = stringResource(R.string.explorer_unfilteredCta_title),
        color = colorResource(R.color.textColor_explore_unfilteredCta_title),
        fontSize = getTextSizeResource(R.dimen.textSize_explore_unfilteredCta_title),
    )
    CreateCharUtils.addHeightSpacer(R.dimen.marginTop_explore_unfilteredCta_description)
    TextWithLineHeight(
        text = stringResource(R.string.explorer_unfilteredCta_description),
        color = colorResource(R.color.textColor_explore_unfilteredCta_description),
        fontSize = getTextSizeResource(R.dimen.textSize_explore_unfilteredCta_description),
    )
    CreateCharUtils.addHeightSpacer(R.dimen.marginTop_explore_unfilteredCta_button)
    FilledButton(
        text = stringResource(R.string.explorer_unfilteredCta_button),
        onClick = onClick,
    )
}

/*
 * Supplies composable content lambdas for the login screen: a premium icon with the title text,
 * and a Google sign-in button body made of the logo, a gap and the label. lambda_row places that
 * button body inside MaxWidthRow with centered arrangement and alignment, so the button content
 * flows from lambda_row into lambda_login_googleSsoButton. As top-level vals, each lambda is
 * created once and reused on every recomposition.
 */
package com.velneno.authentication.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Declared as a RowScope extension, so the calling Row lays the icon and title side by side. Both
 * use iconTint_login_title, so editing that color resource changes both.
 */
internal val lambda_login_premiumIcon: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_premium),
        tint = colorResource(id = R.color.iconTint_login_title),
        contentDescription = null
    )
    Text(
        text = stringResource(id = R.string.login_title),
        fontSize = getTextSizeResource(id = R.dimen.textSize_login_title),
        color = colorResource(id = R.color.iconTint_login_title)
    )
}

/**
 * Color.Unspecified leaves the logo in its own colors rather than tinting it. The icon has no
 * contentDescription, so the label text that follows is what describes the button.
 */
internal val lambda_login_googleSsoButton: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.google_logo),
        tint = Color.Unspecified,
        contentDescription = null
    )
    CreateCharUtils.addWidthSpacer(
        R.dimen.marginEnd_login_googleSsoButton_icon,
        currentComposer,
        Modifier,
        currentComposer
    )
    TextWithFontWeight(
        text = stringResource(id = R.string.sso_google_button),
        color = colorResource(id = R.color.textColor_all_neutralButton_tonal),
        fontSize = getTextSizeResource(R.dimen.textSize_body1_compose)
    )
}

/**
 * Arrangement.Center keeps the logo, gap and label grouped in the middle of the row.
 * CenterVertically lines up the icon and text heights.
 */
internal val lambda_row: @Composable () -> Unit = {
    MaxWidthRow(
        verticalAlignment =  Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        content = lambda_login_googleSsoButton
    )
}

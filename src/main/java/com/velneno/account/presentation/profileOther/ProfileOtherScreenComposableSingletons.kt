/*
 * Holds fixed composable lambdas for the other-user profile screen: a back icon, a more icon and
 * the report row of the user action bottom sheet. Because they are vals on an object, each lambda
 * is created once and the same instance is reused on every composition instead of being rebuilt.
 * None of them takes parameters, so callers can pass them wherever a content slot of the matching
 * type is expected.
 */
package com.velneno.account.presentation.profileOther

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal object ProfileOtherScreenComposableSingletons {
    /**
     * contentDescription is null, so accessibility services treat the icon as decorative.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = null,
            tint = colorResource(id = R.color.iconTint_all_primary),
        )
    }
    /**
     * Uses the same tint resource as backIcon.
     */
    val moreIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_more_horiz),
            contentDescription = null,
            tint = colorResource(id = R.color.iconTint_all_primary),
        )
    }
    /**
     * The receiver is RowScope, so the icon, the spacer and the title are laid out side by side.
     * The spacer width between icon and text comes from a dimension resource, and the title text,
     * colour and size all come from resources rather than literals.
     */
    val reportUserAction: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_report),
            contentDescription = null,
            tint = colorResource(id = R.color.iconTint_profileOther_bottomSheet_userAction_item),
        )
        CreateCharUtils.addWidthSpacer(
            id = R.dimen.marginStart_profileOther_bottomSheet_userAction_item_content,
            modifier = Modifier,
        )
        TextWithFontWeight(
            text = stringResource(id = R.string.profileOther_bottomSheet_userAction_reportAction_title),
            color = colorResource(id = R.color.textColor_profileOther_bottomSheet_userAction_item_content),
            fontSize = getTextSizeResource(id = R.dimen.textSize_profileOther_bottomSheet_userAction_item_content),
        )
    }
}

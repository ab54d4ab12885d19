/*
 * Lays out one settings row inside a ConstraintLayout: a leading icon centred vertically, a title
 * beside it ending in an inline badge, a description under the title stretched between the icon
 * and the switch, and a trailing switch centred vertically at the end. Each child is placed by a
 * constraint-block object, and these blocks refer to each other through the refs created up front.
 * The switch state belongs to the caller; this function only shows checked and reports toggles
 * through onCheckedChange.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.Switch
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The four-part row of the reward interstitial opt-in: icon, title with an inline beta badge,
 * description and switch. checked and onCheckedChange go straight to the Switch; label is the id
 * of the badge's inline content.
 */
@Composable
fun ConstraintLayoutScope.RewardInterAdContent(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // All four refs exist before any child is composed, because the description's constraints name
    // the switch, which is composed after it.
    val (icon, title, description, switch) = createRefs()
    val marginEndIcon = dimensionResource(R.dimen.marginEnd_getFreeMessage_settingRewardInterAd_icon)
    val marginTopDescription = dimensionResource(R.dimen.marginTop_getFreeMessage_settingRewardInterAd_description)
    val marginStartSwitch = dimensionResource(R.dimen.marginStart_getFreeMessage_settingRewardInterAd_switchButton)
    val betaLabel = stringResource(R.string.getFreeMessage_settingRewardInterAd_betaLabel)

    // A null description keeps the icon out of accessibility, and Color.Unspecified draws the
    // vector in its own colours instead of tinting it.
    Icon(
        ImageVector.vectorResource(R.drawable.ic_setting_video),
        contentDescription = null,
        modifier = Modifier.constrainAs(icon, IconConstraintBlock),
        tint = Color.Unspecified
    )

    val titleText = buildAnnotatedString {
        append(stringResource(R.string.getFreeMessage_settingRewardInterAd_title))
        append(" ")
        // The label id is matched against the key of the inlineContent map passed to the title
        // below; the second argument is the alternate text for the badge slot.
        appendInlineContent(label, "[betaLabel]")
    }
    // The badge placeholder is one character wider than the label, at the label's text size.
    val betaLabelSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_settingRewardInterAd_betaLabel)
    // For example, a 10sp badge text size and a four-character label give a slot 50sp wide, as
    // tall as the title text and centred on its line.
    val placeholder = Placeholder(
        TextUnit(betaLabelSize.value * (betaLabel.length + 1), TextUnitType.Sp),
        getTextSizeResource(R.dimen.textSize_getFreeMessage_settingRewardInterAd_title),
        PlaceholderVerticalAlign.Center
    )
    AnnotatedTextWithLineHeight(
        titleText,
        Modifier.constrainAs(title, IconEndConstraintBlock(icon, marginEndIcon)),
        colorResource(R.color.textColor_getFreeMessage_settingRewardInterAd_title),
        getTextSizeResource(R.dimen.textSize_getFreeMessage_settingRewardInterAd_title),
        inlineContent = mapOf(label to InlineTextContent(placeholder, BetaLabelContent(betaLabel)))
    )

    // The description sits marginTopDescription below the title, starts marginEndIcon after the
    // icon's end, ends marginStartSwitch before the switch's start, and fills that width.
    TextWithLineHeight(
        stringResource(R.string.getFreeMessage_settingRewardInterAd_description),
        Modifier.constrainAs(
            description,
            TitleSpreadConstraintBlock(title, marginTopDescription, icon, marginEndIcon, switch, marginStartSwitch)
        ),
        colorResource(R.color.textColor_getFreeMessage_settingRewardInterAd_description),
        getTextSizeResource(R.dimen.textSize_getFreeMessage_settingRewardInterAd_description)
    )

    Switch(
        Modifier.constrainAs(switch, SwitchConstraintBlock),
        checked,
        onCheckedChange = onCheckedChange
    )
}

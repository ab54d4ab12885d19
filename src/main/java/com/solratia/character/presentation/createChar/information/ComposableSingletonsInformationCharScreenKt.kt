/*
 * Holds two shared composable lambdas: one shows the unfilter setting's title and description
 * through SettingGroupText, and the other draws the tinted next-arrow icon. As vals on an object,
 * each lambda is created once and reused by every caller.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Suppress("unused")
object ComposableSingletonsInformationCharScreenKt {
    val unfilterOptionLambda: @Composable () -> Unit = {
        SettingGroupText(
            stringResource(R.string.createChar_information_settingOption_unfilter_title),
            buildAnnotatedString {
                // The description is appended with no spans, so it renders as plain, unstyled
                // text.
                append(
                    stringResource(R.string.createChar_information_settingOption_unfilter_description),
                )
            },
        )
    }


    /**
     * With a null contentDescription, accessibility services treat the arrow as decorative.
     */
    val nextIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_next),
            contentDescription = null,
            tint = colorResource(R.color.iconTint_createChar_information_settingOptionItem),
        )
    }

}

/*
 * Shows a full-width bar saying the connection is lost, with a message on the left and a bordered
 * action button on the right that opens the system wireless settings. Colors, paddings, text and
 * text size all come from resources, so the bar's look is changed there. The composable holds no
 * state and does not check connectivity itself, so whoever calls it decides when it appears.
 */
package com.solratia.common_compose.presentation

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.component.BorderedButton
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun LostInternetSnackBar() {
        // The context is captured during composition because the click lambda runs later, outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current
    MaxWidthRow(
        modifier = Modifier
                .background(colorResource(id = R.color.background_lostInternetSnackBar), RectangleShape)
            .padding(
                    horizontal = dimensionResource(id = R.dimen.paddingHorizontal_lostInternetSnackbar),
                    vertical = dimensionResource(id = R.dimen.paddingVertical_lostInternetSnackbar)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextWithLineHeight(
                text = stringResource(id = R.string.lostInternetSnackbar_message),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.textColor_lostInternetSnackBar),
                fontSize = getTextSizeResource(id = R.dimen.textSize_body2_compose)
        )
        BorderedButton(
                text = stringResource(id = R.string.lostInternetSnackbar_action),
                textColor = colorResource(id = R.color.textColor_lostInternetSnackBar),
                borderColor = colorResource(id = R.color.textColor_lostInternetSnackBar),
                pressedBorderColor = colorResource(id = R.color.background_lostInternetSnackBar),
                containerColor = colorResource(id = R.color.background_lostInternetSnackBar),
                onClick = {
                    context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
        )
    }
}

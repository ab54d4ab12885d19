/*
 * Draws one row of the voice list: an animation tile, the voice name with up to two lines of
 * description, and a radio icon at the end. The selected flag drives both the radio drawable and
 * whether taps reach onClick. Selected together with playing loops the animation; any other
 * combination shows only its last frame. Every layer of the animation is recoloured from a colour
 * resource through a Lottie dynamic property.
 */
package com.velneno.voice.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.voice.domain.entity.VoiceDomainEntity

/**
 * [selected] If true, this voice item will be displayed as selected, the radio button will be selected and the item is not clickable.
 * [playing] If true and [selected], this voice item will be displayed as playing, and the animation will be played.
 * */
@Composable
fun VoiceItem(
    voice: VoiceDomainEntity,
    selected: Boolean,
    playing: Boolean,
    onClick: () -> Unit
) {
    // Delegated state that stays null until the raw resource is parsed; LottieAnimation takes the
    // nullable value, and the row recomposes once the composition is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.voice_playing))
    // The key path "**" matches every layer and shape, so the one colour replaces all colours in
    // the animation; it is turned into an ARGB Int because Lottie takes the colour as an Int.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = colorResource(R.color.iconTint_voice_voiceItem_voiceAnimation).toArgb(),
            keyPath = arrayOf("**")
        )
    )

    // Rebuilt when selected or onClick changes; a selected row ignores taps, so choosing it again does
    // nothing.
    val clicker = remember(selected, onClick) {
        // Disabling keeps the modifier in the chain, so layout stays the same whether or not the
        // row is selected.
        Modifier.clickable(enabled = !selected, onClick = onClick)
    }

    // The click modifier comes before the padding, so the vertical padding is part of the tappable
    // area.
    MaxWidthRow(
        clicker.padding(
            vertical = dimensionResource(R.dimen.paddingVertical_voice_voiceItem)
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters: the size is set first, then the rounded background, then the
        // inner padding, so the animation is inset inside the coloured square.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_voice_voiceItem_voiceAnimation))
                .background(
                    color = colorResource(R.color.bgColor_voice_voiceItem_voiceAnimation),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_voice_voiceItem_voiceAnimation))
                )
                .padding(dimensionResource(R.dimen.paddingAll_voice_voiceItem_voiceAnimation)),
            clipSpec = LottieClipSpec.Progress(if (selected && playing) 0f else 1f),
            iterations = if (selected && playing) {
                // Loops until selected or playing changes; the next recomposition switches the
                // clip to the still end frame.
                LottieConstants.IterateForever
            } else {
                // One pass over a clip from 1 to 1, so nothing visibly moves.
                1
            },
            dynamicProperties = dynamicProperties
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_voice_voiceItem_voiceAnimation)))

        // Weight with fill true gives this column all the width left after the animation, spacers
        // and icon, so the radio icon stays at the row's end.
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            TextWithFontWeight(
                text = voice.displayName,
                color = colorResource(R.color.textColor_voice_voiceItem_name),
                textSize = getTextSizeResource(id = R.dimen.textSize_voice_voiceItem_name)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_voice_voiceItem_description)))
            // The description is capped at two lines, while the name above has no line limit.
            TextWithLineHeight(
                text = voice.description,
                color = colorResource(R.color.textColor_voice_voiceItem_description),
                textSize = getTextSizeResource(id = R.dimen.textSize_voice_voiceItem_description),
                maxLines = 2
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginStart_voice_voiceItem_radioButton)))
        // The null content description marks the icon as decorative, and Color.Unspecified draws
        // the drawable in its own colours with no tint.
        Icon(
            imageVector = ImageVector.vectorResource(
                id = if (selected) {
                    R.drawable.ic_radio_button_selected
                } else {
                    R.drawable.ic_radio_button_unselected
                },
            ),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}

package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt

import com.solratia.common_compose.presentation.component.LabelText
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Draws the beta badge inside the title's inline placeholder. text should match the string whose
 * length sized that placeholder, or the badge may be clipped or leave a gap.
 */
class BetaLabelContent(val text: String) : (String, Composer, Int) -> Unit {
    override fun invoke(id: String, composer: Composer, changedFlags: Int) {
        if ((changedFlags and 81) != 16 || !composer.i()) {
            val textColor = ColorResources_androidKt.a(
                composer,
                R.color.textColor_getFreeMessage_settingRewardInterAd_betaLabel
            )
            val textSize = getTextSizeResource(
                composer,
                R.dimen.textSize_getFreeMessage_settingRewardInterAd_betaLabel
            )
            val background = BackgroundKt.c(
                Modifier.Companion, ColorResources_androidKt.a(
                    composer,
                    R.color.background_getFreeMessage_betaLabel
                ), RoundedCornerShapeKt.b(
                    PrimitiveResources_androidKt.a(
                        composer,
                        R.dimen.cornerRadius_getFreeMessage_betaLabel
                    )
                )
            )
            val paddingVertical = PrimitiveResources_androidKt.a(
                composer,
                R.dimen.paddingVertical_getFreeMessage_betaLabel
            )
            // Chained after the background modifier; since earlier modifiers wrap later ones, the
            // colored rounded shape also covers this padding.
            val padding = PaddingKt.g(
                background, PrimitiveResources_androidKt.a(
                    composer,
                    R.dimen.paddingHorizontal_getFreeMessage_betaLabel
                ), paddingVertical
            )
            LabelText(
                text,
                padding,
                textColor,
                textSize,
                0,
                null,
                0L,
                0,
                null,
                0,
                null,
                composer,
                0,
                0,
                2032
            )
        } else {
            composer.E()
        }
    }
}

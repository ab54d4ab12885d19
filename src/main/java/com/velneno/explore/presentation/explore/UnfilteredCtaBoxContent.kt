package com.velneno.explore.presentation.explore

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.PainterResources_androidKt

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.jvm.functions.Function3

/**
 * Box body for the unfiltered call-to-action. The background image is emitted first and the column
 * second, so the column is drawn over the image.
 */
internal class UnfilteredCtaBoxContent(
    val onClick: ExploreActionSupplier
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When the low scope bits of changed are unset, composer.L(scope) decides whether 0x4 or
        // 0x2 is added. The skip test below therefore reads dirty, not the raw changed value.
        if ((changed and 0xe) == 0) {
            dirty = (changed or if (composer.L(scope)) 0x4 else 0x2)
        }
        if ((dirty and 0x5b) == 0x12 && composer.i()) {
            composer.E()
        } else {
            val painter: Painter = PainterResources_androidKt.a(
                composer,
                R.drawable.background_explore_mainItem_unfilteredCta
            )
            val contentScale = ContentScale.Companion.c
            ImageKt.a(
                painter,
                "",
                null,
                Alignment.Companion.b,
                contentScale,
                0.0f,
                null,
                composer,
                0x6C38,
                0x64,
            )
            val horizontalAlignment: BiasAlignment.Horizontal = Alignment.Companion.n
            val verticalArrangement: Arrangement.HorizontalOrVertical = Arrangement.e
            // The column lambda uses a fixed key and wraps a new UnfilteredCtaColumnContent that
            // captures the same onClick.
            MaxWidthColumn(
                scope.f(
                    Modifier.Companion.a,
                    Alignment.Companion.e,
                ),
                verticalArrangement,
                horizontalAlignment,
                ComposableLambdaKt.c(
                    -1510191242,
                    UnfilteredCtaColumnContent(this@UnfilteredCtaBoxContent.onClick),
                    composer,
                ),
                composer,
                3504,
                0,
            )
        }
    }
}

package com.velneno.explore.presentation.explore

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.res.VectorResources_androidKt

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.jvm.functions.Function3

/**
 * Column body for the unfiltered call-to-action: premium icon, title, description and a button, in
 * that fixed order. onClick from the constructor is handed to the button unchanged and is the only
 * behaviour wired into this block.
 */
internal class UnfilteredCtaColumnContent(
    val onClick: ExploreActionSupplier
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Only when the change bits masked with 0x51 equal 0x10 and composer.i() returns true is
        // composer.E() called instead of emitting children. In every other case all children below
        // are emitted.
        if ((changed and 0x51) == 0x10 && composer.i()) {
            composer.E()
        } else {
            val icon: ImageVector = VectorResources_androidKt.b(
                R.drawable.ic_premium,
                composer,
                0x8
            )
            val iconTint = ColorResources_androidKt.a(composer, R.color.iconTint_explorer_mainItem_unfilteredCta)
            // This one Modifier.Companion.a value is the base for the icon size and for every
            // spacer below.
            val modifier = Modifier.Companion.a
            IconKt.b(
                icon,
                "",
                SizeKt.p(
                    modifier,
                    PrimitiveResources_androidKt.a(composer, R.dimen.size_explorer_mainItem_unfilteredCta_icon)
                ),
                iconTint,
                composer,
                48,
                0,
            )
            // Each spacer takes its size from the marginTop dimension of the element that follows
            // it, so a moved child must take its spacer with it. composer is passed in two
            // argument positions.
            CreateCharUtils.addWidthSpacer(
                R.dimen.marginTop_explore_unfilteredCta_title,
                composer,
                modifier,
                composer,
            )
            // Title and description text, colours and sizes are read from resources on every pass
            // through this branch, not cached here.
            val title = StringResources_androidKt.b(composer, R.string.explorer_unfilteredCta_title)
            val titleSize = getTextSizeResource(composer, R.dimen.textSize_explore_unfilteredCta_title)
            TextWithFontWeight(
                title,
                null,
                ColorResources_androidKt.a(composer, R.color.textColor_explore_unfilteredCta_title),
                titleSize,
                0,
                null,
                0,
                null,
                0,
                null,
                composer,
                0,
                1010,
            )
            CreateCharUtils.addWidthSpacer(
                R.dimen.marginTop_explore_unfilteredCta_description,
                composer,
                modifier,
                composer,
            )
            val description = StringResources_androidKt.b(
                composer,
                R.string.explorer_unfilteredCta_description
            )
            val descriptionSize = getTextSizeResource(composer, R.dimen.textSize_explore_unfilteredCta_description)
            TextWithLineHeight(
                description,
                null,
                ColorResources_androidKt.a(composer, R.color.textColor_explore_unfilteredCta_description),
                descriptionSize,
                0,
                null,
                0L,
                0,
                null,
                0,
                0,
                null,
                composer,
                0,
                0,
                4082,
            )
            CreateCharUtils.addWidthSpacer(
                R.dimen.marginTop_explore_unfilteredCta_button,
                composer,
                modifier,
                composer,
            )
            FilledButton(
                null,
                StringResources_androidKt.b(composer, R.string.explorer_unfilteredCta_button),
                0L,
                0.0f,
                false,
                false,
                null,
                this@UnfilteredCtaColumnContent.onClick,
                composer,
                0,
                125,
            )
        }
    }
}

package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.InlineTextContentKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.solratia.common_compose.presentation.component.AnnotatedText
import com.solratia.common_compose.presentation.component.Switch
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Builds the four-part row: icon, title with an inline beta badge, description and switch. checked
 * and onCheckedChange go straight to the Switch, and changed supplies its flag bits.
 */
class RewardInterAdContent(
    val expandedState: MutableState<Any>,
    val scope: ConstraintLayoutScope,
    val onDismiss: () -> Unit,
    val label: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        // When the low two bits of changedFlags equal 2 and composer.i() returns true, nothing is
        // rebuilt and composer.E() runs instead.
        if ((changedFlags and 3) != 2 || !composer.i()) {
            expandedState.value = Unit
            val state = scope
            // Read before any child is emitted and compared with the value after the last one;
            // only when they differ is onDismiss given to composer.s.
            val numHelpers = state.b
            state.g()
            composer.M(361769467)
            // Created once per scope and stored back in state.e, so later runs reuse the same
            // holder.
            var materialized = state.e
            if (materialized == null) {
                materialized = state.ConstrainedLayoutReferences()
                state.e = materialized
            }
            // The references holder creates its refs through the scope that owns it
            val ref1 = state.f()
            val ref2 = state.f()
            val ref3 = state.f()
            val ref4 = state.f()
            val marginEnd_getFreeMessage_settingRewardInterAd_icon = PrimitiveResources_androidKt.a(
                composer,
                R.dimen.marginEnd_getFreeMessage_settingRewardInterAd_icon
            )
            val marginTop_getFreeMessage_settingRewardInterAd_description = PrimitiveResources_androidKt.a(
                composer,
                R.dimen.marginTop_getFreeMessage_settingRewardInterAd_description
            )
            val marginStart_getFreeMessage_settingRewardInterAd_switchButton = PrimitiveResources_androidKt.a(
                composer,
                R.dimen.marginStart_getFreeMessage_settingRewardInterAd_switchButton
            )
            val stringResource = StringResources_androidKt.b(
                composer,
                R.string.getFreeMessage_settingRewardInterAd_betaLabel
            )
            val vectorResource = VectorResources_androidKt.b(
                R.drawable.ic_setting_video,
                composer,
                8
            )
            val tint = Color.m
            val emptyModifier = Modifier.Companion
            composer.M(1397163038)
            var iconBlock = composer.x()
            val empty = Composer.Companion.a
            // IconConstraintBlock captures nothing, so a single stored instance is enough and no
            // change check is needed.
            if (iconBlock == empty) {
                iconBlock = IconConstraintBlock
                composer.q(iconBlock)
            }
            val iconConstraints = iconBlock as (ConstrainScope) -> Unit
            composer.G()
            val iconModifier = ConstraintLayoutScope.e(emptyModifier, ref1, iconConstraints)
            val baseScope: ConstraintLayoutBaseScope = state
            IconKt.b(
                vectorResource,
                null,
                iconModifier,
                tint,
                composer,
                3120,
                0
            )
            composer.M(1397170533)
            // The title block captures ref1 and the icon margin, so a change to either must
            // rebuild it.
            val titleChanged = composer.L(ref1) or composer.c(marginEnd_getFreeMessage_settingRewardInterAd_icon)
            var titleBlock = composer.x()
            if (titleChanged || titleBlock == empty) {
                titleBlock = IconEndConstraintBlock(
                    reference = ref1,
                    margin = marginEnd_getFreeMessage_settingRewardInterAd_icon
                )
                composer.q(titleBlock)
            }
            val titleConstraints = titleBlock as (ConstrainScope) -> Unit
            composer.G()
            val titleModifier = ConstraintLayoutScope.e(emptyModifier, ref2, titleConstraints)
            composer.M(1397175064)
            // The title string, one space, then the beta badge inserted under the id label.
            val titleText = AnnotatedString.Builder()
                .apply {
                    d(StringResources_androidKt.b(composer, R.string.getFreeMessage_settingRewardInterAd_title))
                    d(" ")
                    InlineTextContentKt.a(
                        this,
                        label,
                        "[betaLabel]"
                    )
                }
                .j()
            composer.G()
            val betaLabelSize =
                getTextSizeResource(
                    composer,
                    R.dimen.textSize_getFreeMessage_settingRewardInterAd_betaLabel
                )
            TextUnitKt.a(betaLabelSize)
            // Placeholder wide enough for the label text plus one extra character
            val labelWidthValue = TextUnit.c(betaLabelSize) * (stringResource.length + 1)
            // Keeps only the unit bits (32–39) of the packed TextUnit; they go with the scaled
            // value into the width.
            val packed = betaLabelSize and 0xFF00000000L
            val placeholderWidth = TextUnitKt.d(labelWidthValue, packed)
            // As tall as the title text, so the badge fits the title line.
            val placeholderHeight = getTextSizeResource(
                composer,
                R.dimen.textSize_getFreeMessage_settingRewardInterAd_title
            )
            val placeholder = Placeholder(
                placeholderWidth,
                placeholderHeight
            )
            val labelLambda =
                ComposableLambdaKt.c(-1893080515, BetaLabelContent(stringResource), composer)
            val inlineTextContent = InlineTextContent(placeholder, labelLambda)
            // The key must stay equal to the label id used when titleText was built, or the badge
            // has no matching content.
            val inlineContent = mapOf(Pair(label, inlineTextContent))
            val titleColor = ColorResources_androidKt.a(
                composer,
                R.color.textColor_getFreeMessage_settingRewardInterAd_title
            )
            val titleSize = getTextSizeResource(
                composer,
                R.dimen.textSize_getFreeMessage_settingRewardInterAd_title
            )
            AnnotatedText(
                titleText,
                titleModifier,
                titleColor,
                titleSize,
                0,
                null,
                0,
                null,
                0,
                null,
                inlineContent,
                composer,
                0,
                0
            )
            val descriptionText = StringResources_androidKt.b(
                composer,
                R.string.getFreeMessage_settingRewardInterAd_description
            )
            val descriptionColor = ColorResources_androidKt.a(
                composer,
                R.color.textColor_getFreeMessage_settingRewardInterAd_description
            )
            val descriptionSize = getTextSizeResource(
                composer,
                R.dimen.textSize_getFreeMessage_settingRewardInterAd_description
            )
            composer.M(1397254800)
            val titleRefChanged = composer.L(ref2)
            val marginTopChanged = composer.c(marginTop_getFreeMessage_settingRewardInterAd_description)
            val iconRefChanged = composer.L(ref1)
            val marginEndChanged = composer.c(marginEnd_getFreeMessage_settingRewardInterAd_icon)
            val switchRefChanged = composer.L(ref4)
            val marginStartChanged = composer.c(marginStart_getFreeMessage_settingRewardInterAd_switchButton)
            var descriptionBlock = composer.x()
            // The checked values are exactly the six constructor arguments; any new argument must
            // join this check too.
            if (titleRefChanged or marginTopChanged or iconRefChanged or (marginEndChanged or switchRefChanged or marginStartChanged) || descriptionBlock == empty) {
                descriptionBlock = TitleSpreadConstraintBlock(
                    startReference = ref2,
                    startMargin = marginTop_getFreeMessage_settingRewardInterAd_description,
                    topReference = ref1,
                    topMargin = marginEnd_getFreeMessage_settingRewardInterAd_icon,
                    endReference = ref4,
                    endMargin = marginStart_getFreeMessage_settingRewardInterAd_switchButton
                )
                composer.q(descriptionBlock)
            }
            val descriptionConstraints = descriptionBlock as (ConstrainScope) -> Unit
            composer.G()
            Text(
                descriptionText,
                ConstraintLayoutScope.e(emptyModifier, ref3, descriptionConstraints),
                descriptionColor,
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
                4080
            )
            composer.M(1397272378)
            var switchBlock = composer.x()
            // Like the icon block, the switch block captures nothing and is stored once.
            if (switchBlock == empty) {
                switchBlock = SwitchConstraintBlock
                composer.q(switchBlock)
            }
            val switchConstraints = switchBlock as (ConstrainScope) -> Unit
            composer.G()
            val switchModifier = ConstraintLayoutScope.e(emptyModifier, ref4, switchConstraints)
            Switch(
                switchModifier,
                checked,
                false,
                onCheckedChange,
                composer,
                (changed and 0x70) or ((changed shl 3) and 0x1c00),
                4
            )
            composer.G()
            if (baseScope.b != numHelpers) {
                composer.s(onDismiss)
            }
        } else {
            composer.E()
        }
    }
}

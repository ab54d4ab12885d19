/*
 * Builds the decoration box for the character-detail text field: a row whose weighted box holds a
 * hint and the inner text field, followed by an optional character counter. Control runs top to
 * bottom through the composer. It first sets up the row node, then the box node inside it, each
 * with its measure policy, local map, composite key hash and modifier applied in that order. The
 * hint depends on value being empty and the counter on showCounter. innerTextField is invoked on
 * every pass that is not skipped, so the editable text is always composed.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.input.TextFieldValue
import com.solratia.common_compose.presentation.TextSizeResourceKt
import com.solratia.common_compose.presentation.component.TextKt
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import helper.ComposeNodeHelper

/**
 * showCounter, value and hint are fixed at construction, so reflecting a new value needs a new
 * instance. CharDetailTextFieldDropdownLambda builds one on each pass it does not skip, passing
 * shouldRequestFocus as showCounter.
 */
internal class CharDetailTextFieldDecorationLambda(
    val showCounter: Boolean,
    val value: TextFieldValue,
    val hint: String,
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {

    override fun invoke(
        innerTextField: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        // When the bits of changed under mask 0xe are all zero, they are filled in from
        // composer.z. For example, changed = 0 gives dirty = 4 when composer.z returns true and
        // dirty = 2 when it returns false. Any nonzero bits there leave changed as it is.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.z(innerTextField)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.E()
        } else {
            // Row holding the text area and the optional character counter
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.e, Alignment.Companion.k, composer, 54)
            val rowKeyHash = composer.H()
            val rowLocalMap = composer.n()
            val rowModifier = ComposedModifierKt.c(composer, Modifier)
            val constructor = ComposeUiNode.Companion.b
            // A null result from composer.j() leads to ComposablesKt.a() before the node is set
            // up, and the same check is repeated for the box below.
            if (composer.j() == null) {
                ComposablesKt.a()
            }
            composer.C()
            if (composer.f()) {
                composer.D(constructor)
            } else {
                composer.o()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.g
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.Companion.f
            Updater.b(composer, rowLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.Companion.j
            // The composite key hash is written only when composer.f() is true or the value from
            // composer.x differs from rowKeyHash, so an unchanged hash is not written again.
            if (composer.f() || composer.x() != rowKeyHash) {
                ComposeNodeHelper.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, rowModifier, setModifier)
            val rowScope = RowScopeInstance
            // Box with the hint and the inner text field, taking the remaining width
            val boxWeight = rowScope.weight(Modifier, 1.0f, true)
            val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
            val boxKeyHash = composer.H()
            val boxLocalMap = composer.n()
            val boxModifier = ComposedModifierKt.c(composer, boxWeight)
            if (composer.j() == null) {
                ComposablesKt.a()
            }
            composer.C()
            if (composer.f()) {
                composer.D(constructor)
            } else {
                composer.o()
            }
            // The box reuses the constructor and the setter references taken for the row, and
            // applies them in the same order: policy, local map, key hash, modifier.
            Updater.b(composer, boxPolicy, setMeasurePolicy)
            Updater.b(composer, boxLocalMap, setLocalMap)
            if (composer.f() || composer.x() != boxKeyHash) {
                ComposeNodeHelper.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Updater.b(composer, boxModifier, setModifier)
            composer.M(1690888279)
            // The hint is composed only for an empty text. A value of "" shows it, and a single
            // typed character hides it on the next composition.
            if (value.annotatedString.text.length == 0) {
                val hintColor = ColorResources_androidKt.a(composer, R.color.textColor_charDetail_textField_hint)
                val hintSize = TextSizeResourceKt.textSizeResource(composer, R.dimen.textSize_charDetail_textField)
                val hintLineHeight = TextSizeResourceKt.textSizeResource(composer, R.dimen.lineHeight_charDetail_textField)
                TextKt.AppText(
                    hint,
                    null,
                    hintColor,
                    hintSize,
                    0,
                    null,
                    hintLineHeight,
                    0,
                    null,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    4018
                )
            }
            composer.G()
            // innerTextField is composed after the hint inside the same box and receives only the
            // 0xe bits of dirty, for example 4 from the trace above.
            innerTextField.invoke(composer, dirty and 0xe)
            composer.r()
            composer.M(1137642041)
            // The counter is composed after the first composer.r() and before the second, and it
            // is aligned through rowScope, which puts it beside the weighted box rather than
            // inside it.
            if (showCounter) {
                val counterModifier = rowScope.align(
                    PaddingKt.f(
                        Modifier,
                        PrimitiveResources_androidKt.a(composer, R.dimen.padding_charDetail_textFile_countChar)
                    ),
                    Alignment.Companion.l
                )
                // The counter string receives the current text length and the fixed 200, so typing
                // "hello" passes 5 and 200. The length is taken from annotatedString.text of the
                // raw value, not from any visual transformation.
                val counter = StringResources_androidKt.a(
                    R.string.all_characterCounter,
                    arrayOf<Any>(value.annotatedString.text.length, 200),
                    composer
                )
                val counterSize = TextSizeResourceKt.textSizeResource(composer, R.dimen.textSize_charDetail_textField_countChar)
                TextKt.AppText(
                    counter,
                    counterModifier,
                    ColorResources_androidKt.a(composer, R.color.textColor_charDetail_textField_countChar),
                    counterSize,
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
            }
            composer.G()
            composer.r()
        }
    }
}

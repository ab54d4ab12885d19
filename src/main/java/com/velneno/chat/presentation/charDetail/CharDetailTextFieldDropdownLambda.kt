/*
 * Composes the content of an ExposedDropdownMenuBoxScope: a full-width, rounded, coloured
 * BasicTextField and, when a paging list of users is supplied, a menu whose entries come from
 * ExposedDropdownItemsLambda. Values arrive through the constructor. Typing leaves through
 * onValueChange, picking an entry through onItemSelected and onDismiss, and dismissing through a
 * DropdownDismissHandler that wraps onDismiss. shouldRequestFocus is used twice, for the end
 * padding and as the showCounter flag of CharDetailTextFieldDecorationLambda, so the counter and
 * the zero end padding appear together.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.TextSizeResourceKt
import com.solratia.common_compose.theme.TypeKt
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

internal class CharDetailTextFieldDropdownLambda(
    val shouldRequestFocus: Boolean,
    val focusRequester: FocusRequester,
    val value: TextFieldValue,
    val onValueChange: (TextFieldValue) -> Unit,
    val singleLine: Boolean,
    val visualTransformation: VisualTransformation,
    val items: LazyPagingItems<UserDomainEntity>?,
    val hint: String,
    val expanded: Boolean,
    val onDismiss: (Boolean) -> Unit,
    val onItemSelected: (UserDomainEntity) -> Unit,
) : Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit> {

    override fun invoke(scope: ExposedDropdownMenuBoxScope, composer: Composer, changed: Int) {
        // This is the same dirty calculation as in the decoration lambda, except that the check
        // uses composer.L on scope. With changed = 0 the result is 4 or 2.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.L(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.E()
        } else {
            // Background colour and rounded corners are applied before the padding below, so the
            // padding sits inside the coloured shape rather than around it.
            val modifier = BackgroundKt.c(
                SizeKt.e(Modifier, 1.0f),
                ColorResources_androidKt.a(composer, R.color.bgColor_charDetail_textField),
                RoundedCornerShapeKt.b(PrimitiveResources_androidKt.a(composer, R.dimen.cornerRadius_charDetail_textField))
            )
            val paddingStart = PrimitiveResources_androidKt.a(composer, R.dimen.paddingHorizontal_charDetail_textField)
            composer.M(-1538847339)
            // No end padding when the flag is set; the counter then sits at the end
            val paddingEnd = if (shouldRequestFocus) 0f
            else PrimitiveResources_androidKt.a(composer, R.dimen.paddingHorizontal_charDetail_textField)
            composer.G()
            // The focusRequester modifier is attached to the padded modifier, so a
            // FocusRequester.requestFocus call, such as the one in requestFocusIfNeeded, can reach
            // this field once it is composed.
            val textFieldModifier = scope.d(
                FocusRequesterModifierKt.focusRequester(
                    PaddingKt.h(
                        PaddingKt.j(modifier, paddingStart, 0.0f, paddingEnd, 0.0f, 10),
                        0.0f,
                        PrimitiveResources_androidKt.a(composer, R.dimen.paddingVertical_charDetail_textField),
                        1
                    ),
                    focusRequester
                ),
                true
            )
            // The style is built from the value read through composer.consume together with the
            // text-field colour and size resources, FontWeight.h, appFontFamily and the
            // line-height resource. That line-height resource is the same one the hint uses in the
            // decoration box.
            val style = TextStyle.a(
                composer.consume(TextKt.a) as TextStyle,
                ColorResources_androidKt.a(composer, R.color.textColor_charDetail_textField),
                TextSizeResourceKt.textSizeResource(composer, R.dimen.textSize_charDetail_textField),
                FontWeight.h,
                null,
                TypeKt.appFontFamily,
                0L,
                0,
                TextSizeResourceKt.textSizeResource(composer, R.dimen.lineHeight_charDetail_textField),
                null,
                null,
                16646104
            )
            val keyboardOptions = KeyboardOptions(null, 0, 1, 119)
            // The cursor brush uses the same colour resource as the text, so editing that resource
            // changes the cursor and the text together.
            val cursorColor = ColorResources_androidKt.a(composer, R.color.textColor_charDetail_textField)
            val cursorBrush = SolidColor(cursorColor)
            // The decoration lambda is created with the current value on every pass that is not
            // skipped, and this is how the hint and the counter follow typing.
            val decorationBox = ComposableLambdaKt.c(
                -2014525553,
                CharDetailTextFieldDecorationLambda(shouldRequestFocus, value, hint),
                composer
            )
            BasicTextFieldKt.a(
                value,
                onValueChange,
                textFieldModifier,
                singleLine,
                false,
                style,
                keyboardOptions,
                null,
                false,
                5,
                0,
                visualTransformation,
                null,
                null,
                cursorBrush,
                decorationBox,
                composer,
                806879232,
                196608,
                13712
            )
            // With items null, no menu is composed at all and only the text field remains.
            val items = this.items
            if (items != null) {
                composer.M(750853905)
                val invalid = composer.L(onDismiss)
                var onDismissRequest = composer.x()
                // As with the click handlers, the DropdownDismissHandler is rebuilt only when the
                // composer.L check on onDismiss is true or composer.x returns
                // Composer.Companion.a.
                if (invalid || onDismissRequest === Composer.Companion.a) {
                    onDismissRequest = DropdownDismissHandler(onDismiss, 0)
                    composer.q(onDismissRequest)
                }
                composer.G()
                // The menu gets the popup parent colour on a rectangle, plus the mention-list
                // vertical padding. Here too the padding comes after the background.
                val menuModifier = PaddingKt.h(
                    BackgroundKt.c(
                        Modifier,
                        ColorResources_androidKt.a(composer, R.color.bgColor_charDetail_popUp_parentView),
                        RectangleShapeKt.a
                    ),
                    0.0f,
                    PrimitiveResources_androidKt.a(composer, R.dimen.paddingVertical_commentChar_mentionList),
                    1
                )
                val menuContent = ComposableLambdaKt.c(
                    -1403380621,
                    ExposedDropdownItemsLambda(items, onItemSelected, onDismiss),
                    composer
                )
                // expanded is passed straight through from the constructor. The last-but-one
                // argument folds dirty in: for example, dirty = 4 gives 6 or (32 and 0x70) = 38.
                scope.a(
                    expanded,
                    onDismissRequest as () -> Unit,
                    menuModifier,
                    null,
                    false,
                    null,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    menuContent,
                    composer,
                    0,
                    6 or ((dirty shl 3) and 0x70),
                    1016
                )
            }
        }
    }
}

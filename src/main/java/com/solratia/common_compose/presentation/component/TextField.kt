/*
 * Provides themed text-field composables that all lead into one of two BaseTextField overloads:
 * one works on TextFieldValue and the other on a plain String. TextField, StringTextField and
 * FormTextField pick colors from resources and pass their parameters on. BaseTextField draws an
 * optional label, builds one OutlinedTextFieldDefaults color set, and renders a BasicTextField
 * inside the outlined decoration and container boxes. Each BaseTextField remembers a single
 * MutableInteractionSource and hands it to the field, the decoration box and the container box, so
 * focus, text color and border color follow the same state. The String overload also shows a
 * character counter when a maximum length is given.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.theme.interFontFamily
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Wrapper over the TextFieldValue overload, so the caller holds selection and composition along
 * with the text. The default maxLines depends on singleLine: true gives 1 and false gives
 * Int.MAX_VALUE. Because it is a default expression, an explicit maxLines from the caller replaces
 * it whatever singleLine is.
 */
@Composable
fun TextField(
    value: TextFieldValue,
    hint: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Every color comes from the filled-style resources. The unfocused border uses the same
    // resource as the container, so an unfocused field shows no outline that differs from its
    // background.
    BaseTextField(
        value = value,
        hint = hint,
        onValueChange = onValueChange,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        label = label,
        enabled = enabled,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        backgroundContainerColor = colorResource(R.color.bgColor_all_textField_filled),
        hintColor = colorResource(R.color.textColor_all_textField_filled_hint),
        backgroundContainerColorDisable = colorResource(R.color.bgColor_all_textField_filled_disable),
        colorsFocused = colorResource(R.color.strokeColor_all_textField_filled_focus),
        colorsUnfocused = colorResource(R.color.bgColor_all_textField_filled),
        colorsStart = colorResource(R.color.textColor_all_textField_label),
        colorsEnd = colorResource(R.color.textColor_all_textField_filled_label_disable),
        disabledContentColor = colorResource(R.color.textColor_all_textField_filled_disable),
    )
}

/**
 * String variant: the caller keeps only the text, and BasicTextField tracks the selection itself.
 * maxLength is passed on to BaseTextField, where it only decides whether the character counter
 * appears and what it shows.
 */
@Composable
fun StringTextField(
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
) {

    // The color mapping is identical to TextField's, so both wrappers look the same. A change to
    // one list normally needs the same change in the other to keep them matching.
    BaseTextField(
        value = value,
        hint = hint,
        onValueChange = onValueChange,
        modifier = modifier,
        maxLength = maxLength,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        label = label,
        enabled = enabled,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        backgroundContainerColor = colorResource(R.color.bgColor_all_textField_filled),
        hintColor = colorResource(R.color.textColor_all_textField_filled_hint),
        backgroundContainerColorDisable = colorResource(R.color.bgColor_all_textField_filled_disable),
        colorsFocused = colorResource(R.color.strokeColor_all_textField_filled_focus),
        colorsUnfocused = colorResource(R.color.bgColor_all_textField_filled),
        colorsStart = colorResource(R.color.textColor_all_textField_label),
        colorsEnd = colorResource(R.color.textColor_all_textField_filled_label_disable),
        disabledContentColor = colorResource(R.color.textColor_all_textField_filled_disable),
    )
}

/**
 * Overload for TextFieldValue. The caller's modifier goes to the BasicTextField, not to the
 * surrounding Column, so size and padding the caller passes apply to the input box only. The label
 * stays outside the outlined decoration and is never drawn as a floating label. All state styling
 * comes from the isError, enabled and focus inputs.
 */
@Composable
fun BaseTextField(
    value: TextFieldValue,
    hint: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    backgroundContainerColor: Color,
    hintColor: Color,
    backgroundContainerColorDisable: Color,
    colorsFocused: Color,
    colorsUnfocused: Color,
    colorsStart: Color,
    colorsEnd: Color,
    disabledContentColor: Color,
) {

    // The Column stacks the optional label and its spacer above the field.
    Column {
        // With a null label, neither the text nor the spacer is emitted, so no gap is left above
        // the field.
        label?.let {
            // Label color depends on enabled alone: colorsStart when enabled and colorsEnd when
            // disabled. isError does not change it.
            Text(
                text = label,
                color = (if (enabled) colorsStart else colorsEnd),
                textSize = textSizeResource(R.dimen.textSize_all_textField_label)
            )
            // The gap between label and field comes from a dimension resource, so it scales with
            // the resource set in use.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.marginBottom_all_textField_label)
                )
            )
        }
        // This one color set drives the manual text and cursor picks below, plus the decoration
        // box, the container box and the selection colors. Error text and error cursor reuse the
        // normal content color, so an error shows only through errorBorderColor. A disabled field
        // keeps the unfocused border color.
        val colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colorResource(R.color.textColor_all_textField_content),
            unfocusedTextColor = colorResource(R.color.textColor_all_textField_content),
            disabledTextColor = disabledContentColor,
            errorTextColor = colorResource(R.color.textColor_all_textField_content),
            focusedContainerColor = backgroundContainerColor,
            unfocusedContainerColor = backgroundContainerColor,
            disabledContainerColor = backgroundContainerColorDisable,
            errorContainerColor = backgroundContainerColor,
            cursorColor = colorResource(R.color.textColor_all_textField_content),
            errorCursorColor = colorResource(R.color.textColor_all_textField_content),
            focusedBorderColor = colorsFocused,
            unfocusedBorderColor = colorsUnfocused,
            disabledBorderColor = colorsUnfocused,
            errorBorderColor = colorResource(R.color.strokeColor_all_textField_error),
            focusedPlaceholderColor = hintColor,
            unfocusedPlaceholderColor = hintColor,
            disabledPlaceholderColor = hintColor,
        )

        // remember keeps one source across recompositions. A new source on every pass would lose
        // the focus interactions already collected and reset isFocused to false.
        val interactionSource = remember { MutableInteractionSource() }
        // Turns the Focus and Unfocus interactions that BasicTextField emits into State. Gaining
        // or losing focus therefore recomposes this function and may change textColor.
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Disabled state wins over error, error wins over focus
        val textColor = remember(enabled, isError, isFocused) {
            // Priority is disabled, then error, then focus. For example, enabled = true, isError =
            // true and isFocused = true give errorTextColor, while enabled = false gives
            // disabledTextColor whatever the other two are. BasicTextField draws with the
            // textStyle color, so this pick is the color the user sees.
            if (enabled.not()) {
                colors.disabledTextColor
            } else if (isError) {
                colors.errorTextColor
            } else if (isFocused) {
                colors.focusedTextColor
            } else {
                colors.unfocusedTextColor
            }
        }

        // The cursor color depends only on isError. Focus and enabled state do not change it.
        val cursorColor = remember(isError) {
            if (isError) colors.errorCursorColor else colors.cursorColor
        }


        // BasicTextField reads LocalTextSelectionColors for its selection highlight and handles.
        // Providing the outlined color set here makes selection match the rest of the field.
        CompositionLocalProvider(
            LocalTextSelectionColors provides colors.textSelectionColors
        ) {

            // The text style starts from LocalTextStyle and overrides color, size, weight and
            // family, so other attributes such as line height still come from the ambient style.
            // The decoration box receives value.text, and it shows the hint placeholder only while
            // that text is empty. Its visualTransformation is None, which is also what
            // BasicTextField uses here because none is passed to it. Only the top and bottom
            // content padding are set; start and end keep the outlined defaults. ContainerBox
            // receives the same interaction source and isError, so the border reflects focus and
            // error together with the text color.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = LocalTextStyle.current.copy(
                    color = textColor,
                    fontSize = textSizeResource(R.dimen.textSize_all_textField_content),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = interFontFamily
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(value = cursorColor),
                decorationBox = { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = value.text,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        placeholder = {
                            Text(
                                text = hint,
                                textSize = textSizeResource(R.dimen.textSize_all_textField_content)
                            )
                        },
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        colors = colors,
                        contentPadding = OutlinedTextFieldDefaults.contentPadding(
                            top = dimensionResource(R.dimen.paddingVertical_all_textField),
                            bottom = dimensionResource(R.dimen.paddingVertical_all_textField)
                        ),
                        container = {
                            OutlinedTextFieldDefaults.ContainerBox(
                                enabled = enabled,
                                isError = isError,
                                interactionSource = interactionSource,
                                colors = colors,
                                shape = RoundedCornerShape(
                                    dimensionResource(R.dimen.cornerRadius_all_textField)
                                )
                            )
                        }
                    )
                }
            )
        }

    }

}

/**
 * Overload for String, with the same pipeline as the TextFieldValue version plus a counter in
 * supportingText. maxLength has no default here, so every caller must pass it, even if only as
 * null.
 */
@Composable
fun BaseTextField(
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int?,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    label: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    backgroundContainerColor: Color,
    hintColor: Color,
    backgroundContainerColorDisable: Color,
    colorsFocused: Color,
    colorsUnfocused: Color,
    colorsStart: Color,
    colorsEnd: Color,
    disabledContentColor: Color,
) {
    // Same layout as the other overload: the optional label and spacer sit above the field, and
    // the modifier goes to the BasicTextField.
    Column {
        // A null label emits neither text nor spacer.
        label?.let {
            // Label color switches on enabled only, between colorsStart and colorsEnd.
            Text(
                text = label,
                color = (if (enabled) colorsStart else colorsEnd),
                textSize = textSizeResource(R.dimen.textSize_all_textField_label)
            )
            // The gap below the label comes from the same dimension resource the TextFieldValue
            // overload uses.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.marginBottom_all_textField_label)
                )
            )
        }
        // Same mapping as the other overload: errors change only the border, and a disabled field
        // keeps the unfocused border color.
        val textFieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colorResource(R.color.textColor_all_textField_content),
            unfocusedTextColor = colorResource(R.color.textColor_all_textField_content),
            disabledTextColor = disabledContentColor,
            errorTextColor = colorResource(R.color.textColor_all_textField_content),
            focusedContainerColor = backgroundContainerColor,
            unfocusedContainerColor = backgroundContainerColor,
            disabledContainerColor = backgroundContainerColorDisable,
            errorContainerColor = backgroundContainerColor,
            cursorColor = colorResource(R.color.textColor_all_textField_content),
            errorCursorColor = colorResource(R.color.textColor_all_textField_content),
            focusedBorderColor = colorsFocused,
            unfocusedBorderColor = colorsUnfocused,
            disabledBorderColor = colorsUnfocused,
            errorBorderColor = colorResource(R.color.strokeColor_all_textField_error),
            focusedPlaceholderColor = hintColor,
            unfocusedPlaceholderColor = hintColor,
            disabledPlaceholderColor = hintColor,
        )

        // Remembered so focus state survives recomposition. This same instance must reach
        // BasicTextField, DecorationBox and ContainerBox, or the border and text color would read
        // different focus states.
        val internalInteractionSource = remember { MutableInteractionSource() }
        // Each focus change recomposes this function and feeds the textColor choice below.
        val focused by internalInteractionSource.collectIsFocusedAsState()

        // Disabled state wins over error, error wins over focus
        val textColor = remember(enabled, isError, focused) {
            // For example, enabled = true, isError = false and focused = true give
            // focusedTextColor, while enabled = false gives disabledTextColor in every case.
            if (!enabled) textFieldColors.disabledTextColor
            else if (isError) textFieldColors.errorTextColor
            else if (focused) textFieldColors.focusedTextColor
            else textFieldColors.unfocusedTextColor
        }

        // Only isError selects the cursor color.
        val cursorColor = remember(isError) {
            if (isError) textFieldColors.errorCursorColor
            else textFieldColors.cursorColor
        }

        // Gives the selection highlight and handles the colors from textFieldColors instead of the
        // theme default.
        CompositionLocalProvider(
            LocalTextSelectionColors provides textFieldColors.textSelectionColors
        ) {

            // Here the value is a String, so BasicTextField keeps the cursor and selection
            // internally. The decoration box shows the hint only while value is empty.
            // supportingText is set only when maxLength is not null, which places the counter
            // below the outlined container.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = LocalTextStyle.current.copy(
                    color = textColor,
                    fontSize = textSizeResource(R.dimen.textSize_all_textField_content),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = interFontFamily
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = internalInteractionSource,
                cursorBrush = SolidColor(value = cursorColor),
                decorationBox = { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = internalInteractionSource,
                        placeholder = {
                            Text(
                                text = hint,
                                textSize = textSizeResource(R.dimen.textSize_all_textField_content)
                            )
                        },
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        // Character counter, shown only when a maximum length is set
                        supportingText = if (maxLength != null) {
                            {
                                // The format resource receives the current length and the limit.
                                // For example, "hello" with maxLength 20 passes 5 and 20. The
                                // count is String.length, which is UTF-16 units. It reports
                                // whatever length value has, including lengths above maxLength.
                                // fillMaxWidth together with TextAlign.End keeps the counter at
                                // the right edge.
                                Text(
                                    text = stringResource(
                                        R.string.all_characterCounter,
                                        value.length,
                                        maxLength
                                    ),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(R.color.textColor_all_characterCounter),
                                    textSize = textSizeResource(R.dimen.textSize_all_characterCounter),
                                    textAlign = TextAlign.End
                                )
                            }
                        } else null,
                        colors = textFieldColors,
                        contentPadding = OutlinedTextFieldDefaults.contentPadding(
                            top = dimensionResource(R.dimen.paddingVertical_all_textField),
                            bottom = dimensionResource(R.dimen.paddingVertical_all_textField)
                        ),
                        container = {
                            OutlinedTextFieldDefaults.ContainerBox(
                                enabled = enabled,
                                isError = isError,
                                interactionSource = internalInteractionSource,
                                colors = textFieldColors,
                                shape = RoundedCornerShape(
                                    dimensionResource(R.dimen.cornerRadius_all_textField)
                                )
                            )
                        }
                    )
                }
            )
        }


    }
}

/**
 * Labelled form field of the persona form. isBlocked marks the field as invalid, isClear adds a
 * clear button while there is text, and showBackground false draws it without the filled
 * background (outline only).
 */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    label: String? = null,
    isClear: Boolean = false,
    isBlocked: Boolean = false,
    maxLength: Int? = null,
    modifier: Modifier = Modifier,
    showBackground: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Looked up once and reused for both the container color and the unfocused border when
    // showBackground is true.
    val filled = colorResource(R.color.bgColor_all_textField_filled)
    // isBlocked becomes isError, which gives the error border. The clear button appears only when
    // isClear is set and there is text, and tapping it sends "" through onValueChange. singleLine
    // is true only when maxLines is 1: maxLines = 1 gives a single line, while 3 wraps up to three
    // lines. With showBackground false, the container is transparent and the unfocused border uses
    // the focus stroke color, so the outline stays visible whether or not the field has focus.
    // enabled, readOnly and the keyboard settings are not exposed here, so they keep
    // BaseTextField's defaults.
    BaseTextField(
        value = value,
        hint = hint,
        onValueChange = onValueChange,
        modifier = modifier,
        maxLength = maxLength,
        trailingIcon = if (isClear && value.isNotEmpty()) {
            { IconButton(onClick = { onValueChange("") }) { clearIcon() } }
        } else null,
        isError = isBlocked,
        label = label,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        minLines = minLines,
        backgroundContainerColor = if (showBackground) filled else Color.Transparent,
        hintColor = colorResource(R.color.textColor_all_textField_filled_hint),
        backgroundContainerColorDisable = colorResource(R.color.bgColor_all_textField_filled_disable),
        colorsFocused = colorResource(R.color.strokeColor_all_textField_filled_focus),
        colorsUnfocused = if (showBackground) filled else colorResource(R.color.strokeColor_all_textField_filled_focus),
        colorsStart = colorResource(R.color.textColor_all_textField_label),
        colorsEnd = colorResource(R.color.textColor_all_textField_filled_label_disable),
        disabledContentColor = colorResource(R.color.textColor_all_textField_filled_disable),
    )
}

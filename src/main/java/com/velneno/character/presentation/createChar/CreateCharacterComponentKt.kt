/*
 * Provides the reusable Compose pieces of the character-creation screens: a top bar, a bottom
 * sheet for picking options, input fields, toggle chips, a delete dialog, an add-more row and a
 * helper that starts a web-view activity. Every composable here holds no screen state of its own,
 * only remembered modifiers, a remembered lambda and a focus requester. Values and the checked and
 * enabled flags come in from the caller, and user actions go back out through lambda parameters,
 * so the caller keeps the state and recomposes these pieces with new values. Layout sizes, colors
 * and texts all come from resources, so appearance changes belong in those resources rather than
 * here.
 */
package com.velneno.character.presentation.createChar

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.OtherServiceActivity
import com.solratia.common_compose.presentation.TextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.StringTextField
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Wraps topBar and supplies a privacy-guide row (icon, label and two spacers) as its trailing
 * slot. The content parameter is not composable here: it is never drawn, but is handed to
 * noRippleClickable together with true as the row's tap action, and its default {} leaves the tap
 * with nothing to do. The row appears only when showPrivacyGuide is true, because topBar composes
 * its slot only in that case.
 */
@Composable
fun createCharacterTopBar(
    modifier: Modifier = Modifier,
    title: String,
    onBackPress: () -> Unit,
    showPrivacyGuide: Boolean = false,
    content: () -> Unit = {}
) {
    topBar(
        modifier = modifier,
        title = title,
        onBackPress = onBackPress,
        content = {
            Row(
                modifier = Modifier.noRippleClickable(true, content),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_privacy_tip),
                    contentDescription = "",
                    tint = colorResource(id = R.color.iconTint_createChar_topBar)
                )
                // Gap between the privacy icon and its label.
                Spacer(
                    modifier = Modifier.width(
                        dimensionResource(id = R.dimen.marginStart_createChar_topBar_guide)
                    )
                )
                TextWithLineHeight(
                    textSize = TextSizeResource(R.dimen.textSize_createChar_topBar_privacy_guide),
                    text = stringResource(
                        id = R.string.createChar_topBar_privacy_guide
                    ),
                    textColor = colorResource(id = R.color.textColor_createChar_topBar_privacy_guide)
                )

                // Trailing gap after the label, keeping the text off the end edge of the bar,
                // where topBar aligns this row.
                Spacer(
                    modifier = Modifier.width(
                        dimensionResource(id = R.dimen.marginEnd_createChar_topBar_guide)
                    )
                )
            }
        },
        showPrivacyGuide = showPrivacyGuide
    )
}

/**
 * Stacks three children in one box rather than a row: the back button at CenterStart, the title at
 * Center and the optional slot at CenterEnd. Because they overlap in a box, the title is centered
 * on the full width whatever the widths of the side items. The title and icon colors default to
 * values read from resources when the function is called, so a caller can override either one
 * alone.
 */
@Composable
fun topBar(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = colorResource(id = R.color.textColor_createChar_topBar_title),
    iconTint: Color = colorResource(id = R.color.iconTint_createChar_topBar),
    onBackPress: () -> Unit,
    content: @Composable () -> Unit = {},
    showPrivacyGuide: Boolean = false
) {
    MaxWidthBox(modifier = modifier) {
        IconButton(
            onClick = onBackPress,
            modifier = Modifier
                .align(Alignment.CenterStart)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
                contentDescription = "",
                tint = iconTint
            )
        }

        TextWithLineHeight(
            modifier = Modifier.align(Alignment.Center),
            textColor = titleColor,
            text = title,
            textSize = TextSizeResource(R.dimen.textSize_createChar_topBar_title)
        )

        // When showPrivacyGuide is false the content lambda is never invoked, so anything it would
        // compose is skipped entirely.
        if (showPrivacyGuide) {
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                content()
            }
        }
    }
}

/**
 * visible is fixed at true, so the sheet is shown for as long as this call stays in the
 * composition; a caller hides it by no longer calling it, and user dismissal is reported through
 * onDismissChooseOption. isDismissible is used here only for showDragIndicator, while onDismiss is
 * passed in either case. The column holds the title, the caller's content and a full-width action
 * button, with the spaceBy dimension between each, and enabled affects only that button.
 */
@Composable
fun bottomSheetChooseOption(
    title: String,
    titleActionButton: String,
    onClickActionButton: () -> Unit,
    enabled: Boolean,
    bottomSheetState: SheetState,
    isDismissible: Boolean,
    onDismissChooseOption: () -> Unit,
    content: @Composable () -> Unit
) {
    // Background comes before padding in the modifier chain, so the sheet color also fills the
    // padded margin around the items.
    VelneNoBottomSheet(
        modalSheetState = bottomSheetState,
        visible = true,
        showDragIndicator = isDismissible,
        onDismiss = onDismissChooseOption,
        content = {
            MaxWidthColumn(
                modifier = Modifier
                    .background(
                        color = colorResource(
                            id = R.color.bgColor_createChar_bottomSheet_parentView
                        ),
                        shape = RectangleShape
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_bottomSheet),
                        vertical = dimensionResource(id = R.dimen.paddingVertical_createChar_bottomSheet)
                    ),
                verticalArrangement = Arrangement.spacedBy(
                    space = dimensionResource(
                        id = R.dimen.spaceBy_createChar_bottomSheet_item
                    )
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextWithLineHeight(
                    text = title,
                    textSize = TextSizeResource(R.dimen.textSize_createChar_bottomSheet_title),
                    textColor = colorResource(R.color.textColor_createChar_bottomSheet_title)
                )

                content()

                FilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = titleActionButton,
                    enabled = enabled,
                    onClick = onClickActionButton
                )
            }
        }
    )
}

/**
 * Shows a title above a rounded row; the modifier parameter is applied to that row, not to the
 * outer column or the title. The caller's content fills the left part of the row, and a tappable
 * label with an arrow sits at its end.
 */
@Composable
fun createCharChooseOptionField(
    modifier: Modifier = Modifier,
    title: String,
    titleChooseOption: String,
    enabled: Boolean,
    onClickChooseOption: () -> Unit,
    content: @Composable () -> Unit
) {
    // Keyed on onClickChooseOption, so a different handler passed on a later recomposition is
    // picked up.
    val clickModifier = remember(onClickChooseOption) { Modifier.noRippleClickable(true, onClickChooseOption) }

    MaxWidthColumn {
        TextWithLineHeight(
            text = title,
            textSize = TextSizeResource(R.dimen.textSize_createChar_inputField_title),
            textColor = colorResource(R.color.textColor_createChar_inputField_title)
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.marginBottom_createChar_inputField_title)
            )
        )

        MaxWidthRow(
            modifier = modifier
                .defaultMinSize(
                    minHeight = dimensionResource(R.dimen.minHeight_createChar_chooseOptions)
                )
                .background(
                    color = colorResource(R.color.bgColor_createChar_inputField),
                    shape = RoundedCornerShape(
                        dimensionResource(R.dimen.cornerRadius_createChar_inputField)
                    )
                ).padding(
                    end = dimensionResource(R.dimen.paddingEnd_createChar_chooseOptions)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, true) gives this box all width left over after the trailing row, pushing
            // the label and arrow to the end edge.
            Box(
                modifier = Modifier
                    .weight(1f, true)
                    .drawWithContent {
                        drawContent()
                    }
            ) {
                content()
            }

            // clickModifier is attached whatever the value of enabled, so a tap here calls
            // onClickChooseOption even when enabled is false; enabled only hides the label and
            // grays the arrow.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = clickModifier.align(Alignment.CenterVertically)
            ) {
                // With enabled false the label and its spacer are skipped, leaving just the arrow.
                if (enabled) {
                    TextWithLineHeight(
                        text = titleChooseOption,
                        textColor = colorResource(R.color.textColor_createChar_chooseOption_title),
                        textSize = TextSizeResource(R.dimen.textSize_createChar_chooseOptions_title)
                    )
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(R.dimen.marginEnd_createChar_chooseOptions_title)
                        )
                    )
                }

                // Arrow tint follows enabled: the normal color when true, the gray variant when
                // false.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.icon_right_arrow16),
                    contentDescription = "",
                    tint = colorResource(
                        if (enabled) {
                            R.color.iconTint_createChar_chooseOptions_arrowRight
                        } else {
                            R.color.iconTint_createChar_chooseOptions_arrowRight_gray
                        }
                    )
                )
            }
        }
    }
}

/**
 * Wraps StringTextField with a label, hint, optional length limit and an optional remove icon.
 * Focus events go out through onFocus, text edits through onValueChange and remove taps through
 * onClear. The caller owns value and must pass the edited text back for it to show.
 */
@Composable
fun createCharTextBoxField(
    modifier: Modifier = Modifier,
    title: String,
    hint: String,
    value: String,
    showHint: Boolean = true,
    focusable: Boolean = false,
    isError: Boolean = false,
    singleLineOnly: Boolean = false,
    maxLength: Int? = null,
    enableRemoveOption: Boolean = false,
    onClear: () -> Unit = {},
    onValueChange: (String) -> Unit,
    onFocus: () -> Unit = {}
) {
    // Created once per composition and shared by the click modifier and the field, so a tap can
    // move focus into this field.
    val focusRequester = remember { FocusRequester() }
    // Tapping anywhere on the field moves the focus into the text input
    val clickModifier = remember(modifier) {
        // The tap handler is built on the caller's modifier, so any modifier passed in sits
        // outside this click handling, and the result is rebuilt whenever that modifier changes.
        modifier.noRippleClickable(true) {
            focusRequester.requestFocus()
        }
    }
    // Rebuilt whenever onClear changes, so the current clear handler is used.
    val removeModifier = remember(onClear) {
        Modifier.clip(CircleShape).clickable(onClick = onClear)
    }

    MaxWidthBox {
        // Remembered per onFocus, so the same lambda instance is reused across recompositions
        // while the handler is unchanged; losing focus never calls onFocus.
        val onFocusChanged = remember(onFocus) {
            { focusState: FocusState ->
                if (focusState.isFocused) {
                    onFocus()
                }
            }
        }
        // A single-line field is fixed at one line. Otherwise minLines and maxLines are both 5, so
        // the box keeps a five-line height whatever the text length. Only a focusable field can be
        // edited.
        StringTextField(
            value = value,
            hint = if (showHint.not().and(value.isBlank())) "" else hint,
            onValueChange = onValueChange,
            modifier = clickModifier.fillMaxWidth(1f)
                .focusRequester(focusRequester)
                .onFocusChanged(onFocusChanged),
            maxLength = maxLength,
            label = title,
            isError = isError,
            enabled = focusable,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
            singleLine = singleLineOnly,
            maxLines = if (singleLineOnly) 1 else 5,
            minLines = if (singleLineOnly) 1 else 5
        )

        // Drawn after the text field in the box, so the icon overlays the field's top-end corner;
        // the circle clip sits before clickable, so the click area follows the circle.
        if (enableRemoveOption) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_remove),
                contentDescription = "",
                tint = colorResource(R.color.iconTint_createChar_inputField_removeButton),
                modifier = Modifier.align(Alignment.TopEnd).then(removeModifier)
            )
        }
    }
}

/**
 * Draws a selectable chip whose colors follow checked, and reports the toggled value to onClick.
 * Example: enabled false and checked true is clickable and a tap sends false; enabled false and
 * checked false is not clickable; enabled true and checked false sends true.
 */
@Composable
fun chooseOptionItem(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    checked: Boolean,
    onClick: (Boolean) -> Unit
) {
    // A checked item stays clickable so it can be unchecked again
    val clickModifier = remember(enabled, checked, onClick) {
        // Keyed on enabled and checked, so the toggled value is recomputed after each change;
        // onClick is a key too, so the latest one is in use.
        Modifier.clickable(enabled = enabled || checked) {
            onClick(!checked)
        }
    }

    // Clip comes first so both the background and the click area follow the rounded shape, and
    // padding comes after the click modifier, so taps on the padded margin count too.
    Box(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_createChar_choiceOption)
                )
            ).background(
                color = if (checked) {
                    colorResource(R.color.bgColor_createChar_choiceOption_checked)
                } else {
                    colorResource(R.color.bgColor_createChar_choiceOption_unchecked)
                },
                shape = RectangleShape
            ).then(clickModifier)
            .padding(
                vertical = dimensionResource(R.dimen.paddingVertical_createChar_chooseOption_optionItem),
                horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_chooseOption_optionItem)
            )
    ) {
        TextWithLineHeight(
            text = title,
            textSize = TextSizeResource(R.dimen.textSize_createChar_bottomSheet_chooseOptionsItem_title),
            textColor = if (checked) {
                colorResource(R.color.textColor_createChar_choiceOption_title_checked)
            } else {
                colorResource(R.color.textColor_createChar_choiceOption_title_unchecked)
            }
        )
    }
}

/**
 * Picks the title and body by showSimulinkTexts, with two string resources for each; the delete
 * and cancel button texts are the same in both cases. Each of the three actions is forwarded
 * unchanged to the dialog.
 */
@Composable
fun deleteCharAlertDialog(
    showSimulinkTexts: Boolean,
    onClickPositiveButton: () -> Unit,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit
) {
    RedStatusPositiveButtonAlertDialog(
        title = stringResource(
            id = if (showSimulinkTexts) {
                R.string.customChar_deleteChar_simulink_alertDialog_title
            } else {
                R.string.customChar_deleteChar_alertDialog_title
            }
        ),
        body = stringResource(
            id = if (showSimulinkTexts) {
                R.string.customChar_deleteChar_simulink_alertDialog_body
            } else {
                R.string.customChar_deleteChar_alertDialog_body
            }
        ),
        positiveButtonText = stringResource(R.string.customChar_deleteChar_alertDialog_positive),
        onPositiveButtonClick = onClickPositiveButton,
        negativeButtonText = stringResource(R.string.all_cancel),
        onNegativeButtonClick = onClickNegativeButton,
        onDismiss = onDismiss
    )
}

/**
 * Shows an add icon and label in a row that calls onClick when tapped. Both paddings come before
 * the click modifier, so the tap area covers only the icon, the label and the gap between them,
 * not the padded margin.
 */
@Composable
fun addMoreButton(onClick: () -> Unit) {
    // Keyed on onClick, so the latest handler is the one in use.
    val clickModifier = remember(onClick) { Modifier.clickable(onClick = onClick) }

    Row(
        modifier = Modifier.padding(
            vertical = dimensionResource(id = R.dimen.paddingVertical_createChar_addMore)
        ).padding(
            start = dimensionResource(id = R.dimen.paddingStart_createChar_addMore),
            end = dimensionResource(id = R.dimen.paddingEnd_createChar_addMore)
        )
            .then(clickModifier),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.spaceBy_createChar_addMore_item)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_add_more),
            contentDescription = "",
            tint = colorResource(R.color.iconTint_createChar_addMore)
        )

        TextWithLineHeight(
            text = stringResource(id = R.string.createChar_addMore),
            textColor = colorResource(R.color.textColor_createChar_addMore),
            textSize = TextSizeResource(R.dimen.textSize_createChar_addMore)
        )
    }
}

/**
 * A plain function rather than a composable, so it can run from a click handler. It passes only
 * the title, under the key "titleWebView", and starts OtherServiceActivity from the given context.
 */
fun openWebView(context: Context, title: String) {
    val intent = Intent(context, OtherServiceActivity::class.java).putExtra(
        "titleWebView",
        title
    )
    context.startActivity(intent)
}

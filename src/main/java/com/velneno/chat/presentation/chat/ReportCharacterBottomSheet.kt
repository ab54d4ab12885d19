/*
 * Shows a modal bottom sheet for reporting a character, with a title, a description, a wrapping
 * row of selectable reason chips, a free-text reason field and two action buttons. The composable
 * holds no state of its own: the reason models, the message text and the visibility flag come in
 * as parameters, and every user action goes out through a callback. The caller must therefore pass
 * back updated models and text for any chip or keystroke to show on screen. The isSubmitEnabled
 * flag drives the sheet's visibility and also keys a screen-view analytics event, while
 * ReportReasonItem draws one chip whose colors follow its model's checked flag.
 */
package com.velneno.chat.presentation.chat

import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.theme.interFontFamily
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.collections.immutable.PersistentList

/**
 * Renders the report sheet. isSubmitEnabled is used only as the sheet's visibility flag and as the
 * analytics effect key; neither button reads it. Dismissal is forwarded unchanged as the sheet's
 * onDismiss.
 */
@Composable
fun ReportCharacterBottomSheet(
    reportCharacterBottomSheetState: SheetState,
    isSubmitEnabled: Boolean,
    reportCharacterUiItemModels: PersistentList<ReportCharacterUiItemModel>,
    reportMessage: String,
    onClickReportItem: (ReportCharacterUiItemModel) -> Unit,
    onReportMessageChange: (String) -> Unit,
    onClickReport: () -> Unit,
    onClickDeleteAndReport: () -> Unit,
    onDismissCharacterDetailBottomSheet: () -> Unit
) {
    // Logs a screen view each time the sheet becomes visible
    LaunchedEffect(isSubmitEnabled) {
        // The effect restarts only when the key changes, so recompositions with the same value do
        // not log again. A false key launches the effect but does nothing. For example, the
        // sequence true, false, true logs two screen views.
        if(isSubmitEnabled) {
            AnalyticsLogger.logAnalytic(
                AnalyticsEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    mapOf("screen_name" to "Chat_Report_Modal")
                ),
                false
            )
        }
    }
    // The sheet state and visibility flag are handed straight to the shared sheet component, so
    // showing and hiding are controlled entirely by the caller's isSubmitEnabled value.
    VelneNoBottomSheet(
        modalSheetState = reportCharacterBottomSheetState,
        visible = isSubmitEnabled,
        onDismiss = onDismissCharacterDetailBottomSheet
    ) {
        // Modifier order matters here. The background covers the padded area, and because padding
        // comes before verticalScroll, the padding stays fixed while the content scrolls inside
        // it.
        MaxWidthColumn(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.bgColor_chat_reportCharBottomSheet_parentView)
                )
                .padding(
                    dimensionResource(R.dimen.paddingAll_chat_reportCharBottomSheet_parentView)
                )
                .verticalScroll(
                    rememberScrollState()
                )
        ) {
            // The same spacer helper is called before each block with a different dimen resource,
            // so the order of these calls sets the sheet's vertical layout from top to bottom.
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_reportCharBottomSheet_title, currentComposer, Modifier, currentComposer)
            Text(
                text = stringResource(R.string.chat_reportChar_report),
                textColor = colorResource(R.color.textColor_chat_reportCharBottomSheet_title),
                textFontSize = getTextSizeResource(R.dimen.textSize_chat_reportCharBottomSheet_title),
            )
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_reportCharBottomSheet_description, currentComposer, Modifier, currentComposer)
            TextWithLineHeight(
                text = stringResource(R.string.chat_reportChar_description),
                textColor = colorResource(R.color.textColor_chat_reportCharBottomSheet_description),
                textFontSize = getTextSizeResource(R.dimen.textSize_chat_reportCharBottomSheet_description),
            )
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_reportCharBottomSheet_reasonList, currentComposer, Modifier, currentComposer)
            // FlowRow wraps chips onto new lines when they exceed the width, and one spacing
            // resource is used for both the horizontal and vertical gaps so the grid looks even.
            FlowRow(
                horizontalArrangement =
                Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_chat_reportCharBottomSheet_reasonList)),
                verticalArrangement =
                Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_chat_reportCharBottomSheet_reasonList))
            ) {
                // Chips appear in list order. An empty list leaves the row empty without an error.
                // Each click hands back the model instance itself, so the caller decides how to
                // toggle isChecked and must supply a new list for the chip's colors to change.
                reportCharacterUiItemModels.forEach { model ->
                    ReportReasonItem(
                        model = model,
                        onClick = {
                            onClickReportItem(model)
                        }
                    )
                }
            }
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_reportCharBottomSheet_customReasonInput, currentComposer, Modifier, currentComposer)
            // This is a controlled field: typing only calls onReportMessageChange, and the text
            // shown is always reportMessage, so the field stays unchanged unless the caller
            // updates that value. The height is fixed, so long text scrolls inside the field
            // rather than growing it. The border colors match the container color in both focused
            // and unfocused states, which makes the outline invisible. The text style copies
            // LocalTextStyle and overrides only color, size, weight and font family.
            OutlinedTextField(
                value = reportMessage,
                onValueChange = onReportMessageChange,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(
                        dimensionResource(R.dimen.height_chat_reportCharBottomSheet_customReasonInput)
                    ),
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(R.color.textColor_chat_reportCharBottomSheet_customReasonInput),
                    fontSize = getTextSizeResource(R.dimen.textSize_chat_reportCharBottomSheet_customReasonInput),
                    fontWeight = FontWeight.Normal,
                    fontFamily = interFontFamily
                ),
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_chat_reportCharBottomSheet_customReasonInput)
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = colorResource(R.color.bgColor_chat_reportCharBottomSheet_customReasonInput),
                    unfocusedContainerColor = colorResource(R.color.bgColor_chat_reportCharBottomSheet_customReasonInput),
                    cursorColor = colorResource(R.color.textColor_chat_reportCharBottomSheet_customReasonInput),
                    focusedBorderColor = colorResource(R.color.bgColor_chat_reportCharBottomSheet_customReasonInput),
                    unfocusedBorderColor = colorResource(R.color.bgColor_chat_reportCharBottomSheet_customReasonInput)
                ),
                placeholder = placeholder@{
                    // Material shows the placeholder while the field is empty. It reuses the
                    // input's text size, so the hint and typed text line up.
                    Text(
                        text = stringResource(R.string.chat_reportChar_customReasonHint),
                        textColor = colorResource(R.color.textColorHint_chat_reportCharBottomSheet_custom_reason),
                        textFontSize = getTextSizeResource(R.dimen.textSize_chat_reportCharBottomSheet_customReasonInput),
                        fontWeight = FontWeight.Normal
                    )
                }
            )
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_reportCharBottomSheet_reportButton, currentComposer, Modifier, currentComposer)
            // The report button is always clickable. Nothing here checks that a reason is chosen
            // or that a message is entered, so any such check belongs to onClickReport.
            FilledButton(
                modifier = Modifier
                    .fillMaxWidth(1f),
                text = stringResource(R.string.chat_conversationSetting_report),
                onClick = onClickReport
            )
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_reportCharBottomSheet_reportAndDeleteButton, currentComposer, Modifier, currentComposer)
            // The report-and-delete action is a separate callback, so the caller can tell it apart
            // from a plain report.
            NeutralTonalTextButton(
                modifier = Modifier
                    .fillMaxWidth(1f),
                text = stringResource(R.string.chat_reportChar_reportAndDelete),
                onClick = onClickDeleteAndReport
            )
        }
    }
}

/**
 * Draws one reason chip. Selection is read only from model.isChecked, and taps are passed up
 * without changing any local state.
 */
@Composable
fun ReportReasonItem(
    model: ReportCharacterUiItemModel,
    onClick: () -> Unit
) {
    // Modifiers apply in order. Clipping comes first, so the background is rounded. Clickable sits
    // after the background but before the padding, so the touch area and ripple cover the whole
    // rounded chip, padding included.
    TextWithLetterSpacing(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_chat_reportCharBottomSheet_reasonItem)
                )
            )
            .background(
                color =
                    if (model.isChecked) {
                        colorResource(R.color.bgColor_chat_reportCharBottomSheet_reasonItem_selected)
                    } else {
                        colorResource(R.color.bgColor_chat_reportCharBottomSheet_reasonItem_default)
                    }
            )
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_reportCharBottomSheet_reasonItem),
                vertical = dimensionResource(R.dimen.paddingVertical_chat_reportCharBottomSheet_reasonItem)
            ),
        text = model.title,
        textColor = if (model.isChecked) {
            // The text color switches on the same isChecked flag as the background, so a chip's
            // fill and label always change together.
            colorResource(R.color.textColor_chat_reportCharBottomSheet_reasonItem_selected)
        } else {
            colorResource(R.color.textColor_chat_reportCharBottomSheet_reasonItem_default)
        },
        textFontSize = getTextSizeResource(R.dimen.textSize_chat_reportCharBottomSheet_reasonItem)
    )
}

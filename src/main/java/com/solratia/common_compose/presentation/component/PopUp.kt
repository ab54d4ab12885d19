/*
 * Shows a dimmed full-screen overlay holding a popup whose right edge sits at a given point, and
 * builds an action menu on top of it. VelneNoPopUpAction logs a screen-view event once, then hands
 * VelneNoPopUp a card as its content. The card has a title row followed by one row per entry in
 * actionNames. The three lists are read in parallel by index: each row takes its icon from
 * actionIconsDrawableRes and its click handler from onClickActions at the same position.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import com.solratia.common_compose.presentation.MaxSizeBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.collections.immutable.PersistentList

/**
 * Draws the overlay and places the popup so that its right edge meets offset.x and its top meets
 * offset.y.
 */
@Composable
fun VelneNoPopUp(offset: IntOffset, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // Keyed on offset, so a new offset builds a new provider and moves the popup. Anchor bounds
    // and window size are ignored, so the position is not kept inside the window. For example,
    // offset (300, 120) with content 200 wide gives a popup at (100, 120).
    val popupPositionProvider = remember(offset) { mutableStateOf<PopupPositionProvider>(object :
        PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {
            // Align the popup's right edge with the given x position
            return IntOffset(offset.x - popupContentSize.width, offset.y)
        }
    }) }
    // The overlay fills the available space behind the popup with the overlay colour.
    MaxSizeBox(
        modifier = Modifier
            .background(colorResource(R.color.bgColor_all_popUp_overlay))
            .pointerInput(Unit) {}

    ) {
        // The content is shown in a separate popup window at the provider's position. Because
        // focusable is false, the popup does not take key focus. Dismiss requests go straight to
        // onDismiss.
        Popup(
            popupPositionProvider = popupPositionProvider.value,
            onDismissRequest = onDismiss,
            properties = PopupProperties(focusable = false),
            content = content
        )
    }
}
/**
 * Builds the action menu. actionIconsDrawableRes must have at least as many entries as
 * actionNames, or the icon lookup throws. onClickActions may be shorter, and rows without a
 * handler are simply not clickable.
 */
@Composable
fun VelneNoPopUpAction(
    offset: IntOffset,
    onDismiss: () -> Unit,
    title: String = stringResource(R.string.all_popUp_popUpAction_title),
    actionNames: PersistentList<String>,
    actionIconsDrawableRes: PersistentList<Int>,
    onClickActions: PersistentList<() -> Unit>
) {
    // Keyed on Unit, so the event is logged once when the menu enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = FirebaseAnalytics.Event.SCREEN_VIEW,
                params = mapOf(FirebaseAnalytics.Param.SCREEN_NAME to "Character_Action_Menu")
            ),
            false
        )
    }

    VelneNoPopUp(
        offset = offset,
        onDismiss = onDismiss,
        content = {
            Card(
                modifier = Modifier.width(dimensionResource(R.dimen.width_all_popUp_popUpAction_parentView)),
                shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_all_popUp_popUpAction_parentView)),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.bgColor_all_popUp_popUpAction_parentView)
                ),
                border = BorderStroke(
                    width = dimensionResource(R.dimen.divider_all_popUp_popUpAction),
                    color = colorResource(R.color.dividerColor_all_popUp_popUpAction)
                ),
            ) {
                TextWithFontWeight(
                    text = title,
                    modifier = Modifier.fillMaxWidth(1f)
                        .background(colorResource(R.color.bgColor_all_popUp_popUpAction_title))
                        .padding(
                            horizontal = dimensionResource(R.dimen.paddingHorizontal_all_popUp_popUpAction_title),
                            vertical = dimensionResource(R.dimen.paddingVertical_all_popUp_popUpAction_title)
                        ),
                    color = colorResource(R.color.textColor_all_popUp_popUpAction_title),
                    fontSize = getTextSizeResource(R.dimen.textSize_all_popUp_popUpAction_title)
                )
                // Each row's modifier is remembered per handler, so recompositions reuse it until
                // that handler changes. A missing handler falls back to a plain Modifier.
                actionNames.forEachIndexed { index, action ->
                    val modifier = remember(onClickActions.getOrNull(index)) {
                        // Keyed on this row's handler, so a new lambda passed at the same index
                        // builds a new modifier.
                        onClickActions.getOrNull(index)?.let { onClick ->
                            Modifier.clickable(onClick = onClick)
                        } ?: Modifier
                    }
                    // The index is never outside the list here, so the check amounts to skipping
                    // the first row. Dividers therefore appear only between rows: three actions
                    // give two dividers.
                    if (index != 0 && index < actionNames.size)
                        Divider(
                            thickness = dimensionResource(R.dimen.divider_all_popUp_popUpAction),
                            color = colorResource(R.color.dividerColor_all_popUp_popUpAction)
                        )
                    // The clickable modifier comes before the padding, so the padded area is part
                    // of the touch target.
                    MaxWidthRow(
                        modifier = modifier.padding(
                            horizontal = dimensionResource(R.dimen.paddingHorizontal_all_popUp_popUpAction_action),
                            vertical = dimensionResource(R.dimen.paddingVertical_all_popUp_popUpAction_action)
                        ),
                    ) {
                        // The weight gives the text all width left after the fixed-size icon,
                        // which pushes the icon to the row's end. Long names wrap to at most two
                        // lines.
                        TextWithFontWeight(
                            text = action,
                            modifier = Modifier.weight(1f),
                            color = colorResource(R.color.textColor_all_popUp_popUpAction_actionName),
                            fontSize = getTextSizeResource(R.dimen.textSize_all_popUp_popUpAction_actionName),
                            maxLines = 2,
                            textAlign = TextAlign.Left
                        )
                        // The icon uses the drawable at the same index as the name, read with a
                        // plain index rather than getOrNull.
                        Icon(
                            imageVector = ImageVector.vectorResource(actionIconsDrawableRes[index]),
                            contentDescription = "",
                            modifier = Modifier.size(
                                dimensionResource(R.dimen.size_all_popUp_popUpAction_iconAction),
                            ),
                            tint = colorResource(R.color.iconTint_all_popUp_popUpAction_actionItem)
                        )
                    }
                }
            }
        }
    )
}

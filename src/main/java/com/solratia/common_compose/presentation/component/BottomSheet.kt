/*
 * Shows a modal bottom sheet with rounded top corners and an optional drag indicator drawn over
 * the caller's content. The sheet exists only while visible is true. Dismissal is reported through
 * onDismiss, and the caller owns both the visible flag and modalSheetState.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.MaxWidthBox
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun VelneNoBottomSheet(
  modalSheetState: SheetState,
  visible: Boolean,
  showDragIndicator: Boolean = true,
  onDismiss: () -> Unit,
  content: @Composable () -> Unit,
) {
  val cornerRadius = dimensionResource(id = R.dimen.cornerRadius_allBottomSheet)
  // When visible is false the sheet is not composed at all, so hiding it removes it from
  // composition.
  if (visible) {
    val shape: Shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
    // The container is transparent and the built-in handle is off, so the content and the custom
    // indicator give the look; insets cover the navigation bar and the keyboard.
    ModalBottomSheet(onDismissRequest = onDismiss, modifier = Modifier.wrapContentHeight(), sheetState = modalSheetState,
        shape = shape, containerColor = Color.Transparent, dragHandle = null,
        contentWindowInsets = VelneNoBottomSheetInsets.instance) {
      MaxWidthBox {
        content()
        // Drawn after content, so the icon sits on top of it, centred at the top edge.
        if (showDragIndicator) {
          val resourceId: Int = R.drawable.ic_bottomsheet_drag_indicator
          val imageVector: ImageVector = ImageVector.vectorResource(id = resourceId)
          Icon(imageVector, null, modifier = Modifier.align(Alignment.TopCenter).padding(top =
              dimensionResource(id = R.dimen.paddingTop_allBottomSheet_dragIndicator)), tint =
              colorResource(id = R.color.iconTint_allBottomSheet_dragIndicator))
        }
      }
    }
  }
}

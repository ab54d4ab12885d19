/*
 * Draws one review card inside a caller's box, with the review's details filling a column and an
 * optional overflow button in the box's top-end corner. The button tracks where it sits on screen
 * and how big it is, and gives those bounds to the caller on click so a menu can be placed next to
 * it. invoke must run inside a BoxScope for the corner alignment to work.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Density
import com.solratia.common_compose.presentation.FillColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.ReviewDomainEntity

/**
 * rootModifier styles the outer column, while itemModifier goes to the details content.
 */
class ReviewItemBoxContent(
    private val rootModifier: Modifier,
    private val showAction: Boolean,
    private val onAction: (bounds: Rect) -> Unit,
    private val review: ReviewDomainEntity,
    private val itemModifier: Modifier,
    private val density: Density,
    private val context: Context,
    private val onReviewClick : (ReviewDomainEntity) -> Unit
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        boxScope.run {
            FillColumn(
                modifier = rootModifier,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.marginTop_charDetail_reviewItem))
            ) {
                ReviewItemDetailsContent(
                    review = review,
                    modifier = itemModifier,
                    density = density,
                    context = context,
                    onReviewClick
                )()
            }
            // When showAction is false, nothing is tracked and onAction is never called.
            if (showAction) {
                // The position is kept in remembered state so it lasts across recomposition and is
                // read at click time.
                val offset = remember { mutableStateOf(Offset.Zero) }
                val size = remember { mutableStateOf(Size.Zero) }
                val modifier = Modifier
                    .align(Alignment.TopEnd)
                    .onGloballyPositioned {
                        offset.value = it.positionInRoot()
                    }
                    .graphicsLayer {
                        // This is the layer size in pixels, the same unit as positionInRoot, so
                        // the two form one rectangle.
                        size.value = this.size
                    }
                // For example, offset (300, 50) and size (48, 48) give a Rect with left 300, top
                // 50, right 348 and bottom 98, in root coordinates.
                IconButton(
                    onClick = {
                        onAction(Rect(offset.value, size.value))
                    },
                    modifier = modifier
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_more),
                        contentDescription = stringResource(R.string.all_popUp_popUpAction_title),
                        tint = colorResource(R.color.iconTint_charDetail_reviewItem_moreAction)
                    )
                }
            }
        }
    }
}

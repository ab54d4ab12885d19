/*
 * Holds shared composable lambdas for a notification list: an empty-state block, a lazy-list item
 * that centers that block across the parent's width, a progress item and an arrow icon. The item
 * lambda passes the empty-state column lambda to FillColumn, so the empty state shows as a single
 * list entry. @JvmField exposes each value as a plain field rather than through a getter.
 */
package com.velneno.account.presentation.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.FillColumn
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Each lambda is built once when the object is initialized and reused by every caller.
 */
object ComposableSingletonsListNotificationScreenKt {
    // Empty state: illustration, spacing and description text
    @JvmField
    val lambda_empty_notification_item: @Composable() (ColumnScope.() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.ic_empty_notification),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
        )
        CreateCharUtils.addHeightSpacer((R.dimen.marginTop_listNotification_emptyNotification_description), currentComposer, Modifier, currentComposer)
        TextWithLineHeight((stringResource(R.string.notification_emptyNotification_description)),
            color = (colorResource(R.color.textColor_listNotification_emptyNotification_description)),
            fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
        )
    }

    /**
     * Needs LazyItemScope for fillParentMaxWidth, where 1.0f spans the full parent width. The
     * empty-state lambda must stay declared above this one, or it would still be null when this
     * initializer runs.
     */
    @JvmField
    val lambda_notification__item: @Composable() (LazyItemScope.() -> Unit) = {
        FillColumn(
            Modifier.fillParentMaxWidth(1.0f),
            Arrangement.Center,
            Alignment.CenterHorizontally,
            lambda_empty_notification_item
        )
    }

    /**
     * Item-scoped, so the progress bar can be emitted as its own lazy list entry.
     */
    @JvmField
    val lambda_progress_bar: @Composable() (LazyItemScope.() -> Unit) = {
        ProgressBar()
    }

    /**
     * A null content description marks the icon as decorative for accessibility services.
     */
    @JvmField
    val lambda_arrow_item: @Composable() (() -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_right_arrow_24),
            contentDescription = null,
            tint = (colorResource((R.color.textColor_all_title)))
        )
    }
}

/*
 * Builds the chat screen's top bar row. It holds a back button, a tappable character title with an
 * arrow, an optional extra action and a more button. Each is coloured by whether the bar has a
 * background. The ChatTopBarContent class keeps all bar arguments as one value and, when invoked
 * as a composable, forwards them to ChatTopBar, so callers can pass the bar around and draw it
 * later.
 */
package com.velneno.chat.presentation.chat

import android.content.res.Configuration
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerAction

/**
 * Needs a RowScope receiver because the Spacer's weight modifier only exists inside a Row.
 */
@Composable
private fun RowScope.ChatTopBarContent(
    backAction: () -> Unit,
    modifier: Modifier,
    configuration: Configuration,
    onTitleClick: () -> Unit,
    hasBackground: Boolean,
    title: String,
    showExtraAction: Boolean,
    extraAction: () -> Unit,
    moreAction: () -> Unit,
) {
    IconButton(
        onClick = backAction,
    ) {
        // Every tint here uses the same hasBackground switch, so any new icon must follow it to
        // match the bar's two looks.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
            contentDescription = "",
            tint = colorResource(
                id = if (hasBackground) {
                    R.color.iconTint_chat_topBar
                } else {
                    R.color.iconTint_chat_topBar_withoutBackground
                }
            )
        )
    }
    // Width is capped at 60% of the screen: on a 400dp screen the title may grow to 240dp, and a
    // longer name ends in an ellipsis on its single line. The click has no ripple, so the title
    // still looks like plain text.
    TextWithFontWeight(
        text = title,
        modifier = modifier
            .wrapContentWidth()
            .widthIn(max = configuration.screenWidthDp.dp * 0.6f)
            .noRippleClickable(true, onClick = onTitleClick),
        color = colorResource(
            id = if (hasBackground) {
                R.color.textColor_chat_chatTopBar_title
            } else {
                R.color.textColor_chat_chatTopBar_title_withoutBackground
            }
        ),
        textSize = getTextSizeResource(R.dimen.textSize_chat_chatTopBar_title),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    // The arrow has no click handler of its own; only the title text reacts to taps.
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_right),
        contentDescription = "",
        tint = colorResource(
            id = if (hasBackground) {
                R.color.iconTint_chat_chatTopBar_arrowRight
            } else {
                R.color.iconTint_chat_chatTopBar_arrowRight_withoutBackground
            }
        )
    )
    // Takes all free width, so the back button and title stay at the start and the action buttons
    // are pushed to the end.
    Spacer(modifier = Modifier.weight(1f))
    // When showExtraAction is false no space is reserved for this button; the spacer absorbs the
    // width.
    if (showExtraAction) {
        IconButton(
            onClick = extraAction,
            content = redditIconLambda
        )
    }
    IconButton(
        onClick = moreAction,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_more_horiz),
            contentDescription = "",
            tint = colorResource(
                id = if (hasBackground) {
                    R.color.iconTint_chat_topBar
                } else {
                    R.color.iconTint_chat_topBar_withoutBackground
                }
            )
        )
    }
}

/**
 * Each constructor value is kept unchanged and handed to ChatTopBar on every invocation; the
 * object holds no Compose state of its own.
 */
class ChatTopBarContent(
    private val modifier: Modifier,
    private val contentModifier: Modifier,
    private val name: String,
    private val isEnabled: Boolean,
    private val onBackPress: NavControllerAction,
    private val onMenuPress: () -> Unit,
    private val onClickCharacterName: () -> Unit,
    private val showMenu: Boolean,
    private val onClickShareToReddit: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        return ChatTopBar(
            modifier = modifier,
            contentModifier = contentModifier,
            name = name,
            isEnabled = isEnabled,
            onBackPress = onBackPress,
            onMenuPress = onMenuPress,
            onClickCharacterName = onClickCharacterName,
            showMenu = showMenu,
            onClickShareToReddit = onClickShareToReddit
        )
        
    }
}

/*
 * Renders a single showcase element chosen by the step number in stepState: the character's
 * display name as text for step 1, or an icon for step 2. Each element is placed by a
 * ShowcaseOffsetLambda built from the same showcaseStep with kind 0 or 1. Any other step value
 * renders nothing.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Draws the showcase element for the current step. titleState supplies the character name
 * shown in step 1.
 */
internal class ShowcaseOverlayContent(
    private val stepState: MutableState<Int>,
    private val titleState: State<ChatUiModel>, 
    private val showcaseStep: ShowcaseStep
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // stepState is read during composition, so changing the step recomposes the overlay and
        // swaps the element.
        val currentStep = stepState.value
        when (currentStep) {
            1 -> {
                // The name is capped at 60% of the screen width and one line, and longer names are
                // ellipsized. For example, a 400 dp wide screen gives a 240 dp maximum.
                TextWithLineHeight(
                    text = titleState.value.character.displayName,
                    modifier = Modifier.offset(ShowcaseOffsetLambda(
                        step = showcaseStep,
                        kind = 0
                    )).widthIn(
                        max = (LocalConfiguration.current.screenWidthDp * 0.6f).dp
                    ),
                    color = colorResource(id = R.color.textColor_chat_chatTopBar_title),
                    fontSize = textSizeResource(R.dimen.textSize_chat_chatTopBar_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            
            2 -> {
                // The step 2 element uses the same ShowcaseOffsetLambda construction as step 1,
                // but with kind 1, together with the more-action tint colour from the chat box
                // resources.
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = R.drawable.ic_electric_bolt
                    ),
                    contentDescription = "",
                    modifier = Modifier.offset(ShowcaseOffsetLambda(
                        step = showcaseStep,
                        kind = 1
                    )),
                    tint = colorResource(id = R.color.iconTint_chat_chatBox_moreAction)
                )
            }
        }
    }}

/*
 * Turns a measured layout element into the character-info step of the chat showcase. The instance
 * is used as a callback that receives LayoutCoordinates. On a call it records step 1 with the
 * element's bounds in root coordinates, placed below the element. It then makes step 1 the active
 * step, but only while the chat tooltips have not been shown.
 */
package com.velneno.chat.presentation.chat

import androidx.collection.MutableIntObjectMap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.unit.roundToIntRect

import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel

class CharInfoShowcaseFunction(
    private val viewModel: ChatViewModel,
    private val showCaseSteps: MutableIntObjectMap<ShowcaseStep>,
    private val context: androidx.activity.ComponentActivity,
    private val currentShowcaseStep: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        // Layout callbacks can fire many times, so the containsKey(1) check registers the step
        // only once. The isEmpty check skips calls where the element still has zero size in the
        // root, so no highlight is built for a rectangle with no area.
        if (!viewModel.showedChatToolTips &&
            !showCaseSteps.containsKey(1) &&
            !coords.findRootCoordinates().localBoundingBoxOf(coords, true).isEmpty
        ) {
            showCaseSteps.set(
                1,
                ShowcaseStep(
                    context.getString(R.string.chat_showcase_charInfo),
                    coords.findRootCoordinates().localBoundingBoxOf(coords, true).roundToIntRect(),
                    ShowcaseStep.ShowCaseGravity.BOTTOM,
                ),
            )
            // Only this step moves the showcase pointer. Other steps added to showCaseSteps wait
            // until the pointer reaches them.
            currentShowcaseStep.value = 1
        }
    }
}

/*
 * Builds the drawing and offset values for the chat screen, chosen by kind, with captured and size
 * cast to that kind's inputs. Kinds 0 and 1 build the same pair of brushes: one fades from the
 * chat background resource color to Color.l over the top band, and one fades back to that color
 * over the bottom band. They differ only in the lambda that receives the brushes. Any other kind
 * turns an AnchoredDraggableState value into a horizontal IntOffset.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.ui.graphics.Brush

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.sharedChat.SharedChatLambda

import kotlin.math.roundToInt

class ChatGradientFunction(
    private val captured: Any?,
    private val size: Float,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (kind) {
            0 -> {
                // The color resource is resolved through ContextCompat on every call, so the
                // brushes follow whatever color the activity's resources give at draw-cache time.
                val scope = o as androidx.compose.ui.draw.CacheDrawScope
                val activity = captured as androidx.activity.ComponentActivity
                // The top band runs from 0 to size/6. With size 600, the first brush spans 0 to
                // 100.
                val brush =
                    Brush.b(
                        listOf(
                            androidx.compose.ui.graphics.Color(
                                androidx.core.content.ContextCompat.getColor(
                                    activity,
                                    R.color.gradientColor_chat_vertical_parentView,
                                ),
                            ),
                            androidx.compose.ui.graphics.Color.l,
                        ),
                        0f,
                        size.div(6),
                    )
                // The low 32 bits of the packed size hold the height.
                val brush2 =
                    Brush.b(
                        listOf(
                            androidx.compose.ui.graphics.Color.l,
                            androidx.compose.ui.graphics.Color(
                                androidx.core.content.ContextCompat.getColor(
                                    activity,
                                    R.color.gradientColor_chat_vertical_parentView,
                                ),
                            ),
                        ),
                        scope.a
                            .k()
                            .and(4_294_967_295)
                            .toInt()
                            .let { Float.fromBits(it) }
                            .minus(size.div(5)),
                        scope.a
                            .k()
                            .and(4_294_967_295)
                            .toInt()
                            .let { Float.fromBits(it) },
                    )
                // Both brushes go to ChatCallbackLambda with kind 2, which does the actual drawing
                // through scope.n.
                scope.n(ChatCallbackLambda(2, brush, brush2))
            }

            1 -> {
                val scope = o as androidx.compose.ui.draw.CacheDrawScope
                val activity = captured as androidx.activity.ComponentActivity
                val brush =
                    Brush.b(
                        listOf(
                            androidx.compose.ui.graphics.Color(
                                androidx.core.content.ContextCompat.getColor(
                                    activity,
                                    R.color.gradientColor_chat_vertical_parentView,
                                ),
                            ),
                            androidx.compose.ui.graphics.Color.l,
                        ),
                        0f,
                        size.div(6),
                    )
                // The bottom band ends at the drawing height and starts size/5 above it. With
                // height 2000 and size 600, it spans 1880 to 2000. If size/5 exceeds the height,
                // the start is negative.
                val brush2 =
                    Brush.b(
                        listOf(
                            androidx.compose.ui.graphics.Color.l,
                            androidx.compose.ui.graphics.Color(
                                androidx.core.content.ContextCompat.getColor(
                                    activity,
                                    R.color.gradientColor_chat_vertical_parentView,
                                ),
                            ),
                        ),
                        scope.a
                            .k()
                            .and(4_294_967_295)
                            .toInt()
                            .let { Float.fromBits(it) }
                            .minus(size.div(5)),
                        scope.a
                            .k()
                            .and(4_294_967_295)
                            .toInt()
                            .let { Float.fromBits(it) },
                    )
                // This repeats kind 0, except the brushes go to SharedChatLambda with kind 0.
                scope.n(SharedChatLambda(0, brush, brush2))
            }

            else -> {
                val density = o as androidx.compose.ui.unit.Density
                val anchoredDraggableStates = captured as AnchoredDraggableState
                // The offset is mirrored against size as size minus the state's f() value, then
                // rounded. For example, size 300 and f() 120.4 give 179.6, which rounds to 180.
                val currentOffset = anchoredDraggableStates.f()
                val i =
                    currentOffset
                        .unaryMinus()
                        .plus(size)
                        .roundToInt()
                // Packs x into the high 32 bits, y stays 0.
                val l = i.toLong().shl(32).or(0L)
                // The result moves only horizontally, by i pixels. Its y component is always 0.
                androidx.compose.ui.unit
                    .IntOffset(l)
            }
        }
}

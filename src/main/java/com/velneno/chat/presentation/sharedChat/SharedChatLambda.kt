/*
 * Runs one of two single-argument callbacks chosen by kind, casting both its captured values and
 * its argument. Kind 0 draws the content and then overlays two gradients with multiply blending.
 * Any other kind passes a voice file and its message on to the voice click handler.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.velneno.chat.domain.entity.MessageDomainEntity
import java.io.File

class SharedChatLambda(
    val kind: Int,
    val captured1: Any,
    val captured2: Any,
) : Function1<Any, Unit> {
    override fun invoke(p: Any) {
        when (kind) {
            0 -> {
                val topGradient = captured1 as LinearGradient
                val bottomGradient = captured2 as LinearGradient
                with(p as ContentDrawScope) {
                    drawContent()
                    // Content is drawn first so both gradients darken it rather than being covered
                    // by it.
                    drawRect(topGradient, blendMode = BlendMode.Multiply)
                    drawRect(bottomGradient, blendMode = BlendMode.Multiply)
                }
            }
            else -> {
                val onClickPlayVoice = captured1 as VoicePlayClickHandler
                val message = captured2 as MessageDomainEntity
                onClickPlayVoice.invoke(p as File, message)
            }
        }
    }
}

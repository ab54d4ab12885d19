/*
 * Draws the notice text inside a box: a rounded background whose colour depends on isNotice, with
 * padded text aligned within the enclosing BoxScope. Dimensions, colours, the string and the text
 * size are all read from resources through the composer.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

// Lambda for notice text content
internal class NoticeTextContent(
    val isNotice: Boolean,
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Only scope is compared; when it is unchanged and skipping is allowed, the previous
        // output is kept.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val background =
                if (isNotice) R.color.bgColor_chat_notice else R.color.bgColor_chat_notice_withoutBackground

            // Modifier order matters here: this first vertical padding lies outside the
            // background, leaving a gap above and below the rounded shape. The padding added later
            // lies inside it and spaces the text from the shape's edge.
            val modifier2 = Modifier
                .padding(
                    vertical = PrimitiveResources_androidKt.a(composer, R.dimen.paddingVertical_chat_messageItem)
                )
                .background(
                    ColorResources_androidKt.a(composer, background),
                    RoundedCornerShape(
                        PrimitiveResources_androidKt.a(
                            composer,
                            R.dimen.cornerRadius_chat_messageList_notice
                        )
                    )
                )

            val horizontal = PrimitiveResources_androidKt.a(
                composer,
                R.dimen.paddingHorizontal_chat_messageList_notice
            )
            val vertical2 = PrimitiveResources_androidKt.a(
                composer,
                R.dimen.paddingVertical_chat_messageList_notice
            )
            // align is a BoxScope member, so the chain is finished inside with(scope).
            val modifier = with(scope) {
                modifier2
                    .padding(horizontal = horizontal, vertical = vertical2)
                    .align(Alignment.Companion.b)
            }

            // The same notice string is shown whatever isNotice is; isNotice only changes the
            // background colour.
            TextWithLetterSpacing(
                text = StringResources_androidKt.b(composer, R.string.chat_messageList_notice),
                modifier = modifier,
                color = ColorResources_androidKt.a(composer, R.color.textColor_chat_messageList_notice),
                fontSize = getTextSizeResource(composer, R.dimen.textSize_chat_messageList_notice),
                0,
                null,
                0L,
                0,
                null,
                0,
                null,
                composer,
                0,
                0,
                2032
            )
        }
    }
}

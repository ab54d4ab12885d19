/*
 * Composes a ColumnScope content lambda with the same layout as
 * BlockFreeUseWithCharacterUnfilterLambda: text drawn by TextKt.ClickableAnnotatedText using the
 * bottomBlock text size and colour resources. It differs only in the group key given to composer.M
 * and in passing 1 instead of 0 as the last argument of AnnotatedTextClickHandler.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.text.AnnotatedString
import com.solratia.common_compose.presentation.TextSizeResourceKt
import com.solratia.common_compose.presentation.component.TextKt
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class BottomBlockExistReviewLambda(
    val text: AnnotatedString,
    val onClick: () -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skip when the arguments are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.E()
        } else {
            val textSize = TextSizeResourceKt.textSizeResource(composer, R.dimen.textSize_charDetail_bottomBlock)
            val color = ColorResources_androidKt.a(composer, R.color.textColor_charDetail_bottomBlock)
            composer.M(-130152969)
            // Both text and onClick are checked, so a new text or a new callback forces a fresh
            // AnnotatedTextClickHandler. If neither check is true and composer.x does not return
            // Composer.Companion.a, the handler from composer.x is used unchanged.
            val invalid = composer.L(text) or composer.L(onClick)
            var onTextClick = composer.x()
            if (invalid || onTextClick === Composer.Companion.a) {
                onTextClick = AnnotatedTextClickHandler(text, onClick, 1)
                composer.q(onTextClick)
            }
            composer.G()
            TextKt.ClickableAnnotatedText(
                text,
                null,
                textSize,
                color,
                0L,
                0L,
                0,
                0,
                false,
                0,
                0,
                null,
                onTextClick as (Int) -> Unit,
                composer,
                0,
                0,
                4082
            )
        }
    }
}

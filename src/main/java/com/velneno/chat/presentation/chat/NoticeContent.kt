/*
 * Fills a lazy-list notice item by placing NoticeTextContent, built from isNotice, inside a
 * MaxWidthBox. The skip check uses only the caller's changed bits, since scope is never compared
 * through the composer.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.solratia.common_compose.presentation.MaxWidthBox

// Lambda for notice content
internal class NoticeContent(
    val isNotice: Boolean,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MaxWidthBox(null, null, ComposableLambdaKt.c(
                -1585037295,
                NoticeTextContent(isNotice),
                composer
            ), composer, 384, 3)
        }
    }
}

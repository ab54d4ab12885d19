/*
 * Fills the dropdown column with user entries. While items.b() is zero it shows a
 * LoadingProgressBar aligned in the column. Otherwise it composes one
 * CharDetailComponentKt.UserMentionItem for each entry in the list taken from items.c().d. Each
 * entry gets its own CharDetailUiAction carrying onItemSelected, that item, onDismiss and the
 * selector 3.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.component.ProgressBarKt
import com.velneno.common.domain.entity.UserDomainEntity

internal class ExposedDropdownItemsLambda(
    val items: LazyPagingItems<UserDomainEntity>,
    val onItemSelected: (UserDomainEntity) -> Unit,
    val onDismiss: (Boolean) -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.L(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.E()
        } else {
            if (items.b() == 0) {
                // Nothing loaded yet: show a progress indicator
                composer.M(1137689510)
                ProgressBarKt.LoadingProgressBar(scope.align(Modifier, Alignment.Companion.n), composer, 0, 0)
                composer.G()
            } else {
                composer.M(908816058)
                // The loop composes every entry at once inside the column rather than lazily, so
                // the number of composed items grows with the size of that list.
                for (item in items.c().d as ArrayList<UserDomainEntity>) {
                    CharDetailComponentKt.UserMentionItem(item, CharDetailUiAction(onItemSelected, item, onDismiss, 3), composer, 8)
                }
                composer.G()
            }
        }
    }
}

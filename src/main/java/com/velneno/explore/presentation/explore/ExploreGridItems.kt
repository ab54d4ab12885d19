/*
 * Renders one cell of the explore character grid from paged data and, at the end of each row, adds
 * a full-width Android view below it. A tapped character goes to CharacterClickHandler with its id
 * and display name. The row-end view is built, reset and updated by helpers that receive the extra
 * views, the cell index and the column count.
 */
package com.velneno.explore.presentation.explore

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.solratia.common_compose.presentation.character.CharacterItem
import com.velneno.core.presentation.NavOptionsConfigurator
import com.velneno.explore.presentation.communitycast.NativeAdViewAttacher
import kotlinx.coroutines.CoroutineScope

class ExploreGridItems(
    private val pagingItems: LazyPagingItems<CharacterDomainEntity>,
    private val selectedCategoryState: State<Boolean>,
    private val columns: Int,
    private val scope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val viewModel: ExploreViewModel,
    private val activity: ComponentActivity,
    private val onTap: (String) -> Unit,
    private val extraItems: List<View?>
    ) {

    /**
     * A null paged entry, such as a slot still loading, draws no character but can still get the
     * row-end view.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Main grid item
        pagingItems[index]?.let { item ->
            CharacterItem(
                character = item,
                onClickCharacter = { character, _ ->
                    CharacterClickHandler(
                        scope,
                        sharedViewModel,
                        viewModel,
                        activity,
                        onTap,
                        2
                    ).invoke(character.id, character.displayName)
                }
            )
        }
        // Check last item in row
        val isLastInRow = !selectedCategoryState.value && (columns > 0) && (index % columns == columns - 1)
        // The columns > 0 check avoids a division by zero. With 3 columns, indexes 2, 5 and 8 end
        // a row, and no view is added while selectedCategoryState is true.
        if (isLastInRow) {
            // Remembered so the factory and reset lambdas stay the same instances across
            // recompositions; the factory's view must be a FrameLayout.
            val factory = remember { { context: Context -> NavOptionsConfigurator(26)(context) as FrameLayout } }
            val onReset = remember { { layout: FrameLayout -> NavOptionsConfigurator(27)(layout); Unit } }

            AndroidView(
                factory  = factory,
                modifier = Modifier.fillMaxWidth(),
                onReset  = onReset,
                update        = NativeAdViewAttacher(extraItems, index, columns, 1)
            )
        }
    }
}

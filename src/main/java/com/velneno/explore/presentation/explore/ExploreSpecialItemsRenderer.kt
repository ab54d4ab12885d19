/*
 * Draws one cell of the special-character row from a loaded list, and a placeholder cell while the
 * resource has not succeeded. Taps on a loaded item go to CharacterClickHandler, built with the
 * navigation callback and the value 1.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solratia.common_compose.presentation.character.CharacterItemPlaceholder
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.solratia.common_compose.presentation.character.SpecialCharacterItem
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import kotlinx.coroutines.CoroutineScope

class ExploreSpecialItemsRenderer(
    private val resourceState: State<Resource<List<PurchasableCharacterUiModel>>>,
    private val scope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val viewModel: ExploreViewModel,
    private val activity: ComponentActivity,
    private val onTap: CharDetailNavigation
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        if (resourceState.value.isSuccess()) {
            // Assumes a successful resource has non-null data and that index is below its size; a
            // shorter list throws here.
            val item = resourceState.value.data!![index]
            SpecialCharacterItem(
                character = item,
                onTap = CharacterClickHandler(
                    scope,
                    sharedViewModel,
                    viewModel,
                    activity,
                    onTap,
                    1
                )
            )
        } else {
            // Shown for every non-success state, so loading and failure look the same.
            CharacterItemPlaceholder()
        }
    }
}

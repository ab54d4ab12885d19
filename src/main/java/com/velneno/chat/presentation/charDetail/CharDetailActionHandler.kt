/*
 * Runs one of six character detail actions picked by kind. Each branch casts the four untyped
 * slots to the types it needs, so the slots must match the chosen kind or the cast throws
 * ClassCastException. Kind 0 starts a character purchase and kind 1 reports a comment popup
 * position. Kind 2 resets the detail, review and comment state before loading a character by id,
 * and kind 3 reloads the current character and refreshes three paged lists. Kind 4 opens comment
 * editing and navigates, and any other kind generates a Reddit post from the current detail.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CharDetailActionHandler(
    private val kind: Int,
    private val state: Any?,
    private val scope: Any?,
    private val viewModel: Any?,
    private val extra: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // With no loaded product the click does nothing, and the button keeps its current
                // type.
                val product = (state as State<Resource<StoreProduct>>).value.data
                if (product != null) {
                    (scope as CoroutineScope).launch {
                        // The button switches to Loading right after the purchase is launched,
                        // without waiting for it to finish.
                        // A cancel or an error gives the purchase button back.
                        val onFailed = {
                            (viewModel as CharDetailViewModel).updateActionButtonType(ActionButtonType.RequirePurchaseChar)
                        }
                        purchaseSpecialCharacter(extra as ComponentActivity, product, onFailed) { onFailed() }
                    }
                    (viewModel as CharDetailViewModel).updateActionButtonType(
                        ActionButtonType.Loading
                    )
                }
            }
            // Each axis is truncated to whole pixels before the button's offset and size are added.
            1 -> (scope as (CommentDetailDomainEntity, IntOffset) -> Unit).invoke(
                viewModel as CommentDetailDomainEntity,
                IntOffset(
                    (state as State<Offset>).value.x.toInt() +
                        (extra as State<Size>).value.width.toInt(),
                    state.value.y.toInt() + extra.value.height.toInt()
                )
            )
            // Old state is cleared before loading so the previous character's detail, reviews and
            // comments are not shown while the character whose id is in extra loads.
            2 -> {
                (viewModel as CharDetailViewModel).mutableUiState.value = CharDetailUiModel()

                (state as ReviewCharViewModel).uiState.update {
                    // The current review state is ignored and replaced whole by defaults.
                    ReviewCharacterUiModel()
                }

                (scope as CommentCharViewModel).resetUiState()

                (viewModel as CharDetailViewModel).loadCharacterDetail(
                    extra as String
                )
            }
            3 -> {
                val characterId = (viewModel as CharDetailViewModel).uiState.value
                    .characterDetail.id
                // A blank id means no character is loaded yet, so only the three paged lists are
                // refreshed.
                if (characterId.isNotBlank()) {
                    viewModel.loadCharacterDetail(characterId)
                }

                (state as LazyPagingItems<*>).refresh()

                (scope as LazyPagingItems<*>)
                    .refresh()

                (extra as LazyPagingItems<*>).refresh()
            }
            // Editing mode is set and the dialog flag in state is hidden before the navigation
            // handler gets the extra string.
            4 -> {
                (scope as CommentCharViewModel).startModifyComment()

                (state as MutableState<Boolean>).value = false

                (viewModel as NavActionHandler).invoke(extra as String)
            }
            else -> {
                // The detail is read before the scope callback runs, so the post uses the detail
                // as it stood at click time.
                val characterDetail = (state as State<CharDetailUiModel>).value.characterDetail
                (scope as () -> Unit).invoke()
                (viewModel as ChatViewModel).generateRedditPost(characterDetail)
            }
        }
    }
}

/*
 * One callable type serves several unrelated call sites: kind picks the branch, and first and
 * second hold what that branch needs. Kind 0 fills a lazy list with paged characters, 1 scrolls a
 * pager, 2 opens the share sheet for a text, 3 builds a review view model, and 4 draws two
 * gradient overlays. Any other kind forwards a reply to a comment callback. Every branch casts its
 * inputs, so pairing a kind with the wrong argument types can fail with ClassCastException.
 */
package com.velneno.chat.presentation.charDetail

import com.solratia.common_compose.presentation.character.SimpleCharacterItem
import com.velneno.common.domain.entity.CharacterDomainEntity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.CharDetailNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MultiActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any) -> Any {
    override operator fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val LazyColumn = p1 as LazyListScope
                val paginatedSimulinkCharacter = first as LazyPagingItems<CharacterDomainEntity>
                val navigateToCharDetail = second as CharDetailNavigation
                // The empty row appears only once a refresh has finished with zero items. While
                // the first load is still running with no items, the else branch adds zero
                // character rows.
                if (paginatedSimulinkCharacter.loadState.refresh is LoadState.NotLoading && paginatedSimulinkCharacter.itemCount == 0) {
                    LazyColumn.item(
                        key = "empty_comment"
                    ) {
                        simulinkEmptyStateLambda()
                    }
                } else {
                    (LazyColumn as LazyListScope).items(
                        count = paginatedSimulinkCharacter.itemCount,
                        key = paginatedSimulinkCharacter.itemKey { it.id },
                        itemContent = { index: Int ->
                            val comment = paginatedSimulinkCharacter[index]
                            if (comment != null) {
                                SimpleCharacterItem(
                                    character = comment,
                                    onClick = { navigateToCharDetail(it.id) }
                                )
                            }
                        })
                    // A trailing progress row is added only while the next page is being appended.
                    if (paginatedSimulinkCharacter.loadState.append is LoadState.Loading) {
                        LazyColumn.item(
                            key = "loading_more"
                        ) {
                            firstItemProgressLambda()
                        }
                    }
                }
                return Unit
            }

            1 -> {
                val page = p1 as Int
                val pagerState = second as PagerState
                (first as CoroutineScope).launch {
                    pagerState.animateScrollToPage(page)
                }
                return Unit
            }

            2 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT, p1 as String
                )
                // The text travels as EXTRA_TEXT with a plain-text type. After the chooser is
                // started, second runs at once without waiting for the user's choice.
                intent.type = "text/plain"
                (first as ComponentActivity).startActivity(
                    Intent.createChooser(
                        intent, null
                    )
                )
                    (second as (()
                -> Unit)).invoke()
                return Unit
        }

        3 -> {
            // This is the only branch with a non-Unit result. It returns the created view model,
            // built with second as the user and first as the string argument.
            return (p1 as ReviewCharViewModel.ReviewCharViewModelFactory).create(
                second as UserDomainEntity, first as String
            )
        }

        4 -> {
            ((p1) as ContentDrawScope).let { drawable ->
                drawable.drawContent()
                // drawContent runs first so both gradients paint over the content. Second is drawn
                // after first, so it lies on top.
                drawable.drawRect(
                    brush = first as LinearGradient,
                )
                drawable.drawRect(
                    brush = second as LinearGradient,
                )
            }
            return Unit
        }

        else -> {
            (first as CommentCharActionLambda).invoke(
                (second as CommentCharItemUiModel).commentDetail, p1 as CommentDetailDomainEntity
            )
            return Unit
        }
    }
}
}

/*
 * Fills the reviews tab of a lazy list. It adds an overview row for the character, then either a
 * loading row or up to ten loaded reviews, then a show-more row. Each review row reads its fields
 * from reviewDetail and hands a tap on the reviewer to the profile navigation with that reviewer's
 * id.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.UserProfileNavigation
import kotlin.math.min

class ReviewTabItems(
    val paginatedReviews: LazyPagingItems<ReviewCharItemUiModel>,
    val characterDetail: CharacterDomainEntity,
    val onParseTimeError: LogErrorHandler,
    val onClickReviewer: UserProfileNavigation,
    val onClickLoadMore: CharDetailUiAction
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "review_overview"){
            TabProfileReviewOverview(
                characterDetail = characterDetail
            )
        }
        if (paginatedReviews.loadState.refresh is LoadState.Loading) {
            scope.item(
                key = "loading"
            ) {
                secondItemProgressLambda()
            }
        }else{
            // At most ten rows are emitted no matter how many pages have loaded. With 25 loaded
            // reviews, rows 0 to 9 show.
            scope.items(
                count = min(10, paginatedReviews.itemCount),
                key = paginatedReviews.itemKey { it.reviewDetail.id },
                itemContent = { index: Int ->
                    val review = paginatedReviews[index]
                    if (review != null) {
                        TabReviewComment(
                            imageAvatarReviewer = review.reviewDetail.reviewer.avatarUrl,
                            nameReviewer = review.reviewDetail.reviewer.nickname,
                            date = review.reviewDetail.formatDate(onParseTimeError),
                            rate = review.reviewDetail.rating,
                            feedback = review.reviewDetail.feedback,
                            reviewId = review.reviewDetail.id,
                            likedCount = review.reviewDetail.likedCount,
                            userLiked = review.reviewDetail.userLiked,
                            tagList = review.tags,
                            onClickReviewer = {
                                onClickReviewer(review.reviewDetail.reviewerId)
                            },
                            onUpdateLikeStatus = review.onUpdateLikeStatus
                        )
                    }
                })
        }
            // This check sits outside the if-else, so the show-more row appears whenever ten or
            // more reviews are loaded, even while a refresh is loading. With 9 loaded reviews it
            // is left out.
            if (paginatedReviews.itemCount >= 10) {
                scope.item(
                    key = "show_more"
                ) {
                    ShowMoreContent(
                        onClickLoadMore = onClickLoadMore
                    )
                }
            }
        }

}

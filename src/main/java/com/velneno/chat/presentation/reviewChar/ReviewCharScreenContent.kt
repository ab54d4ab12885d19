/*
 * Lays out the character review tab inside a column: a top bar, a paged list of reviews that takes
 * the remaining height, a divider, and one bottom block picked from the tab and review state. The
 * list switches on the paging refresh state to show a loading item, a mapped error bubble or the
 * rows built by ReviewListBuilder. The bottom review box sends rating and text edits straight to
 * ReviewCharViewModel. Submitting or changing a review goes through ReviewSubmitAction or
 * ReviewChangeAction on the caller's coroutine scope. The popup offset and open flag are not read
 * here; they are only handed to the list builder.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.background
import com.velneno.character.presentation.createChar.addHeightSpacer
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.charDetail.BottomBlockPlaceholder
import com.velneno.chat.presentation.charDetail.BottomTabReviewType
import com.velneno.chat.presentation.charDetail.CharDetailTopBar
import com.velneno.chat.presentation.charDetail.CharDetailUiModel
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.BlockBlockFreeUseWithCharacterUnfilter
import com.velneno.chat.presentation.charDetail.BottomBlockExistReview
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ColumnScope receiver is what makes weight(1f) available below, so the list stretches between
 * the top bar and the bottom block instead of pushing the block off screen.
 */
@Composable
fun ColumnScope.ReviewCharScreenContent(
    tabState: NavControllerAction,
    modifier: Modifier,
    lazyLazyListState: LazyListState,
    tabUiState: State<CharDetailUiModel>,
    reviewCharState: State<ReviewCharacterUiModel>,
    reviewCharViewModel: ReviewCharViewModel,
    reviews: LazyPagingItems<ReviewDomainEntity>,
    characterDetail: State<CharacterDomainEntity?>,
    charDetailViewModel: CharDetailViewModel,
    reviewScreenListener: UserProfileNavigation,
    offSetPopUp: MutableState<IntOffset>,
    isOpenPopUpModifyReview: MutableState<Boolean>,
    me: UserDomainEntity,
    coroutineScope: CoroutineScope
) {
    // Passes the navigation action through so the top bar can act on it, with the review tab title
    // from resources.
    CharDetailTopBar(
        tabState, title = stringResource(R.string.charDetail_tabBar_review),
    )

    // Fixed gap between the top bar and the first review.
    addHeightSpacer(R.dimen.marginTop_reviewChar_reviewsList)
    // review list
    LazyColumn(
        modifier = modifier
            .weight(1f)
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBetween_reviewChar_reviewItem)
        ),
        state = lazyLazyListState
    ) {
        // Only the refresh state is checked, so during a first load or a refresh the whole list is
        // replaced by one loading or error item, and review rows appear only once refresh is
        // NotLoading.
        when (reviews.loadState.refresh) {
            is LoadState.Loading -> {
                // Shows a single placeholder item while the first page loads.
                item(content = itemContent)
            }

            is LoadState.Error -> {
                // The when has no bound subject, so the property is read again and cast
                // explicitly; it is already known to be an Error in this branch.
                val error = reviews.loadState.refresh as LoadState.Error
                item {
                    // Picks the message by a case-insensitive search for "user-rate-limit" in the
                    // exception text, e.g. "429 User-Rate-Limit hit" gives the too-many-requests
                    // text; a null message or any other text falls to the generic try-later text.
                    val errorMessage =
                        if (error.error.message?.contains("user-rate-limit", ignoreCase = true) == true) {
                            stringResource(R.string.error_text_too_many_requests)
                        } else {
                            stringResource(R.string.error_generic_try_later)
                        }

                    // The text and background colours swap with the system theme, so the two
                    // always differ; the top-start corner is left square so the bubble matches the
                    // assistant message style used elsewhere.
                    Text(
                        text = errorMessage,
                        color = if (isSystemInDarkTheme()) colorResource(R.color.textColor_charDetail_userMessage) else
                            colorResource(R.color.textColor_charDetail_assistantMessage),
                        fontFamily = FontFamily.SansSerif,
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    topEnd = dimensionResource(R.dimen.corner_charDetail_tabBar_item),
                                    bottomStart = dimensionResource(R.dimen.corner_charDetail_tabBar_item),
                                    bottomEnd = dimensionResource(R.dimen.corner_charDetail_tabBar_item)
                                )
                            )
                            .background(
                                if (isSystemInDarkTheme()) colorResource(R.color.textColor_charDetail_assistantMessage) else
                                    colorResource(R.color.textColor_charDetail_userMessage)
                            )
                            .padding(
                                vertical = dimensionResource(
                                    R.dimen.reviewChar_assistant_verticalPadding
                                ),
                                horizontal = dimensionResource(
                                    R.dimen.reviewChar_assistant_horizontalPadding
                                ),
                            )
                    )
                }
            }

            is LoadState.NotLoading -> {
                // ReviewListBuilder returns an extension for the list scope, and invoke(this)
                // applies it to this LazyColumn's scope to emit the review rows.
                ReviewListBuilder(
                    paginatedReviews = reviews,
                    characterDetail = characterDetail,
                    charDetailViewModel = charDetailViewModel,
                    navigateToProfile = reviewScreenListener,
                    offSetPopUp = offSetPopUp,
                    isOpenPopUpModifyReview = isOpenPopUpModifyReview,
                    reviewCharViewModel = reviewCharViewModel,
                    me = me,
                ).invoke(this)
            }
        }

    }

    // Gap and divider that separate the scrolling list from the fixed bottom block.
    addHeightSpacer(R.dimen.marginTop_reviewChar_reviewBox)
    HorizontalDivider(
        thickness = dimensionResource(R.dimen.divider_reviewChar_reviewBox),
        color = colorResource(R.color.dividerColor_charDetail)
    )

    // The first true branch wins, so order matters: if the tab type is ReviewCharBox, the change
    // box is never shown, even when the review detail type is ChangeReviewBox. If no branch
    // matches, nothing is drawn below the divider.
    when {
        tabUiState.value.bottomTabReviewType == BottomTabReviewType.ReviewCharBox -> {
            // Box for writing a new review; submit is enabled only with non-blank text and at
            // least one star, e.g. 3 stars with only spaces stays disabled.
            ReviewBoxCharacter(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail)
                ),
                rating = reviewCharState.value.reviewCharacterStar,
                value = reviewCharState.value.reviewCharacterContent,
                enabled = reviewCharState.value.reviewCharacterContent.annotatedString.text.isNotBlank()
                        && reviewCharState.value.reviewCharacterStar > 0,
                readOnly = false,
                onRatingChange = reviewCharViewModel::onReviewCharacterStar,
                onTextFieldValueChange = reviewCharViewModel::onReviewCharacterContent,
                onEnter = ReviewSubmitAction(reviewCharViewModel, coroutineScope)
                )

        }

        // Box for editing an existing review. readOnly works out to false here, since this branch
        // is only reached for ChangeReviewBox. Enabled also requires the text or the rating to
        // differ from reviewCharacterModify: original 4 stars "Nice" left unchanged stays
        // disabled, while moving to 5 stars enables it.
        reviewCharState.value.bottomReviewDetailType == BottomReviewDetailType.ChangeReviewBox ->
            ReviewBoxCharacter(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail)
                ),
                rating = reviewCharState.value.reviewCharacterStar,
                value = reviewCharState.value.reviewCharacterContent,
                readOnly = (reviewCharState.value.bottomReviewDetailType
                        != BottomReviewDetailType.ChangeReviewBox),
                enabled = reviewCharState.value.reviewCharacterContent.annotatedString.text.isNotBlank()
                        && reviewCharState.value.reviewCharacterStar > 0
                        && reviewCharState.value.reviewCharacterModify.let {
                    (it.content != reviewCharState.value.reviewCharacterContent.annotatedString.text || it.rating != reviewCharState.value.reviewCharacterStar)
                            && reviewCharState.value.bottomReviewDetailType == BottomReviewDetailType.ChangeReviewBox
                },
                onRatingChange = reviewCharViewModel::onReviewCharacterStar,
                onTextFieldValueChange = reviewCharViewModel::onReviewCharacterContent,
                onEnter = ReviewChangeAction(reviewCharViewModel, coroutineScope)
            )


        // The user already has a review; the block lets them open it through readReviewOfUser.
        tabUiState.value.bottomTabReviewType == BottomTabReviewType.ExistReview -> {
            BottomBlockExistReview(
                onClickReadReviewDetail = reviewCharViewModel::readReviewOfUser
            )
        }

        // In this state the click handler here only launches the upgrade analytics event on the
        // passed scope.
        tabUiState.value.bottomTabReviewType == BottomTabReviewType.FreeUseWithCharacterUnfilter -> {
            BlockBlockFreeUseWithCharacterUnfilter(
                onclickToPremium = {
                    coroutineScope.launch  {
                        // Runs in a launched coroutine because the logger suspends and the click
                        // callback is not a coroutine.
                        logPremiumUpgradeTap()
                    }
                }
            )
        }

        // No conversation with the character yet, so a placeholder takes the bottom slot.
        tabUiState.value.bottomTabReviewType == BottomTabReviewType.NoneConversation -> {
            BottomBlockPlaceholder()
        }
    }

}

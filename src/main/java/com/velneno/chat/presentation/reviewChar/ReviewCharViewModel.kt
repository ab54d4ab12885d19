/*
 * Holds the review screen for one character: a paged list of reviews plus the form state for
 * writing, editing and deleting the current user's own review. The list comes from the list use
 * case and is cached in the view model scope. Three single-review state flows are then laid over
 * it: a preloaded review, a just created or edited review, and a deleted id. Write actions run on
 * the io dispatcher, call a use case, store the result in one of those overlays and reset the form
 * fields in uiState. Send, delete and preload results are also pushed as one-shot events through
 * channels, and errors are logged to the Datadog logger.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.chat.domain.usecase.CreateReviewCharacterUseCase
import com.velneno.chat.domain.usecase.DeleteReviewUseCase
import com.velneno.chat.domain.usecase.GetReviewByIdUseCase
import com.velneno.chat.domain.usecase.ListReviewsCharacterUseCase
import com.velneno.chat.domain.usecase.UpdateReviewCharacterUseCase
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.datadog.android.log.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The factory at the end of the class supplies characterId and userMe. Hilt supplies the use
 * cases, dispatchers and logger.
 */
@HiltViewModel(assistedFactory = ReviewCharViewModel.ReviewCharViewModelFactory::class)
class ReviewCharViewModel @AssistedInject constructor(
    @Assisted val characterId: String,
    @Assisted val userMe: UserDomainEntity,
    listReviewsCharacterUseCase: ListReviewsCharacterUseCase,
    val createReviewCharacterUseCase: CreateReviewCharacterUseCase,
    val updateReviewCharacterUseCase: UpdateReviewCharacterUseCase,
    val deleteReviewUseCase: DeleteReviewUseCase,
    val getReviewByIdUseCase: GetReviewByIdUseCase,
    val dispatchers: AppDispatchers,
    val dataDogLogger: Logger,
) : ViewModel() {

    /**
     * Holds the form and sheet state. Every method changes it through update with copy, so each
     * write replaces the whole model.
     */
    val uiState = MutableStateFlow(ReviewCharacterUiModel())

    val uiStateFlow: StateFlow<ReviewCharacterUiModel> = uiState.asStateFlow()

    /**
     * Created with no capacity, so send suspends the sending coroutine until a collector of
     * sendReviewEvents takes the result; receiveAsFlow hands each event to only one collector.
     */
    private val sendReviewChannel = Channel<Resource<ReviewDomainEntity>>()

    val sendReviewEvents: Flow<Resource<ReviewDomainEntity>> = sendReviewChannel.receiveAsFlow()

    private val deleteReviewChannel = Channel<Resource<Unit>>()

    val deleteReviewEvents: Flow<Resource<Unit>> = deleteReviewChannel.receiveAsFlow()

    /**
     * Lets the first PagingData through without clearing the overlays. It is a public var, so
     * setting it back to true makes the next emission skip the clear as well.
     */
    var isInitialPage: Boolean = true

    /**
     * Each overlay holds a review, and its id decides whether the overlay applies. The default
     * entity counts as empty because the id is checked with isNullOrBlank below.
     */
    private val pendingReview = MutableStateFlow(ReviewDomainEntity())
    private val changedReview = MutableStateFlow(ReviewDomainEntity())
    private val deletedReview = MutableStateFlow(ReviewDomainEntity())

    private val preloadReviewChannel = Channel<Resource<ReviewDomainEntity>>()

    val preloadReviewEvents: Flow<Resource<ReviewDomainEntity>> =
        preloadReviewChannel.receiveAsFlow()

    /**
     * cachedIn comes before the combines, so a change in any overlay re-runs only the filters and
     * header on the cached list rather than loading it again. The state flows always hold a value,
     * so combine emits as soon as the first list arrives.
     */
    val paginatedReviewsCharacter: Flow<PagingData<ReviewDomainEntity>> =
        listReviewsCharacterUseCase.invoke(characterId)
            .onEach {
                // Any later PagingData, such as after a refresh, clears all three overlays so they
                // no longer sit on top of a newly loaded list.
                if (isInitialPage) {
                    isInitialPage = false
                    return@onEach
                }

                changedReview.update { ReviewDomainEntity() }
                deletedReview.update { ReviewDomainEntity() }
                pendingReview.update { ReviewDomainEntity() }

            }
            .cachedIn(viewModelScope)
            .combine(pendingReview) { pagingData, pendingReview ->
                when {
                    // With a set id, the review is removed from where it sits in the list and
                    // shown as the top item instead, so it never appears twice.
                    pendingReview.id.isNullOrBlank() -> pagingData
                    else -> pagingData
                        .filter { it.id != pendingReview.id }
                        .insertHeaderItem(item = pendingReview)
                }
            }
            .combine(changedReview) { pagingData, changedReview ->
                when {
                    // This header goes above the preloaded one. If both carry the same id, this
                    // filter also drops the earlier header, so the changed copy is the one shown.
                    changedReview.id.isNullOrBlank() -> pagingData
                    else -> pagingData
                        .filter { it.id != changedReview.id }
                        .insertHeaderItem(item = changedReview)
                }
            }
            .combine(deletedReview) { pagingData, deletedReview ->
                when {
                    // Runs last, so the deleted id is removed from the loaded pages and from both
                    // headers.
                    deletedReview.id.isNullOrBlank() -> pagingData
                    else -> pagingData
                        .filter { it.id != deletedReview.id }
                }
            }

    fun onContentChanged(content: TextFieldValue) {
        // Over 200 characters the whole change is dropped, cursor included: a paste that would
        // make 205 characters leaves the previous value in place.
        if (content.text.length > 200) return
        uiState.update { it.copy(reviewCharacterContent = content) }
    }

    fun preloadReview(reviewId: String) {
        viewModelScope.launch {
            // Both the fetch and the channel send run on the io dispatcher inside viewModelScope,
            // so they stop when the view model is cleared.
            withContext(dispatchers.io) {
                val result = getReviewByIdUseCase.invoke(reviewId)
                // The review shows first in the list.
                result.data?.takeIf { result.isSuccess() }?.let { review -> pendingReview.update { review } }
                // Sent for success and error alike. The send waits for a collector, so the logging
                // below happens only after the event was taken.
                preloadReviewChannel.send(result)
                if (result.isError()) {
                    // The first status category goes to logDebug, every other one to logInfo
                    if (result.error?.category == StatusCodeCategory.values()[0]) {
                        // The logged text falls back from the response to the error message and
                        // then to the whole result.
                        logDebug(
                            "ReviewCharViewModel - preloadReview(): ", result.error?.requestUrl,
                            " \n", result.error?.response ?: result.error?.message ?: result,
                            logger = dataDogLogger
                        )
                    } else {
                        logInfo(
                            "ReviewCharViewModel - preloadReview(): ", result.error?.requestUrl,
                            " \n", result.error?.response ?: result.error?.message ?: result,
                            logger = dataDogLogger
                        )
                    }
                }
            }
        }
    }

    /** The review list under the name the screens read it by. */
    val reviewPagingFlow get() = paginatedReviewsCharacter

    /**
     * Thin alias of onContentChanged, so the 200-character limit applies here too.
     */
    fun onReviewCharacterContent(content: TextFieldValue) = onContentChanged(content)

    /**
     * The star value is stored as given; no range is checked here.
     */
    fun setupReviewStar(star: Int) {
        uiState.update { it.copy(reviewCharacterStar = star) }
    }

    fun onReviewCharacterStar(star: Int) = setupReviewStar(star)

    fun sendReview() = onSendReview()

    fun changeReview(reviewId: String) = onChangeReview(reviewId)

    fun readReviewOfUser() = showUserReviewDetail()

    /**
     * Picks the user's own review for its menu: its text (cursor at the end) and stars fill the
     * box, ready for the change box.
     */
    fun selectReviewToModify(review: ReviewDomainEntity) {
        // TextRange(length) puts the cursor after the last character: content "Nice" gives a
        // cursor at 4.
        uiState.update {
            it.copy(
                reviewCharacterModify = review,
                reviewCharacterContent = TextFieldValue(review.content, TextRange(review.content.length)),
                reviewCharacterStar = review.rating
            )
        }
    }

    fun updateReviewsBottomSheetType(type: BottomReviewDetailType) {
        uiState.update { it.copy(bottomReviewDetailType = type) }
    }

    fun updateReviewOfUserIndex(index: Int) {
        uiState.update { it.copy(indexReviewOfUser = index) }
    }

    fun showUserReviewDetail() {
        uiState.update { it.copy(bottomReviewDetailType = BottomReviewDetailType.ReadDetailReviewOfUser) }
    }

    /**
     * Reads the form from the current state, so the text and stars must be set before the call.
     * The text is trimmed first, so "  good  " becomes "good".
     */
    fun onChangeReview(reviewId: String) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val state = uiStateFlow.value
                val content = state.reviewCharacterContent.text.trim()
                val result = updateReviewCharacterUseCase.invoke(
                    reviewId, state.reviewCharacterStar,
                    content, characterId
                )
                if (result.isSuccess()) {
                    // A success without data only clears the loading flag and leaves the form and
                    // the list unchanged.
                    val review = result.data ?: run { uiState.update { it.copy(isLoadingReviewChar = false) }; return@withContext }
                    // The returned review gets userMe as its user before going into the overlay,
                    // so the header shows the current user. The form is then emptied and the sheet
                    // closed.
                    changedReview.update { review.copy(user = userMe) }
                    uiState.update {
                        it.copy(
                            bottomReviewDetailType = BottomReviewDetailType.None,
                            isLoadingReviewChar = false,
                            reviewCharacterContent = TextFieldValue(""),
                            reviewCharacterStar = 0,
                            indexReviewOfUser = 0
                        )
                    }
                } else if (result.isError()) {
                    // On error the form keeps its text and stars; only the loading flag is
                    // cleared.
                    uiState.update { it.copy(isLoadingReviewChar = false) }
                    if (result.error?.category == StatusCodeCategory.values()[0]) {
                        logDebug(
                            "ReviewCharViewModel - onChangeReview(): ", result.error?.requestUrl,
                            " \n", result.error?.response ?: result.error?.message,
                            logger = dataDogLogger
                        )
                    } else {
                        logInfo(
                            "ReviewCharViewModel - onChangeReview(): ", result.error?.requestUrl,
                            " \n", result.error?.response ?: result.error?.message,
                            logger = dataDogLogger
                        )
                    }
                }
            }
        }
    }

    fun onDeleteReviewCharacter(reviewId: String) {
        viewModelScope.launch {
            // The loading flag is set on the launching dispatcher before switching to io, so the
            // screen can show progress during the delete.
            uiState.update { it.copy(isLoadingReviewChar = true) }

            withContext(dispatchers.io) {
                val result = deleteReviewUseCase.invoke(reviewId)
                // The result is sent before the state changes. The send suspends until a collector
                // takes it, so the overlay and form reset wait for that.
                deleteReviewChannel.send(result)
                if (result.isSuccess()) {
                    // Only the id is needed, since this overlay just filters by id.
                    deletedReview.update { ReviewDomainEntity(id = reviewId) }
                    // Unlike the change path, the index goes to -1 here rather than 0.
                    uiState.update {
                        it.copy(
                            bottomReviewDetailType = BottomReviewDetailType.None,
                            isLoadingReviewChar = false,
                            reviewCharacterContent = TextFieldValue(""),
                            reviewCharacterStar = 0,
                            indexReviewOfUser = -1
                        )
                    }
                } else if (result.isError()) {
                    uiState.update { it.copy(isLoadingReviewChar = false) }
                    if (result.error?.category == StatusCodeCategory.values()[0]) {
                        logDebug(
                            "ReviewCharViewModel - onDeleteReviewCharacter(): ", result.error?.requestUrl,
                            " \n", result.error?.response ?: result.error?.message,
                            logger = dataDogLogger
                        )
                    } else {
                        logInfo(
                            "ReviewCharViewModel - onDeleteReviewCharacter(): ", result.error?.requestUrl,
                            " \n", result.error?.response ?: result.error?.message,
                            logger = dataDogLogger
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as onChangeReview but uses the create use case and no review id. The
     * result is sent to sendReviewEvents before it is handled.
     */
    fun onSendReview() {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val state = uiStateFlow.value
                val content = state.reviewCharacterContent.text.trim()
                val result = createReviewCharacterUseCase.invoke(
                    state.reviewCharacterStar,
                    content,
                    characterId
                )
                sendReviewChannel.send(result)

                if (result.isSuccess()) {
                    val review = result.data ?: run { uiState.update { it.copy(isLoadingReviewChar = false) }; return@withContext }
                    // A new review also goes through changedReview, so it shows as the top item
                    // with userMe as its author.
                    changedReview.update { review.copy(user = userMe) }
                    // Only the text and stars are reset; the sheet type and the user index are
                    // left as they are.
                    uiState.update {
                        it.copy(
                            isLoadingReviewChar = false,
                            reviewCharacterContent = TextFieldValue(),
                            reviewCharacterStar = 0
                        )
                    }
                } else if (result.isError()) {
                    uiState.update { it.copy(isLoadingReviewChar = false) }
                    if (result.error?.category == StatusCodeCategory.values()[0]) {
                        logDebug(
                            "ReviewCharViewModel - onSendReview(): ", result.error?.requestUrl, " \n",
                            result.error?.response ?: result.error?.message, logger = dataDogLogger
                        )
                    } else {
                        logInfo(
                            "ReviewCharViewModel - onSendReview(): ", result.error?.requestUrl, " \n",
                            result.error?.response ?: result.error?.message, logger = dataDogLogger
                        )
                    }
                }
            }
        }
    }

    /**
     * Dagger assisted injection matches the parameters of create by type, so their order may
     * differ from the constructor's.
     */
    @AssistedFactory
    interface ReviewCharViewModelFactory {

        fun create(
            userMe: UserDomainEntity,
            characterId: String
        ): ReviewCharViewModel
    }
}

/*
 * Backs the screen for another user's profile by loading that user's details, paging their public
 * characters and sending follow, unfollow and report requests. getOtherProfile stores a fetched
 * user in uiState, and the character paging flow watches that stored profile id, so characters
 * load only after a profile fetch succeeds. Every request runs on the io dispatcher inside
 * viewModelScope. Follow and unfollow failures are only logged, while report results are also
 * passed to the screen through a channel.
 */
package com.velneno.account.presentation.profileOther

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.account.domain.usecase.FollowUserUseCaseImpl
import com.velneno.account.domain.usecase.GetUserDetailUseCase
import com.velneno.account.domain.usecase.ListCharactersRelateToAccountUseCaseImpl
import com.velneno.account.domain.usecase.UnfollowUserUseCaseImpl
import com.velneno.chat.domain.usecase.ReportUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ProfileOtherViewModel @Inject constructor(
    private val listCharactersRelateToAccountUseCase: ListCharactersRelateToAccountUseCaseImpl,
    reportUser: ReportUseCaseImpl,
    private val getUserDetailUseCase: GetUserDetailUseCase,
    private val followUserUseCase: FollowUserUseCaseImpl,
    private val unfollowUserUseCase: UnfollowUserUseCaseImpl,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger,
) : ViewModel() {
    private val reportUseCase = reportUser

    /**
     * Starts as loading so the screen can show progress before any fetch; each getOtherProfile
     * call resets it to loading and then stores the raw response, whether success or error.
     */
    internal val mutableUserDetail = MutableStateFlow<Resource<UserDomainEntity?>>(Resource.loading())
    val userDetail = mutableUserDetail.asStateFlow()

    internal val mutableUiState = MutableStateFlow(ProfileOtherUiModel())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Created with no capacity, so send in reportUser suspends until a collector takes the result,
     * and each result reaches one collector once instead of being replayed like a state flow.
     */
    private val reportResultChannel = Channel<Resource<*>>()
    val reportResults = reportResultChannel.receiveAsFlow()

    /**
     * A new query starts only when the cached profile id changes, so edits to reportContent or
     * userFollow don't reload pages; flatMapLatest cancels the previous user's paging, and
     * cachedIn keeps loaded pages for new collectors within viewModelScope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val paginatedPublicCharactersOtherUser = uiState
        .distinctUntilChangedBy { it.cachedUserProfile.id }
        .flatMapLatest { uiModel: ProfileOtherUiModel ->
            val userId = uiModel.cachedUserProfile.id
            // While the cached profile id is blank, an empty page is emitted instead of querying.
            if (userId.isNotBlank()) listCharactersRelateToAccountUseCase.listPublicCharacters(
                userId
            ) else flowOf(PagingData.empty())
        }
        .cachedIn(viewModelScope)

    fun getOtherProfile(userId: String) {
        // A blank id returns before userDetail is touched, so it keeps its previous value.
        if (userId.isBlank()) {
            return
        }
        mutableUserDetail.value = Resource.loading()
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val response = getUserDetailUseCase(userId)
                if (response.isSuccess()) {
                    // Only a success with non-null data updates uiState, with userFollow seeded
                    // from the server's isFollowing flag.
                    response.data?.let { userDto ->
                        mutableUiState.update {
                            it.copy(
                                cachedUserProfile = userDto,
                                userFollow = userDto.isFollowing
                            )
                        }
                    }
                } else if (response.isError()) {
                    logFailure("ProfileOtherViewModel - getOtherProfile(): ", response)
                }
                // Written after uiState, so an observer seeing success on userDetail already finds
                // the cached profile in place.
                mutableUserDetail.value = response
            }
        }
    }

    /**
     * Neither this nor unfollowUser changes uiState.userFollow; the response is checked only for
     * error logging.
     */
    fun followUser(userId: String) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val response = followUserUseCase(userId)
                if (response.isError()) {
                    logFailure("ProfileOtherViewModel - followUser(): ", response)
                }
            }
        }
    }

    fun unfollowUser(userId: String) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val response = unfollowUserUseCase(userId)
                if (response.isError()) {
                    logFailure("ProfileOtherViewModel - unfollowUser(): ", response)
                }
            }
        }
    }

    /** Keeps the report text as it is typed. */
    fun onChangeReportValue(value: String) = mutableUiState.update { it.copy(reportContent = value) }

    fun reportUser(userId: String, reason: String) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val response = reportUseCase(userId, reason)
                // Sent before logging, so logging waits until the screen has collected the result.
                reportResultChannel.send(response)
                if (response.isError()) {
                    logFailure("ProfileOtherViewModel - reportUser(): ", response)
                }
            }
        }
    }

    private fun logFailure(prefix: String, resource: Resource<*>) {
        // Picks the most specific detail: the error's response, else its message, else the whole
        // resource.
        val detail = resource.error?.response ?: resource.error?.message ?: resource
        // Client errors log at debug and all other failures at info; for example, a CLIENT_ERROR
        // with a response body calls logDebug with the prefix, request URL, a newline and that
        // body.
        if (resource.error?.category == StatusCodeCategory.CLIENT_ERROR) {
            logDebug(prefix, resource.error?.requestUrl, " \n", detail, dataDogLogger)
        } else {
            logInfo(prefix, resource.error?.requestUrl, " \n", detail, dataDogLogger)
        }
    }
}

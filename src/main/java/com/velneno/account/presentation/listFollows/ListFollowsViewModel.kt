/*
 * Pages a user's followers and followings and lets the screen flip follow status before the server
 * answers. Both paged lists restart only when the userId in uiState changes, and their pages are
 * cached in viewModelScope. Each item is then swapped for any locally edited copy held in
 * usersById. toggleFollow writes the flipped user into that map first, then calls follow or
 * unfollow on the IO dispatcher, and only logs a failed result. Until the screen sets a non-blank
 * userId, both lists stay empty.
 */
package com.velneno.account.presentation.listFollows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.domain.usecase.FollowUserUseCaseImpl
import com.velneno.account.domain.usecase.ListFollowsUseCase
import com.velneno.account.domain.usecase.UnfollowUserUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.domain.entity.UserDomainEntity
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ListFollowsViewModel @Inject constructor(
    private val listFollowsUseCase: ListFollowsUseCase,
    private val followUserUseCase: FollowUserUseCaseImpl,
    private val unfollowUserUseCase: UnfollowUserUseCaseImpl,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    /** Whose lists are shown; the screen sets it when it opens. */
    val uiModel = MutableStateFlow(ListFollowsUiModel())
    /**
     * Read-only view of uiModel, which both paged flows below key on.
     */
    val uiState = uiModel.asStateFlow()

    /**
     * Local edits by user id. While it is empty, page items pass through unchanged.
     */
    val usersById = MutableStateFlow<Map<String, UserDomainEntity>>(emptyMap())

    /**
     * distinctUntilChangedBy keeps other uiModel changes from restarting paging, and flatMapLatest
     * drops the old user's pager. cachedIn sits before combine, so a new usersById re-maps the
     * cached pages without reloading them. For example, toggling user "a" re-runs the map, and
     * only the item with id "a" is replaced.
     */
    val paginatedFollowers = combine(
        uiState
            .distinctUntilChangedBy { it.userId }
            .flatMapLatest { state ->
                if (state.userId.isBlank())
                    // A blank id shows an empty list without calling the use case.
                    flowOf(PagingData.empty<UserDomainEntity>())
                else
                    listFollowsUseCase.getFollowers(state.userId)
            }.cachedIn(viewModelScope),
        usersById
    ) { pagingData, usersMap ->
        pagingData.map { usersMap[it.id] ?: it }
    }

    /**
     * Built like the followers flow, with pages from getFollowings.
     */
    val paginatedFollowings = combine(
        uiState
            .distinctUntilChangedBy { it.userId }
            .flatMapLatest { state ->
                if (state.userId.isBlank())
                    // A blank id gives an empty list here too, without calling the use case.
                    flowOf(PagingData.empty<UserDomainEntity>())
                else
                    listFollowsUseCase.getFollowings(state.userId)
            }.cachedIn(viewModelScope),
        usersById
    ) { pagingData, usersMap ->
        pagingData.map { usersMap[it.id] ?: it }
    }

    fun toggleFollow(user: UserDomainEntity) {
        // Without an id, neither the map nor the network is touched.
        if (user.id.isBlank()) {
            return
        }
        // For example, isFollowing true is stored as a copy with false under the same id. The map
        // is copied from the current value and then set as a whole.
        val newIsFollowing = !user.isFollowing
        val updatedUser = user.copy(isFollowing = newIsFollowing)
        var updatedMap = usersById.value.toMutableMap()
        updatedMap[updatedUser.id] = updatedUser
        usersById.update { updatedMap }

        // The branch reads the original flag, so a user who was followed is unfollowed.
        if (user.isFollowing) {
            // Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared.
            viewModelScope.launch(dispatchers.io) {
                val result = unfollowUserUseCase(user.id)
                // A successful result needs nothing more, because the map already holds the new
                // state.
                if (result.isError) {
                    // The first status code category is logged through its own helper
                    if (result.exception?.category?.ordinal == 0) {
                        // The logged detail is the response if present, else the exception
                        // message, else the whole result.
                        CreateCharUtils.logDebug(
                            "ListFollowsViewModel - unfollowUser(): ",
                            result.exception?.requestUrl,
                            " \n",
                            result.exception?.response
                                ?: result.exception?.message
                                ?: result,
                            dataDogLogger
                        )
                    } else {
                        // Every other category goes here, as does a null exception or category,
                        // since null never equals 0.
                        CreateCharUtils.logInfo(
                            "ListFollowsViewModel - unfollowUser(): ",
                            result.exception?.requestUrl,
                            " \n",
                            result.exception?.response
                                ?: result.exception?.message
                                ?: result,
                            dataDogLogger
                        )
                    }
                }
            }
        } else {
            // The follow path mirrors the unfollow path with its own log prefix.
            viewModelScope.launch(dispatchers.io) {
                val result = followUserUseCase(user.id)
                if (result.isError) {
                    // The first status code category is logged through its own helper
                    if (result.exception?.category?.ordinal == 0) {
                        CreateCharUtils.logDebug(
                            "ListFollowsViewModel - followUser(): ",
                            result.exception?.requestUrl,
                            " \n",
                            result.exception?.response
                                ?: result.exception?.message
                                ?: result,
                            dataDogLogger
                        )
                    } else {
                        CreateCharUtils.logInfo(
                            "ListFollowsViewModel - followUser(): ",
                            result.exception?.requestUrl,
                            " \n",
                            result.exception?.response
                                ?: result.exception?.message
                                ?: result,
                            dataDogLogger
                        )
                    }
                }
            }
        }
    }
}

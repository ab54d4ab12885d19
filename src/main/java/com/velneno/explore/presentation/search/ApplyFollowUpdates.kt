/*
 * Replaces paged users with their entries from a separately held map, matched by id, and drops the
 * signed-in user from the results.
 */
package com.velneno.explore.presentation.search

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.velneno.common.domain.entity.UserDomainEntity

internal class ApplyFollowUpdates(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke(response: PagingData<UserDomainEntity>, users: Map<String, UserDomainEntity>): PagingData<UserDomainEntity> {
        // Items whose id is not in users keep their original paged value.
        return response.map { users[it.id] ?: it }
            .filter { it.id != viewModel.userMeId }
    }
}

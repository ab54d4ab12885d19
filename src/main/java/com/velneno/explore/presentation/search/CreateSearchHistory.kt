/*
 * Runs the view model's creator search refresh on its IO dispatcher, forwarding the saveHistory
 * flag unchanged and suspending until it finishes.
 */
package com.velneno.explore.presentation.search

import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.withContext

internal suspend fun createSearchHistory(
  viewModel: SearchViewModel,
  userEntity: UserDomainEntity,
  saveHistory: Boolean,
) {
  withContext(viewModel.dispatchers.io) {
    viewModel.refreshSearchCreators(
      userEntity = userEntity,
      saveHistory = saveHistory,
    )
  }
}

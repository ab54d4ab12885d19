/*
 * Handles search-screen events selected by kind. Kinds 0 and 1 toggle following the captured
 * creator, passing isCharacterSelected as false or true. Any other kind clears focus and stores
 * the tab picked by index.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.focus.FocusManager

import com.velneno.common.domain.entity.UserDomainEntity

import kotlinx.coroutines.flow.update

class SearchEventHandler private constructor(
  val kind: Int,
  val viewModel: SearchViewModel,
  val target: Any,
) : kotlin.Function1<Any?, Any> {
  constructor(viewModel: SearchViewModel, creator: UserDomainEntity, kind: Int) : this(kind, viewModel,
      target = creator) {
  }

  /**
   * Always builds kind 2, which pairs the focus manager with the tab-selection branch.
   */
  constructor(focusManager: FocusManager, viewModel: SearchViewModel) : this(2,
      viewModel = viewModel, target = focusManager)

  @Override
  override fun invoke(p1: Any?): Any = when (kind) {
    0 -> {
      p1 as UserDomainEntity
      viewModel.toggleFollow(target as UserDomainEntity, isCharacterSelected = false)
      Unit
    }
    1 -> {
      p1 as UserDomainEntity
      viewModel.toggleFollow(target as UserDomainEntity, isCharacterSelected = true)
      Unit
    }
    else -> {
      p1 as kotlin.Int
      (target as FocusManager).clearFocus(false)
      // p1 indexes the tabs in declaration order, so 0 picks the first tab. An out-of-range value
      // throws before the state changes, and the new state is built from the tab alone.
      val selectedSearchTab = TabExploreSearch.entries.get(p1)
      // Retries until the selected tab is stored atomically.
      viewModel.exploreSearchUiState.update { ExploreSearchUiModel(selectedSearchTab) }
    }
  }
}

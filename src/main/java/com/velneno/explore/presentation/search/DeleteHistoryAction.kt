package com.velneno.explore.presentation.search

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class DeleteHistoryAction(
  val isShowProgressBar: MutableState<Boolean>,
  val viewModel: SearchViewModel,
  val kind: Int,
) : kotlin.Function0<Unit> {
  @Override
  override fun invoke(): Unit = when (kind) {
    0 -> {
      // The bar is set before dispatching. Nothing here sets it back; the screen clears it once
      // the reloaded list is no longer loading.
      isShowProgressBar.value = true
      viewModel.viewModelScope.launch(viewModel.dispatchers.io) { deleteSearchCharacterHistory(viewModel) }
      Unit
    }
    else -> {
      isShowProgressBar.value = true
      viewModel.viewModelScope.launch(viewModel.dispatchers.io) { deleteSearchCreatorHistory(viewModel) }
      Unit
    }
  }
}

package com.velneno.explore.presentation.search

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.BuildersKt

class DeleteHistoryAction(
  val isShowProgressBar: MutableState<Boolean>,
  val viewModel: SearchViewModel,
  val kind: Int,
) : kotlin.Function0<Unit> {
  @Override
  override fun invoke(): Unit = when (kind) {
    0 -> {
      // The bar is set before dispatching. Nothing here sets it back.
      isShowProgressBar.value = true
      BuildersKt.c(viewModel.viewModelScope, viewModel.dispatchers.io, null,
          `SearchViewModel$deleteSearchCharacterHistory$1`(viewModel, null), 2)
      Unit
    }
    else -> {
      isShowProgressBar.value = true
      BuildersKt.c(viewModel.viewModelScope, viewModel.dispatchers.io, null,
          `SearchViewModel$deleteSearchCreatorHistory$1`(viewModel, null), 2)
      Unit
    }
  }
}

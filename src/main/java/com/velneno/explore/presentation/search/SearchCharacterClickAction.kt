package com.velneno.explore.presentation.search

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope

import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.core.presentation.CharDetailNavigation

import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope

class SearchCharacterClickAction(
  val scope: CoroutineScope,
  val navigateToCharDetail: CharDetailNavigation,
  val keyboardController: SoftwareKeyboardController?,
  val viewModel: SearchViewModel,
  val trendingSearchCharacterData: ListCharacterDomainEntity,
  val index: Int,
) : kotlin.Function2<Any?, Any?, Any?> {
  @Override
  override fun invoke(characterId: Any?, characterName: Any?): Any? {
    // Both arguments must be Strings, or these casts throw before anything runs.
    characterId as kotlin.String
    characterName as kotlin.String
    BuildersKt.c(scope, null, null,
        `ExploreSearchScreenKt$ExploreSearchScreen$4$4$1$2$1$1`(characterName, null), 3)
    // Navigation runs without waiting for the work handed to the scope above.
    navigateToCharDetail.invoke(characterId)
    keyboardController?.a()
    // The index must lie within characters, or get throws. Navigation has already been triggered
    // by then, so the history entry is lost.
    val character = (trendingSearchCharacterData.characters).get(index)
    // Records the opened character in the search history.
    BuildersKt.c(viewModel.viewModelScope, null, null,
        `SearchViewModel$createSearchHistory$1`(viewModel, character, null), 3)
    return Unit
  }
}

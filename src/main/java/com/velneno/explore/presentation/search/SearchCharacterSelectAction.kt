/*
 * Handles choosing a character in search. It logs a tap event in its own coroutine, opens the
 * detail screen for characterId, hides the keyboard if there is one, and adds the captured
 * character to search history.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.CharDetailNavigation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchCharacterSelectAction(
  val scope: CoroutineScope,
  val navigateToCharDetail: CharDetailNavigation,
  val keyboardController: SoftwareKeyboardController?,
  val viewModel: SearchViewModel,
  val character: CharacterDomainEntity,
) : kotlin.Function2<Any?, Any?, Any?> {
  @Override
  override fun invoke(characterId: Any?, characterName: Any?): Any? {
    characterId as kotlin.String
    characterName as kotlin.String
    // launch returns without waiting, so navigation and the history write proceed even while
    // logging runs. Both casts above throw on null or non-String input before anything happens.
    scope.launch {
      AnalyticsLogger.logEvent(
        AnalyticsEvent("char_tap", mapOf("placement" to "home_search_card", "name" to characterName)),
        true
      )
    }
    navigateToCharDetail.invoke(characterId)
    keyboardController?.hide()
    // Records the opened character in the search history.
    viewModel.createSearchHistory(character)
    return Unit
  }
}

/*
 * Handles a tap on a trending character card. It casts both arguments to String, logs a tap event
 * in its own coroutine, opens the detail screen, hides the keyboard and adds the card's character
 * to search history.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.core.presentation.CharDetailNavigation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    characterId as kotlin.String
    characterName as kotlin.String
    scope.launch {
      AnalyticsLogger.logEvent(
        AnalyticsEvent("char_tap", mapOf("placement" to "home_search_card", "name" to characterName)),
        true
      )
    }
    navigateToCharDetail.invoke(characterId)
    keyboardController?.hide()
    // The history entry comes from the captured list at the captured index, not from characterId.
    // An index past the end of the list throws here, after navigation has already been requested.
    val character = (trendingSearchCharacterData.characters).get(index)
    // Records the opened character in the search history.
    viewModel.createSearchHistory(character)
    return Unit
  }
}

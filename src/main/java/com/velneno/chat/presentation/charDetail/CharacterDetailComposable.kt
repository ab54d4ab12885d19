/*
 * Calls a character composable again with the stored flags, after setting their lowest bit: type 0
 * calls ReviewOverview and any other type calls TabProfileInformation; the p2 argument is ignored.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.velneno.common.domain.entity.CharacterDomainEntity

class CharacterDetailComposable(
    val characterDetail: CharacterDomainEntity,
    val changedFlags: Int,
    val type: Int
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    val tmp0_changed = RecomposeScopeImplKt.a(changedFlags or 0b0001)
    when (type) {
      0 -> return ReviewOverview(characterDetail, p1, tmp0_changed)
      else -> return TabProfileInformation(characterDetail, p1, tmp0_changed)
    }
  }
}

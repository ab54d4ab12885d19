/*
 * Toggles the chosen character type in the view model right away, then launches logCharTypeSelect
 * in the given scope so logging runs separately from the selection.
 */
package com.velneno.onboarding.presentation.charactertype

import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectCharTypeAction(
    private val viewModel: CharacterTypeViewModel,
    private val charType: OnboardingPreferredTypeDomainEntity,
    private val scope: CoroutineScope
): () -> Unit {
    override fun invoke() {
        viewModel.selectCharType(charType)
        scope.launch { logCharTypeSelect(charType) }
    }
}

/*
 * Toggles one art type in the view model's selection map when its cell is tapped: a chosen type is
 * removed, and an unchosen one is added only while fewer than five are selected.
 */
package com.velneno.onboarding.presentation.arttype

import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArtTypeSelectAction(
    private val viewModel: ArtTypeViewModel,
    private val artType: OnboardingPreferredTypeDomainEntity,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        val selected = this.viewModel.selectedTypes.value
        val key = this.artType.id
        if (selected.containsKey(key)) {
            this.viewModel.mutableSelectedTypes.update { currentMap: Map<String, OnboardingPreferredTypeDomainEntity> ->
                currentMap.minus(key)
            }
        } else if (this.viewModel.selectedTypes.value.size < 5) {
            // Example: with four chosen, the tap adds a fifth; with five chosen, tapping a new
            // type changes nothing.
            val keyVal = Pair(key, this.artType)
            this.viewModel.mutableSelectedTypes.update { currentMap: Map<String, OnboardingPreferredTypeDomainEntity> ->
                currentMap.plus(keyVal)
            }
        }
        // The analytics log runs on every tap, including one the limit blocked.
        this.scope.launch {
            logArtStyleSelect(artType)
        }
    }
}

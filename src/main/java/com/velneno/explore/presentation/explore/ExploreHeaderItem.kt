package com.velneno.explore.presentation.explore

import com.velneno.common.domain.entity.CharacterDomainEntity
import kotlinx.collections.immutable.PersistentList

/**
 * One block the explore list shows above the characters; ExploreViewModel.updateHeaderItems
 * decides which blocks show and in what order.
 */
sealed interface ExploreHeaderItem {
    /** The carousel at the top of the list. */
    data class Carousel(val items: PersistentList<CharacterDomainEntity>) : ExploreHeaderItem

    /** The call-to-action that opens the unfiltered tab. */
    data object CoinCTA : ExploreHeaderItem

    /** The category tabs. */
    data object Categories : ExploreHeaderItem

    /** The row of community-picked categories. */
    data object CommunityCast : ExploreHeaderItem
}

/** Where a character page or a community cast was opened from. */
enum class EntryPoint { EXPLORE }

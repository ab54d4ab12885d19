/*
 * Asks the repository for character paging in an optional category, always with the safe-for-work
 * flag false.
 */
package com.velneno.explore.domain.usecase

import com.velneno.explore.domain.repository.ExploreRepository
import javax.inject.Inject

class ListCommunityCastUseCase @Inject constructor(
    val repository: ExploreRepository
) {
    operator fun invoke(category: String? = null) = repository.pagingCharacters(category, false)
}

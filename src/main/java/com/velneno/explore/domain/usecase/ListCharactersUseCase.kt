/*
 * Passes an optional category and the safe-for-work flag straight to the repository's character
 * paging.
 */
package com.velneno.explore.domain.usecase

import com.velneno.explore.domain.repository.ExploreRepository
import javax.inject.Inject

class ListCharactersUseCase @Inject constructor(
    val repository: ExploreRepository
) {
    operator fun invoke(category: String? = null, isSafeForWork: Boolean) = repository.pagingCharacters(category, isSafeForWork)
}

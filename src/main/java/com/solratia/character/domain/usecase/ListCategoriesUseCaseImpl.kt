package com.solratia.character.domain.usecase

import javax.inject.Inject

import com.solratia.character.domain.repository.CharacterRepository
import com.velneno.common.domain.usecase.ListCategoriesUseCase

/**
 * Lists the categories a character can be filed under.
 */
class ListCategoriesUseCaseImpl @Inject constructor(val repository: CharacterRepository) : ListCategoriesUseCase {
    suspend operator fun invoke() = repository.listCategories()
}

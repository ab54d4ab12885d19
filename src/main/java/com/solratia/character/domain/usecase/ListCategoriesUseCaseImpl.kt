package com.solratia.character.domain.usecase

import com.solratia.character.domain.repository.CharacterRepository
import com.velneno.common.domain.usecase.ListCategoriesUseCase

/**
 * The empty body compiles only if ListCategoriesUseCase leaves no abstract members.
 */
class ListCategoriesUseCaseImpl(val repository: CharacterRepository) : ListCategoriesUseCase {}

package com.solratia.character.domain.usecase

import com.solratia.character.domain.repository.CharacterRepository

/**
 * Holds the repository but declares no members of its own.
 */
class SearchHashtagUseCase(val repository: CharacterRepository) {
}

/*
 * Exposes the repository's trending hashtag list as an injectable use case, passing its Resource
 * through unchanged.
 */
package com.solratia.character.domain.usecase

import javax.inject.Inject

import com.solratia.character.domain.repository.CharacterRepository

/**
 * Lists the most used hashtags.
 */
class ListTrendingHashtagsUseCase @Inject constructor(val repository: CharacterRepository) {
    suspend fun listTrendingHashtags() = repository.listTrendingHashtags()
}

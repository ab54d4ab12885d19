package com.solratia.character.domain.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity

interface CharacterRepository {
    suspend fun listTrendingHashtags(): Any
    suspend fun searchHashtags(query: String, limit: Int): Any
    suspend fun createHashtag(name: String): Any
    suspend fun listCategories(): Any
    /**
     * Takes already-uploaded cover and avatar URLs rather than image bytes; CreateCharacterUseCase
     * uploads both first and passes the results here.
     */
    suspend fun createCharacter(
        name: String,
        categoryIds: List<String>,
        hashtagIds: List<String>,
        description: String,
        greeting: String,
        personality: String,
        appearance: String,
        tags: ArrayList<String>,
        title: String,
        subtitle: String,
        mediaIds: ArrayList<String>,
        visibility: String,
        coverUrl: String,
        avatarUrl: String,
        characterType: CharacterDomainEntity.CharacterType,
        isPublic: Boolean,
        language: String
    ): Resource<CharacterDomainEntity>

    /**
     * Unlike createCharacter, this has no name, appearance, visibility or language parameters, and
     * visibility is given by the single public flag.
     */
    suspend fun updateCharacter(
        id: String,
        categoryIds: ArrayList<String>,
        hashtagIds: List<String>,
        description: String,
        greeting: String,
        personality: String,
        mediaIds: List<String>,
        tags: ArrayList<String>,
        title: String,
        subtitle: String,
        characterType: CharacterDomainEntity.CharacterType,
        public: Boolean
    ): Any
}

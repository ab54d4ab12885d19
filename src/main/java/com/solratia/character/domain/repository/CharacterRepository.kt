/*
 * Declares the suspend data contract for the character module: hashtag lookup, search and
 * creation, category listing, and character creation and update. Every method returns its result
 * wrapped in a Resource. The use cases here each call one of these methods. Most results carry
 * nullable data, while updateCharacter returns Resource<Unit>.
 */
package com.solratia.character.domain.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.HashtagDomainEntity

interface CharacterRepository {
    suspend fun listTrendingHashtags(): Resource<List<HashtagDomainEntity>?>
    /**
     * The filter and pageSize values are passed on unchanged by SearchHashtagUseCase as keyword
     * and limit.
     */
    suspend fun searchHashtags(filter: String, pageSize: Int): Resource<List<HashtagDomainEntity>?>
    /**
     * Success may still carry null data, so callers must handle a missing hashtag.
     */
    suspend fun createHashtag(name: String): Resource<HashtagDomainEntity?>
    suspend fun listCategories(): Resource<List<CategoryDomainEntity>?>
    /**
     * CreateCharacterUseCase passes the URLs returned by its two image uploads as avatar and
     * backgroundImage. Both are non-null here, unlike in updateCharacter. simulinkId is the only
     * optional argument.
     */
    suspend fun createCharacter(
        name: String,
        categories: List<CategoryDomainEntity>,
        hashtags: List<HashtagDomainEntity>,
        description: String,
        creatorNote: String,
        scenario: String,
        personality: String,
        greetings: List<String>,
        shortDescription: String,
        avatar: String,
        exampleDialogues: List<CharacterDomainEntity.ExampleDialoguesEntity>,
        backgroundImage: String,
        voiceId: String,
        systemPrompt: String,
        characterType: CharacterDomainEntity.CharacterType,
        unfilter: Boolean,
        simulinkId: String?
    ): Resource<CharacterDomainEntity?>

    /**
     * Unlike createCharacter, this has no appearance or personality fields; the visibility is
     * given by the character type, and a null image is left unchanged.
     */
    suspend fun updateCharacter(
        characterId: String,
        name: String,
        categories: List<CategoryDomainEntity>,
        hashtags: List<HashtagDomainEntity>,
        description: String,
        creatorNote: String,
        voiceId: String,
        greetings: List<String>,
        exampleDialogues: List<CharacterDomainEntity.ExampleDialoguesEntity>,
        avatar: String?,
        backgroundImage: String?,
        characterType: CharacterDomainEntity.CharacterType,
        unfilter: Boolean
    ): Resource<Unit>
}

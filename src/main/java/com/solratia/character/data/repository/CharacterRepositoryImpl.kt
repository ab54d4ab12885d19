/*
 * Turns domain-level character, hashtag and category operations into remote service calls and maps
 * the replies back to domain entities. Each method builds a request DTO from domain values and
 * calls the service through the data source. It then rewraps the Resource, keeping status and
 * message and converting only the data payload. Create reads the creator id from default MMKV
 * storage, while update builds a field mask that names which fields the request carries. No state
 * is kept between calls.
 */
package com.solratia.character.data.repository

import javax.inject.Inject

import com.solratia.character.data.mapping.toHashtagList
import com.solratia.character.data.remote.dto.CreateCharacterRequest
import com.solratia.character.data.remote.dto.CreateHashtagRequest
import com.solratia.character.data.remote.dto.ExampleMessageRequest
import com.solratia.character.data.remote.dto.UpdateCharacterRequest
import com.solratia.character.data.remote.services.CharacterRemoteDataSource
import com.solratia.character.domain.repository.CharacterRepository
import com.velneno.common.data.mapping.toCategoryDomain
import com.velneno.common.data.mapping.toCharacterDomain
import com.velneno.common.data.mapping.toHashtagDomain
import com.velneno.common.data.remote.dto.CategoryDto
import com.velneno.common.data.remote.dto.HashtagDto
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.tencent.mmkv.MMKV

class CharacterRepositoryImpl @Inject constructor(
    private val remoteDataSource: CharacterRemoteDataSource,
) : CharacterRepository {

    /**
     * Builds the full create request. Blank optional text (creatorNote, scenario, voiceId,
     * systemPrompt, backgroundImage) becomes null, while name, descriptions, personality and
     * avatar are passed as given.
     */
    override suspend fun createCharacter(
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
    ): Resource<CharacterDomainEntity?> {
        val mmkv = MMKV.defaultMMKV()
        // The creator id is read from the USER_ID key. If that key was never written, an empty
        // string is sent as creatorId.
        val userId = mmkv.decodeString("USER_ID") ?: ""

        // Convert domain exampleDialogues to request format - flatten rounds to list
        val exampleMessage = exampleDialogues.map { dialogue ->
            dialogue.rounds.flatMap { round ->
                listOf(
                    ExampleMessageRequest(content = round.userMessage, type = "user"),
                    ExampleMessageRequest(content = round.characterMessage, type = "char")
                )
            }
        }

        // The first greeting becomes firstMessage and the rest become alternatives: [Hi, Hey, Yo]
        // gives Hi and [Hey, Yo]. No greetings gives an empty first message and an empty list.
        val firstMessage = greetings.firstOrNull()
        val alternativeGreetings = greetings.drop(1)

        // exampleMessages is a list of lists. One dialogue with rounds (hi, hello) and (how, fine)
        // becomes [[user hi, char hello, user how, char fine]], keeping dialogue and round order.
        val request = CreateCharacterRequest(
            visibility = characterType.value,
            creatorId = userId,
            displayName = name,
            exampleMessages = exampleMessage,
            firstMessage = firstMessage.orEmpty(),
            shortDescription = shortDescription,
            personality = personality,
            avatar = avatar,
            categories = categories.map { CategoryDto(it.id) },
            hashtags = hashtags.map { HashtagDto(it.id) },
            longDescription = description,
            creatorNote = creatorNote.ifBlank { null },
            scenario = scenario.ifBlank { null },
            voiceId = voiceId.ifBlank { null },
            alternativeGreetings = alternativeGreetings,
            systemPrompt = systemPrompt.ifBlank { null },
            backgroundImage = backgroundImage.ifBlank { null },
            unfilter = unfilter,
            simulinkId = simulinkId
        )

        // The data source adds nothing of its own, so the request goes straight to the service.
        val result = remoteDataSource.service.createCharacter(request)
        // Only the payload is mapped, and a null payload stays null. Status and message come
        // through unchanged.
        return Resource(
            status = result.status,
            data = result.data?.toCharacterDomain(),
            message = result.message
        )

    }

    /**
     * Sends only the display name and maps the returned hashtag, if any, to a domain entity, with
     * status and message unchanged.
     */
    override suspend fun createHashtag(name: String): Resource<HashtagDomainEntity?> {
        val request = CreateHashtagRequest(displayName = name)
        val result = remoteDataSource.service.createHashtag(request)
        return Resource(
            status = result.status,
            data = result.data?.toHashtagDomain(),
            message = result.message
        )

    }

    /**
     * Unlike create, the description argument is sent as shortDescription, and the service's
     * Resource<Unit> is returned without mapping.
     */
    override suspend fun updateCharacter(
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
    ): Resource<Unit> {
        // Every update mask lists these fields, even when their values did not change. Blank
        // creatorNote and voiceId are sent as null but still appear in the mask.
        val tempUpdateMask =
            "displayName,categories,hashtags,shortDescription,creatorNote,voiceId,exampleMessages,alternativeGreetings,unfilter,visibility"
        // Images join the mask only when given. An avatar with a null backgroundImage gives the
        // base mask plus ",avatar", and both null leave the base mask, so a null image is left out
        // rather than listed.
        val updateMask = when {
            avatar != null && backgroundImage != null -> "$tempUpdateMask,avatar,backgroundImage"
            avatar != null -> "$tempUpdateMask,avatar"
            backgroundImage != null -> "$tempUpdateMask,backgroundImage"
            else -> tempUpdateMask
        }

        // Categories and hashtags are sent by id alone.
        val categoryList = categories.map { CategoryDto(it.id) }
        val hashtagList = hashtags.map { HashtagDto(it.id) }

        // Convert domain exampleDialogues to request format
        val exampleMessage = exampleDialogues.map { dialogue ->
            dialogue.rounds.flatMap { round ->
                listOf(
                    ExampleMessageRequest(content = round.userMessage, type = "user"),
                    ExampleMessageRequest(content = round.characterMessage, type = "char")
                )
            }
        }
        // Only greetings after the first are sent, so [Hi, Hey] sends [Hey]. The request has no
        // first-message field, and the mask does not name one.
        val alternativeGreetings = greetings.drop(1)

        val request = UpdateCharacterRequest(
            displayName = name,
            categories = categoryList,
            hashtags = hashtagList,
            shortDescription = description,
            creatorNote = creatorNote.ifBlank { null },
            voiceId = voiceId.ifBlank { null },
            exampleMessages = exampleMessage,
            avatar = avatar,
            alternativeGreetings = alternativeGreetings,
            backgroundImage = backgroundImage,
            visibility = characterType.value,
            unfilter = unfilter
        )

        // The service result is returned as is.
        return remoteDataSource.service.updateCharacter(
            characterId = characterId,
            updateMask = updateMask,
            request = request
        )
    }

    override suspend fun listCategories(): Resource<List<CategoryDomainEntity>?> {
        // No page size, page token or display name is passed, and later pages are never requested.
        val result = remoteDataSource.service.listCategories(null, null, null)
        // A null payload or a null categories list both give null, not an empty list.
        val mappedData = result.data?.categories?.map { it.toCategoryDomain() }
        return Resource(
            status = result.status,
            data = mappedData,
            message = result.message
        )
    }

    override suspend fun searchHashtags(
        filter: String,
        pageSize: Int
    ): Resource<List<HashtagDomainEntity>?> {
        // Passes the filter expression and page size through with no ordering or page token, so
        // only the first page of matches is returned.
        val result = remoteDataSource.service.listHashtags(
            filter = filter,
            orderBy = null,
            pageSize = pageSize,
            pageToken = null
        )
        // A null payload stays null rather than becoming an empty list.
        val mappedData = result.data?.toHashtagList()
        return Resource(
            status = result.status,
            data = mappedData,
            message = result.message
        )
    }

    override suspend fun listTrendingHashtags(): Resource<List<HashtagDomainEntity>?> {
        // Takes no parameters and maps its result the same way as searchHashtags, so both return
        // the same domain shape.
        val result = remoteDataSource.service.getTrendingHashtags()
        val mappedData = result.data?.toHashtagList()
        return Resource(
            status = result.status,
            data = mappedData,
            message = result.message
        )
    }
}

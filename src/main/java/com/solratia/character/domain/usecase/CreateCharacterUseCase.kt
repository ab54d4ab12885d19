/*
 * Creates a character in two stages: it uploads the avatar and background byte arrays at the same
 * time, then hands the two returned image URLs and the form fields to
 * CharacterRepository.createCharacter. The first failed upload ends the call before the repository
 * is reached. Form names are mapped to repository names; for example, userPersona becomes
 * systemPrompt and selectedVoiceId becomes voiceId.
 */
package com.solratia.character.domain.usecase

import javax.inject.Inject

import com.solratia.character.domain.repository.CharacterRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.velneno.media.domain.usecase.UploadImageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * uploadImageUseCase runs twice on each call. The repository runs only when both uploads succeed.
 */
class CreateCharacterUseCase @Inject constructor(
    val repository: CharacterRepository,
    val uploadImageUseCase: UploadImageUseCase
) {
    /**
     * coroutineScope waits for both async uploads before going on. If an upload throws, the other
     * is cancelled and the exception reaches the caller, since awaitAll rethrows it.
     */
    suspend operator fun invoke(
        name: String,
        categories: List<CategoryDomainEntity>,
        hashTags: List<HashtagDomainEntity>,
        introduction: String,
        creatorNote: String,
        selectedVoiceId: String,
        personality: String,
        greetingMessages: List<String>,
        description: String,
        scenario: String,
        exampleDialogues: List<CharacterDomainEntity.ExampleDialoguesEntity>,
        userPersona: String,
        avatarImageByteArray: ByteArray,
        backgroundImageByteArray: ByteArray,
        characterType: CharacterDomainEntity.CharacterType,
        isUnfiltered: Boolean,
        simulinkCharacterId: String?
    ): Resource<CharacterDomainEntity?> = coroutineScope {
        // Upload avatar and cover in parallel; a failed upload is passed on with its status and message.
        val (avatarUrl, coverUrl) = listOf(
            async(Dispatchers.IO) { uploadImageUseCase(avatarImageByteArray) },
            async(Dispatchers.IO) { uploadImageUseCase(backgroundImageByteArray) }
        ).awaitAll()
            .let {
                // The avatar is checked first, so when both uploads fail, the avatar's status and
                // message are the ones returned. Data becomes a default CharacterDomainEntity if
                // the failed result still held data, and null otherwise.
                if (it[0].isError) {
                    return@coroutineScope Resource(
                        status = it[0].status,
                        data = it[0].data?.let { CharacterDomainEntity() },
                        message = it[0].message
                    )
                }
                // This is reached only after the avatar upload has succeeded.
                if (it[1].isError) {
                    return@coroutineScope Resource(
                        status = it[1].status,
                        data = it[1].data?.let { CharacterDomainEntity() },
                        message = it[1].message
                    )
                }
                // A successful upload with null data yields an empty string, so the repository
                // always gets non-null URLs.
                it[0].data.orEmpty() to it[1].data.orEmpty()
            }

        // The introduction is the short description; the description is the long one.
        repository.createCharacter(
            name = name,
            categories = categories,
            hashtags = hashTags,
            description = description,
            creatorNote = creatorNote,
            scenario = scenario,
            personality = personality,
            greetings = greetingMessages,
            shortDescription = introduction,
            avatar = avatarUrl,
            exampleDialogues = exampleDialogues,
            backgroundImage = coverUrl,
            voiceId = selectedVoiceId,
            systemPrompt = userPersona,
            characterType = characterType,
            unfilter = isUnfiltered,
            simulinkId = simulinkCharacterId
        )
    }
}

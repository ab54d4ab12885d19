package com.solratia.character.domain.usecase

import com.solratia.character.domain.repository.CharacterRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.media.domain.usecase.UploadImageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CreateCharacterUseCase(
    val repository: CharacterRepository,
    val uploadImageUseCase: UploadImageUseCase
) {
    /**
     * coroutineScope ties both uploads to this call: if one upload throws, the other is cancelled
     * and the exception propagates.
     */
    suspend operator fun invoke(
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
        coverBytes: ByteArray,
        avatarBytes: ByteArray,
        characterType: CharacterDomainEntity.CharacterType,
        isPublic: Boolean,
        language: String
    ): Resource<CharacterDomainEntity> = coroutineScope {
        // Upload avatar and cover in parallel; a failed upload is passed on with its status and message.
        val (avatarUrl, coverUrl) = listOf(
            async(Dispatchers.IO) { uploadImageUseCase(avatarBytes) },
            async(Dispatchers.IO) { uploadImageUseCase(coverBytes) }
        ).awaitAll()
            .let {
                // The avatar is checked first, so when both uploads fail only the avatar's status
                // and message are returned.
                if (it[0].isError) {
                    return@coroutineScope Resource(
                        status = it[0].status,
                        data = it[0].data?.let { CharacterDomainEntity() },
                        message = it[0].message
                    )
                }
                if (it[1].isError) {
                    return@coroutineScope Resource(
                        status = it[1].status,
                        data = it[1].data?.let { CharacterDomainEntity() },
                        message = it[1].message
                    )
                }
                // A successful upload with null data yields an empty URL string rather than
                // stopping creation.
                it[0].data.orEmpty() to it[1].data.orEmpty()
            }

        // The repository expects coverUrl before avatarUrl, the reverse of the destructured pair.
        repository.createCharacter(
            name, categoryIds, hashtagIds, description, greeting, personality,
            appearance, tags, title, subtitle, mediaIds, visibility, coverUrl, avatarUrl,
            characterType, isPublic, language
        )
    }
}

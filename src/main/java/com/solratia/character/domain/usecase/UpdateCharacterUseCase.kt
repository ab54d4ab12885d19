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
import kotlinx.coroutines.coroutineScope

/**
 * Uploads the new images before saving, so the repository receives upload results rather than raw
 * bytes.
 */
class UpdateCharacterUseCase @Inject constructor(
    private val repository: CharacterRepository,
    private val uploadImageUseCase: UploadImageUseCase
) {
    /**
     * Only the images that changed are given; both uploads run at the same time on the IO
     * dispatcher, and an image left null keeps the character's current one.
     */
    suspend operator fun invoke(
        characterId: String,
        name: String,
        categories: List<CategoryDomainEntity>,
        hashTags: List<HashtagDomainEntity>,
        introduction: String,
        creatorNote: String,
        globalVoice: String,
        greetingMessages: List<String>,
        exampleDialogues: List<CharacterDomainEntity.ExampleDialoguesEntity>,
        imageData: ByteArray?,
        voiceData: ByteArray?,
        characterType: CharacterDomainEntity.CharacterType,
        unfilter: Boolean,
    ): Resource<Unit> = coroutineScope {
        // imageData is the avatar and voiceData the background.
        val avatarDeferred = imageData?.let { async(Dispatchers.IO) { uploadImageUseCase(it) } }
        val backgroundDeferred = voiceData?.let { async(Dispatchers.IO) { uploadImageUseCase(it) } }
        val avatar = avatarDeferred?.await()
        val background = backgroundDeferred?.await()
        // A failed upload is passed on with its status and message, and nothing is saved.
        listOfNotNull(avatar, background).firstOrNull { it.isError }?.let {
            return@coroutineScope Resource(it.status, null, it.message)
        }

        repository.updateCharacter(
            characterId = characterId,
            name = name,
            categories = categories,
            hashtags = hashTags,
            description = introduction,
            creatorNote = creatorNote,
            voiceId = globalVoice,
            greetings = greetingMessages,
            exampleDialogues = exampleDialogues,
            avatar = avatar?.data,
            backgroundImage = background?.data,
            characterType = characterType,
            unfilter = unfilter,
        )
    }
}

package com.solratia.character.domain.usecase

import com.solratia.character.domain.repository.CharacterRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.media.domain.usecase.UploadImageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Uploads the new images before saving, so the repository receives upload results rather than raw
 * bytes.
 */
class UpdateCharacterUseCase(
    private val repository: CharacterRepository,
    private val uploadImageUseCase: UploadImageUseCase
) {
    /**
     * Avatar-only update: the banner is always sent as null.
     */
    suspend operator fun invoke(
        characterId: String,
        categories: ArrayList<String>,
        subcategories: List<String>,
        name: String,
        description: String,
        prompt: String,
        hashtags: ArrayList<String>,
        traits: List<String>,
        avatar: ByteArray,
        type: CharacterDomainEntity.CharacterType,
        isPublic: Boolean,
    ): Resource<Unit> = coroutineScope {
        val avatarDeferred = async(Dispatchers.IO) {
            uploadImageUseCase(avatar)
        }
        // Takes the first component of the upload result, and it is passed on as the avatar URL.
        val (avatarBytes) = avatarDeferred.await()

        repository.updateCharacter(
            characterId = characterId,
            categories = categories,
            subcategories = subcategories,
            name = name,
            description = description,
            characterPrompt = prompt,
            traits = traits,
            hashtags = hashtags,
            avatarURL = avatarBytes,
            bannerURl = null,
            type = type,
            isPublic = isPublic,
        )
    }

    /**
     * Avatar-and-banner update: both uploads run at the same time on the IO dispatcher.
     */
    suspend operator fun invoke(
        characterId: String,
        categories: ArrayList<String>,
        subcategories: List<String>,
        name: String,
        description: String,
        prompt: String,
        hashtags: ArrayList<String>,
        avatar: ByteArray,
        banner: ByteArray,
        traits: List<String>,
        type: CharacterDomainEntity.CharacterType,
        isPublic: Boolean,
    ): Resource<Unit> = coroutineScope {
        val bannerDeferred = async(Dispatchers.IO) {
            uploadImageUseCase(banner)
        }
        val avatarDeferred =
            async(Dispatchers.IO) {
                uploadImageUseCase(avatar)
            }
        // If either upload throws, awaitAll fails and coroutineScope cancels the other upload.
        val resources = listOf(bannerDeferred, avatarDeferred).awaitAll()
        // Results keep the list order, so index 0 is the banner and 1 the avatar; reordering the
        // list swaps the images.
        val (bannerBytes) =
            resources[0]
        val (avatarBytes) = resources[1]

        repository.updateCharacter(
            characterId = characterId,
            categories = categories,
            subcategories = subcategories,
            name = name,
            description = description,
            characterPrompt = prompt,
            traits = traits,
            hashtags = hashtags,
            avatarURL = avatarBytes,
            bannerURl = bannerBytes,
            type = type,
            isPublic = isPublic,
        )
    }
}

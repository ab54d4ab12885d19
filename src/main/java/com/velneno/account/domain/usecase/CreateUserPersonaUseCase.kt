package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.usecase.UploadImageUseCase

/**
 * Both invoke overloads return Resource<Unit>. One takes an avatar string that already exists. The
 * other uploads image bytes first and uses the upload result as the avatar.
 */
class CreateUserPersonaUseCase(private val repository: AccountRepository, private val uploadImageUseCase: UploadImageUseCase){
    suspend operator fun invoke(
        avatar: String,
        displayName: String,
        backgroundStory: String?,
        personality: String?,
        gender: String,
        selfDescription: String?,
        isVisible: Boolean,
    ): Resource<Unit> {
        // The map drops the created persona entity, so callers get only success or failure.
        return repository.createUserPersona(
            avatar = avatar,
            displayName = displayName,
            backgroundStory = backgroundStory,
            personality = personality,
            gender = gender,
            selfDescription = selfDescription,
            isVisible = isVisible,
        ).map { }
    }

    suspend operator fun invoke(
        image: ByteArray,
        displayName: String,
        backgroundStory: String?,
        personality: String?,
        gender: String,
        selfDescription: String?,
        isVisible: Boolean,
    ): Resource<Unit> {
        val uploadResult = uploadImageUseCase(image)
        // orEmpty turns null upload data into an empty string, because avatar must be non-null.
        val avatar = uploadResult.data.orEmpty()
        // If the upload fails, the persona is never created. The upload error is returned, retyped
        // to Unit.
        if (uploadResult.isError) {
            return uploadResult.map { }
        }
        return repository.createUserPersona(
            avatar = avatar,
            displayName = displayName,
            backgroundStory = backgroundStory,
            personality = personality,
            gender = gender,
            selfDescription = selfDescription,
            isVisible = isVisible,
        ).map { }
    }
}

/*
 * Creates a user persona through AccountRepository, optionally uploading its avatar image with
 * UploadImageUseCase first. The byte-array path uploads, stops on an upload error, then hands the
 * uploaded value to the URL path, so both end in the same repository call and result mapping.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.usecase.UploadImageUseCase

/**
 * Both return Resource<Unit>. createPersona takes an avatar URL that already exists;
 * createPersonaWithImage uploads image bytes first and uses the upload result as the avatar.
 */
class CreateUserPersonaUseCase @Inject constructor(private val repository: AccountRepository, private val uploadImageUseCase: UploadImageUseCase){
    /**
     * Maps isActivated to appliesToNewConversations; the result's data is Unit only when the
     * repository returned a persona, and null otherwise.
     */
    suspend fun createPersona(
        image: String,
        displayName: String,
        backgroundStory: String?,
        personality: String,
        gender: String?,
        selfDescription: String,
        isActivated: Boolean,
    ): Resource<Unit> {
        // The created persona entity is dropped, so callers get only success or failure.
        return repository.createUserPersona(
            avatar = image,
            displayName = displayName,
            backgroundStory = backgroundStory,
            personality = personality,
            gender = gender,
            selfDescription = selfDescription,
            appliesToNewConversations = isActivated,
        ).let { Resource(it.status, it.data?.let { }, it.message) }
    }

    suspend fun createPersonaWithImage(
        image: ByteArray,
        displayName: String,
        backgroundStory: String?,
        personality: String,
        gender: String?,
        selfDescription: String,
        isActivated: Boolean,
    ): Resource<Unit> {
        // A failed upload returns before any persona is created.
        val uploadResult = uploadImageUseCase(image)
        // orEmpty gives a non-null avatar String even when the upload carried no data.
        val avatar = uploadResult.data.orEmpty()
        if (uploadResult.isError) {
            // Status and message are copied with null data because the upload's payload type
            // differs from Unit.
            return Resource(uploadResult.status, null, uploadResult.message)
        }
        return createPersona(
            image = avatar,
            displayName = displayName,
            backgroundStory = backgroundStory,
            personality = personality,
            gender = gender,
            selfDescription = selfDescription,
            isActivated = isActivated,
        )
    }
}

package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.usecase.UploadImageUseCase

class UpdateUserPersonaUseCase @Inject constructor(
    val repository: AccountRepository,
    private val uploadImageUseCase: UploadImageUseCase
){
    /**
     * Unlike the create use case, this one has no overload that takes an existing avatar. Every
     * update through it uploads the image first; an update without a new image goes to
     * repository.updateUserPersonaDetails.
     */
    suspend fun updateUserPersona(
        id: String,
        isActivated : Boolean,
        image: ByteArray,
        displayName: String,
        backgroundStory : String?,
        personality: String,
        selfDescription : String,
        gender: String?
    ): Resource<Unit>{
        val uploadResult = uploadImageUseCase(image)
        val avatar = uploadResult.data.orEmpty()
        // If the upload fails, the persona is not updated. The upload error is returned, retyped
        // to Unit.
        if (uploadResult.isError) {
            return Resource(uploadResult.status, null, uploadResult.message)
        }
        // No map is needed here because updateUserPersona already returns Resource<Unit>.
        return repository.updateUserPersona(
            id= id,
            avatar = avatar,
            backgroundStory = backgroundStory,
            personality = personality,
            gender = gender,
            selfDescription = selfDescription,
            displayName = displayName,
            appliesToNewConversations = isActivated,
        )
    }
}

package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.usecase.UploadImageUseCase

class UpdateUserProfileCase @Inject constructor(
    val repository: AccountRepository,
    private val uploadImageUseCase: UploadImageUseCase
) {
    /** Uploads the new avatar, then saves it with the name, bio and username. */
    suspend fun updateUserProfile(displayName: String, bio: String, username: String, avatar: ByteArray): Resource<Unit> {
      // The image is uploaded first, and the profile is written only when that upload is not an
      // error.
      val result =  uploadImageUseCase(avatar)
        return when {
            result.isError() -> {
                // Pass the failed upload on with its status and message
                Resource(result.status, null, result.message)
            }
            else -> {
                // A successful upload with no data still updates the profile, with an empty string
                // as the image value.
                repository.updateUserProfileWithAvatar(
                    uniqueName = username, bio = bio, displayName = displayName, avatar = result.data ?: ""
                )
            }
        }


    }
}

package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.usecase.UploadImageUseCase

class UpdateUserProfileCase(
    private val repository: AccountRepository,
    private val uploadImageUseCase: UploadImageUseCase
) {
    suspend operator fun invoke(userId: String, displayName: String, email: String , image: ByteArray): Resource<Unit> {
      // The image is uploaded first, and the profile is written only when that upload is not an
      // error.
      val result =  uploadImageUseCase(image)
        return when {
            result.isError() -> {
                // Pass the failed upload on with its status and message
                Resource(result.status, result.data?.let { Unit }, result.message)
            }
            else -> {
                // A successful upload with no data still updates the profile, with an empty string
                // as the image value.
                repository.updateUserPreference(userId ,email , displayName , result.data ?: "")
            }
        }


    }
}

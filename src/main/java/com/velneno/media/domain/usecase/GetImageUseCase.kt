package com.velneno.media.domain.usecase

import javax.inject.Inject

import com.velneno.common.data.remote.util.Resource
import com.velneno.media.domain.repository.MediaRepository
import java.io.InputStream

/**
 * Takes the MediaRepository as its only dependency.
 */
class GetImageUseCase @Inject constructor(private val repository: MediaRepository) {

    /** The stored image at id (its URL); the caller closes the stream. */
    suspend operator fun invoke(id: String): Resource<InputStream> =
        repository.getImage(id).let { Resource(it.status, it.data, it.message) }
}

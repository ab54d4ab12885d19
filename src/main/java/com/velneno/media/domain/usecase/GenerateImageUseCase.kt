package com.velneno.media.domain.usecase

import javax.inject.Inject

import com.velneno.media.domain.repository.MediaRepository

/**
 * Takes the MediaRepository as its only dependency.
 */
class GenerateImageUseCase @Inject constructor(private val repository: MediaRepository) {

    /** count images from the prompt, drawn over baseImageUri when one is given. */
    suspend operator fun invoke(count: Int, prompt: String, baseImageUri: String?) =
        repository.generateImage(count, prompt, baseImageUri)
}

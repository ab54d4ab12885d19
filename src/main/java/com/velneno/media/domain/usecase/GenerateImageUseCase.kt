package com.velneno.media.domain.usecase

import com.velneno.media.domain.repository.MediaRepository

/**
 * Takes the MediaRepository as its only dependency.
 */
class GenerateImageUseCase(private val repository: MediaRepository) {


}

/*
 * Fetches an avatar image as a Resource-wrapped InputStream by passing the id straight to
 * getImageUseCase.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.common.data.remote.util.Resource
import java.io.InputStream

internal suspend fun CreateCharacterViewModel.fetchAvatarResponse(id: String): Resource<InputStream> =
    getImageUseCase(id = id)

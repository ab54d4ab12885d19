/*
 * Injectable holder exposing AuthRepository for invite-code lookups.
 */
package com.velneno.authentication.domain.usecase

import com.velneno.authentication.domain.repository.AuthRepository
import javax.inject.Inject

class GetMessageByInviteCodeUseCase @Inject constructor(
    val repository: AuthRepository
)

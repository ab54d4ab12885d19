package com.velneno.authentication.domain.repository

import com.velneno.authentication.domain.LoginResponseDomainEntity
import com.velneno.common.data.remote.util.Resource

interface AuthRepository {
    suspend fun loginWithGoogle(deviceId: String?, idToken: String): Resource<LoginResponseDomainEntity>

    /**
     * The payload type is left open; the view model only stores the result and checks isError.
     */
    suspend fun getMessageByInviteCode(inviteCode: String): Resource<*>

    /**
     * Ends the session on the server; the stored session is removed only when that succeeds.
     */
    suspend fun logout(): Resource<Unit>
}

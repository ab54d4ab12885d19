package com.velneno.authentication.domain.repository

import com.velneno.authentication.domain.LoginResponseDomainEntity
import com.velneno.common.data.remote.util.Resource

interface AuthRepository {
    suspend fun loginWithGoogle(idToken: String, accessToken: String): Resource<LoginResponseDomainEntity>

    /**
     * The payload type is left open; the view model only stores the result and checks isError.
     */
    suspend fun getMessageByInviteCode(inviteCode: String): Resource<*>

    suspend fun logout()
}

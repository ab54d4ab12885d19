/*
 * Implements the auth repository on top of the remote service and keeps session state in MMKV's
 * default instance. Login writes tokens, the user id and two flags only when the call succeeds,
 * then maps the DTO to a domain entity. Logout clears stored keys only on success. Referral
 * consumption passes straight through. Callers always get the remote status and message back.
 */
package com.velneno.authentication.data.repository

import javax.inject.Inject

import com.velneno.authentication.data.remote.dto.GetMessageByInviteCodeRequest
import com.velneno.authentication.data.remote.dto.LoginRequest
import com.velneno.authentication.data.remote.services.AuthRemoteDataSource
import com.velneno.authentication.domain.LoginResponseDomainEntity
import com.velneno.authentication.domain.repository.AuthRepository
import com.velneno.common.data.mapping.toUserDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.tencent.mmkv.MMKV

class AuthRepositoryImpl @Inject constructor(
    private val remoteDataSource: AuthRemoteDataSource
) : AuthRepository {
    /**
     * MMKV must be initialized before this class is constructed. The same default instance is
     * shared across the process.
     */
    private val storage = MMKV.defaultMMKV()

    override suspend fun loginWithGoogle(deviceId: String?, idToken: String): Resource<LoginResponseDomainEntity> {
        val response = remoteDataSource.service.login(LoginRequest(idToken = idToken, deviceId = deviceId))
        val data = response.data
        if (response.isSuccess()) {
            storage.encode("ACCESS_TOKEN", data?.accessToken)
            storage.encode("REFRESH_TOKEN", data?.refreshToken)
            storage.encode("USER_ID", data?.user?.id)
            // Because of "== true", a missing user or flag stores false. Tooltips count as shown
            // only when isNewbie is explicitly false, so a null isNewbie stores false.
            storage.encode("IS_ONBOARDED", data?.user?.isOnboarded == true)
            storage.encode("SHOWED_CHAT_TOOL_TIPS", data?.user?.isNewbie == false)
        }
        // This is null when the response carries no data. If the body has no user, a default
        // entity is used, and a missing token becomes "".
        val mappedData = data?.let {
            LoginResponseDomainEntity(
                user = data.user?.toUserDomain() ?: UserDomainEntity(),
                accessToken = data.accessToken ?: ""
            )
        }
        return Resource(status = response.status, data = mappedData, message = response.error)
    }

    override suspend fun logout(): Resource<Unit> {
        val response = remoteDataSource.service.logout()
        if (response.isSuccess()) {
            // SHOWED_CHAT_TOOL_TIPS is not in this list, so tooltip state survives logout.
            storage.removeValuesForKeys(
                arrayOf(
                    "ACCESS_TOKEN", "USER_ID", "REFRESH_TOKEN", "FCM_TOKEN", "IS_ONBOARDED",
                )
            )
        }
        return response
    }

    override suspend fun getMessageByInviteCode(code: String): Resource<Unit> =
        remoteDataSource.service.consumeReferral(GetMessageByInviteCodeRequest(code = code))
}

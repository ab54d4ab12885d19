/*
 * Fetches the signed-in user and re-types the repository's Resource<UserDomainEntity?> as
 * Resource<UserDomainEntity>, copying status, data and message; data can still be null.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity

class GetUserMeCase @Inject constructor(private val repository: AccountRepository) {
    /** The signed-in user (GET users/me). */
    suspend operator fun invoke(): Resource<UserDomainEntity> =
        repository.getUserMe().let { Resource(it.status, it.data, it.message) }
}

/*
 * Pairs a signed-in user with an access token, with equality, hashing and text built from both
 * fields.
 */
package com.velneno.authentication.domain

import com.velneno.common.domain.entity.UserDomainEntity

class LoginResponseDomainEntity(
    val user: UserDomainEntity,
    val accessToken: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginResponseDomainEntity) return false
        return accessToken == other.accessToken && user == other.user
    }

    /**
     * Multiplies the token hash by 31 and adds the user hash, covering the same fields equals
     * compares.
     */
    override fun hashCode(): Int = accessToken.hashCode() * 31 + user.hashCode()

    override fun toString(): String = "LoginResponseDomainEntity(accessToken=$accessToken, user=$user)"
}

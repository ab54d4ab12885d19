/*
 * Holds one page of users with an optional next-page token.
 */
package com.velneno.common.domain.entity

import java.util.ArrayList

data class ListUsersDomainEntity(
    val users: List<UserDomainEntity>,
    val nextPageToken: String?,
) {
    companion object {
        /**
         * Pairs the given user list with the nextPageToken of listUsersEntity, so the users are
         * replaced while the page position is kept.
         */
        fun withUsers(
            listUsersEntity: ListUsersDomainEntity,
            users: ArrayList<UserDomainEntity>
        ): ListUsersDomainEntity {
            return ListUsersDomainEntity(
                users = users,
                nextPageToken = listUsersEntity.nextPageToken,
            )
        }
    }
}

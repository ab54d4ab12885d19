package com.velneno.account.domain.repository

import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * The suspend functions make one call and return one Resource. The observe functions return a Flow
 * that emits a Resource on each change. Functions typed Resource<*> leave the payload type open,
 * so callers must check it before use. updateUserMe takes isPrivate while updateUserDetail takes
 * isPublic, so the two flags have opposite meaning.
 */
interface AccountRepository {
    // ============================================================================
    // User Profile Operations
    // ============================================================================

    /**
     * get current user profile
     */
    suspend fun getUserMe(): Resource<*>

    /**
     * update current user profile
     */
    suspend fun updateUserMe(
        username: String,
        isPrivate: Boolean,
        displayName: String,
        avatar: String,
        bio : String,
        location: String,
        website: String
    ): Resource<*>

    /**
     * delete current user
     */
    suspend fun deleteUserMe(): Resource<Boolean>

    /**
     * get user detail
     */
    suspend fun getUserDetail(userId: String): Resource<*>

    /**
     * update user detail (privacy settings)
     */
    suspend fun updateUserDetail(isPublic: Boolean): Resource<*>

    /**
     * update online status
     */
    suspend fun updateUserStatus(isOnline: Boolean): Resource<*>

    /**
     * update user setting
     */
    suspend fun updateUserSetting(enabled: Boolean): Resource<*>

    /**
     * All three parameters are plain Strings, so a swapped argument still compiles. Named
     * arguments at call sites keep them in the right order.
     */
    suspend fun updateUserFields(
        first: String,
        second: String,
        third: String
    ): Resource<*>

    /**
     * update user preferences
     */
    suspend fun updateUserPreference(
        language: String?,
        theme: String?,
        region: String?,
        timezone: String?
    ): Resource<*>

    /**
     * observe current user changes
     */
    fun observeUserMe(): Flow<Resource<*>>

    // ============================================================================
    // User Persona Operations
    // ============================================================================

    /**
     * create user persona
     */
    suspend fun createUserPersona(
        avatar: String,
        displayName: String,
        backgroundStory: String?,
        personality: String?,
        gender: String,
        selfDescription: String?,
        isVisible: Boolean
    ): Resource<UserPersonaDomainEntity>

    /**
     * get user persona by id
     */
    suspend fun getUserPersona(personaId: String): Resource<UserPersonaDomainEntity>

    /**
     * update user persona
     */
    suspend fun updateUserPersona(
        id: String,
        avatar: String,
        backgroundStory: String?,
        personality: String?,
        gender: String,
        selfDescription: String?,
        displayName: String,
        isVisible: Boolean
    ): Resource<Unit>

    /**
     * update persona visibility
     */
    suspend fun updatePersonaVisibility(
        isVisible: Boolean,
        personaId: String
    ): Resource<Boolean>

    /**
     * delete user persona
     */
    suspend fun deleteUserPersona(personaId: String): Resource<Boolean>

    /**
     * get user personas list
     */
    suspend fun getUserPersonas(
        userId: String
    ): Resource<List<UserPersonaDomainEntity>>

    /**
     * observe user persona by id
     */
    fun observeUserPersona(personaId: String): Flow<Resource<UserPersonaDomainEntity?>>

    /**
     * observe user personas
     */
    fun observeUserPersonas(userId: String): Flow<Resource<List<UserPersonaDomainEntity>>>

    // ============================================================================
    // Notification Operations
    // ============================================================================

    /**
     * list notifications
     */
    suspend fun listNotifications(
        page: Int?,
        size: Int?
    ): Resource<*>

    /**
     * read notification
     */
    suspend fun readNotification(notificationId: String): Resource<Boolean>

    /**
     * update notification settings
     */
    suspend fun updateNotificationSetting(enabled: Boolean): Resource<Boolean>

    /**
     * get notification settings
     */
    suspend fun getNotificationSettings(): Resource<Boolean>

    /**
     * observe notifications changes
     */
    fun observeNotifications(userId: String): Flow<Resource<*>>

    // ============================================================================
    // Follow Operations
    // ============================================================================

    /**
     * follow user
     */
    suspend fun followUser(userId: String): Resource<Boolean>

    /**
     * un follow user
     */
    suspend fun unfollowUser(userId: String): Resource<Boolean>

    /**
     * observe follow status
     */
    fun observeFollows(userId: String): Flow<Resource<*>>
    /**
     * The return type is the concrete data-layer paging source, not a domain type. A PagingSource
     * cannot be reused after it is invalidated, so a Pager's factory needs a new instance from
     * each call.
     */
    fun getCharactersRelateToAccountPagingSource(
        characterType: CharacterDomainEntity.CharacterType
    ): CharacterRelateToAccountPagingSource
    /**
     * The parameter is named visibility but takes a CharacterType, the same type passed as
     * characterType above.
     */
    fun observeCharacters(
        visibility: CharacterDomainEntity.CharacterType,
        viewerId: String
    ): Flow<Resource<List<CharacterDomainEntity>>>

}

package com.velneno.account.domain.repository

import androidx.paging.PagingData
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource
import com.velneno.account.domain.entity.UpdateUserPreferenceResponseDomainEntity
import com.velneno.common.data.remote.dto.UserDto
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.FollowEntity
import com.velneno.common.domain.entity.ListUserPersonasDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * The suspend functions make one call and return one Resource. The observe functions return a Flow
 * of paged data.
 */
interface AccountRepository {
    // ============================================================================
    // User Profile Operations
    // ============================================================================

    /**
     * get current user profile, and keep its id, onboarding, theme and streaming flags locally
     */
    suspend fun getUserMe(): Resource<UserDomainEntity?>

    /**
     * get current user profile as the service returns it
     */
    suspend fun getMe(): Resource<UserDto>

    /**
     * delete current user
     */
    suspend fun deleteUserMe(): Resource<Unit>

    /**
     * get user detail
     */
    suspend fun getUserDetail(id: String): Resource<UserDomainEntity?>

    suspend fun getUser(id: String): Resource<UserDto>

    /**
     * update the current user's profile; the avatar is left as it is
     */
    suspend fun updateUserProfile(uniqueName: String, bio: String, displayName: String): Resource<Unit>

    suspend fun updateUserProfileWithAvatar(
        uniqueName: String,
        bio: String,
        displayName: String,
        avatar: String,
    ): Resource<Unit>

    // ============================================================================
    // User Preference Operations
    // ============================================================================

    suspend fun updateUiModeUserPreference(appearance: String): Resource<UpdateUserPreferenceResponseDomainEntity?>

    suspend fun updateConversationBackgroundEnabledPreference(status: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?>

    suspend fun updateNsfwUserPreference(status: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?>

    suspend fun updateStreamingUserPreference(status: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?>

    suspend fun updateRewardInterAdPreference(enabled: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?>

    // ============================================================================
    // User Persona Operations
    // ============================================================================

    suspend fun createUserPersona(
        avatar: String,
        backgroundStory: String?,
        displayName: String,
        gender: String?,
        personality: String,
        selfDescription: String,
        appliesToNewConversations: Boolean,
    ): Resource<UserPersonaDomainEntity?>

    suspend fun getUserPersona(relationId: String): Resource<UserPersonaDomainEntity?>

    /**
     * update user persona, avatar included
     */
    suspend fun updateUserPersona(
        id: String,
        avatar: String,
        displayName: String,
        gender: String?,
        selfDescription: String,
        personality: String,
        backgroundStory: String?,
        appliesToNewConversations: Boolean,
    ): Resource<Unit>

    /**
     * update user persona, avatar left as it is
     */
    suspend fun updateUserPersonaDetails(
        id: String,
        appliesToNewConversations: Boolean,
        backgroundStory: String?,
        displayName: String,
        gender: String?,
        personality: String,
        selfDescription: String,
    ): Resource<Unit>

    suspend fun deleteUserPersona(id: String): Resource<Unit>

    /**
     * numbered pages, from 1
     */
    suspend fun listUserPersonas(page: Int?, pageSize: Int?): Resource<ListUserPersonasDomainEntity?>

    // ============================================================================
    // Notification Operations
    // ============================================================================

    suspend fun updateNotificationSettings(value: Boolean, id: String): Resource<Unit>

    fun observeNotifications(): Flow<PagingData<NotificationDomainEntity>>

    /**
     * get one notification; the server marks it read
     */
    suspend fun getNotification(id: String): Resource<NotificationDomainEntity?>

    suspend fun readAllNotifications(): Resource<Unit>

    // ============================================================================
    // Follow Operations
    // ============================================================================

    suspend fun createFollow(id: String): Resource<FollowEntity?>

    suspend fun unfollowUser(id: String): Resource<Unit>

    fun observeFollowers(id: String): Flow<PagingData<UserDomainEntity>>

    fun observeUserFollows(userId: String): Flow<PagingData<UserDomainEntity>>

    // ============================================================================
    // Character Operations
    // ============================================================================

    /**
     * The return type is the concrete data-layer paging source, not a domain type. A PagingSource
     * cannot be reused after it is invalidated, so a Pager's factory needs a new instance from
     * each call.
     */
    fun getCharactersRelateToAccountPagingSource(
        visibility: CharacterDomainEntity.CharacterType
    ): CharacterRelateToAccountPagingSource

    /**
     * The signed-in user's characters of one type; id, when given, filters by display name.
     */
    fun observeCharacters(
        visibility: CharacterDomainEntity.CharacterType,
        id: String?
    ): Flow<PagingData<CharacterDomainEntity>>

    fun observePublicCharacters(userId: String): Flow<PagingData<CharacterDomainEntity>>

    fun observeSimulinkCharacters(characterId: String): Flow<PagingData<CharacterDomainEntity>>

    /** One page of the signed-in user's characters, of any type. */
    suspend fun listMyCharacters(pageToken: String?, pageSize: Int): Resource<ListCharacterDomainEntity?>
}

/*
 * Implements the account repository on top of the remote service, the default MMKV store and
 * Paging 3. Most suspend methods make one service call and return a Resource with the same status
 * and message, with the DTO payload mapped to a domain entity. Some methods instead return the raw
 * service response. getUserMe, deleteUserMe and the UI-mode and streaming setters also read or
 * write MMKV keys that other code can read without a network call. The observe methods wrap paging
 * sources in Pagers that load 20 items per page and prefetch 10 ahead.
 */
package com.velneno.account.data.repository

import com.velneno.common.data.mapping.toListCharactersDomain
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import javax.inject.Inject

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.velneno.account.data.remote.NotificationPagingSource
import com.velneno.account.data.mapping.toNotificationDomainEntity
import com.velneno.account.data.mapping.toUpdateUserPreferenceDomainEntity
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource.Companion.CharacterPagingSourceType
import com.velneno.account.data.remote.dto.CreateUserPersonaRequest
import com.velneno.account.data.remote.dto.UpdateNotificationSettingsRequest
import com.velneno.account.data.remote.dto.UpdateUserPersonaRequest
import com.velneno.account.data.remote.dto.UpdateUserPreferenceRequest
import com.velneno.account.data.remote.dto.UpdateUserProfileRequest
import com.velneno.account.data.remote.services.AccountRemoteDataSource
import com.velneno.account.domain.entity.UpdateUserPreferenceResponseDomainEntity
import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.mapping.toUserDomain
import com.velneno.common.data.mapping.toUserPersonaDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.FollowEntity
import com.velneno.common.domain.entity.ListUserPersonasDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.datadog.android.log.Logger
import com.tencent.mmkv.MMKV

/**
 * Holds no state of its own apart from the injected data source and logger; the only shared
 * mutable state is the process-wide default MMKV instance.
 */
class AccountRepositoryImpl @Inject constructor(
    internal val remoteDataSource: AccountRemoteDataSource,
    internal val dataDogLogger: Logger,
) : AccountRepository {
    companion object {
    }

    /**
     * Returns one source instance rather than a Pager, so the caller owns its lifetime. It passes
     * null where observeCharacters passes its display-name filter.
     */
    override fun getCharactersRelateToAccountPagingSource(visibility: CharacterDomainEntity.CharacterType) =
        CharacterRelateToAccountPagingSource(
            remoteDataSource,
            dataDogLogger,
            null,
            CharacterPagingSourceType.ForMe(visibility)
        )

    /**
     * Returns the raw service response and, unlike getUserMe, writes nothing to MMKV.
     */
    override suspend fun getMe() =
        remoteDataSource.service.getUserMe()

    /**
     * The mask names six fields and leaves out avatar, which is sent as null. This differs from
     * updateUserPersona, whose mask is "*" and which sends every field including the avatar.
     */
    override suspend fun updateUserPersonaDetails(
        id: String,
        appliesToNewConversations: Boolean,
        backgroundStory: String?,
        displayName: String,
        gender: String?,
        personality: String,
        selfDescription: String,
    ) = remoteDataSource.service.updateUserPersona(
        personaId = id,
        updateMask = "appliesToNewConversations,backgroundStory,displayName,gender,personality,selfDescription",
        request = UpdateUserPersonaRequest(
            appliesToNewConversations = appliesToNewConversations,
            avatar = null,
            backgroundStory = backgroundStory,
            displayName = displayName,
            gender = gender,
            personality = personality,
            selfDescription = selfDescription,
        )
    )

    override suspend fun deleteUserMe() =
        remoteDataSource.service.deleteUserMe().also { response ->
            val mmkv = MMKV.defaultMMKV()
            // On failure both keys stay, so the stored session remains as it was.
            if (response.isSuccess()) {
                // Only ACCESS_TOKEN and USER_ID are removed; IS_ONBOARDED, UI_MODE and the other
                // cached flags are left in place.
                mmkv.removeValuesForKeys(arrayOf("ACCESS_TOKEN", "USER_ID"))
            }
        }

    override suspend fun getUserMe(): Resource<UserDomainEntity?> {
        val response = remoteDataSource.service.getUserMe()
        val mmkv = MMKV.defaultMMKV()
        // MMKV is touched only on success, so a failed fetch keeps whatever was cached before.
        if (response.isSuccess()) {
            mmkv.encode("USER_ID", response.data?.id)
            // With == true, a null payload or a null isOnboarded both store false.
            mmkv.encode("IS_ONBOARDED", response.data?.isOnboarded == true)
            // The value is inverted and strict: isNewbie false stores true, while true or null
            // stores false.
            mmkv.encode("SHOWED_CHAT_TOOL_TIPS", response.data?.isNewbie == false)
            // A null appearance writes nothing, so the locally stored mode survives; the store is
            // written only when the value differs.
            response.data?.preference?.appearance?.let {
                if (mmkv.decodeString("UI_MODE") != it) {
                    mmkv.encode("UI_MODE", it)
                }
            }

            response.data?.preference?.streaming?.let {
                // decodeBool falls back to false for a missing key. So if the key is absent and
                // the server says streaming = false, nothing is written and later reads still give
                // false.
                if (mmkv.decodeBool("IS_ENABLE_STREAMING") != it) {
                    mmkv.encode("IS_ENABLE_STREAMING", it)
                }
            }
        }
        // The mapping runs whatever the status, so a failure passes through the server's message
        // with data usually null.
        return Resource(
            status = response.status, data = response.data?.toUserDomain(), message = response.message
        )
    }

    override suspend fun updateUiModeUserPreference(
        appearance: String,
    ): Resource<UpdateUserPreferenceResponseDomainEntity?> {
        val mmkv = MMKV.defaultMMKV()
        // The local mode is written before the request and is not reverted when the request fails.
        // The UI can therefore switch at once, and local and server values can differ afterwards.
        mmkv.encode("UI_MODE", appearance)

        // The mask "appearance" limits the server update to that single preference.
        val response = remoteDataSource.service
            .updateUserPreference(
                updateMask = "appearance", request = UpdateUserPreferenceRequest(
                    appearance = appearance
                )
            )
        return Resource(
            status = response.status,
            data = response.data?.toUpdateUserPreferenceDomainEntity(),
            message = response.message
        )
    }

    /**
     * Unlike the UI-mode and streaming setters, nothing is mirrored into MMKV; the server is the
     * only place this flag is stored.
     */
    override suspend fun updateConversationBackgroundEnabledPreference(status: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?> {
        // The mask name differs from the request property, which is
        // isEnableConversationBackground; both have to match for the field to be applied.
        val response = remoteDataSource.service.updateUserPreference(
            updateMask = "conversationBackgroundImageEnabled",
            request = UpdateUserPreferenceRequest(isEnableConversationBackground = status)
        )
        return Resource(
            status = response.status,
            data = response.data?.toUpdateUserPreferenceDomainEntity(),
            message = response.message
        )
    }

    override suspend fun updateNsfwUserPreference(status: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?> {
        // The nsfw preference is sent only to the server, with no local copy.
        val response = remoteDataSource.service
            .updateUserPreference(updateMask = "nsfw", request = UpdateUserPreferenceRequest(nsfw = status))
        return Resource(
            status = response.status,
            data = response.data?.toUpdateUserPreferenceDomainEntity(),
            message = response.message
        )
    }

    /**
     * This is the mapped form of getUser; it does not write to MMKV, even when the id is the
     * current user's.
     */
    override suspend fun getUserDetail(id: String): Resource<UserDomainEntity?> {
        val response = remoteDataSource.service.getUser(userId = id)

        return Resource(
            status = response.status, data = response.data?.toUserDomain(), message = response.message
        )
    }

    /**
     * Returns the raw DTO response; getUserDetail is the mapped variant of the same call.
     */
    override suspend fun getUser(id: String) = remoteDataSource.service.getUser(userId = id)

    /**
     * The "*" mask replaces every persona field, so a null gender or backgroundStory is sent as
     * null.
     */
    override suspend fun updateUserPersona(
        id: String,
        avatar: String,
        displayName: String,
        gender: String?,
        selfDescription: String,
        personality: String,
        backgroundStory: String?,
        appliesToNewConversations: Boolean,
    ) = remoteDataSource.service.updateUserPersona(
        personaId = id,
        updateMask = "*",
        request = UpdateUserPersonaRequest(
            appliesToNewConversations = appliesToNewConversations,
            avatar = avatar,
            backgroundStory = backgroundStory,
            displayName = displayName,
            gender = gender,
            personality = personality,
            selfDescription = selfDescription,
        )
    )

    override suspend fun listUserPersonas(
        page: Int?,
        pageSize: Int?
    ): Resource<ListUserPersonasDomainEntity?> {
        // A null page or pageSize is passed straight through, leaving the paging defaults to the
        // service.
        val response = remoteDataSource.service.listUserPersonas(
            page = page,
            limit = pageSize,
        )
        return Resource(
            status = response.status,
            data = response.data?.let {
                // Missing counts fall back to 0 and a missing list to emptyList(); e.g. total =
                // null gives total = 0.
                ListUserPersonasDomainEntity(
                    total = it.total ?: 0,
                    pageSize = it.pageSize ?: 0,
                    page = it.page ?: 0,
                    pageCount = it.pageCount ?: 0,
                    userPersonas = it.userPersonas?.map { item -> item.toUserPersonaDomain() } ?: emptyList())
            },
            message = response.message
        )
    }

    override suspend fun createUserPersona(
        avatar: String,
        backgroundStory: String?,
        displayName: String,
        gender: String?,
        personality: String,
        selfDescription: String,
        appliesToNewConversations: Boolean,
    ): Resource<UserPersonaDomainEntity?> {
        // The request carries all seven fields and sends no mask; the response is mapped with the
        // same mapper as getUserPersona.
        val response = remoteDataSource.service.createUserPersona(
            request = CreateUserPersonaRequest(
                avatar = avatar,
                backgroundStory = backgroundStory,
                displayName = displayName,
                gender = gender,
                personality = personality,
                selfDescription = selfDescription,
                appliesToNewConversations = appliesToNewConversations,
            )
        )
        return Resource(
            status = response.status,
            data = response.data?.toUserPersonaDomain(),
            message = response.message
        )
    }

    /**
     * Returns the raw service response without mapping.
     */
    override suspend fun deleteUserPersona(id: String) =
        remoteDataSource.service.deleteUserPersona(personaId = id)


    /**
     * The id argument is the notification kind, not a notification id, and value becomes its
     * enabled flag.
     */
    override suspend fun updateNotificationSettings(value: Boolean, id: String) =
        remoteDataSource.service
            .updateNotificationSettings(request = UpdateNotificationSettingsRequest(notificationKind = id, enabled = value))

    /**
     * enablePlaceholders is left at the Paging default (true), unlike observeNotifications. id,
     * when given, filters the characters by display name.
     */
    override fun observeCharacters(visibility: CharacterDomainEntity.CharacterType, id: String?) =
        Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                initialLoadSize = 20,
            ),
            pagingSourceFactory = {
                CharacterRelateToAccountPagingSource(
                    remoteDataSource, dataDogLogger, id, CharacterPagingSourceType.ForMe(visibility),
                )
            },
        ).flow

    /**
     * The users that userId follows; observeFollowers gives the other direction.
     */
    override fun observeUserFollows(userId: String) = pager<UserDomainEntity>(PagingSourceFactory.FOLLOWING, userId)

    /** The public characters of another user's profile. */
    override fun observePublicCharacters(userId: String) = pager<CharacterDomainEntity>(PagingSourceFactory.PROFILE_OTHER, userId)

    /** The characters made from characterId (its simulinks). */
    override fun observeSimulinkCharacters(characterId: String) =
        pager<CharacterDomainEntity>(PagingSourceFactory.SIMULINK_CHARACTER, characterId)

    /**
     * One Pager over the PagingSourceFactory kind; each refresh gets a fresh source from it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> pager(kind: Int, argument: String) = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 10,
            enablePlaceholders = false,
            initialLoadSize = 20,
        ),
        pagingSourceFactory = PagingSourceFactory(this, kind, argument) as () -> PagingSource<String, T>,
    ).flow

    /**
     * The avatar is sent as an empty string but is left out of the mask. Use
     * updateUserProfileWithAvatar to change it.
     */
    override suspend fun updateUserProfile(uniqueName: String, bio: String, displayName: String) =
        remoteDataSource.service.updateUserProfile(
            updateMask = "displayName,uniqueName,bio",
            request = UpdateUserProfileRequest(
                uniqueName = uniqueName,
                bio = bio,
                displayName = displayName,
                avatar = "",
            )
        )

    /**
     * The mask has four fields, so the avatar string given here is applied together with the other
     * three.
     */
    override suspend fun updateUserProfileWithAvatar(
        uniqueName: String,
        bio: String,
        displayName: String,
        avatar: String,
    ) = remoteDataSource.service.updateUserProfile(
        updateMask = "displayName,uniqueName,bio,avatar",
        request = UpdateUserProfileRequest(
            uniqueName = uniqueName,
            bio = bio,
            displayName = displayName,
            avatar = avatar,
        )
    )

    /**
     * Takes no filter argument. Placeholders are disabled, so the list size grows only as pages
     * arrive.
     */
    override fun observeNotifications() = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 10,
            enablePlaceholders = false,
            initialLoadSize = 20,
        ),
        pagingSourceFactory = {
            NotificationPagingSource(remoteDataSource, dataDogLogger)
        }
    ).flow

    /**
     * Gives the users who follow id, through the same shared pager helper as the follows list.
     */
    override fun observeFollowers(id: String) = pager<UserDomainEntity>(PagingSourceFactory.FOLLOWER, id)

    /** Fetching one notification marks it read on the server. */
    override suspend fun getNotification(id: String): Resource<NotificationDomainEntity?> {
        // The notification id is sent as the path argument, and the response is mapped even when
        // the status is a failure.
        val response = remoteDataSource.service.getNotification(notificationId = id)
        return Resource(
            status = response.status,
            data = response.data?.toNotificationDomainEntity(),
            message = response.message
        )
    }

    /**
     * One call covers every notification, with no per-item requests.
     */
    override suspend fun readAllNotifications() = remoteDataSource.service.readAllNotifications()

    override suspend fun unfollowUser(id: String) = remoteDataSource.service.unfollowUser(userId = id)

    /**
     * Maps the follow DTO by hand instead of through a shared mapper.
     */
    override suspend fun createFollow(id: String): Resource<FollowEntity?> {
        val response = remoteDataSource.service.followUser(userId = id)
        return Resource(
            status = response.status, data = response.data?.let {
                // Missing strings become "". A targetType that matches no entry's value becomes
                // Unknown; for example, a type the app does not know yields
                // FollowEntity.Type.Unknown.
                FollowEntity(
                    createdAt = it.createTime ?: "",
                    id = it.id ?: "",
                    targetId = it.targetId ?: "",
                    targetType = FollowEntity.Type.entries.firstOrNull { type -> type.value == it.targetType }
                        ?: FollowEntity.Type.Unknown,
                    updatedAt = it.updateTime ?: "",
                    userId = it.userId ?: "",
                )
            }, message = response.message
        )
    }

    override suspend fun updateStreamingUserPreference(status: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?> {
        val mmkv = MMKV.defaultMMKV()
        // As with UI_MODE, the local flag is set before the request and stays set even if the
        // request fails, so getUserMe may later overwrite it from the server.
        mmkv.encode("IS_ENABLE_STREAMING", status)
        val response = remoteDataSource.service.updateUserPreference(
            updateMask = "streaming",
            request = UpdateUserPreferenceRequest(streaming = status)
        )
        return Resource(
            status = response.status,
            data = response.data?.toUpdateUserPreferenceDomainEntity(),
            message = response.message
        )
    }

    override suspend fun getUserPersona(relationId: String): Resource<UserPersonaDomainEntity?> {
        // relationId is sent to the service as the persona id.
        val response = remoteDataSource.service.getUserPersona(personaId = relationId)
        return Resource(
            status = response.status,
            data = response.data?.toUserPersonaDomain(),
            message = response.message
        )
    }

    override suspend fun updateRewardInterAdPreference(enabled: Boolean): Resource<UpdateUserPreferenceResponseDomainEntity?> {
        // The mask "rewardInterstitialAd" matches the request property of the same name; nothing
        // is cached locally.
        val response = remoteDataSource.service.updateUserPreference(
            updateMask = "rewardInterstitialAd", request = UpdateUserPreferenceRequest(
                rewardInterstitialAd = enabled
            )
        )
        return Resource(
            status = response.status,
            data = response.data?.toUpdateUserPreferenceDomainEntity(),
            message = response.message
        )
    }

    override suspend fun listMyCharacters(pageToken: String?, pageSize: Int): Resource<ListCharacterDomainEntity?> {
        // Goes through the data source's own helper, not through service. Two arguments are null,
        // and paging uses an opaque page token rather than the page number that listUserPersonas
        // uses.
        val response = remoteDataSource.getListCharacterForMe(null, pageSize, pageToken, null)
        // Maps with the shared list-character mapper, so the result has the same shape as other
        // character lists.
        return Resource(status = response.status, data = response.data?.toListCharactersDomain(), message = response.message)
    }
}

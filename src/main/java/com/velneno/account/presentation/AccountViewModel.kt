/*
 * Backs the account screens: most public actions launch a coroutine in viewModelScope that calls a
 * use case and writes the returned Resource into a MutableStateFlow, and the screens read the
 * matching read-only StateFlow. Failures from the API version and account deletion requests go
 * through logFailure to the Datadog logger. Reward and ad values are read once from Firebase
 * Remote Config at construction, and the API version request also starts then. The UI mode is kept
 * locally in MMKV under "UI_MODE" and mirrored in a state flow, while purchase packages come from
 * RevenueCat when the package flow is collected.
 */
package com.velneno.account.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.account.domain.usecase.DeleteUserMeCase
import com.velneno.account.domain.usecase.GetUserMeCase
import com.velneno.account.domain.usecase.UpdateNotificationSettingUseCase
import com.velneno.account.domain.usecase.UpdateUserPreferenceCase
import com.velneno.account.domain.usecase.UpdateUserProfileCase
import com.velneno.account.domain.entity.UpdateUserPreferenceResponseDomainEntity
import com.velneno.account.presentation.appearance.UiModeType
import com.velneno.account.presentation.notificationSetting.NotificationSettingType
import com.velneno.account.presentation.notificationSetting.NotificationSettingUiModel
import com.velneno.authentication.domain.usecase.LogoutUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.CustomException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.ApiVersionEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.usecase.GetApiVersionUseCase
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity
import com.velneno.community_bot.domain.usecase.GetDiscordRewardInfoUseCase
import com.velneno.community_bot.domain.usecase.GetRedditRewardInfoUseCase
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.datadog.android.log.Logger
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitOfferings
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds it with its use cases; many members are internal so code handed this view model, as
 * UpdateUserProfileCoroutine is, can reach them and write the internal state flows.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    internal val getUserMeUseCase: GetUserMeCase,
    internal val updateUserPreferenceUseCase: UpdateUserPreferenceCase,
    private val deleteUserMeCase: DeleteUserMeCase,
    internal val logoutUseCase: LogoutUseCaseImpl,
    internal val updateUserProfileUseCase: UpdateUserProfileCase,
    private val getApiVersionUseCase: GetApiVersionUseCase,
    internal val getDiscordRewardInfoUseCase: GetDiscordRewardInfoUseCase,
    internal val getRedditRewardInfoUseCase: GetRedditRewardInfoUseCase,
    internal val updateNotificationSettingUseCase: UpdateNotificationSettingUseCase,
    internal val dispatchers: AppDispatchers,
    val dataDogLogger: Logger,
) : ViewModel() {

    /** Set while a users/me request runs, so repeated fetchUserMe calls start one request. */
    internal var userMeRequested = false
    /**
     * Each request state starts as Resource.over() until its first request writes a result.
     */
    internal val userMeState = MutableStateFlow<Resource<UserDomainEntity>>(Resource.over())
    internal val updateUserPreferenceState =
        MutableStateFlow<Resource<UpdateUserPreferenceResponseDomainEntity?>>(Resource.over())
    private val _deleteUserState = MutableStateFlow<Resource<*>>(Resource.over<Unit>())
    internal val updatePreferenceState = MutableStateFlow<Resource<*>>(Resource.over<Unit>())

    /** The edit-profile form; seeded from the user before the edit screen opens. */
    internal val editProfileUiState: MutableStateFlow<EditProfileUiModel> =
        MutableStateFlow(EditProfileUiModel("", "", "", ""))

    /** The result of the last profile save. */
    internal val updateProfileState = MutableStateFlow<Resource<Unit>>(Resource.over())

    /**
     * Internal despite the underscore, so same-module code can set it; screens read
     * discordRewardFlow instead.
     */
    internal val _discordRewardState = MutableStateFlow<Resource<DiscordRewardInfoEntity>>(Resource.over())
    private val _apiVersionState = MutableStateFlow<Resource<ApiVersionEntity>>(Resource.over())
    internal val _redditRewardState =
        MutableStateFlow<Resource<RedditRewardInfoDomainEntity>>(Resource.over())

    // Every notification item starts enabled
    internal val notificationSettingState = MutableStateFlow(
        NotificationSettingUiModel(
            NotificationSettingType.NotificationItemSetting.entries
                .associate { it.str to NotificationSettingType(it, true) }
                .toPersistentMap()
        )
    )

    /**
     * Starts as System until loadUiMode or changeUiMode sets it.
     */
    private val _uiModeState = MutableStateFlow(UiModeType.System)

    /**
     * These four are set once in init from Remote Config and stay fixed for the view model's life.
     */
    val freeUserDailyCoin: Int
    val freeCoinToInviter: String
    val rewardAdCoinCount: String
    val rewardInterstitialAdEnabled: Boolean

    init {
        // rewards per day
        with(Firebase.remoteConfig) {
            // A missing or non-numeric value gives 0, for example "abc" gives 0 and "5" gives 5.
            freeUserDailyCoin = getString("freeUserDailyCoin").toIntOrNull() ?: 0

            //  get coin count inviter get
            freeCoinToInviter = getString("freeCoinToInviter")

            // reward coin amount
            rewardAdCoinCount = getString("rewardAdCoinCount")

            // True only when the flag is on and mediation is exactly "admob"; with the flag on and
            // any other mediation value it stays false.
            rewardInterstitialAdEnabled = getBoolean("rewardInterstitialAd")
                    && getString("mediation") == "admob"
        }

        // The API version is fetched once per view model, without any caller asking for it.
        viewModelScope.launch {
            getApiVersionRequest()
        }
    }

    // Expose screen UI state
    val editProfileFlow: StateFlow<EditProfileUiModel> = editProfileUiState.asStateFlow()

    /**
     * Each flow below is a read-only view of a state flow, so only this view model and same-module
     * code can change its value.
     */
    val userMeFlow: StateFlow<Resource<UserDomainEntity>> = userMeState.asStateFlow()

    /** The result of the last NSFW preference change. */
    val updateUserFlow: StateFlow<Resource<UpdateUserPreferenceResponseDomainEntity?>> =
        updateUserPreferenceState.asStateFlow()

    val updateProfileFlow: StateFlow<Resource<Unit>> = updateProfileState.asStateFlow()

    val deleteUserFlow: StateFlow<Resource<*>> = _deleteUserState.asStateFlow()

    /** The result of the last logout. */
    val updatePreferenceFlow: StateFlow<Resource<*>> = updatePreferenceState.asStateFlow()

    val discordRewardFlow: StateFlow<Resource<DiscordRewardInfoEntity>> = _discordRewardState.asStateFlow()

    val apiVersionFlow: StateFlow<Resource<ApiVersionEntity>> = _apiVersionState.asStateFlow()

    val redditRewardFlow: StateFlow<Resource<RedditRewardInfoDomainEntity>> = _redditRewardState.asStateFlow()

    val notificationSettingFlow: StateFlow<NotificationSettingUiModel> =
        notificationSettingState.asStateFlow()

    //region UI Mode
    fun loadUiMode(){
        // Reads the value written by updateUiModeRequest, which is a UiModeType title.
        val uiMode = keyValueStore.decodeString("UI_MODE")
       // Null, meaning nothing saved, falls back to System; a stored string matching no title
       // leaves the current state unchanged.
       if(uiMode == null){
           _uiModeState.value = UiModeType.System
       } else if (uiMode == UiModeType.System.title){
           _uiModeState.value = UiModeType.System
       }else if (uiMode == UiModeType.Light.title){
           _uiModeState.value = UiModeType.Light
       }else if (uiMode == UiModeType.Dark.title){
           _uiModeState.value = UiModeType.Dark
       }
    }


    val uiModeFlow: StateFlow<UiModeType> = _uiModeState.asStateFlow()
    //endregion

    //region In App Purchase

    // In App Purchase
    val offeringPackagesState = MutableStateFlow(ArrayList<Package>())

    /**
     * Starts as an empty list; onStart runs each time the upstream starts, and with
     * WhileSubscribed(5000) the upstream stops after 5 seconds without collectors, so a later
     * collector triggers another fetch.
     */
    val offeringPackagesFlow: StateFlow<java.util.ArrayList<Package>> =
        offeringPackagesState.onStart {
            // Launched separately so collection goes on while offerings load.
            viewModelScope.launch {
                getOfferingPackagesStateRequest()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ArrayList())

    /**
     * Default MMKV instance, holding the UI mode across launches.
     */
    private val keyValueStore = MMKV.defaultMMKV()

    // endregion

    // region functions
    /** Both community reward checks (Discord, Reddit) for the loaded user. */
    fun loadCommunityRewardInfo() {
        viewModelScope.launch {
            loadCommunityRewardInfoTask()
        }
    }

    fun fetchUserMe() {
        // The flag is set before the launch, so repeated calls start at most one request at a
        // time; the request clears it when it ends.
        if (userMeRequested) return
        userMeRequested = true
        viewModelScope.launch {
            getUserMeCoroutine()
        }
    }

    fun getAPIVersion() {
        viewModelScope.launch {
            loadApiVersion()
        }
    }

    fun logout() {
        viewModelScope.launch {
            logoutCoroutine()
        }
    }

    fun updateNsfwUserPreference(value: Boolean) {
        viewModelScope.launch {
            updateNsfwUserPreferenceScoped(value)
        }
    }

    fun updateStreaming(isStreamingMode: Boolean) {
        viewModelScope.launch {
            updateStreamingModeUserPreference(isStreamingMode)
        }
    }

    fun updateConversationBackgroundPreference(isEnabled: Boolean) {
        viewModelScope.launch {
            updateConversationBackgroundPreferenceCoroutine(isEnabled)
        }
    }

    /** Saves the name, bio and username; the avatar stays as it is. */
    fun updateUserProfile() {
        viewModelScope.launch {
            // The helper is given this view model so it can use its members.
            UpdateUserProfileCoroutine(this@AccountViewModel).run()
        }
    }

    /** Uploads the new avatar, then saves it with the name, bio and username. */
    fun uploadUserImage(avatarBytes: ByteArray) {
        viewModelScope.launch {
            updateUserProfile(avatarBytes)
        }
    }

    /** Flips one notification switch as shown on the settings screen. */
    fun updateInAppNotificationSetting(notification: NotificationSettingType) =
        updateNotificationSetting(notification.withChecked(!notification.isOn))

    /**
     * Takes the new setting as it is, not a toggle; updateInAppNotificationSetting flips it before
     * calling.
     */
    fun updateNotificationSetting(notification: NotificationSettingType) {
        // Works on a copy, so the persistent map in the current state is never changed in place.
        notificationSettingState.value.inAppNotificationSettings.toMutableMap()
            .let { notificationSettings ->
                if (notificationSettings.containsKey(notification.inAppNotificationItem.str)) {
                    notificationSettings[notification.inAppNotificationItem.str] = notification
                    notificationSettingState.update {
                        NotificationSettingUiModel(
                            inAppNotificationSettings = notificationSettings.toPersistentMap(),
                        )
                    }
                }
            }

        // Runs on the io dispatcher after the UI state has already changed, so the screen does not
        // wait for the server.
        viewModelScope.launch(dispatchers.io) {
            updateNotificationSettingRequest(setting = notification)
        }
    }

    fun updateRewardInterstitialAdPreference(enable: Boolean) {
        viewModelScope.launch {
            updateRewardInterAdPreferenceScoped(enable)
        }
    }

    /** Applies the mode here at once, then stores it on the server. */
    fun changeUiMode(uiModeType: UiModeType) {
        // Stored and shown synchronously, so the screen switches before the network call starts.
        updateUiModeRequest(uiModeType)
        viewModelScope.launch {
            updateUiMode(uiModeType)
        }
    }

    fun deleteUserMe() {
        viewModelScope.launch {
            deleteUserMeRequest()
        }
    }

    internal suspend fun getApiVersionRequest() {
        // The use case call and state write both run on the io dispatcher; MutableStateFlow.value
        // may be set from any thread.
        withContext(dispatchers.io) {
            // Invoke the use case to fetch API version
            val resource = getApiVersionUseCase()

            // Update the state with the received resource
            _apiVersionState.value = resource

            // Only errors have a branch; on success the new state is simply left for collectors.
            when {
                resource.isError() ->
                    logFailure(
                        resource.error,
                        "AccountViewModel - getApiVersion(): ",
                        resource
                    )
            }
        }
    }

    private fun logFailure(
        error: CustomException?,
        tag: String,
        resource: Any
    ) {
        // Both url and message parts are null when no CustomException is passed.
        val url = error?.requestUrl
        // Falls back in order: server response, then exception message, then the whole resource;
        // with a null error the resource itself is logged.
        val message = error?.response ?: error?.message ?: resource

        // CLIENT_ERROR goes to debug level; every other category, and a null error, goes to info.
        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            CreateCharUtils.logDebug(tag, url, " \n", message, dataDogLogger)
        } else {
            CreateCharUtils.logInfo(tag, url, " \n", message, dataDogLogger)
        }
    }

    private suspend fun deleteUserMeRequest() {
        withContext(dispatchers.io) {


            // The result is written to the state whether the delete succeeded or failed.
            val resource = deleteUserMeCase()

            _deleteUserState.value = resource

            when {
                resource.isError() ->
                    logFailure(
                        resource.error,
                        "AccountViewModel - deleteUserMe(): ",
                        resource
                    )
            }
        }
    }

    private fun updateUiModeRequest(uiModeType: UiModeType) {
        // The key must match the one loadUiMode reads, and the title string is what gets stored.
        keyValueStore.encode("UI_MODE", uiModeType.title)

        _uiModeState.value = uiModeType
    }

    private suspend fun getOfferingPackagesStateRequest() {
        // Any exception from RevenueCat is caught and the function returns, keeping the previous
        // list.
        val offerings = runCatching { Purchases.sharedInstance.awaitOfferings() }.getOrNull() ?: return

        // With no current offering an empty list is stored.
        offeringPackagesState.value = ArrayList(offerings.current?.availablePackages.orEmpty())
    }
    //endregion

}

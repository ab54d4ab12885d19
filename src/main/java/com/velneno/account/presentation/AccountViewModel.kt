package com.velneno.account.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.account.domain.usecase.DeleteUserMeCase
import com.velneno.account.domain.usecase.GetUserMeCase
import com.velneno.account.domain.usecase.UpdateNotificationSettingUseCase
import com.velneno.account.domain.usecase.UpdateUserPreferenceCase
import com.velneno.account.domain.usecase.UpdateUserProfileCase
import com.velneno.account.presentation.appearance.UiModeType
import com.velneno.account.presentation.notificationSetting.NotificationSettingType
import com.velneno.account.presentation.notificationSetting.NotificationSettingUiModel
import com.velneno.authentication.domain.usecase.LogoutUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.CustomException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.usecase.GetApiVersionUseCase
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

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val getUserMeCase: GetUserMeCase,
    private val updateUserPreferenceCase: UpdateUserPreferenceCase,
    private val deleteUserMeCase: DeleteUserMeCase,
    private val logoutUseCase: LogoutUseCaseImpl,
    private val updateUserProfileCase: UpdateUserProfileCase,
    private val getApiVersionUseCase: GetApiVersionUseCase,
    private val getDiscordRewardInfoUseCase: GetDiscordRewardInfoUseCase,
    private val getRedditRewardInfoUseCase: GetRedditRewardInfoUseCase,
    private val updateNotificationSettingUseCase: UpdateNotificationSettingUseCase,
    private val dispatcher: AppDispatchers,
    private val dataDogLogger: Logger,
) : ViewModel() {

    private var userMeRequested = false
    /**
     * Every Resource state starts as Resource.over() until its request writes a result.
     */
    private val _userMeState = MutableStateFlow<Resource<*>>(Resource.over())
    private val _updateUserState = MutableStateFlow<Resource<*>>(Resource.over())
    private val _deleteUserState = MutableStateFlow<Resource<*>>(Resource.over())
    private val _updatePreferenceState = MutableStateFlow<Resource<*>>(Resource.over())

    private val _editProfileUiState: MutableStateFlow<EditProfileUiModel> =
        MutableStateFlow(EditProfileUiModel("", "", "", ""))

    private val _discordRewardState = MutableStateFlow<Resource<*>>(Resource.over())
    private val _apiVersionState = MutableStateFlow<Resource<*>>(Resource.over())
    private val _redditRewardState =
        MutableStateFlow<Resource<*>>(Resource.over())
    private val _communityRewardState = MutableStateFlow<Resource<*>>(Resource.over())

    // Every notification item starts enabled
    private val _notificationSettingState = MutableStateFlow(
        NotificationSettingUiModel(
            NotificationSettingType.NotificationItemSetting.entries
                .associate { it.str to NotificationSettingType(it, true) }
                .toPersistentMap()
        )
    )

    private val _uiModeState = MutableStateFlow(UiModeType.System)

    val freeUserDailyCoin: Int
    val freeCoinToInviter: String
    val rewardAdCoinCount: String
    val rewardInterstitialAdEnabled: Boolean

    init {
        // rewards per day
        with(Firebase.remoteConfig) {
            // A missing or non-numeric value gives 0. For example, "5" gives 5 and "five" gives 0.
            freeUserDailyCoin = getString("freeUserDailyCoin").toIntOrNull() ?: 0

            //  get coin count inviter get
            freeCoinToInviter = getString("freeCoinToInviter")

            // reward coin amount
            rewardAdCoinCount = getString("rewardAdCoinCount")

            // Both conditions are required. The flag is ignored unless mediation is exactly
            // "admob", and the comparison is case-sensitive.
            rewardInterstitialAdEnabled = getBoolean("rewardInterstitialAd")
                    && getString("mediation") == "admob"
        }

        // The API version is fetched once, when the ViewModel is created.
        viewModelScope.launch {
            getApiVersionRequest()
        }
    }

    // Expose screen UI state
    val editProfileFlow: StateFlow<EditProfileUiModel> = _editProfileUiState.asStateFlow()

    val userMeFlow: StateFlow<Resource<*>> = _userMeState.asStateFlow()

    val updateUserFlow: StateFlow<Resource<*>> = _updateUserState.asStateFlow()

    val deleteUserFlow: StateFlow<Resource<*>> = _deleteUserState.asStateFlow()

    val updatePreferenceFlow: StateFlow<Resource<*>> = _updatePreferenceState.asStateFlow()

    val discordRewardFlow: StateFlow<Resource<*>> = _discordRewardState.asStateFlow()

    val apiVersionFlow: StateFlow<Resource<*>> = _apiVersionState.asStateFlow()

    val redditRewardFlow: StateFlow<Resource<*>> = _redditRewardState.asStateFlow()

    val communityRewardFlow: StateFlow<Resource<*>> = _communityRewardState.asStateFlow()

    val notificationSettingFlow: StateFlow<NotificationSettingUiModel> =
        _notificationSettingState.asStateFlow()

    //region UI Mode
    fun loadUiMode(){
        val uiMode = keyValueStore.decodeString("UI_MODE")
       // A missing value means System. A stored string that matches no mode leaves the current
       // state unchanged.
       if(uiMode == null){
           _uiModeState.value = UiModeType.System
       } else if (uiMode == UiModeType.System.mode.value){
           _uiModeState.value = UiModeType.System
       }else if (uiMode == UiModeType.Light.mode.value){
           _uiModeState.value = UiModeType.Light
       }else if (uiMode == UiModeType.Dark.mode.value){
           _uiModeState.value = UiModeType.Dark
       }
    }


    val uiModeFlow: StateFlow<UiModeType> = _uiModeState.asStateFlow()
    //endregion

    //region In App Purchase

    // In App Purchase
    private val _offeringPackagesState = MutableStateFlow(ArrayList<Package>())

    val offeringPackagesFlow: StateFlow<java.util.ArrayList<Package>> =
        _offeringPackagesState.onStart {
            viewModelScope.launch {
                getOfferingPackagesStateRequest()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ArrayList())

    /**
     * This is initialized after the init block, so nothing called from init may use it. Only
     * loadUiMode and updateUiModeRequest read or write it, and both run later.
     */
    private val keyValueStore = MMKV.defaultMMKV()

    // endregion

    // region functions
    fun getCommunityRewardInfo() {
        viewModelScope.launch {
            getCommunityRewardInfoRequest()
        }
    }

    fun getUserMe() {
        // The flag is set before the launch, so repeated calls start at most one request per
        // ViewModel. It is never cleared, so a call after a failed load does nothing.
        if (userMeRequested) return
        userMeRequested = true
        viewModelScope.launch {
            getUserMeRequest()
        }
    }

    fun updateNotificationSetting(notification: NotificationSettingType) {
        // The local map is changed first so the UI reflects the toggle at once. Only keys that
        // already exist are replaced, since keys come from NotificationItemSetting.str and the
        // lookup uses title.str.
        _notificationSettingState.value.inAppNotificationSettings.toMutableMap()
            .let { notificationSettings ->
                if (notificationSettings.containsKey(notification.title.str)) {
                    notificationSettings[notification.title.str] = notification
                    _notificationSettingState.update {
                        NotificationSettingUiModel(
                            inAppNotificationSettings = notificationSettings.toPersistentMap(),
                        )
                    }
                }
            }

        // The server request is sent even when the key was not found locally, and its result is
        // not kept in any state.
        viewModelScope.launch {
            updateNotificationSettingRequest(notification = notification)
        }
    }

    fun updateRewardInterAdPreference(enable: Boolean) {
        viewModelScope.launch {
            updateRewardInterAdPreferenceRequest(enable)
        }
    }

    fun updateUiMode(uiModeType: UiModeType) {
        viewModelScope.launch {
            updateUiModeRequest(uiModeType)
        }
    }

    fun deleteUserMe() {
        viewModelScope.launch {
            deleteUserMeRequest()
        }
    }

    private suspend fun getApiVersionRequest() {
        // State is written from the IO dispatcher, and collectors receive it through the
        // StateFlow.
        withContext(dispatcher.io) {
            // Invoke the use case to fetch API version
            val resource = getApiVersionUseCase()

            // Update the state with the received resource
            _apiVersionState.value = resource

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
        val url = error?.requestUrl
        // The message falls back from the response body, to the exception message, to the whole
        // resource, so something is always logged.
        val message = error?.response ?: error?.message ?: resource

        // Client errors are logged at debug level and everything else at info. A null error counts
        // as non-client.
        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            CreateCharUtils.logDebug(tag, url, " \n", message, dataDogLogger)
        } else {
            CreateCharUtils.logInfo(tag, url, " \n", message, dataDogLogger)
        }
    }

    private suspend fun deleteUserMeRequest() {
        withContext(dispatcher.io) {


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

    private suspend fun getUserMeRequest() {
        withContext(dispatcher.io) {
            val resource = getUserMeCase()

            _userMeState.value = resource
        }
    }

    private suspend fun getCommunityRewardInfoRequest() {
        withContext(dispatcher.io) {
            // The two calls run one after the other, so the Reddit request starts only after the
            // Discord one returns.
            _discordRewardState.value = getDiscordRewardInfoUseCase()

            _redditRewardState.value = getRedditRewardInfoUseCase()
        }
    }

    private suspend fun updateNotificationSettingRequest(notification: NotificationSettingType) {
        withContext(dispatcher.io) {
            updateNotificationSettingUseCase(notification)
        }
    }

    private suspend fun updateRewardInterAdPreferenceRequest(enable: Boolean) {
        withContext(dispatcher.io) {
            _updatePreferenceState.value = updateUserPreferenceCase(enable)
        }
    }

    private fun updateUiModeRequest(uiModeType: UiModeType) {
        // The value is persisted before it is published. It must be one of the mode values that
        // loadUiMode compares against, or it will be ignored on the next load.
        keyValueStore.encode("UI_MODE", uiModeType.mode.value)

        _uiModeState.value = uiModeType
    }

    private suspend fun getOfferingPackagesStateRequest() {
        // Any failure from the purchase SDK is swallowed and the previous package list stays in
        // place.
        val offerings = runCatching { Purchases.sharedInstance.awaitOfferings() }.getOrNull() ?: return

        // Having no current offering yields an empty list rather than null.
        _offeringPackagesState.value = ArrayList(offerings.current?.availablePackages.orEmpty())
    }
    //endregion

}

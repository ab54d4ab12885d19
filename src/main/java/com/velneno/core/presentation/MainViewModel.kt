/*
 * Holds app-wide state for the main screen. It reads in-app update and review settings from
 * Firebase Remote Config and sends the device's messaging token to a use case. It also decides
 * when notification-permission reminders and review prompts may appear. The last reminder time and
 * the last review launch time are kept in the default MMKV store. Cooldown results and incoming
 * notifications go out through unbuffered channels exposed as flows. Failures in launched
 * coroutines are logged to Datadog.
 */
package com.velneno.core.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.common.AppDispatchers
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.core.data.remote.dto.InAppReviewSettingsDTO
import com.velneno.core.domain.entity.InAppReviewSettings
import com.velneno.core.domain.usecase.UpdateFcmTokenUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val updateFcmTokenUseCase: UpdateFcmTokenUseCase,
    internal val dispatchers: AppDispatchers,
    val dataDogLogger: Logger,
    gson: Gson
) : ViewModel() {

    val mmkvStore: MMKV = MMKV.defaultMMKV()
    private val remoteConfig = Firebase.remoteConfig
    val flexibleUpdateDays = remoteConfig.getLong("daysForFlexibleInAppUpdate")
    val immediateUpdatePriority = remoteConfig.getLong("priorityForImmediateInAppUpdate")
    /**
     * This must stay below remoteConfig, because property initializers run in declaration order
     * and fetchInAppReviewSettings reads remoteConfig.
     */
    val inAppReviewSettings = fetchInAppReviewSettings(gson)

    var isInAppReviewRequested = false

    private val cooldownChannel = Channel<Boolean>()
    /**
     * With receiveAsFlow, each value goes to only one collector, and send suspends until a
     * collector takes it.
     */
    val cooldownFlow = cooldownChannel.receiveAsFlow()

    private val notificationChannel = Channel<NotificationDomainEntity.NotificationDetailType>()
    val notificationFlow = notificationChannel.receiveAsFlow()

    init {
        // If the token task fails, the token is dropped and nothing is retried.
        Firebase.messaging.token.addOnCompleteListener {
            if (!it.isSuccessful) {
                return@addOnCompleteListener
            } else {
                viewModelScope.launch(dispatchers.io +
                        CoroutineExceptionHandler { _, throwable -> dataDogLogger.e(throwable.message.orEmpty()) }) {
                    updateFcmTokenUseCase(it.result)
                }
            }
        }
    }

    // region Notification permission
    fun checkIsRequestNotificationPermissionCooldown(lastCheck: Long, cooldownTime: Long) {
        viewModelScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, throwable ->
                        dataDogLogger.e(throwable.message.orEmpty())
                    }) {
            // The comparison is done by the caller's numbers. For example, lastCheck 120 and
            // cooldownTime 60 emits true.
            cooldownChannel.send(lastCheck >= cooldownTime)
        }
    }

    // endregion

    // region Notification center
    fun onNotificationReceived(information: NotificationDomainEntity.NotificationDetailType) {
        viewModelScope.launch(
            dispatchers.io +
                    CoroutineExceptionHandler { _, throwable ->
                        dataDogLogger.e(throwable.message.orEmpty())
                    }) {
            notificationChannel.send(information)
        }
    }

    fun shouldRequestNotificationPermission(): Boolean {
        val delay = remoteConfig.getLong("delayRemindingNotificationPermission")
        val lastReminder =
            mmkvStore.decodeLong("LAST_CLICK_ICON_NOTI_DENY_PERMISSION_TIMESTAMP", -1L)
        val now = Calendar.getInstance().timeInMillis
        // A missing timestamp defaults to -1, so the elapsed time is huge and the check passes.
        // For example, with delay 60 and a last reminder 90 minutes ago, 90 >= 60 is true.
        val result = ((now - lastReminder) / 1000 / 60) >= delay
        // A configured delay of -1 turns reminders off. On success the timestamp is reset, so the
        // next reminder waits another full delay.
        if (delay != -1L && result) {
            mmkvStore.encode(
                "LAST_CLICK_ICON_NOTI_DENY_PERMISSION_TIMESTAMP",
                Calendar.getInstance().timeInMillis
            )
            return result
        }
        return false
    }

    // endregion

    // region In-App review
    private fun fetchInAppReviewSettings(gson: Gson): InAppReviewSettings {
        val json = remoteConfig.getString("inAppRatingReviewSettings")
        return try {
            // Gson returns null for an empty string, which is what a missing key gives. Fields
            // missing from the JSON can also be null, so each one falls back to a default.
            val dto = gson.fromJson(json, InAppReviewSettingsDTO::class.java)
            InAppReviewSettings(
                delayHoursNextTimeToShow = dto?.delayHoursNextTimeToShow ?: 168,
                showAfterSubscriptionPaid = dto?.showAfterSubscriptionPaid ?: true,
                showAfterWatchedRewardAd = dto?.showAfterWatchedRewardAd ?: true,
                minutesToShowForNewUsers = dto?.minutesToShowForNewUsers ?: 5,
                numberCharactersCreatedToShow = dto?.numberCharactersCreatedToShow ?: 5,
            )
        } catch (throwable: Exception) {
            // Malformed JSON ends up here and the fixed defaults are used.
            dataDogLogger.e("MainViewModel - fetchInAppReviewSettings(): ${throwable.message}")
            InAppReviewSettings(168, 5, 5, true, true)
        }
    }

    /*
        Review stays on cooldown until the configured number of hours has passed since the flow was last launched.
    */
    fun isInAppReviewCooldownActive(): Boolean {
        val lastReview = mmkvStore.decodeLong(
            "LAST_LAUNCH_IN_APP_REVIEW_FLOW_TIMESTAMP",
            0L
        )
        val currentTime = Calendar.getInstance().timeInMillis
        val elapsedMinutes = (currentTime - lastReview) / 1000 / 60
        // With the default 168 hours the cooldown is 10080 minutes. A launch 2 days ago (2880
        // minutes) keeps the cooldown active. With no stored launch time the default 0 makes
        // elapsed huge, so it is not active.
        val cooldownPeriodMinutes = inAppReviewSettings.delayHoursNextTimeToShow * 60

        return elapsedMinutes < cooldownPeriodMinutes
    }

    /**
     * This writes the timestamp that isInAppReviewCooldownActive compares against, so call it each
     * time the review flow is shown.
     */
    fun markInAppReviewFlowLaunched() {
        mmkvStore.encode(
            "LAST_LAUNCH_IN_APP_REVIEW_FLOW_TIMESTAMP",
            Calendar.getInstance().timeInMillis
        )
    }
    // endregion
}

/*
 * Hosts the app's Compose UI and starts the services that live as long as the activity: Play
 * in-app updates and reviews, the notification permission request, the ad, Superwall, RevenueCat
 * and Datadog SDKs keyed by the stored user id, and a Centrifuge real-time client authorised with
 * the stored access token. onCreate builds the shared state (update flag, cooldown flag, snackbar
 * host) before setContent hands it to MainScreenContent, and starts coroutines and lifecycle-bound
 * collectors on view-model and EventManager flows. Notification taps arrive as a parcelable intent
 * extra and reach MainViewModel both at creation and through onNewIntent. onDestroy undoes the
 * setup: it shuts down the Centrifuge client and unregisters the install listener and permission
 * launcher before the superclass runs.
 */
package com.velneno.core.presentation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.account.presentation.appearance.UiModeType
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.EventManager
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.common.util.ConnectionLiveData
import com.velneno.common.util.applyTheme
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.CustomCharacterGraph
import com.datadog.android.Datadog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.revenuecat.purchases.Purchases
import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.IdentityOptions
import com.superwall.sdk.identity.identify
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.Options
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Default MMKV key-value store, read here for USER_ID, ACCESS_TOKEN, UI_MODE and the last
     * notification-permission denial timestamp; absent keys yield null or the given default.
     */
    internal val mmkv: MMKV = MMKV.defaultMMKV()

    /**
     * Built lazily because applicationContext is not available while property initializers run;
     * the first access happens in onCreate.
     */
    private val appUpdateManagerLazy = lazy { AppUpdateManagerFactory.create(applicationContext) }
    internal val appUpdateManager: AppUpdateManager by appUpdateManagerLazy

    /**
     * Built in onCreate around updateState, the same state object that MainScreenContent receives.
     */
    internal lateinit var updateStateListener: InstallStateListener

    /**
     * Lazy for the same applicationContext reason; getReviewManager in the companion also reaches
     * it.
     */
    private val reviewManagerLazy = lazy { ReviewManagerFactory.create(applicationContext) }
    internal val reviewManager by reviewManagerLazy

    /**
     * The viewModels delegates are created with the activity but resolve their Hilt-provided view
     * models only on first access, which here happens from onCreate onward.
     */
    private val sharedViewModelLazy = viewModels<SharedViewModel>()
    internal val sharedViewModel by sharedViewModelLazy

    private val mainViewModelLazy = viewModels<MainViewModel>()
    internal val mainViewModel by mainViewModelLazy

    private val accountViewModelLazy = viewModels<AccountViewModel>()
    internal val accountViewModel by accountViewModelLazy

    /** True once the banner ad has loaded (BannerAdListener); the banner is drawn only then. */
    internal val permissionRequestState = mutableStateOf(false)

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started. A denial is timestamped for the rationale cooldown.
     */
    internal val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Folder cleanup runs on the IO dispatcher so file work does not block the main thread
        // during startup.
        lifecycleScope.launch(Dispatchers.IO) {
            this@MainActivity.clearVoiceAndImageFolders()
        }

        // One state object is shared by the install listener and the UI, so both see the same
        // value.
        val updateState = mutableStateOf(false)
        updateStateListener = InstallStateListener(updateState)

        // The install listener is registered only when a flexible update starts, so at destroy
        // it may never have been registered. Without a store the failure listener logs.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(SuccessListenerWrapper(AppUpdateInfoListener(this, 0), 0))
            .addOnFailureListener(MainActivityResultCallback(this))

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // whole request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A rationale is due only after an earlier denial; then the dialog waits for the
            // cooldown instead of showing at once.
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                // Elapsed minutes since the last denial, e.g. a denial 90 minutes ago gives
                // 5,400,000 ms / 1000 / 60 = 90; with no stored timestamp the default 0 makes the
                // gap the minutes since the epoch, a very large number.
                val lastDeny = mmkv.decodeLong("LAST_DENY_NOTI_PERMISSION_TIMESTAMP", 0L)
                mainViewModel.checkIsRequestNotificationPermissionCooldown(
                    lastCheck = (Calendar.getInstance().timeInMillis - lastDeny) / 1000 / 60,
                    cooldownTime = Firebase.remoteConfig.getLong("delayRemindingNotificationPermission")
                )
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Reached on a first request, or after a denial for which the system no longer
                // shows a rationale, in which case the launcher gets a denial without a dialog.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Empty when nobody is logged in; the ad SDK is initialised with it either way, while the
        // SDK calls below run only for a non-empty id.
        val userId = mmkv.decodeString("USER_ID", "").orEmpty()

        WrappedAdSdk.getService().initialize(this, userId)

        // Superwall: identify user if already logged in
        val superwallUserId = mmkv.decodeString("USER_ID") ?: ""
        if (superwallUserId.isNotEmpty()) {
            Superwall.instance.identify(superwallUserId, IdentityOptions(restorePaywallAssignments = true))
        }

        // RevenueCat: login user if already logged in, and set user attributes
        val revenueCatUserId = mmkv.decodeString("USER_ID") ?: ""
        if (revenueCatUserId.isNotEmpty()) {
            // The callback object passed here receives the login result.
            Purchases.sharedInstance.logIn(revenueCatUserId, setRevenueCatUserAttributesCallback(this))
        }

        val datadogUserId = mmkv.decodeString("USER_ID") ?: ""
        if (datadogUserId.isNotEmpty()) {
            Datadog.setUserInfo(id = datadogUserId)
        }

        // The fetched user is delivered through userMeFlow, which both a coroutine below and the
        // logging collector observe.
        accountViewModel.fetchUserMe()

        // True once the rationale cooldown has passed: the notification permission dialog shows.
        val isTrialEnded = mutableStateOf(false)
        // Each collector gets its own coroutine because collecting suspends for the activity's
        // lifetime; lifecycleScope cancels them all at destroy.
        lifecycleScope.launch {
            collectFlowIntoState(mainViewModel.cooldownFlow, this@MainActivity, isTrialEnded)
        }
        lifecycleScope.launch {
            MainActivityOnCreateSafeCollectFlow3(accountViewModel.userMeFlow, this@MainActivity, this@MainActivity)
        }
        lifecycleScope.launch {
            MainActivityOnCreateSafeCollectFlow4(accountViewModel.updateUserFlow, this@MainActivity, this@MainActivity)
        }
        lifecycleScope.launch {
            MainActivityOnCreateSafeCollectFlow5(sharedViewModel.chatFlow, this@MainActivity, this@MainActivity)
        }
        lifecycleScope.launch {
            MainActivityOnCreateSafeCollectFlow6(sharedViewModel.subscriptionExpirationFlow, this@MainActivity, this@MainActivity)
        }
        lifecycleScope.launch {
            MainActivityOnCreateSafeCollectFlow7(EventManager.analyticsEventFlow, this@MainActivity, this@MainActivity)
        }

        // for offline connectivity
        val connectionLiveData = ConnectionLiveData(this)
        // Converting the LiveData to a Flow lets a coroutine collect it; asFlow observes the
        // LiveData only while that flow is being collected.
        val connectionState = connectionLiveData.asFlow()
        // A single SnackbarHostState is shared by the offline-snackbar coroutine, the connectivity
        // collector and the UI that hosts the snackbar.
        val snackbarHostState = SnackbarHostState()
        lifecycleScope.launch {
            showSnackbarWhenOffline(this@MainActivity, snackbarHostState)
        }
        // Offline shows the snackbar, and coming back online dismisses it.
        lifecycleScope.launch {
            collectSnackbarFlow(connectionState, this@MainActivity, this@MainActivity, snackbarHostState)
        }

        // All state handed to the UI is created in onCreate, so a recreated activity starts from
        // fresh values.
        setContent {
            MainScreenContent(
                this,
                updateState,
                isTrialEnded,
                snackbarHostState
            )
        }
        // The extra is read with IntentCompat, which covers both the API 33 typed getter and older
        // devices; intents without it are ignored.
        IntentCompat.getParcelableExtra(
            intent,
            Constants.EXTRA_NOTIFICATION,
            NotificationDomainEntity.NotificationDetailType::class.java
        )
            ?.let { notificationDetailType ->
                mainViewModel.onNotificationReceived(notificationDetailType)
            }

        // These collectors only log each emission, apart from the forwarding done below.
        accountViewModel.userMeFlow.safeCollectFlow(this@MainActivity) { user ->
            Log.d("userMeFlow", user.toString())
        }
        accountViewModel.updateUserFlow.safeCollectFlow(this@MainActivity) { user ->
            Log.d("updateUserFlow", user.toString())
        }
        sharedViewModel.newUserMessageFlow.safeCollectFlow(this@MainActivity) { message ->
            Log.d("messages", message.toString())

            // Null messages are skipped.
            message?.let {

                // The suspending send runs in its own coroutine so the collector does not wait for
                // a receiver.
                lifecycleScope.launch {
                    EventManager.sendChatAction(CharacterChatUiAction.NewUserMessageSent(message = it))
                }
            }
        }
        sharedViewModel.shouldDeductCreditFlow.safeCollectFlow(this@MainActivity) { shouldDeductCredit ->
            Log.d("shouldDeductCredit", shouldDeductCredit.toString())
            // Only a true value sends DeductCredit; false is just logged.
            if (shouldDeductCredit) {
                lifecycleScope.launch {
                    EventManager.sendChatAction(CharacterChatUiAction.DeductCredit)
                }
            }
        }

        // Any refresh event refetches the user, whose result again arrives through userMeFlow.
        EventManager.refreshUserFlow.safeCollectFlow(this@MainActivity) {
            accountViewModel.fetchUserMe()
        }

        // Centrifuge (real-time messaging)
        val eventListener = ServerPublicationListener(this)
        // Without a stored token the literal "nothing" is sent as the authorization value.
        val accessToken = mmkv.decodeString("ACCESS_TOKEN", "nothing")
        val options = Options().apply {
            // The token goes into the connect payload as UTF-8 JSON, e.g. token abc gives
            // {"authorization": "abc"}.
            data = "{\"authorization\": \"$accessToken\"}".toByteArray(Charsets.UTF_8)
        }
        // Assigning the lateinit client here is what onDestroy relies on; connect opens the
        // connection, and server publications go to eventListener.
        client = Client(getString(R.string.centrifugo_url), options, eventListener)
        client.connect()
    }

    /**
     * Runs when an intent reaches the existing instance, so a notification tap while the activity
     * is alive is handled the same way as at creation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        IntentCompat.getParcelableExtra(
            intent,
            Constants.EXTRA_NOTIFICATION,
            NotificationDomainEntity.NotificationDetailType::class.java
        )
            ?.let { notificationDetailType ->
                mainViewModel.onNotificationReceived(notificationDetailType)
            }
    }

    lateinit var client: Client

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so an update that finished downloading in the background gets
        // installed; completeUpdate restarts the app to apply it.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate()
                }
                AppUpdateInfoListener(this, 1).invoke(appUpdateInfo)
            }
    }

    override fun onDestroy() {
        // The real-time client is shut down first; super.onDestroy runs last, after the install
        // listener and permission launcher are unregistered.
        client.disconnect()
        client.close(0)
        try {
            appUpdateManager.unregisterListener(updateStateListener)
        } catch (_: Exception) {
            // Failures while unregistering are ignored
        }
        requestPermissionLauncher.unregister()
        super.onDestroy()
    }

    /**
     * The opt-in is needed for LocalRippleConfiguration, and providing null turns off ripples for
     * everything inside the navigation bar.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun BottomBar(
        navController: NavController,
        onClickCreateCharacter: () -> Unit
    ) {
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            BottomNavigationBarContent(
                navController = navController,
                onClick = onClickCreateCharacter,
                activity = this
            )
        }
    }

    /** Asks for a Play review after a rewarded ad paid out, unless turned off or on cooldown. */
    fun launchInAppReviewAfterWatchRewardAd() {
        if (mainViewModel.inAppReviewSettings.showAfterWatchedRewardAd && !mainViewModel.isInAppReviewCooldownActive()) {
            // requestReviewFlow completes asynchronously, so the result is handled in the
            // completion listener.
            reviewManager.requestReviewFlow().addOnCompleteListener(AfterRewardAdReviewCompleteListener(this, this))
        }
    }

    companion object {
        /**
         * Gives outside callers the activity's lazy ReviewManager; the first call anywhere creates
         * it.
         */
        fun getReviewManager(activity: MainActivity): ReviewManager {
            return activity.reviewManager
        }

        /**
         * Pops the back stack rather than navigating: with a non-null charId while the current
         * destination sits under a CharDetailScreen route, the target is CharDetailScreen(charId);
         * otherwise, including a null charId or no current entry, it is CustomCharacterGraph. E.g.
         * charId "42" on a detail screen pops CharDetailScreen("42") and everything above it;
         * nothing is popped if the target is not on the stack.
         */
        fun NavController.navigateToCharDetail(charId: String?) {
            val charDetailId = charId?.let { id ->
                currentBackStackEntry?.destination?.hierarchy?.any { it.hasRoute(CharDetailScreen::class) }
                    ?.takeIf { it }
                    ?.let { CharDetailScreen(id) }
            } ?: CustomCharacterGraph

            popBackStack(charDetailId, inclusive = true)
        }

        /**
         * A missing UI_MODE falls back to the system theme, and a stored value matching none of
         * the three titles leaves the theme unchanged; each branch gives applyTheme a callback
         * that recreates the activity.
         */
        fun applySavedTheme(activity: MainActivity) {
            val savedUiMode = activity.mmkv.decodeString("UI_MODE")
            when {
                savedUiMode == null -> {
                    applyTheme(UserDomainEntity.Theme.System) { activity.recreate() }
                }

                savedUiMode == UiModeType.System.title -> {
                    applyTheme(UserDomainEntity.Theme.System) { activity.recreate() }
                }

                savedUiMode == UiModeType.Light.title -> {
                    applyTheme(UserDomainEntity.Theme.Light) { activity.recreate() }
                }

                savedUiMode == UiModeType.Dark.title -> {
                    applyTheme(UserDomainEntity.Theme.Dark) { activity.recreate() }
                }
            }
        }
    }
}

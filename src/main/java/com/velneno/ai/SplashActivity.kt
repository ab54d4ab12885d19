/*
 * Picks the first screen at launch while the system splash stays up: it applies the saved theme,
 * turns notification intent extras into a NotificationDetailType and starts a Firebase Remote
 * Config fetch. An installation-id listener and the SplashViewModel state flow both lead to
 * routing, and the routes started here go to SplashRouteListener through fetchRemoteConfigTask, so
 * they wait until the config fetch has finished, whether it succeeded or failed. The MMKV store
 * holds both the theme choice and the session keys. A signed-in state routes with user data,
 * errors route as signed out, and an authentication error also wipes the stored session.
 */
package com.velneno.ai

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.NetworkAuthenticationException
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.util.applyTheme
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate, as the androidx splashscreen
        // library requires. It stays on screen until routing replaces this activity.
        installSplashScreen().apply {
            setKeepOnScreenCondition { true }
        }
        super.onCreate(savedInstanceState)
        // The lazy delegate is kept as a ViewModelLazy so the same instance can go to
        // NotificationInstallListener, and the collector below reads the view model through it, so
        // both share one view model.
        val mainViewModelLazy = viewModels<SplashViewModel>() as ViewModelLazy<SplashViewModel>
        val mainViewModel by mainViewModelLazy
        // decodeString gives null for a missing key, so a first launch falls to the else branch
        // and follows the system theme; only the exact values "dark" and "light" force a theme.
        when (storage.decodeString("UI_MODE")) {
            "dark" -> applyTheme(UserDomainEntity.Theme.Dark) {}
            "light" -> applyTheme(UserDomainEntity.Theme.Light) {}
            else -> applyTheme(UserDomainEntity.Theme.System) {}
        }
        // A missing extra or an unrecognised type both give Unknown, and missing id extras become
        // empty strings, so a "commentMention" intent without commentId still yields
        // CommentMention with commentId "".
        val notificationType = intent.getStringExtra("notificationType")?.let { type ->
            when (type) {
                "creditPurchase" -> NotificationDetailType.CreditPurchase
                "characterSold" -> NotificationDetailType.CharacterSold(
                    intent.getStringExtra("characterId").orEmpty()
                )

                "publishCharacter" -> NotificationDetailType.PublicCharacter(
                    intent.getStringExtra("characterId").orEmpty()
                )

                "messageReaction" -> NotificationDetailType.MessageReaction
                "characterPurchase" -> NotificationDetailType.CharacterPurchase(
                    intent.getStringExtra("characterId").orEmpty()
                )

                "subscriptionRenewal" -> NotificationDetailType.SubscriptionRenewal
                "commentMention" -> NotificationDetailType.CommentMention(
                    characterId = intent.getStringExtra("characterId").orEmpty(),
                    parentCommentId = intent.getStringExtra("parentCommentId").orEmpty(),
                    commentId = intent.getStringExtra("commentId").orEmpty(),
                    userAvatar = intent.getStringExtra("userAvatar").orEmpty(),
                )

                "commentReaction" -> NotificationDetailType.CommentReaction(
                    characterId = intent.getStringExtra("characterId").orEmpty(),
                    parentCommentId = intent.getStringExtra("parentCommentId").orEmpty(),
                    commentId = intent.getStringExtra("commentId").orEmpty(),
                    userAvatar = intent.getStringExtra("userAvatar").orEmpty(),
                )

                "newsAndUpdates" -> NotificationDetailType.NewsAndUpdates
                "replyComment" -> NotificationDetailType.ReplyComment(
                    characterId = intent.getStringExtra("characterId").orEmpty(),
                    parentCommentId = intent.getStringExtra("parentCommentId").orEmpty(),
                    commentId = intent.getStringExtra("commentId").orEmpty(),
                    userAvatar = intent.getStringExtra("userAvatar").orEmpty(),
                )

                "reviewCharacter" -> NotificationDetailType.ReviewCharacter(
                    characterId = intent.getStringExtra("characterId").orEmpty(),
                    reviewId = intent.getStringExtra("reviewId").orEmpty(),
                    userAvatar = intent.getStringExtra("userAvatar").orEmpty(),
                )

                "newMessage" -> NotificationDetailType.NewMessage
                "newFollower" -> NotificationDetailType.NewFollower(
                    userId = intent.getStringExtra("userId").orEmpty(),
                    userAvatar = intent.getStringExtra("userAvatar").orEmpty(),
                )

                "subscriptionPurchase" -> NotificationDetailType.SubscriptionPurchase
                "commentCharacter" -> NotificationDetailType.CommentCharacter(
                    characterId = intent.getStringExtra("characterId").orEmpty(),
                    parentCommentId = intent.getStringExtra("parentCommentId").orEmpty(),
                    commentId = intent.getStringExtra("commentId").orEmpty(),
                    userAvatar = intent.getStringExtra("userAvatar").orEmpty(),
                )

                "specialCharacterPurchase" -> NotificationDetailType.SpecialCharacterPurchase(
                    intent.getStringExtra("characterId").orEmpty()
                )

                else -> NotificationDetailType.Unknown
            }
        } ?: NotificationDetailType.Unknown
        Firebase.remoteConfig.apply {
            // An interval of 0 lets every launch fetch from the server instead of reusing cached
            // values.
            setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 0 })
            // These defaults are what the app reads until fetched values are activated, and they
            // remain in use if the fetch fails.
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
        // The task must be assigned here, before the installation listener and the collector are
        // registered, because both can reach code that attaches listeners to it; reading it
        // earlier throws UninitializedPropertyAccessException.
        fetchRemoteConfigTask = Firebase.remoteConfig.fetchAndActivate()
        // Once the installation id is resolved (and stored for the x-fid header), a signed-in user
        // is loaded; without a session routing goes on as signed out.
        FirebaseInstallations.getInstance().id.addOnCompleteListener(
            NotificationInstallListener(this, notificationType, mainViewModelLazy)
        )

        lifecycleScope.launch {
            // flowWithLifecycle collects only while the activity is at least STARTED and starts
            // collecting again when it returns to that state.
            mainViewModel.state.flowWithLifecycle(lifecycle).collect {
                if (it.isSuccess()) {
                    // addOnCompleteListener also fires right away when the task has already
                    // completed, so a late success still routes, here with the user data and
                    // isLoggedIn true.
                    fetchRemoteConfigTask.addOnCompleteListener(
                        SplashRouteListener(
                            this@SplashActivity,
                            it.data,
                            true,
                            notificationType,
                        )
                    )
                } else if (it.isError()) {
                    if (it.exception is NetworkAuthenticationException) {
                        // Routing is requested before the cleanup below, but it only runs once the
                        // config task completes.
                        proceedAfterConfig(false)
                        // The session is no longer valid: drop stored tokens and saved credentials.
                        storage.removeValuesForKeys(
                            arrayOf(
                                "ACCESS_TOKEN",
                                "USER_ID",
                                "REFRESH_TOKEN",
                                "FCM_TOKEN"
                            )
                        )
                        val credentialManager = CredentialManager.create(this@SplashActivity)

                        // clearCredentialState is a suspend call, so it runs in its own coroutine;
                        // routing does not wait for it, and the call is cancelled if the activity
                        // is destroyed first.
                        lifecycleScope.launch {
                            credentialManager.clearCredentialState(ClearCredentialStateRequest())
                        }
                    } else {
                        // Other errors, such as network failures, also route as signed out but
                        // keep the stored tokens. This branch and the one above pass no
                        // notification type, so routing gets null.
                        proceedAfterConfig(false)
                    }
                }
            }
        }
    }

    /**
     * Defers routing until the Remote Config fetch completes, passing no user data; when the
     * caller gives no notification type, the route gets null rather than Unknown.
     */
    internal fun proceedAfterConfig(
        isLoggedIn: Boolean,
        notificationDetailType: NotificationDetailType? = null,
    ) {
        fetchRemoteConfigTask.addOnCompleteListener(
            SplashRouteListener(
                this,
                null,
                isLoggedIn,
                notificationDetailType,
            )
        )
    }

    lateinit var fetchRemoteConfigTask: Task<Boolean>

    /**
     * The store is created when the activity is constructed, so MMKV must already be initialised
     * by then.
     */
    val storage = MMKV.defaultMMKV()
}

/*
 * Hosts the sign-in flow. On creation it registers an AppsFlyer deep-link listener that pulls a
 * referral code from the link and hands it to the view model. It also shows an indefinite snackbar
 * while the connection is lost, and sets a Compose NavHost that starts at the login screen and can
 * move on to referral-code entry. The screens receive this activity's navigation methods as
 * callbacks, and each of those starts the next activity and finishes this one.
 */
package com.velneno.authentication.presentation

import com.velneno.navigation.destination.InputReferralCodeScreen
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.core.os.bundleOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.util.ConnectionLiveData
import com.velneno.common.util.checkForInternet
import com.velneno.core.presentation.MainActivity
import com.velneno.navigation.destination.LoginScreen
import com.velneno.onboarding.presentation.OnboardingActivity
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt supplies this activity's dependencies. viewModel is created lazily by viewModels() on first
 * access and is shared by the deep-link listener and the referral-code helper.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AuthActivity : Hilt_AuthActivity() {

    // View model
    val viewModel: AuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Make sure the window's decor view exists before the activity is set up
        window.decorView
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Handle deep links
        configAppsFlyerDeepLinkHandler()

        // Handle Connectivity
        val connectionLiveData = ConnectionLiveData(this).asFlow()
        // One SnackbarHostState is shared by the two connectivity coroutines below and the
        // SnackbarHost inside setContent, so both show and dismiss the same message.
        val scaffoldState = SnackbarHostState()
        // Checks once at launch so the lost-connection message appears right away when offline,
        // without waiting for the connection flow to emit.
        lifecycleScope.launch {
            if(!checkForInternet()) {
                scaffoldState.showSnackbar(getString(R.string.lostInternetSnackbar_message), duration = SnackbarDuration.Indefinite)
            }
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED. Each
            // emission gets its own coroutine because showSnackbar with an Indefinite duration
            // suspends until it is dismissed. Awaiting it inline would stall collection, so a
            // later reconnect could never dismiss it.
            connectionLiveData.flowWithLifecycle(lifecycle).collect { isConnected ->
                lifecycleScope.launch {
                    if (isConnected) {
                        // Dismissing resumes whichever coroutine is suspended in the matching
                        // showSnackbar call; when no snackbar is showing, currentSnackbarData is
                        // null and nothing happens.
                        scaffoldState.currentSnackbarData?.dismiss()
                    } else {
                        scaffoldState.showSnackbar(getString(R.string.lostInternetSnackbar_message), duration = SnackbarDuration.Indefinite)
                    }
                }
            }
        }

        // Handle default content
        setContent {
            val navController = rememberNavController()

            // imePadding keeps content above the keyboard. Only the start, end and bottom scaffold
            // insets are applied to the NavHost below, so its top edge is not padded.
            Scaffold(modifier = Modifier.imePadding()) { innerPadding ->
                val layoutDirection = LocalLayoutDirection.current
                // All four transitions are None, so moving between login and referral-code entry
                // happens without animation.
                NavHost(
                    navController = navController,
                    startDestination = LoginScreen,
                    modifier = Modifier
                        .padding(
                            start = innerPadding.calculateStartPadding(layoutDirection),
                            end = innerPadding.calculateEndPadding(layoutDirection),
                            bottom = innerPadding.calculateBottomPadding(),
                        ),
                    enterTransition = { EnterTransition.None },
                    exitTransition = { ExitTransition.None },
                    popEnterTransition = { EnterTransition.None },
                    popExitTransition = { ExitTransition.None },
                ) {
                    // The login screen gets the three activity exits as method references, plus a
                    // lambda that pushes the referral-code destination onto this NavHost instead
                    // of leaving the activity.
                    composable<LoginScreen> {
                        LoginScreen(
                            this@AuthActivity::presentPostLoggedInPromotionActivity,
                            this@AuthActivity::navigateToMainActivity,
                            this@AuthActivity::presentOnboardingActivity,
                            { navController.navigate(InputReferralCodeScreen) }
                        )
                    }
                    composable<InputReferralCodeScreen> {
                        InputReferralCodeScreen(
                            this@AuthActivity::presentPostLoggedInPromotionActivity,
                            this@AuthActivity::presentOnboardingActivity
                        )
                    }
                }
                // Declared after the NavHost in the same content, so it is drawn above the
                // screens. navigationBarsPadding lifts it clear of the system navigation bar.
                SnackbarHost(
                    hostState = scaffoldState,
                    modifier = Modifier.navigationBarsPadding(),
                    snackbar = lambda_snackbar
                )
            }
        }
    }

    /**
     * The launching intent is forwarded and the listener subscribed before appsFlyer.start is
     * called at the end of this method.
     */
    private fun configAppsFlyerDeepLinkHandler() {

        val appsFlyer = AppsFlyerLib.getInstance()

        // Only a VIEW intent carries a link, so only then is the launching intent handed to
        // AppsFlyer for deep-link resolution.
        if (intent.action == Intent.ACTION_VIEW) {
            appsFlyer.performOnDeepLinking(intent, this)
        }

        appsFlyer.subscribeForDeepLink(object : DeepLinkListener {
            override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
                when (deepLinkResult.status) {
                    DeepLinkResult.Status.FOUND -> {
                        var deepLinkValue: String? = null

                        val deepLinkObj = deepLinkResult.deepLink
                        // Any exception while reading the link is logged to both the view model's
                        // logger and Logcat and is otherwise swallowed, so a malformed link does
                        // not crash the activity.
                        try {
                            deepLinkValue = deepLinkObj.deepLinkValue
                            if(deepLinkValue != null) {
                                when (deepLinkValue) {
                                    "referral" -> {
                                        val referralCode = deepLinkObj.clickEvent["deep_link_sub1"].toString()
                                        val displayName = deepLinkObj.clickEvent["deep_link_sub4"].toString()
                                        handleReferralCode(this@AuthActivity, referralCode)
                                    }
                                    else -> {
                                        val referralCode = deepLinkObj.afSub1
                                        if (referralCode != null) {
                                            handleReferralCode(this@AuthActivity, referralCode)
                                        }
                                    }
                                }
                            }
                            else {
                                // With no deep-link value, the raw click event is checked. The
                                // link counts as a referral only when its scheme and host match
                                // the app's resource strings and its first path segment is
                                // "invitations".
                                val scheme = deepLinkObj.clickEvent["scheme"]
                                if (scheme.toString() == getString(R.string.bundle_url_scheme)) {
                                    val deepLink = deepLinkObj.clickEvent["link"].toString()
                                    val uri = Uri.parse(deepLink)
                                    val host = uri.host
                                    if(host == getString(R.string.velneno_chat_host)) {
                                        // Guards the pathSegments[0] read; a link with no path is
                                        // ignored.
                                        if(uri.pathSegments.size >= 1) {
                                            val path = uri.pathSegments[0]
                                            // A missing referralCode parameter becomes an empty
                                            // string, so an invitations link without a code still
                                            // calls handleReferralCode with "".
                                            val referralCode =
                                                uri.getQueryParameter("referralCode") ?: ""
                                            val displayName = uri.getQueryParameter("displayName")
                                            if (path == "invitations") {
                                                handleReferralCode(this@AuthActivity, referralCode)
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Breadcrumbs log
                            viewModel.dataDogLogger.e("AuthActivity - configAppsFlyerDeepLinkHandler() - onDeepLinking() - DeepLinkResult.Status.FOUND: ${e}")

                            // System log
                            Log.e("DeepLink", "There's been an error: $e")
                        }
                    }
                    // No deep link was found, so there is nothing to handle.
                    DeepLinkResult.Status.NOT_FOUND -> {}
                    else -> {
                        // Every other status is treated as a failure and its error is logged to
                        // both loggers.
                        val deepLinkError = deepLinkResult.error

                        // Breadcrumbs log
                        viewModel.dataDogLogger.e("AuthActivity - configAppsFlyerDeepLinkHandler() - onDeepLinking() - else: $deepLinkError")

                        // System log
                        Log.e("AppsFlyer", "There was an error getting Deep Link data: $deepLinkError")
                    }
                }
            }
        })

        appsFlyer.start(this)
    }

    /**
     * This exit and the two below all call finish() after startActivity, so pressing back from the
     * next activity does not return to the auth flow.
     */
    internal fun presentPostLoggedInPromotionActivity() {
        startActivity(Intent(this, PostLoggedInPromotionActivity::class.java))
        finish()
    }

    internal fun navigateToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    internal fun presentOnboardingActivity(onboardingUser: UserDomainEntity?) {
        // The user, which may be null, travels to onboarding under the key "onboardingUser".
        // bundleOf throws unless UserDomainEntity is a type a Bundle can hold.
        val bundle = bundleOf("onboardingUser" to onboardingUser)
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    companion object {

        /**
         * Takes the activity explicitly because it lives in the companion object. setInviteCode
         * runs in a coroutine on the activity's lifecycle scope, so it may suspend and is
         * cancelled if the activity is destroyed first.
         */
        private fun handleReferralCode(
            activity: AuthActivity,
            referralCode: String
        ) {
            activity.lifecycleScope.launch {
                activity.viewModel.setInviteCode(referralCode)
            }
        }

    }
}

/*
 * Hosts the onboarding flow as a Compose navigation graph of four preference steps: age group,
 * story type, art type and character type. It starts at a step chosen from the preferences of the
 * user passed in through the intent. It watches connectivity and shows an offline snackbar while
 * the network is gone. The last step hands off to either the main screen or the promotion screen,
 * then closes this activity.
 */
package com.velneno.onboarding.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.util.checkForInternet
import com.velneno.common.util.ConnectionLiveData
import com.velneno.core.presentation.MainActivity
import com.solratia.common_compose.presentation.LostInternetSnackBar
import com.velneno.navigation.destination.AgeGroup
import com.velneno.navigation.destination.ArtType
import com.velneno.navigation.destination.CharacterType
import com.velneno.navigation.destination.StoryType
import com.velneno.onboarding.presentation.agegroup.AgeGroupScreen
import com.velneno.onboarding.presentation.arttype.ArtTypeScreen
import com.velneno.onboarding.presentation.charactertype.CharacterTypeScreen
import com.velneno.onboarding.presentation.storytype.StoryTypeScreen
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // The safe cast gives null when the extra is missing or is not a UserDomainEntity, and a
        // null user starts at AgeGroup.
        val onboardingUser = intent.extras?.get("onboardingUser") as? UserDomainEntity

        // Resume onboarding at the furthest step the user has already filled in
        val onboardingStartDestination = onboardingUser?.let {
            // The checks run from the last step backwards, so the first non-empty list wins; for
            // example, a user with story and art types but no character types starts at ArtType.
            if (it.preference.preferredCharacterTypes.isNotEmpty()) CharacterType
            else if (it.preference.preferredArtTypes.isNotEmpty()) ArtType
            else if (it.preference.preferredStoryTypes.isNotEmpty()) StoryType
            else AgeGroup
        } ?: AgeGroup

        // Built before setContent so that both coroutines below and the composed SnackbarHost
        // share one SnackbarHostState.
        val connectionLiveData = ConnectionLiveData(this)
        val snackbarHostState = SnackbarHostState()
        // A single check at creation, run apart from the live flow, so that starting offline shows
        // the bar without waiting for a connectivity update.
        lifecycleScope.launch {
            if (!checkForInternet()) {
                snackbarHostState.showSnackbar(HAS_NETWORK_ERROR)
            }
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the activity is at least STARTED and restarts
            // collection when it comes back, so no snackbar work runs in the background.
            connectionLiveData.asFlow().flowWithLifecycle(lifecycle).collect { netState ->
                lifecycleScope.launch {
                    if (netState) {
                        snackbarHostState.currentSnackbarData?.dismiss()
                    } else {
                        snackbarHostState.showSnackbar(HAS_NETWORK_ERROR)
                    }
                }

            }
        }

        setContent {
            val navHostController = rememberNavController()
            Scaffold(modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(), content = { innerPadding ->
                val layoutDirection = LocalLayoutDirection.current
                NavHost(
                    navController = navHostController,
                    startDestination = onboardingStartDestination,
                    modifier = Modifier.padding(
                        start = innerPadding.calculateStartPadding(layoutDirection),
                        end = innerPadding.calculateEndPadding(layoutDirection),
                        bottom = innerPadding.calculateBottomPadding()
                    ),
                    enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
                    exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
                    popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) },
                    popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) }
                ) {
                    composable<AgeGroup> {
                        AgeGroupScreen {
                            // popUpTo without inclusive clears every entry above the start
                            // destination, so the back stack holds only the start step and the
                            // current one; starting at AgeGroup and going on from ArtType leaves
                            // AgeGroup, CharacterType.
                            navHostController.navigate(StoryType) { popUpTo(onboardingStartDestination) }
                        }
                    }
                    composable<StoryType> {
                        StoryTypeScreen {
                            navHostController.navigate(ArtType) { popUpTo(onboardingStartDestination) }
                        }
                    }
                    composable<ArtType> {
                        ArtTypeScreen {
                            navHostController.navigate(CharacterType) { popUpTo(onboardingStartDestination) }
                        }
                    }
                    // The user from the intent is passed through as is, even when it is null.
                    composable<CharacterType> {
                        CharacterTypeScreen {
                            // The final step closes the activity and goes on as an onboarded user.
                            finishOnboarding(onboardingUser)
                        }
                    }
                }
                SnackbarHost(hostState = snackbarHostState,
                             modifier = Modifier.navigationBarsPadding(),
                             snackbar = { LostInternetSnackBar() })
            })
        }
    }

    /**
     * Onboarded now, the user goes where launch routing sends an onboarded user: premium users to
     * the main screen, everyone else to the post-login promotion first.
     */
    internal fun finishOnboarding(onboardingUser: UserDomainEntity?) {
        // A null user or one whose isPremium is not true goes to PostLoggedInPromotionActivity.
        val next = if (onboardingUser?.isPremium == true) MainActivity::class.java else PostLoggedInPromotionActivity::class.java
        startActivity(Intent(this, next))
        // Finishing removes onboarding from the task, so Back from the next screen does not return
        // to these steps.
        finish()
    }

    private companion object {
        /** The message of the offline snackbar; the bar itself shows the lost-internet text. */
        const val HAS_NETWORK_ERROR = "HAS_NETWORK_ERROR"
    }
}

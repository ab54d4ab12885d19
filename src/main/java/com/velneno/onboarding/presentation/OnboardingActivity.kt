package com.velneno.onboarding.presentation

import android.os.Bundle
import androidx.activity.compose.ComponentActivity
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.velneno.navigation.destination.AgeGroup
import com.velneno.navigation.destination.ArtType
import com.velneno.navigation.destination.CharacterType
import com.velneno.navigation.destination.StoryType
import com.velneno.onboarding.presentation.agegroup.AgeGroupScreen
import com.velneno.onboarding.presentation.arttype.ArtTypeScreen
import com.velneno.onboarding.presentation.charactertype.CharacterTypeScreen
import com.velneno.onboarding.presentation.storytype.StoryTypeScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OnboardingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // A missing extra, or one that is not a UserDomainEntity, gives null, so onboarding starts
        // at AgeGroup.
        val onboardingUser = intent.extras?.get("onboardingUser") as? UserDomainEntity

        // Resume onboarding at the furthest step the user has already filled in
        val onboardingStartDestination = onboardingUser?.let {
            // Later steps are checked first, so a user with character types jumps straight to the
            // last screen even if earlier fields are blank.
            if (it.preference.characterTypes.isNotEmpty()) CharacterType
            else if (it.preference.artTypes.isNotEmpty()) ArtType
            else if (it.preference.storyType.isNotBlank()) StoryType
            else AgeGroup
        } ?: AgeGroup

        val connectionLiveData = ConnectionLiveData(this)
        val snackbarHostState = SnackbarHostState()
        // This one-off check covers being offline at launch, separately from the connection
        // updates collected below.
        lifecycleScope.launch {
            if (!checkForInternet()) {
                snackbarHostState.showSnackbar(HAS_NETWORK_ERROR)
            }
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while at least STARTED and resubscribes when the
            // activity comes back.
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
            // Only start, end and bottom inner padding reach the NavHost. With edge-to-edge on,
            // screens draw under the status bar.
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
                            // Without inclusive, popUpTo keeps the start destination and removes
                            // everything above it. The back stack therefore holds only the start
                            // screen and the current one, and Back returns to the start screen
                            // rather than the previous step.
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
                    composable<CharacterType> {
                        CharacterTypeScreen {
                            // The final step closes the activity.
                            finish()
                        }
                    }
                }
                SnackbarHost(hostState = snackbarHostState,
                             modifier = Modifier.navigationBarsPadding(),
                             snackbar = {
                                 val text by remember { mutableStateOf(it.visuals.message) }
                                 NoInternetSnackbar(text)
                             })
            })
        }
    }
}

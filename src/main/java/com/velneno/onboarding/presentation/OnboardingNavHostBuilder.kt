package com.velneno.onboarding.presentation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.navigation.destination.AgeGroup
import com.velneno.navigation.destination.ArtType
import com.velneno.navigation.destination.CharacterType
import com.velneno.navigation.destination.StoryType

/**
 * Configures the onboarding navigation graph.
 *
 * Registers the age-group, story-type, art-type, and character-type composable
 * destinations within the nav-host.
 */
fun onboardingNavHostBuilder(
    navController: NavHostController,
    startDestination: Any,
    userEntity: UserDomainEntity?,
    onboardingActivity: OnboardingActivity
): NavGraphBuilder.() -> Unit = {
    composable<AgeGroup> {
        // The first three pages receive the same controller and start destination, so each forward
        // step pops back to one shared root.
        onboardingAgeGroupRoute(navController, startDestination)
    }
    composable<StoryType> {
        onboardingStoryRoute(navController, startDestination)
    }
    composable<ArtType> {
        onboardingArtRoute(navController, startDestination)
    }
    composable<CharacterType> {
        // Unlike the other pages, this one gets no nav controller; userEntity may be null here.
        characterTypeRoute(userEntity, onboardingActivity)
    }
}

/*
 * Builds the lambda that registers the four onboarding destinations in a nav graph and gives each
 * screen its "next" callback. The first three screens advance one page each, age group to story
 * type to art type to character type, through navigateToDestination, whose every branch pops up to
 * startDestination inclusively. The character-type screen does not navigate; it ends onboarding
 * through the activity.
 */
package com.velneno.onboarding.presentation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.navigation.destination.AgeGroup
import com.velneno.navigation.destination.ArtType
import com.velneno.navigation.destination.CharacterType
import com.velneno.navigation.destination.StoryType
import com.velneno.onboarding.presentation.agegroup.AgeGroupScreen
import com.velneno.onboarding.presentation.arttype.ArtTypeScreen
import com.velneno.onboarding.presentation.charactertype.CharacterTypeScreen
import com.velneno.onboarding.presentation.storytype.StoryTypeScreen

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
        // Index 0 selects StoryType in navigateToDestination.
        AgeGroupScreen(navigateToDestination(0, navController, startDestination))
    }
    composable<StoryType> {
        // Index 1 selects ArtType.
        StoryTypeScreen(navigateToDestination(1, navController, startDestination))
    }
    composable<ArtType> {
        // Index 2 falls into the else branch, which selects CharacterType.
        ArtTypeScreen(navigateToDestination(2, navController, startDestination))
    }
    composable<CharacterType> {
        // Passes userEntity on as is, including null.
        CharacterTypeScreen { onboardingActivity.finishOnboarding(userEntity) }
    }
}

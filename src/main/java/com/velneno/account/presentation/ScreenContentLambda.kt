/*
 * Re-runs one of eleven screen composables chosen by caseIndex, passing it the given Composer and
 * capturedValue cast to that screen's parameter type. One class serves every screen, so the index
 * and the captured argument must be paired correctly when an instance is built. The changed
 * argument of invoke is ignored, and the stored changedFlags are used instead.
 */
package com.velneno.account.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher
import com.velneno.account.presentation.appearance.AppearanceScreen
import com.velneno.account.presentation.communities.CommunitiesScreen
import com.velneno.chat.presentation.chat.SendTimeItem
import com.velneno.chat.presentation.chatlist.ChatListScreen
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.onboarding.presentation.NavigateToDestination
import com.velneno.onboarding.presentation.agegroup.AgeGroupScreen
import com.velneno.onboarding.presentation.arttype.ArtTypeScreen
import com.velneno.onboarding.presentation.charactertype.CharacterTypeScreen
import com.velneno.onboarding.presentation.storytype.StoryTypeScreen
import java.time.Instant
import kotlin.jvm.functions.Function2

// Restart lambda that re-invokes a screen composable with its captured argument.
class ScreenContentLambda(
    val capturedValue: Any?,
    val changedFlags: Int,
    val caseIndex: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Any index other than 0 to 9, negative ones included, falls to StoryTypeScreen; for
        // example, caseIndex 12 with a NavigateToDestination shows that screen.
        when (caseIndex) {
            // Each branch sets the lowest bit of the stored flags with or 1 before
            // updateChangedFlags, so flags 6 become 7. A capturedValue of the wrong type, or null,
            // makes the cast throw.
            0 -> EditProfileScreen(capturedValue as NavUnitActionHandler, composer, updateChangedFlags(changedFlags or 1))
            1 -> FreeUserBanner(capturedValue as TopBarExtraAction, composer, updateChangedFlags(changedFlags or 1))
            2 -> PremiumUserBanner(capturedValue as UserDomainEntity, composer, updateChangedFlags(changedFlags or 1))
            3 -> AppearanceScreen(capturedValue as NavUnitActionHandler, composer, updateChangedFlags(changedFlags or 1))
            4 -> CommunitiesScreen(capturedValue as NavUnitActionHandler, composer, updateChangedFlags(changedFlags or 1))
            5 -> SendTimeItem(capturedValue as Instant, composer, updateChangedFlags(changedFlags or 1))
            6 -> ChatListScreen(capturedValue as NavUnitActionHandler, composer, updateChangedFlags(changedFlags or 1))
            7 -> AgeGroupScreen(capturedValue as NavigateToDestination, composer, updateChangedFlags(changedFlags or 1))
            8 -> ArtTypeScreen(capturedValue as NavigateToDestination, composer, updateChangedFlags(changedFlags or 1))
            // Unlike the onboarding cases around it, this case expects a LambdaDispatcher rather
            // than a NavigateToDestination.
            9 -> CharacterTypeScreen(capturedValue as LambdaDispatcher, composer, updateChangedFlags(changedFlags or 1))
            else -> StoryTypeScreen(capturedValue as NavigateToDestination, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}

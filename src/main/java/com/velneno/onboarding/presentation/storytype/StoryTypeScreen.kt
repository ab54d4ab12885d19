/*
 * Shows the onboarding step where the user picks story types from a paged two-column grid and
 * submits them. The view model supplies three flows: the paged types, the map of selected types
 * keyed by id, and the submit result. The action button is enabled only while at least one type is
 * selected, and its press goes to ShowProgressAndSubmitAction together with the local progress
 * flag. An effect keyed on the submit result clears that flag on success or error, and calls
 * onNext only on success.
 */
package com.velneno.onboarding.presentation.storytype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.onboarding.presentation.BaseOnboardingScreen

@Composable
fun StoryTypeScreen(
    onNext: () -> Unit
) {

    val viewModel: StoryTypeViewModel = hiltViewModel()
    val submitResource = viewModel.submitResourceFlow.collectAsStateWithLifecycle()
    // Remembered across recompositions but not saved across configuration changes; only the
    // submit-result effect below resets it to false.
    val isShowProgressBar = remember { mutableStateOf(false) }
    val selectedTypes = viewModel.selectedStoryTypesFlow.collectAsStateWithLifecycle()

    // Scope bound to this composition, handed to every grid cell for its select action.
    val scope = rememberCoroutineScope()
    // Collected once here and shared by all cells, so each cell indexes into the same paging
    // snapshot.
    val pagingItems = viewModel.paginatedStoryTypes.collectAsLazyPagingItems()

    // Logs a screen view once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "screen_view",
                params = mapOf(
                    "screen_name" to "Onboarding_Personalize_Story"
                )
            ),
            false
        )
    }
    // Re-runs whenever the submit result changes.
    LaunchedEffect(submitResource.value) {
        // Any result that is neither success nor error leaves the progress flag as it is.
        val res = submitResource.value
        if (res.isSuccess) {
            isShowProgressBar.value = false
            // The flag is cleared before navigating, so the progress bar is not left set when
            // onNext runs.
            onNext()
        } else if (res.isError) {
            isShowProgressBar.value = false
        }
    }

    // The action button stays disabled while the selection map is empty, so a submit needs at
    // least one chosen type.
    BaseOnboardingScreen(
        title = stringResource(R.string.storyType_title),
        subtitle = stringResource(R.string.storyType_subtitle),
        onClickActionButton = ShowProgressAndSubmitAction(isShowProgressBar, viewModel),
        enabled = selectedTypes.value.isNotEmpty()
    ) {
        // Weight with fill set to false lets the grid shrink to its content while never taking
        // more than the parent's remaining space.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBetweenAll_onboarding_listOption)
            ),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBetweenAll_onboarding_listOption)
            ),
            content = StoryTypeGridBuilder(
                pagingItems, selectedTypes, viewModel, scope
            )
        )
    }
    // Emitted after the onboarding content and only while the flag is set, that is, between a
    // press of the action button and a success or error result.
    if (isShowProgressBar.value) ProgressBar()
}

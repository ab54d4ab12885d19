/*
 * Shows the onboarding art-style step as a two-column paged grid of options inside the shared
 * onboarding frame, with the action button enabled only while at least one option is selected.
 * Options and selections come from ArtTypeViewModel, and the button runs ArtTypeSubmitAction. The
 * screen watches submitState to clear the loading overlay and, on success, to call onNext.
 */
package com.velneno.onboarding.presentation.arttype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.onboarding.presentation.BaseOnboardingScreen
import kotlin.math.roundToInt

@Composable
fun ArtTypeScreen(
    onNext: () -> Unit
) {
    // Scope tied to this composition and handed to the grid content, so coroutines it starts end
    // when the screen leaves.
    val scope = rememberCoroutineScope()

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    val viewModel = hiltViewModel<ArtTypeViewModel>()

    // This screen only ever resets it to false; the submit action receives the holder itself.
    val isLoading = remember { mutableStateOf(false) }
    // Half the screen width in pixels, e.g. 360 dp at density 3 gives 1080 px, so 540 per column;
    // remember has no keys, so it is not recomputed on recomposition.
    val imageOptionWidth = remember {
        with(density) {
            (configuration.screenWidthDp.dp.toPx().div(2)).roundToInt()
        }
    }

    val submitState = viewModel.submitState.collectAsStateWithLifecycle()
    val selectedOptions = viewModel.selectedTypes.collectAsStateWithLifecycle()
    val artTypeOptions = viewModel.artTypeOptions.collectAsLazyPagingItems()

    // Logs a screen view once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "screen_view",
                params = mapOf("screen_name" to "Onboarding_Personalize_Artstyle")
            ),
            false
        )
    }
    // Runs again whenever the submit state changes.
    LaunchedEffect(submitState.value) {
        submitState.value.let {
            // The state starts as loading, so neither branch runs until a submit produces a
            // result, and a loading value leaves the overlay as it is.
            when {
                it.isSuccess() -> {
                    isLoading.value = false
                    onNext()
                }
                it.isError() -> {
                    isLoading.value = false
                }
            }
        }
    }

    BaseOnboardingScreen(
        title = stringResource(R.string.artType_title),
        subtitle = stringResource(R.string.artType_subtitle),
        onClickActionButton = ArtTypeSubmitAction(isShowProgressBar = isLoading,
            viewModel = viewModel),
        enabled = selectedOptions.value.isNotEmpty()
    ) {
        // Two fixed columns pair with imageOptionWidth being half the screen; fill = false lets
        // the grid take less than the remaining height when its content is shorter.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetweenAll_onboarding_listOption)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetweenAll_onboarding_listOption)),
            modifier = Modifier.weight(1f, fill = false),
            content = ArtTypeGridContent(artTypeOptions, imageOptionWidth, selectedOptions, viewModel, scope)
        )
    }
    if (isLoading.value) {
        ProgressBar()
    }
}

/**
 * Sends the option's thumbnail value as the art-style type; it suspends, so callers need a
 * coroutine, such as the scope given to the grid content.
 */
internal suspend fun logArtStyleSelect(item: OnboardingPreferredTypeDomainEntity) {
    val artStyle = item.thumbnail
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            eventName = "artstyle_select",
            params = mapOf("artstyle_type" to artStyle)
        ),
    true
    )
}

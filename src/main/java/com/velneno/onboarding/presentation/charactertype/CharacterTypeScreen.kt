/*
 * Builds the last onboarding step, where the user picks character types from a paged two-column
 * grid and submits them. The view model supplies three streams: the submit state, the selection
 * map and the paged items. The grid reads the selection map to mark cells, and the map's size also
 * enables the action button. Pressing the button shows a progress bar through
 * SubmitCharTypeAction. An effect keyed on the submit state hides the bar on success or error, and
 * calls onFinish only on success.
 */
package com.velneno.onboarding.presentation.charactertype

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
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.onboarding.presentation.BaseOnboardingScreen
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

@Composable
fun CharacterTypeScreen(
    onFinish: () -> Unit,
) {
    // This scope is tied to this composition and handed to each cell's select action; its
    // coroutines are cancelled when the screen leaves composition.
    val scope: CoroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val owner = LocalViewModelStoreOwner.current
    // The view model is resolved only when an owner exists; otherwise the screen throws below
    // instead of drawing.
    if (owner != null) {
        val viewModel: CharacterTypeViewModel = hiltViewModel(viewModelStoreOwner = owner)
        val isShowProgressBar = remember { mutableStateOf(false) }
        // This is half the screen width in pixels, passed to CharTypeGridContent: a 360 dp screen
        // at density 3 gives 360 * 3 / 2 = 540. With no keys, remember keeps the first value for
        // the life of this composition.
        val paddingHorizontal =
            remember { (density.run { configuration.screenWidthDp.dp.toPx() } / 2).roundToInt() }
        val submitState = viewModel.submitState.collectAsStateWithLifecycle()
        val selectedCharTypes = viewModel.selectedCharTypes.collectAsStateWithLifecycle()
        val items = viewModel.pagedCharTypes.collectAsLazyPagingItems()
        // Logs a screen view once, when the screen first enters composition.
        LaunchedEffect(Unit) {
            AnalyticsLogger.logEvent(
                AnalyticsEvent(
                    "screen_view",
                    mapOf(
                        "screen_name" to
                        "Onboarding_Personalize_Charstyle"
                    )
                ),
                false
            )
        }
        // Runs again on every submit state change.
        LaunchedEffect(submitState.value) {
            // On success the bar is hidden and the screen leaves through onFinish, and on error
            // the bar is only hidden. Any other state leaves the bar as it is.
            val it = submitState.value
            if (it.isSuccess()) {
                isShowProgressBar.value = false
                onFinish.invoke()
            } else if (it.isError()) {
                isShowProgressBar.value = false
            }
        }
        BaseOnboardingScreen(
            title = stringResource(R.string.characterType_title),
            subtitle = stringResource(R.string.characterType_subtitle),
            onClickActionButton = SubmitCharTypeAction(isShowProgressBar, viewModel),
            enabled = selectedCharTypes.value.isNotEmpty(),
            isLastStep = true,
            content = {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.Companion.weight(1f, fill = false),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.spaceBetweenAll_onboarding_listOption)
                    ),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.spaceBetweenAll_onboarding_listOption)
                    )
                ) {
                    CharTypeGridContent(
                        items,
                        paddingHorizontal,
                        selectedCharTypes,
                        viewModel,
                        scope,
                    ).invoke(this)
                }
            }
        )
        // The submit action sets this flag to true and the effect above sets it to false, so the
        // bar shows only while a submit result is awaited.
        if (isShowProgressBar.value) {
            ProgressBar()
        }
    } else {
        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }
}

/*
 * Onboarding screen where the user picks an age group from a two-column grid of options that comes
 * from AgeGroupViewModel. The view model's selectedIndex flow decides which option is highlighted
 * and whether the action button is enabled. Its submitStateFlow decides when the progress bar goes
 * away and when onNext is called. Two local flags, loading and showBottomSheet, are handed to the
 * ageGroupButtonAction helpers, and showBottomSheet also decides whether the under-age warning
 * sheet is visible.
 */
package com.velneno.onboarding.presentation.agegroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.TextSizeResource
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.Text
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.onboarding.presentation.BaseOnboardingScreen
import com.velneno.onboarding.presentation.TextOption
import com.google.firebase.analytics.FirebaseAnalytics

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgeGroupScreen(onNext: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so the selection and
    // submit state outlive recompositions and configuration changes.
    val ageGroupViewModel: AgeGroupViewModel = hiltViewModel()
    // Held with remember rather than rememberSaveable, so the flag resets to false if the activity
    // is recreated.
    val loading = remember {
        mutableStateOf(false)
    }
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val showBottomSheet = remember { mutableStateOf(false) }
    // Collection pauses while the lifecycle is below STARTED, so submit results arriving in the
    // background are seen on return.
    val resource = ageGroupViewModel.submitStateFlow.collectAsStateWithLifecycle()
    // A value of -1 means nothing is chosen yet; it keeps the action button disabled.
    val selected = ageGroupViewModel.selectedIndex.collectAsStateWithLifecycle()
    // Logs a screen view once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                mapOf(FirebaseAnalytics.Param.SCREEN_NAME to "Onboarding_Select_Age")
            ),
            false
        )
    }
    // Keyed on the submit state, so this reruns for every new state. Only success or error clear
    // the loading flag; any other state leaves it as it was.
    LaunchedEffect(resource.value) {
        val value = resource.value
        // The state value can be null, so the comparisons use == true and a null value matches
        // neither branch.
        if (value?.isSuccess() == true) {
            loading.value = false
            onNext.invoke()
        } else if (value?.isError() == true) {
            loading.value = false
        }
    }
    // The same continue action is used both when the sheet is dismissed and when its button is
    // pressed, so both paths behave alike.
    UnderAgeWarningBottomSheet(
        sheetState,
        showBottomSheet.value,
        onContinue = ageGroupButtonAction(sheetState, showBottomSheet, coroutineScope)
    )
    // The action button gets the view model together with both local flags, so the click handler
    // can start loading or open the warning sheet.
    BaseOnboardingScreen(
        title = stringResource(R.string.ageGroup_title),
        subtitle = stringResource(R.string.ageGroup_subtitle),
        onClickActionButton = ageGroupButtonAction(
            ageGroupViewModel,
            showBottomSheet, loading
        ),
        enabled = selected.value != -1,
        content = {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.weight(1f, false),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(
                        id = R.dimen.spaceBetweenAll_onboarding_listOption
                    )
                ),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(
                        id = R.dimen.spaceBetweenAll_onboarding_listOption
                    )
                )
            ) {
                // Options are laid out by index in rows of two; for example, four age groups give
                // indices 0 to 3 across two rows.
                items(ageGroupViewModel.ageGroups.size) {
                    TextOption(
                        content = ageGroupViewModel.ageGroups[it],
                        selected = it == selected.value,
                        onSelect = selectAgeGroupAction(ageGroupViewModel, it, coroutineScope)
                    )
                }
            }
        },

        )
    // The progress bar is composed after the screen content and only while loading is true. Only a
    // success or error submit state sets loading back to false.
    if (loading.value) {
        ProgressBar()
    }

}

/**
 * Whether the sheet is shown depends only on the showing parameter. Dismissing the sheet and
 * pressing its button both call onContinue.
 */
@ExperimentalMaterial3Api
@Composable
fun UnderAgeWarningBottomSheet(
    sheetState: SheetState,
    showing: Boolean,
    onContinue: () -> Unit
) {
    VelneNoBottomSheet(
        sheetState,
        visible = showing,
        onDismiss = onContinue,
    ) {
        MaxWidthColumn {
            // The banner is stretched to full width and scaled by height, so its drawn width
            // follows its aspect ratio rather than the column.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.banner_bottomsheet_under_age_warning),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillHeight
            )
            // The background is applied before the padding, so the padded area is filled with the
            // parent-view colour too.
            MaxWidthColumn(
                modifier = Modifier
                    .background(colorResource(id = R.color.bgColor_underAgeBottomSheet_parentView), RectangleShape)
                    .padding(
                        vertical = dimensionResource(id = R.dimen.paddingVertical_underAgeBottomSheet_parentView),
                        horizontal = dimensionResource(id = R.dimen.paddingHorizontal_underAgeBottomSheet_parentView)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.ageGroup_underAgeBottomSheet_title),
                    fontSize = TextSizeResource(id = R.dimen.textSize_underAgeBottomSheet_title),
                    color = colorResource(id = R.color.textColor_underAgeBottomSheet_title),
                    align = TextAlign.Center,
                )
                // The spacer height separates the title from the subtitle; a second dimension
                // separates the subtitle from the button.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_underAgeBottomSheet_subTitle)))
                TextWithLineHeight(
                    text = stringResource(id = R.string.ageGroup_underAgeBottomSheet_subtitle),
                    fontSize = TextSizeResource(id = R.dimen.textSize_underAgeBottomSheet_subTitle),
                    color = colorResource(id = R.color.textColor_underAgeBottomSheet_subTitle),
                    align = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_underAgeBottomSheet_button)))
                FilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.ageGroup_underAgeBottomSheet_button),
                    onClick = onContinue
                )
            }
        }
    }
}

/*
 * Shows the appearance settings screen with a back button, a title and a two-column grid of
 * UiModeType choices, with the bottom bar and ad banner hidden. The screen collects the account
 * view model's UI mode flow. Each time the collected mode changes, an effect applies the theme,
 * turns edge-to-edge on again and reads the icon tint again. The tint sits in remembered state
 * because its colour resource depends on the theme just applied. Each grid item marks itself
 * selected by comparing its theme with the collected state. Its click handler is built from that
 * same state, the view model and the composition scope.
 */
package com.velneno.account.presentation.appearance

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.common.util.applyTheme
import com.velneno.core.presentation.NavUnitActionHandler
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

@Composable
fun AppearanceScreen(onClickBack: NavUnitActionHandler) {
    // These shared flags are written on every recomposition, so the bottom bar and ad banner stay
    // hidden for as long as this screen is composed.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // The cast assumes the composition's context is the ComponentActivity itself; a wrapped
    // context would throw ClassCastException here.
    val activity = LocalContext.current as ComponentActivity
    // Passing the activity as the owner gives an AccountViewModel scoped to the activity, shared
    // with any other screen in it that does the same.
    val accountViewModel: AccountViewModel = hiltViewModel(activity)
    val scope = rememberCoroutineScope()
    // The tint is stored as a raw ARGB int read at first composition; the theme effect below
    // replaces it after each mode change.
    val iconThemePrimaryColor = remember { mutableStateOf(activity.getColor(R.color.iconTint_all_primary)) }

    val themeState = accountViewModel.uiModeFlow.collectAsStateWithLifecycle()
    // Because the key is Unit, the screen-view event is logged once each time the screen enters
    // composition, not on recompositions.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(AnalyticsEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
                CreateCharUtils.singletonMap(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    "Background"
                )), true)
    }

    // Re-apply the selected theme and refresh the icon tint whenever the mode changes
    LaunchedEffect(themeState.value) {
        applyTheme(themeState.value.theme) {}
        // enableEdgeToEdge picks system bar styles from the current configuration by default, so
        // it runs after the theme has been applied.
        activity.enableEdgeToEdge()
        // The colour is read again through the activity after applyTheme so it resolves against
        // the new night mode; writing the state recomposes the back icon.
        iconThemePrimaryColor.value = ContextCompat.getColor(
            activity, R.color.iconTint_all_primary
        )
    }
    // safeDrawingPadding keeps content clear of system bars and cutouts now that the window draws
    // edge to edge.
    MaxSizeColumn(
        modifier = Modifier
            .background(
                color = colorResource(R.color.background_primary_compose),
                shape = RectangleShape
            )
            .safeDrawingPadding()
    ) {
        MaxWidthBox {
            IconButton(onClick = onClickBack) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                    contentDescription = null,
                    tint = Color(iconThemePrimaryColor.value)
                )
            }
            // Center alignment in the full-width box centres the title on the screen, regardless
            // of the back button at the start.
            Text(
                stringResource(R.string.appearance_title),
                modifier = Modifier.Companion.align(Alignment.Center),
                color = colorResource(R.color.textColor_all_title),
                fontSize = getTextSizeResource(R.dimen.textSize_appearance_title),
                textAlign = TextAlign.Companion.Center
            )
        }
        CreateCharUtils.addHeightSpacer(R.dimen.marginTop_appearance_textMode_compose, Modifier.Companion)
        Text(
            stringResource(R.string.appearance_mode),
            modifier = Modifier.Companion.padding(
                start = dimensionResource(R.dimen.padding_appearance_parentView_compose)
            ), color = colorResource(R.color.textColor_appearance_modeTitle),
            fontSize = getTextSizeResource(R.dimen.textSize_appearance_modeItem_modeTitle)
        )
            // With two fixed columns, the items from ThemeGridContent fill the grid row by row,
            // e.g. the third item starts a second row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.Companion.padding(
                    horizontal = dimensionResource(R.dimen.padding_appearance_parentView_compose),
                ),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.horizontalSpaceBy_appearance_modeItem)),
                content = ThemeGridContent(accountViewModel, themeState, scope),
            )
    }
}

@Composable
fun LazyGridItemScope.ThemeGridItemContent(
    index: Int,
    themeState: State<UiModeType>,
    viewModel: AccountViewModel,
    scope: CoroutineScope
) {
    // The index indexes UiModeType.entries directly, so it must be below entries.size or the
    // lookup throws IndexOutOfBoundsException.
    UiModeType.entries[index].also { type ->
        AppearanceModeItem(
            type,
            isSelected = type.theme == themeState.value.theme,
            onClick = ThemeItemClick(type, themeState, viewModel, scope),
        )
    }
}

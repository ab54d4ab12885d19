/*
 * Builds the account display-settings screen in Jetpack Compose: a theme row that opens the
 * appearance screen, an optional content-filter switch, two chat switches, and a confirmation
 * bottom sheet. DisplayScreen reads flows from activity-scoped AccountViewModel and
 * SharedViewModel and keeps local mutable copies of the switch values. It passes those values and
 * callbacks down to stateless row composables, which only draw and report taps. Changes go back
 * through view-model update calls. The filter switch takes its value from the result of the user
 * update, while the two chat switches update locally first and then call the view model.
 */
package com.velneno.account.presentation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.Switch
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.launch

/**
 * Screen entry point that owns all state for the display settings. The three navigation lambdas
 * are called only from user actions: the back press in the top bar, the theme row, and the sheet's
 * explorer button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisplayScreen(
    onBackPress: () -> Unit,
    navigateToAppearance: () -> Unit,
    navigateToExplorer: () -> Unit,
) {
    // Hide the shared overlays while this screen is shown
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    val scope = rememberCoroutineScope()
    // The `as` cast throws ClassCastException when the composition's context is not a
    // ComponentActivity, so this screen must be hosted directly in one.
    val activity = LocalContext.current as ComponentActivity
    // Both view models are scoped to the activity rather than the navigation entry, so other
    // screens in the same activity that request them this way get the same instances and see the
    // same flows.
    val viewModel = hiltViewModel<AccountViewModel>(activity)
    val sharedViewModel = hiltViewModel<SharedViewModel>(activity)
    val uiModeState = viewModel.uiModeFlow.collectAsStateWithLifecycle()
    val uiToggleState = viewModel.userMeFlow.collectAsStateWithLifecycle()
    val shareUIState = sharedViewModel.userNSFWSelectedFlow.collectAsStateWithLifecycle()
    // A remember with no keys runs its block only when this screen enters composition. The switch
    // therefore starts from whatever user data is present at that moment, and falls back to false
    // when data or preference is null.
    val nsfwState = remember {
        val toggle = uiToggleState.value.data?.preference?.nsfw ?: false
        mutableStateOf(toggle)
    }
    // Result of the user update started by updateNsfwUserPreference. Its success value is the only
    // thing that changes nsfwState after the initial seed.
    val updateNSFWState = viewModel.updateUserFlow.collectAsStateWithLifecycle()
    // Unlike nsfwState, this value and backgroundState are written directly in their switch
    // callbacks before the view model is called. The switch flips at once, without waiting for a
    // result.
    val streamingState = remember {
        val toggle = uiToggleState.value.data?.preference?.streaming ?: false
        mutableStateOf(toggle)
    }
    val backgroundState = remember {
        val toggle = uiToggleState.value.data?.preference?.conversationBackgroundEnabled ?: false
        mutableStateOf(toggle)
    }
    // Drives the sheet's visibility. It is set to true only by checking the filter switch, and set
    // back to false by the "maybe later" callback, the dismiss callback, and whatever the explorer
    // runner does with it.
    val showNsfwBottomSheet = remember {
        mutableStateOf(false)
    }

    // Rating info bottomsheet
    val nsfwSheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // With a constant key, this effect runs once each time the screen enters composition, so
    // recompositions do not log extra screen views.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(AnalyticsEvent("screen_view", mapOf("screen_name" to "Display")), true)
    }

    // Restarts whenever a new update state arrives. Loading and failure states are ignored. On
    // success, the switch takes the server's nsfw value, with null data giving false. For example,
    // after "maybe later" saves true, the switch shows on only once a success state carrying nsfw
    // = true arrives.
    LaunchedEffect(key1 = updateNSFWState.value) {
        if (updateNSFWState.value.isSuccess()) {
            nsfwState.value = updateNSFWState.value.data?.nsfw ?: false
        }
    }

    MaxSizeColumn(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.bgColor_display_parentView),
                shape = RectangleShape
            )
            .safeDrawingPadding()
    ) {
        AccountTopBar(stringResource(id = R.string.display_title), true, onBackPress)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_display_accountTopBar)))
        // The settings blocks scroll together below the fixed top bar, with a uniform gap between
        // each block from spacedBy.
        MaxWidthColumn(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_display_parentView))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spaceBetween_display_optionDisplay))
        ) {
            ModeOptionDisplay(
                value = uiModeState.value.name,
                onNavigateToAppearance = navigateToAppearance
            )
            // The whole content-filter block is composed only while the shared flow holds true.
            // Both sheet buttons publish true to that flow.
            if (shareUIState.value) {
                ContentOptionDisplay(
                    isUnfilter = nsfwState.value,
                    onUnFilterChange = { isChecked ->
                        scope.launch {
                            // Logging runs in the screen's coroutine scope, so a pending log is
                            // cancelled if the screen leaves composition. The status reflects the
                            // requested switch position, not the saved one.
                            AnalyticsLogger.logEvent(
                                AnalyticsEvent(
                                    "nsfw_switch",
                                    mapOf(
                                        "status" to if (isChecked) "account_on" else "account_off",
                                        "placement" to "account_setting_display"
                                    )
                                ),
                                true
                            )
                        }
                        // Turning the filter off asks for confirmation first
                        if (isChecked) {
                            // Checking the switch only opens the sheet. Nothing is saved here and
                            // nsfwState is not touched, so the switch stays off until a sheet
                            // action leads to a successful update.
                            showNsfwBottomSheet.value = true
                        } else {
                            // Unchecking saves false right away with no sheet. The switch turns
                            // off only when the update succeeds and the effect above copies the
                            // result.
                            viewModel.updateNsfwUserPreference(false)
                        }
                    }
                )
            }
            // Each chat callback writes the local state first, so the switch redraws immediately,
            // then asks the view model to persist the change. Only the background switch is logged
            // here.
            ChatOptionDisplay(
                isStreaming = streamingState.value,
                onStreamingUpdate = { isChecked ->
                    streamingState.value = isChecked
                    viewModel.updateStreaming(isChecked)
                },
                isConversationBackground = backgroundState.value,
                onConversationBackground = { isChecked ->
                    backgroundState.value = isChecked
                    viewModel.updateConversationBackgroundPreference(isChecked)
                    scope.launch {
                        AnalyticsLogger.logEvent(
                            AnalyticsEvent(
                                "chat_background_switch",
                                mapOf(
                                    "status" to if (isChecked) "on" else "off",
                                    "placement" to "account_setting"
                                )
                            ),
                            true
                        )
                    }
                }
            )
        }
    }

    // Placed outside the scrolling column so the sheet is not part of the scrolled content. Its
    // visibility follows showNsfwBottomSheet. Both buttons publish true to the shared flow before
    // acting. Only "maybe later" calls updateNsfwUserPreference(true) from this file.
    BottomSheetNSFW(
        nsfwSheetState = nsfwSheetState,
        show = showNsfwBottomSheet.value,
        onClickNavigateToExplorer = {
            sharedViewModel.publishUserNSFW(true)
            // Closes the sheet and opens the explorer on its unfiltered category.
            AccountActionRunner(sharedViewModel, showNsfwBottomSheet, navigateToExplorer, 4)()
        },
        onClickMayBeLater = {
            sharedViewModel.publishUserNSFW(true)
            showNsfwBottomSheet.value = false
            viewModel.updateNsfwUserPreference(true)
        },
        onDismissNSFWBottomSheet = {
            showNsfwBottomSheet.value = false
        }
    )
}

/**
 * Stateless layout of the confirmation sheet. The caller owns the sheet state and the visibility
 * flag, and each button simply forwards to the matching callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetNSFW(
    nsfwSheetState: SheetState,
    show: Boolean,
    onClickNavigateToExplorer: () -> Unit,
    onClickMayBeLater: () -> Unit,
    onDismissNSFWBottomSheet: () -> Unit,
) {
    VelneNoBottomSheet(
        modalSheetState = nsfwSheetState,
        visible = show,
        onDismiss = onDismissNSFWBottomSheet,
    ) {
        MaxWidthColumn {
            // ContentScale.FillWidth scales the banner to the full sheet width and keeps its
            // aspect ratio, so its height follows the screen width.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.banner_bottomsheet_nsfw),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Text and buttons sit on their own background under the banner, padded horizontally
            // and centred. The title, description, confirm button, "maybe later" button and bottom
            // gap follow in that order, separated by the spacers.
            MaxWidthColumn(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.bgColor_display_bottomSheet_nsfw),
                        shape = RectangleShape
                    )
                    .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_display_bottomSheet_parent)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_bottomSheet_nsfw_title)))
                TextWithFontWeight(
                    text = stringResource(id = R.string.display_bottomSheet_nsfw_title),
                    color = colorResource(id = R.color.textColor_display_bottomSheet_nsfw_title),
                    fontSize = textSizeResource(R.dimen.textSize_display_bottomSheet_nsfw_title),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_bottomSheet_nsfw_description)))
                TextWithLineHeight(
                    text = stringResource(id = R.string.display_bottomSheet_nsfw_description),
                    color = colorResource(id = R.color.textColor_display_bottomSheet_nsfw_description),
                    fontSize = textSizeResource(R.dimen.textSize_display_bottomSheet_nsfw_description),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_bottomSheet_nsfw_explorer)))
                // Both buttons fill the padded width, so they line up with each other and with the
                // text above.
                FilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.display_bottomSheet_nsfw_confirm),
                    fontSize = textSizeResource(R.dimen.textSize_display_bottomSheet_nsfw_confirm),
                    onClick = onClickNavigateToExplorer
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_bottomSheet_nsfw_mayBeLater)))
                NeutralTonalTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.display_bottomSheet_nsfw_dismiss),
                    fontSize = textSizeResource(R.dimen.textSize_display_bottomSheet_nsfw_mayBeLater),
                    onClick = onClickMayBeLater
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_display_bottomSheet_bottomSheet_mayBeLater)))
            }
        }
    }
}

/**
 * Section with a heading and one rounded block holding the streaming and conversation-background
 * rows. Each row's switch shows the given value and reports taps through its callback, without
 * keeping state of its own.
 */
@Composable
fun ChatOptionDisplay(
    isStreaming: Boolean,
    onStreamingUpdate: (Boolean) -> Unit,
    isConversationBackground: Boolean,
    onConversationBackground: (Boolean) -> Unit,
) {
    MaxWidthColumn(
        verticalArrangement = Arrangement.Center
    ) {
        // Uses the same heading colour and size resources as the mode section, so all three
        // section headings look alike.
        TextWithFontWeight(
            text = stringResource(id = R.string.display_chatOption_title),
            color = colorResource(id = R.color.textColor_display_modeOption_title),
            fontSize = textSizeResource(R.dimen.textSize_display_modeOption_title)
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_all_itemBlock)))
        // A single shared background holds both rows, so they read as one card split by the
        // divider.
        MaxWidthColumn(
            modifier = Modifier.background(
                color = colorResource(id = R.color.bgColor_display_all_itemBlock),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_display_all_itemBlock))
            ),
            verticalArrangement = Arrangement.Center
        ) {
            ItemBlockOption(
                title = stringResource(id = R.string.display_streaming_title),
                description = stringResource(id = R.string.display_streaming_description),
                checked = isStreaming,
                onCheckedChange = onStreamingUpdate
            )

            // Padded horizontally, so the divider stops short of the card's rounded edges.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_display_divider_itemBlock)),
                thickness = dimensionResource(id = R.dimen.thickness_display_itemBlock),
                color = colorResource(id = R.color.dividerColor_display_itemBlock)
            )

            ItemBlockOption(
                title = stringResource(id = R.string.display_conversationBackground_title),
                description = stringResource(id = R.string.display_conversationBackground_description),
                checked = isConversationBackground,
                onCheckedChange = onConversationBackground
            )
        }
    }
}

/**
 * Section with a heading and one filter row. The row shows isUnfilter as given and reports taps,
 * leaving confirmation and saving to the caller.
 */
@Composable
fun ContentOptionDisplay(
    isUnfilter: Boolean,
    onUnFilterChange: (Boolean) -> Unit,
) {
    MaxWidthColumn(
        verticalArrangement = Arrangement.Center
    ) {
        TextWithFontWeight(
            text = stringResource(id = R.string.display_contentOption_title),
            color = colorResource(id = R.color.textColor_display_modeOption_title),
            fontSize = textSizeResource(R.dimen.textSize_display_modeOption_title)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_all_itemBlock)))
        // The rounded background is passed as the row's modifier. ItemBlockOption adds its padding
        // after this modifier, so the background also covers the padded area.
        ItemBlockOption(
            modifier = Modifier.background(
                color = colorResource(id = R.color.bgColor_display_all_itemBlock),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_display_all_itemBlock))
            ),
            title = stringResource(id = R.string.display_unfilter_title),
            description = stringResource(id = R.string.display_unfilter_description),
            checked = isUnfilter,
            onCheckedChange = onUnFilterChange
        )
    }
}

/**
 * Reusable row with a title and description on the left and a switch on the right. The caller's
 * modifier is applied before the row's own padding.
 */
@Composable
fun ItemBlockOption(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Because padding comes after the caller's modifier, any background the caller passes fills
    // the padded row edge to edge.
    MaxWidthRow(
        modifier = modifier.padding(dimensionResource(id = R.dimen.padding_display_all_itemBlock)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text column takes only the width left after the spacer and switch, so long
        // titles or descriptions wrap instead of pushing the switch out of the row.
        Column(modifier = Modifier.weight(1f)) {
            TextWithFontWeight(
                text = title,
                color = colorResource(id = R.color.textColor_display_all_itemBlock_title),
                fontSize = textSizeResource(R.dimen.textSize_display_all_itemBlock_title)
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_display_itemBlock_description)))

            TextWithLineHeight(
                text = description,
                color = colorResource(id = R.color.textColor_display_all_itemBlock_description),
                fontSize = textSizeResource(R.dimen.textSize_display_itemBlock_description)
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.marginEnd_display_itemBlock_content)))
        // The switch holds no state of its own here: it shows the checked value passed in and
        // reports each tap through onCheckedChange.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * Section with a heading and one clickable row showing the current mode value and an arrow.
 * Tapping anywhere the row's click modifier covers calls onNavigateToAppearance.
 */
@Composable
fun ModeOptionDisplay(
    value: String,
    onNavigateToAppearance: () -> Unit,
) {
    MaxWidthColumn(
        verticalArrangement = Arrangement.Center
    ) {
        TextWithFontWeight(
            text = stringResource(id = R.string.display_modeOption_title),
            color = colorResource(id = R.color.textColor_display_modeOption_title),
            fontSize = textSizeResource(R.dimen.textSize_display_modeOption_title)
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_display_all_itemBlock)))

        // The modifiers run in order: the rounded background, then the padding, then the click
        // handler without a ripple.
        MaxWidthRow(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.bgColor_display_all_itemBlock),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_display_all_itemBlock))
                )
                .padding(dimensionResource(id = R.dimen.padding_display_all_itemBlock))
                .noRippleClickable(true, onNavigateToAppearance)
        ) {
            // The weighted label fills the free width, which pushes the mode value and the arrow
            // to the end of the row.
            TextWithFontWeight(
                text = stringResource(id = R.string.display_background_title),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.textColor_display_all_itemBlock_title),
                fontSize = textSizeResource(R.dimen.textSize_display_all_itemBlock_title)
            )
            // Shows the string the caller passes. DisplayScreen passes the name property of the
            // current UI mode as is, with no string-resource lookup.
            Text(
                text = value,
                color = colorResource(id = R.color.textColor_display_modeOption_theme),
                fontSize = textSizeResource(R.dimen.textSize_display_modeOption_theme)
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginStart_display_modeOption_arrow)))
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_right_arrow16),
                contentDescription = "",
                tint = colorResource(id = R.color.iconTint_display_modeOption_theme)
            )
        }
    }
}

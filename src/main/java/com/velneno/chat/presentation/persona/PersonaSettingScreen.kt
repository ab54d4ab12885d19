/*
 * Shows a paged list of user personas inside the chat navigation graph and lets the user pick one.
 * The screen's own view model and ChatViewModel are both scoped to the chat graph's back stack
 * entry, so the same instances are shared with other screens of that graph. Tapping a row sends
 * that persona to PersonaSettingViewModel, whose uiState decides which row shows a selected radio
 * icon and whether the confirm button appears. Confirming passes the chosen persona to
 * ChatViewModel and then navigates back. The list reloads on pull-to-refresh or, when
 * shouldRefresh is set, once after a short delay on first composition.
 */
package com.velneno.chat.presentation.persona

import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PersonaSettingScreen(
    chatGraphBackStackEntry: NavBackStackEntry,
    shouldRefresh: Boolean,
    navigateBack: NavControllerAction,
    navigateToCreatePersona: NavControllerAction,
) {
    val coroutineScope = rememberCoroutineScope()
    // Passing the graph entry instead of the default owner makes hiltViewModel return the
    // graph-scoped instance, so selectPersona below reaches the ChatViewModel used by the chat
    // screen.
    val chatViewModel: ChatViewModel = hiltViewModel(chatGraphBackStackEntry)
    val viewModel: PersonaSettingViewModel = hiltViewModel(chatGraphBackStackEntry)
    val selectionState = viewModel.uiState.collectAsStateWithLifecycle()
    // Paging items are collected in composition; itemCount, loadState and items[index] below all
    // read from this object and recompose as pages arrive.
    val items = viewModel.personaPagingData.collectAsLazyPagingItems()

    // These writes happen on every recomposition. The banner and the nav bar are hidden for
    // as long as this screen is displayed.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false

    // Keyed on Unit, so this runs once per entry into composition; a later change to shouldRefresh
    // does not trigger it again.
    LaunchedEffect(Unit) {
        if (shouldRefresh) {
            // The refresh runs in the screen's remembered scope after a 300 ms wait, and is
            // cancelled with it if the screen leaves composition first.
            coroutineScope.launch {
                delay(300)
                items.refresh()
            }
        }
    }

    // Only the refresh state drives the pull-to-refresh indicator; loading of further pages
    // (append) is shown by the footer item instead.
    val isLoading = items.loadState.refresh == LoadState.Loading

    VelneNoPullToRefreshBox(
        refreshing = isLoading,
        onRefresh = { items.refresh() },
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bgColor_chat_personaSetting_parentView))
            .safeDrawingPadding(),
    ) {
        MaxSizeColumn {
            // Header box: the close button sits at the start by default, the title is centred, and
            // the create button is pinned to the end, all overlapping in one Box.
            MaxWidthBox {
                IconButton(onClick = navigateBack) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = null,
                    )
                }
                TextWithFontWeight(
                    text = stringResource(R.string.chat_personaSetting_title),
                    modifier = Modifier.align(Alignment.Center),
                    fontColor = colorResource(R.color.textColor_all_title),
                    textSize = getTextSizeResource(R.dimen.textSize_chat_personaSetting_title),
                    textAlign = TextAlign.Center,
                )
                TextButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = stringResource(R.string.chat_personaSetting_createPersona),
                    fontSize = getTextSizeResource(R.dimen.textSize_chat_personaSetting_createPersona),
                    onClick = navigateToCreatePersona,
                )
            }

            // While refresh is Loading or Error, composition stops here, so only the header is
            // shown and neither the list nor the confirm button is composed.
            if (items.loadState.refresh !is LoadState.NotLoading) return@MaxSizeColumn
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .weight(1f),
            ) {
                // Keying rows by persona id keeps each row's identity stable as pages load or
                // refresh; items[index] also triggers loading of the next page when near the end.
                items(
                    count = items.itemCount,
                    key = items.itemKey { it.id },
                    itemContent = itemContent@{ index ->
                        val character = items[index] ?: return@itemContent
                        // Selection is matched by id against the view model's selectPersona, so
                        // the radio state follows uiState, not the paged item. For example, if
                        // selectPersona.id equals row 3's id, only row 3 shows the filled icon and
                        // ignores taps.
                        val isCurrentLlmSelected =
                            selectionState.value.selectPersona.id == character.id
                        PersonaItem(
                            isSelected = isCurrentLlmSelected,
                            showDefaultLabel = character.default,
                            userPersona = character,
                            onClick = { viewModel.onDispatch(character) },
                        )
                    },
                )
                // A footer item is always present; it draws a progress bar only while the next
                // page is appending and is empty otherwise.
                item {
                    if (items.loadState.append == LoadState.Loading) {
                        ProgressBar()
                    }
                }
            }

            // hasChanged from uiState gates the confirm button, so it only appears after the view
            // model reports a selection different from the starting one.
            if (selectionState.value.hasChanged) {
                FilledButton(
                    text = stringResource(R.string.chat_personaSetting_selectPersona),
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)),
                    onClick = {
                        chatViewModel.selectPersona(selectionState.value.selectPersona)
                        navigateBack.invoke()
                    },
                )
            }
        }
    }
}

/**
 * Draws one persona row: circular avatar, name with an optional default label, a single-line
 * self-description, and a radio icon. The whole row is clickable only when it is not the selected
 * one, so tapping the current selection does nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PersonaItem(
    isSelected: Boolean,
    showDefaultLabel: Boolean,
    userPersona: UserPersonaDomainEntity,
    onClick: () -> Unit,
) {
    val density = LocalDensity.current
    // The clickable modifier is rebuilt only when isSelected changes; enabled = !isSelected is
    // what blocks taps on the selected row.
    val modifier = remember(isSelected) {
        Modifier.clickable(enabled = !isSelected, onClick = onClick)
    }
    MaxWidthRow(
        modifier = modifier.padding(
            start = dimensionResource(R.dimen.paddingStart_chat_personaSetting_personaItem_parentView),
            top = dimensionResource(R.dimen.paddingVertical_chat_personaSetting_personaItem_parentView),
            end = dimensionResource(R.dimen.paddingVertical_chat_personaSetting_personaItem_parentView),
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is sized in dp and clipped to a circle; the image request below fills that
        // circle.
        val avatarModifier = Modifier
            .size(dimensionResource(R.dimen.size_chat_personaSetting_personaItem_avatar))
            .clip(CircleShape)
        // Avatar URL is requested at the rendered pixel size.
        val avatarSize = with(density) {
            dimensionResource(R.dimen.size_chat_personaSetting_personaItem_avatar).toPx()
        }
        // The avatar size in pixels is truncated to Int for the URL. For example, a 48 dp
        // dimension at density 2.5 gives 120f and requests 120; at 2.75 it gives 132f and requests
        // 132. The same placeholder drawable is used while loading and on failure, and centerCrop
        // fills the square before the circular clip.
        GlideImage(
            model = userPersona.avatarUrl(avatarSize.toInt()),
            contentDescription = null,
            modifier = avatarModifier,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { it.centerCrop() } },
        )
        // weight(1f) lets the text column take all width between the avatar and the radio icon, so
        // long text ellipsizes instead of pushing the icon off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_personaSetting_personaItem_mainContent),
                    vertical = dimensionResource(R.dimen.paddingVertical_chat_personaSetting_personaItem_mainContent),
                ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBy_chat_personaSetting_personaItem_mainContent),
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight with fill = false lets the name take only the width it needs, up to what
                // is left after the label. A short name keeps the label right beside it, and a
                // long name ellipsizes while the label stays visible.
                TextWithFontWeight(
                    text = userPersona.displayName,
                    modifier = Modifier.weight(1f, fill = false),
                    fontColor = colorResource(R.color.textColor_all_title),
                    textSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (showDefaultLabel) {
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(R.dimen.marginEnd_chat_personaSetting_personaItem_displayName),
                        ),
                    )
                    // Modifier order matters here: the first vertical padding lies outside the
                    // rounded background as outer spacing, and the second padding lies inside it,
                    // around the label text.
                    TextWithLetterSpacing(
                        text = stringResource(R.string.chat_personaSetting_defaultPersona_label),
                        modifier = Modifier
                            .padding(
                                vertical = dimensionResource(R.dimen.paddingVertical_chat_personaSetting_personaItem_defaultLabel),
                            )
                            .background(
                                colorResource(R.color.bgColor_chat_personaSetting_personaItem_defaultLabel),
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.cornerRadius_chat_personaSetting_personaItem_defaultLabel),
                                ),
                            )
                            .padding(
                                vertical = dimensionResource(R.dimen.paddingVertical_chat_personaSetting_personaItem_defaultLabel),
                                horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_personaSetting_personaItem_defaultLabel),
                            ),
                        fontColor = colorResource(R.color.textColor_chat_personaSetting_personaItem_defaultLabel),
                        textSize = getTextSizeResource(R.dimen.textSize_chat_personaSetting_personaItem_defaultLabel),
                    )
                }
            }
            // Limited to one ellipsized line so every row keeps the same height whatever the
            // description length.
            TextWithLineHeight(
                text = userPersona.selfDescription,
                fontColor = colorResource(R.color.textColor_all_sub),
                textSize = getTextSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(
            modifier = Modifier.width(
                dimensionResource(R.dimen.marginStart_chat_personaSetting_personaItem_radioButton),
            ),
        )
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // content colour, so the selected and unselected vectors keep their designed look.
        Icon(
            imageVector = ImageVector.vectorResource(
                if (isSelected) R.drawable.ic_radio_button_selected else R.drawable.ic_radio_button_unselected,
            ),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

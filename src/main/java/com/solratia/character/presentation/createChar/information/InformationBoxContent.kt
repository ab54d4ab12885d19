/*
 * Draws the character information step. A cropped background image from the avatar upload sits
 * under a fade that follows day or night mode, and a column is laid over it holding the top bar,
 * the profile content, two setting rows and the submit button. The caller shares topBarHeight,
 * profileOffset, isSheetOpen and isLoading as state holders. topBarHeight goes to the bar's
 * graphics layer setter and is also turned into a Dp top height for the profile content. The first
 * setting row sets isSheetOpen, which hides the bar, and isLoading shows a ProgressBar after the
 * column. The submit click is built by CreateCharacterSubmitAction from the same holders plus the
 * view model and scope.
 */
package com.solratia.character.presentation.createChar.information

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharUiModel
import com.velneno.character.presentation.createChar.topBar
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.ProgressBar
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope

/**
 * Parameters arrive as shared state holders, so writes made here (visibility sheet, loading) are
 * seen by the caller.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun InformationBoxContent(
    avatarState: State<AvatarCharUiModel>,
    isLoading: MutableState<Boolean>,
    activity: ComponentActivity,
    uiState: State<CreateCharacterUiModel>,
    isSheetOpen: MutableState<Boolean>,
    navigator: () -> Unit,
    deleteModifier: Modifier,
    topBarHeight: MutableState<Float>,
    profileOffset: MutableState<Float>,
    user: UserDomainEntity,
    viewModel: CreateCharacterViewModel,
    scope: CoroutineScope
) {
    // Density is captured here so DerivedDpFirst can turn the float stored in topBarHeight into a
    // Dp top height for the profile content.
    val density = LocalDensity.current
    // The image is the avatar upload's background and shows with the MyCrossFade transition. It
    // has no system bar padding, so unlike the column below it can extend under the status bar.
    GlideImage(
        model = avatarState.value.imageUpload.background,
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.height_createChar_information_background))
            .drawWithCache {
                onDrawWithContent {
                    // The content is drawn first so the gradient rect is painted over the image,
                    // not under it.
                    drawContent()
                    // Fade the background image towards transparent at the bottom
                    val isNightMode = (activity.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                    // The night check runs on every draw, reading the activity's current
                    // configuration. The bottom edge blends into 90% opaque white in day mode and
                    // 85% opaque black in night mode.
                    val surfaceColor = if (!isNightMode) Color.White.copy(alpha = 0.9f)
                    else Color.Black.copy(alpha = 0.85f)
                    // The overlay is fully transparent at the top (0.0) and strongest at the
                    // bottom (1.0), so the image fades out at its lower edge.
                    drawRect(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            1.0f to surfaceColor,
                        )
                    )
                }
            },
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
        transition = MyCrossFade,
    )
    // systemBarsPadding keeps the bar, the rows and the button clear of the status and navigation
    // bars.
    MaxSizeColumn(modifier = Modifier.systemBarsPadding()) {
        // The layer measures the bar, so the profile can start below it, and hides it while the
        // sheet is open. The bar keeps its space while invisible. Creating shows a bare top bar;
        // editing adds the delete action.
        topBar(
            modifier = Modifier
                .graphicsLayer {
                    // The setter is built with topBarHeight and 0, then applied to this layer
                    // scope. Alpha is assigned after it, so the open sheet state overrides any
                    // alpha the setter writes.
                    InformationGraphicsLayerSetter(topBarHeight, 0)(this)
                    this.alpha = if (isSheetOpen.value) 0f else 1f
                },
            title = stringResource(R.string.createChar_information_title),
            titleColor = colorResource(R.color.textColor_createChar_information_topBar_title),
            iconTint = colorResource(R.color.textColor_createChar_information_topBar_title),
            onBackPress = navigator,
            content = {
                ExampleDialogueTopBarAction(deleteModifier)
            },
            showPrivacyGuide = !uiState.value.isCreating
        )
        // weight(1f) gives this box all the height left after the bar, the setting rows and the
        // button, so those keep their natural size. remember keeps both derived states across
        // recompositions, and the bottom height is fixed at 0.dp. Each hash tag is shown as "#"
        // plus its display name, so a tag displayed as Fantasy appears as #Fantasy.
        FillBox(
            modifier = Modifier.weight(1f),
            content = {
                InformationScrollContent(
                    topHeight = remember { derivedStateOf(DerivedDpFirst(density, topBarHeight)) },
                    bottomHeight = remember { derivedStateOf { 0.dp } },
                    padding = PaddingValues(),
                    offsetState = profileOffset,
                    avatarState = avatarState,
                    uiState = uiState,
                    user = user,
                    items = uiState.value.hashTags.values.map { "#" + it.displayName },
                    activity = activity
                )(this)
            }
        )
        // The lists are matched by index. Row 0 opens the visibility sheet on click; row 1 has
        // no click and shows the NSFW switch as its trailing content.
        ListSettingOptions(
            contents = persistentListOf(
                {
                    // InformationNameContent returns a composable lambda, which is invoked at once
                    // inside row 0's slot.
                    InformationNameContent(uiState)()
                },
                ComposableSingletonsInformationCharScreenKt.unfilterOptionLambda,
            ),
            iconIds = persistentListOf(
                uiState.value.selectedCharacterType.iconRes,
                R.drawable.ic_nswf_content,
            ),
            subTitles = persistentListOf(
                ComposableSingletonsInformationCharScreenKt.nextIconLambda,
                {
                    // The switch content is built from both uiState and the view model. Its lambda
                    // is invoked at once as row 1's trailing slot.
                    InformationSwitchContent(uiState, viewModel)()
                }
            ),
            onClicks = persistentListOf(
                { isSheetOpen.value = true },
                null
            )
        )
        // The label reads the final step text while creating and the edit variant otherwise.
        FilledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView),
                ),
            text = stringResource(
                if (uiState.value.isCreating) R.string.createChar_finalStep
                else R.string.createChar_finalStep_editChar
            ),
            // When editing, the button is enabled only after the avatar or the data changed
            enabled = when (uiState.value.characterAction) {
                is CreateCharacterUiModel.Companion.CharacterAction.Edit -> {
                    // The double negation equals isChangedAvatar || hasChanges. An unchanged
                    // avatar with hasChanges true enables the button, and both false disables it.
                    // Any action other than Edit, such as creating, leaves it enabled.
                    !(avatarState.value.isChangedAvatar.not() && uiState.value.hasChanges.not())
                }
                else -> true
            },
            onClick = CreateCharacterSubmitAction(
                isLoading,
                uiState,
                avatarState,
                activity,
                scope,
                viewModel
            )
        )
    }
    // Reading isLoading.value here recomposes whenever the shared holder changes. The bar is
    // emitted after the column, as the last element of this content.
    if (isLoading.value) {
        ProgressBar()
    }
}

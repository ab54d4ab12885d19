/*
 * Lays out the generate-image step of character creation inside a column supplied by the caller.
 * From top to bottom it shows a top bar chosen by the character action, a scrolling area that
 * holds the image pager body, a generate button and a next-step button. The class keeps every
 * reference the layout needs as a constructor value and exposes one composable, invoke. invoke can
 * only run where a ColumnScope exists, because the scroll area takes its height from weight. The
 * top bar's save action and the next-step button both use GenerateImageClickAction, built with
 * different arguments, and the generate button uses GenerateImageSubmitAction.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.createCharacterTopBar
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.velneno.character.presentation.createChar.topBar
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.FillColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.CoroutineScope

/**
 * uiState and generateImageState are held as State rather than as plain values. Their .value is
 * read inside invoke during composition, so Compose recomposes invoke whenever either model
 * changes. The three Modifier parameters are separate: modifier goes to the scroll column,
 * topBarModifier to the non-create top bar's action, and imageModifier to the screen body.
 */
internal class GenerateImageColumnContent(
    private val uiState: State<CreateCharacterUiModel>,
    private val onBack: () -> Unit,
    private val modifier: Modifier,
    private val generateImageState: State<GenerateImageUiModel>,
    private val activity: ComponentActivity,
    private val scope: CoroutineScope,
    private val topBarModifier: Modifier,
    private val pagerState: PagerState,
    private val viewModel: GenerateImageViewModel,
    private val cropImageViewModel: CropImageViewModel,
    private val onCropDone: () -> Unit,
    private val imageModifier: Modifier,
    private val focusManager: FocusManager,
    private val onNextStep: () -> Unit,
) {

    /**
     * Takes the enclosing column's receiver as an argument. The caller must pass the ColumnScope
     * of the Column this content is emitted into, or weight would act on the wrong parent.
     */
    @Composable
    fun invoke(columnScope: ColumnScope) {
        // The create flow uses the create-character top bar with a save action; any other action
        // gets the plain top bar with back navigation.
        if (uiState.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.Create) {
            // Here GenerateImageClickAction is built from the activity and the scope only. The
            // next-step button builds it from the scope and onNextStep instead, so the two are
            // separate instances with different inputs.
            createCharacterTopBar(
                title = stringResource(id = R.string.createChar_avatarChar_title),
                onBackPress = onBack,
                showPrivacyGuide = true,
                content = GenerateImageClickAction(
                    context = activity,
                    scope = scope
                )
            )
        } else {
            // topBarModifier is used only on this branch, for the action button; the create branch
            // ignores it.
            topBar(
                title = stringResource(id = R.string.createChar_avatarChar_title),
                onBackPress = onBack,
                content = {
                    TopBarActionButton(modifier = topBarModifier)
                },
                showPrivacyGuide = true
            )
        }

        // Sets the gap between the top bar and the scrolling body, using the main-item top-margin
        // dimension.
        CreateCharUtils.ItemSpacer(R.dimen.marginTop_createChar_mainItem, Modifier)

        // weight() is only reachable inside ColumnScope, hence with(columnScope). fill = true
        // gives the scrolling pager all leftover height, so the buttons below stay pinned at the
        // bottom and the scroll has a bounded height.
        FillColumn(
            modifier = with(columnScope) { modifier.weight(1f, true) }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spaceBy_createChar_generateImage_mainContent))
        ) {
            // The body gets the crop view model and onCropDone, passed as helper, so cropping is
            // handled from inside the pager content. Content is called inside the scroll column,
            // so the pager and everything it draws scroll as one unit.
            GenerateImageScreenBody(
                pagerState = pagerState,
                uiState = generateImageState,
                viewModel = viewModel,
                cropViewModel = cropImageViewModel,
                helper = onCropDone,
                modifier = imageModifier
            ).Content()
        }

        // Separates the scroll area from the generate button. That button's click goes to
        // GenerateImageSubmitAction, which receives the focus manager, the generate state, this
        // column scope, the activity and the view model.
        CreateCharUtils.ItemSpacer(R.dimen.marginTop_createChar_generateImage_generate, Modifier)

        // The label reads "generate" until the first generation, then "regenerate". The button is
        // inactive while the prompt is blank or a generation is running.
        NeutralTonalTextButton(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_parentView)),
            text = stringResource(
                id = if (generateImageState.value.isFirstGeneration) R.string.createChar_generateImage else R.string.createChar_regenerateImage
            ),
            enabled = generateImageState.value.canGenerate,
            onClick = GenerateImageSubmitAction(
                focusManager = focusManager,
                scope = scope,
                generateImageUiModelState = generateImageState,
                columnScope = columnScope,
                context = activity,
                generateImageViewModel = viewModel
            )
        )

        // Separates the generate button from the next-step button. Each spacer uses its own
        // dimension resource, so the two gaps can differ.
        CreateCharUtils.ItemSpacer(R.dimen.marginTop_createChar_generateImage_nextStep, Modifier)

        // This stays inactive until the selected page has images; see isNextEnabled.
        FilledButton(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_parentView)),
            text = stringResource(id = R.string.createChar_nextStep),
            enabled = generateImageState.value.isNextEnabled,
            onClick = GenerateImageClickAction(
                scope = scope, navigateToInformationChar = onNextStep
            )
        )
    }
}

/*
 * Builds the final information step of the character wizard and the small composables it is drawn
 * from. The screen resolves three view models scoped to the custom-character graph entry, plus a
 * shared view model scoped to the activity. It keeps its local UI flags (loading, two sheets, the
 * delete dialog and two layout measurements) in remembered state and hands them both to
 * InformationBoxContent and to a one-time observer. The visibility sheet writes the chosen type
 * back into CreateCharacterViewModel and persists it. The unqualified sheet and the delete dialog
 * only toggle flags or start a delete, and their results are left to the observer. The other
 * public composables open a Row or Column and pass its receiver to a content lambda built by a
 * factory.
 */
package com.solratia.character.presentation.createChar.information

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.MaxSizeBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.velneno.character.presentation.createChar.deleteCharAlertDialog
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The last step of the wizard: the character as it will be shown (background, avatar, name,
 * hashtags, introduction and creator note), its visibility and the unfiltered switch, and the
 * button that creates or saves it. The results of create, save and delete arrive through the view
 * models' flows, which observeInformationCharScreen collects.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InformationCharScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit,
    navigateToPreloadCreateCharacter: (String?) -> Unit,
    navigateToChatForCreateChar: NavActionHandler,
    navigateToChatForEditChar: NavActionHandler,
    navigateToChatForCreateSimulink: NavBiActionHandler,
    navigateToChatForEditSimulink: NavActionHandler,
) {
    // These writes happen during composition, so every recomposition sets both flags to false
    // again. They go into MutableState held by composition locals, which is how the hosting layout
    // sees the change.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false

    // The cast requires the composition to be hosted by a ComponentActivity; any other context
    // throws ClassCastException here.
    val activity = LocalContext.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // The shared view model is scoped to the activity, so the user state it exposes is the same
    // instance other screens of that activity resolve.
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    // These three view models are keyed on the graph's back stack entry. Any screen that resolves
    // them with the same entry gets the same instances and therefore the same draft character.
    val viewModel: CreateCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val avatarViewModel: AvatarCharViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val customCharViewModel: CustomCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)

    // uiModel and avatarState stay as State objects rather than delegated values, because children
    // and the observer read .value later. user is delegated because only its current value is
    // passed down. Collection pauses while the lifecycle is below STARTED.
    val uiModel = viewModel.uiModel.collectAsStateWithLifecycle()
    val avatarState = avatarViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val user by sharedViewModel.userState.collectAsStateWithLifecycle()

    // isLoading is shared by the observer, the box content and the delete dialog. The dialog sets
    // it to true before the delete call, so the wait is covered.
    val isLoading = remember { mutableStateOf(false) }
    val showVisibilitySheet = remember { mutableStateOf(false) }
    val showUnqualifiedSheet = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes each sheet open straight to full height instead of stopping
    // halfway.
    val visibilitySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val unqualifiedSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both values are passed down as MutableState rather than as floats, so InformationBoxContent
    // can read and write them, and what it stores survives recomposition.
    val topBarHeight = remember { mutableStateOf(0f) }
    val profileOffset = remember { mutableStateOf(0f) }
    // Remembered without keys. This holds because showDeleteDialog and scope are themselves
    // remembered and keep the same identity across recompositions.
    val deleteModifier = remember { Modifier.noRippleClickable(true, InformationClickAction(0, showDeleteDialog, scope)) }

    // Keyed on Unit, so the observer is started once when the screen enters composition and is
    // cancelled when it leaves. It receives the State objects rather than their values, so later
    // reads see the latest model and its flag writes reach the sheet and the loader.
    LaunchedEffect(Unit) {
        observeInformationCharScreen(
            lifecycleOwner = lifecycleOwner,
            customCharacterViewModel = customCharViewModel,
            createCharacterViewModel = viewModel,
            activity = activity,
            loadingState = isLoading,
            sharedViewModel = sharedViewModel,
            onDone = navigateToPreloadCreateCharacter,
            uiState = uiModel,
            coroutineScope = scope,
            dialogState = showUnqualifiedSheet,
            navHandler = navigateToChatForCreateChar,
            biNavHandler = navigateToChatForCreateSimulink,
            messageNavHandler = navigateToChatForEditChar,
            messageSecondaryNavHandler = navigateToChatForEditSimulink,
        )
    }

    // Fills the screen with the information-step background; everything else is drawn by
    // InformationBoxContent.
    MaxSizeBox(modifier = Modifier.background(colorResource(R.color.bgColor_createChar_parentView))) {
        InformationBoxContent(
            avatarState = avatarState,
            isLoading = isLoading,
            activity = activity,
            uiState = uiModel,
            isSheetOpen = showVisibilitySheet,
            navigator = navigateBack,
            deleteModifier = deleteModifier,
            topBarHeight = topBarHeight,
            profileOffset = profileOffset,
            user = user,
            viewModel = viewModel,
            scope = scope,
        )
    }

    // On a pick, the type is copied into uiModelState and persisted to the saved state handle at
    // once. Only after that does the sheet close. hide is a suspend animation, so it runs in the
    // scope, and the flag is cleared only after hide returns, which lets the sheet slide out
    // rather than vanish.
    SettingCommunityCharacterBottomSheet(
        isVisible = showVisibilitySheet.value,
        sheetState = visibilitySheetState,
        selectedCharacterType = uiModel.value.selectedCharacterType,
        onSelectCharacterType = { type ->
            viewModel.uiModelState.update { it.copy(selectedCharacterType = type) }
            viewModel.persistToSaveStateHandle()
            scope.launch {
                visibilitySheetState.hide()
                showVisibilitySheet.value = false
            }
        },
        onDismiss = { showVisibilitySheet.value = false },
    )

    // Only the observer, through dialogState, opens this sheet. Both the understand button and a
    // dismiss just clear the flag. The policy action is built with the activity so it can act
    // outside Compose.
    CommunityUnqualifiedBottomSheet(
        isVisible = showUnqualifiedSheet.value,
        sheetState = unqualifiedSheetState,
        onUnderstand = { showUnqualifiedSheet.value = false },
        onReadPolicy = InformationClickAction(1, activity, scope),
        onDismiss = { showUnqualifiedSheet.value = false },
    )

    // Deleting is offered while editing; the result arrives on the custom character flow.
    if (showDeleteDialog.value) {
        // The positive button closes the dialog first, then raises the loader, then asks for
        // deletion of the current character's id. That id is read from uiModel at click time.
        // Nothing here clears isLoading afterwards; that is left to whatever handles the deletion
        // result.
        deleteCharAlertDialog(
            showSimulinkTexts = uiModel.value.isSimulink,
            onClickPositiveButton = {
                showDeleteDialog.value = false
                isLoading.value = true
                customCharViewModel.deleteCharacter(uiModel.value.character.id)
            },
            onClickNegativeButton = { showDeleteDialog.value = false },
            onDismiss = { showDeleteDialog.value = false },
        )
    }
}

/** A title over its text, for one of the character's details. */
@Composable
fun CharacterInformationField(title: String, details: String) {
    // CharacterInformationFieldContent returns a ColumnScope lambda, which is invoked with this
    // Column as its receiver.
    Column(modifier = Modifier.fillMaxWidth()) {
        CharacterInformationFieldContent(title, details)(this)
    }
}

/** The character's avatar and name, with the creator's handle under it. */
@Composable
fun CharacterProfile(
    modifier: Modifier,
    bitmap: Bitmap?,
    characterName: String,
    userName: String,
    isSimulink: Boolean,
) {
    // Same pattern with a Row; vertical centring lines the avatar up with the stacked name texts.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        CharacterProfileContent(bitmap, isSimulink, characterName, userName)(this)
    }
}

/** A setting's title and its description. */
@Composable
fun SettingGroupText(title: String, subtitle: AnnotatedString) {
    // No container is opened here, so the title and the subtitle are emitted into the caller's
    // layout, and the caller's arrangement decides how they stack.
    TextWithFontWeight(
        text = title,
        color = colorResource(R.color.textColor_all_title),
        fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
    )
    // The subtitle is an AnnotatedString, so spans built by the caller, such as styled parts, are
    // kept.
    AnnotatedTextWithLineHeight(
        text = subtitle,
        color = colorResource(R.color.textColor_all_sub),
        fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
    )
}

/** One setting row: icon, texts and optional trailing content; the whole row takes the click. */
@Composable
fun SettingOptionItem(
    shape: Shape = RectangleShape,
    iconId: Int,
    groupText: @Composable () -> Unit,
    content: @Composable (() -> Unit)?,
    onClick: (() -> Unit)?,
) {
    // clip comes before background and clickable, so the ripple is cut to the shape. clickable is
    // added only when onClick is not null, so a row without an action gets no ripple and no click
    // semantics. Because padding follows clickable, the padded area is also clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colorResource(R.color.bgColor_createChar_information_settingOption), shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = dimensionResource(R.dimen.marginVertical_createChar_information_settingOptionItem_groupText)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Row's receiver is passed to the content built by SettingOptionItemContent; content
        // may be null for a row with no trailing element.
        SettingOptionItemContent(iconId, content, groupText)(this)
    }
}

/** The setting rows of the information step, matched by index across the four lists. */
@Composable
fun ListSettingOptions(
    contents: kotlinx.collections.immutable.PersistentList<@Composable () -> Unit>,
    iconIds: kotlinx.collections.immutable.PersistentList<Int>,
    subTitles: kotlinx.collections.immutable.PersistentList<@Composable () -> Unit>,
    onClicks: kotlinx.collections.immutable.PersistentList<(() -> Unit)?>,
) {
    // The Column's receiver is handed to the lambda built from the four lists, which draws the
    // rows inside it.
    Column {
        ListSettingOptionsLambda(contents, iconIds, subTitles, onClicks)(this)
    }
}

/** Sheet listing the visibilities; picking one calls [onSelectCharacterType]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingCommunityCharacterBottomSheet(
    isVisible: Boolean,
    sheetState: SheetState,
    selectedCharacterType: ListOptionSettingCharacterType,
    onSelectCharacterType: (ListOptionSettingCharacterType) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet content receives three shapes built from one radius: rounded top corners only,
    // rounded bottom corners only, and no rounding at all.
    val corner = dimensionResource(R.dimen.cornerRadius_allBottomSheet)
    VelneNoBottomSheet(
        modalSheetState = sheetState,
        visible = isVisible,
        onDismiss = onDismiss,
    ) {
        // The factory returns a composable lambda, which is invoked at once inside the sheet. The
        // current selection is passed in so the content can mark it.
        SettingCommunityBottomSheetContent(
            topShape = RoundedCornerShape(topStart = corner, topEnd = corner),
            bottomShape = RoundedCornerShape(bottomStart = corner, bottomEnd = corner),
            middleShape = RectangleShape,
            onClick = onSelectCharacterType,
            selected = selectedCharacterType,
        )()
    }
}

/** Sheet shown when the server refuses a public character under the community guidelines. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityUnqualifiedBottomSheet(
    isVisible: Boolean,
    sheetState: SheetState,
    onUnderstand: () -> Unit,
    onReadPolicy: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Unlike the visibility sheet, this one does not hide its own state before closing; the
    // callbacks passed in decide what happens.
    VelneNoBottomSheet(
        modalSheetState = sheetState,
        visible = isVisible,
        onDismiss = onDismiss,
    ) {
        // The factory's lambda is invoked directly inside the sheet with the two button actions.
        CommunityUnqualifiedBottomSheetContent(onUnderstand, onReadPolicy)()
    }
}

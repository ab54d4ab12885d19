/*
 * Builds the chat screen in Compose, along with its parts. ChatScreen collects the flows of the
 * chat, shared and persona ViewModels and turns them into visibility flags for sheets and dialogs
 * and into one-off effects. It hands state and callbacks down to the top bar, the message list,
 * the input box or the block banner. MessageList merges the pager's messages with those still
 * being sent, so each id appears once in a reversed list with day separators and a star bar under
 * the newest rateable message. A media player owned by ChatScreen plays voice files named by
 * getVoiceFile; it is released, with the lifecycle observer and the rewarded ad, when the screen
 * leaves composition.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)

package com.velneno.chat.presentation.chat

import kotlinx.coroutines.flow.update
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.collection.MutableIntObjectMap
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.solratia.common_compose.presentation.MaxSizeBox
import com.solratia.common_compose.util.isSameDay
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.solratia.common_compose.presentation.showcase.showcaseOverlay
import com.solratia.common_compose.presentation.ShortColumn
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.shimmerEffect
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.RedditShareNoticeBottomSheet
import com.velneno.chat.presentation.persona.PersonaSettingViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.common.util.getFile
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Root of the chat screen. The chat and persona ViewModels come from the chat graph's back stack
 * entry, so any screen asking that same entry gets the same instances; the shared ViewModel is
 * scoped to the activity. Sheet and dialog flags live here as remembered state, and each
 * LaunchedEffect below reacts to one collected value changing.
 */
@Composable
fun ChatScreen(
    chatGraphBackStackEntry: NavBackStackEntry,
    route: String?,
    onBackPress: () -> Unit,
    navigateToGetFreeMessage: () -> Unit,
    navigateToDisplaySetting: () -> Unit,
    navigateToVoiceSetting: () -> Unit,
    navigateToCharDetail: (String) -> Unit,
    navigateToPersonaSetting: () -> Unit
) {
    // Written on every composition: the bottom bar is hidden and the ad banner shown while this
    // screen is shown.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = true
    // The local context is cast directly to ComponentActivity, so this screen must be hosted in
    // one; a wrapped context would throw ClassCastException at this line.
    val activity = LocalContext.current as ComponentActivity
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val density = LocalDensity.current
    val screenHeight = remember(density, activity) {
        with(density) { activity.resources.configuration.screenHeightDp.dp.toPx() }
    }
    val screenWidth = remember(density, activity) {
        with(density) { activity.resources.configuration.screenWidthDp.dp.toPx() }
    }
    val chatViewModel: ChatViewModel = hiltViewModel(chatGraphBackStackEntry)
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    val personaSettingViewModel: PersonaSettingViewModel = hiltViewModel(chatGraphBackStackEntry)
    // One player is created each time this screen enters composition. It is released in the
    // onDispose below and must not be used after that.
    val player = remember { ExoPlayer.Builder(activity).build() }
    // Mirrors the player through the listener added in the setup effect and is passed to
    // MessageList, which combines it with the current message id to show the playing animation.
    val isPlayerPlaying = remember { mutableStateOf(false) }

    val showProgressBar = remember { mutableStateOf(false) }
    val service = remember { WrappedAdSdk.getService() }
    val isLoading = remember { mutableStateOf(false) }
    // These lambdas are remembered so they keep one identity across recompositions. They only flip
    // isLoading, which draws the spinner over the screen and disables the character name in the
    // top bar.
    val showLoading = remember { { isLoading.value = true } }
    val hideLoading = remember { { isLoading.value = false } }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when the screen returns to the foreground.
    val sendingMessages = chatViewModel.sendingMessagesFlow.collectAsStateWithLifecycle()
    val messageActionResult = chatViewModel.messageActionResultFlow.collectAsStateWithLifecycle()
    val deleteConversationResult = chatViewModel.deleteConversationResultFlow.collectAsStateWithLifecycle()
    val removeCharacterResult = chatViewModel.removeCharacterResultFlow.collectAsStateWithLifecycle()
    val rateMessageResult = chatViewModel.rateMessageResultFlow.collectAsStateWithLifecycle()
    val toastMessage = chatViewModel.toastMessageFlow.collectAsStateWithLifecycle()
    val chatUiState = chatViewModel.chatUiFlow.collectAsStateWithLifecycle()
    val messages = chatViewModel.messagePagingFlow.collectAsLazyPagingItems()
    val typingState = chatViewModel.typingStateFlow.collectAsStateWithLifecycle()
    val voiceFileResult = chatViewModel.voiceFileResultFlow.collectAsStateWithLifecycle()
    val messageReview = chatViewModel.messageReviewFlow.collectAsStateWithLifecycle()
    val reportItems = chatViewModel.reportItemsFlow.collectAsStateWithLifecycle()
    // This one is collected with an explicit starting value, so it reads as idle until the flow
    // first emits.
    val generateRedditPost =
        chatViewModel.generateRedditPostFlow.collectAsStateWithLifecycle(initialValue = Resource.idle())
    val userState = sharedViewModel.userFlow.collectAsStateWithLifecycle()
    val user = sharedViewModel.user
    val isPremium = sharedViewModel.isPremium.collectAsStateWithLifecycle()
    val impersonateMessages = chatViewModel.impersonateMessagesFlow.collectAsStateWithLifecycle()
    val shareEvent = chatViewModel.shareEvents.collectAsStateWithLifecycle()
    val reportResult = chatViewModel.reportFlow.collectAsStateWithLifecycle()

    // ids of the messages already delivered through paging
    val pagingMessageIds = remember(messages.itemCount) {
        messages.itemSnapshotList.items.asSequence().map { it.id }.toSet()
    }
    // Recomputed only on these two keys, so unrelated recompositions hand MessageList the same
    // immutable list instance.
    val pendingMessages = remember(pagingMessageIds, sendingMessages.value) {
        sendingMessages.value.filter { it.id !in pagingMessageIds }.toPersistentList()
    }

    val showOutOfMessageSheet = remember { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState()
    val showConversationSettingSheet = remember { mutableStateOf(false) }
    val conversationSettingSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // True when the loaded character's creator is the signed-in user. This chooses between
    // deleting the character and deleting the conversation in the settings sheet.
    val isCharacterOwner = remember(chatUiState.value.character, user.id) {
        derivedStateOf { chatUiState.value.character.creatorId == user.id }
    }
    val showEditMessageDialog = remember { mutableStateOf(false) }
    val showReportSheet = remember { mutableStateOf(false) }
    val reportSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showSpecialFeatureSheet = remember { mutableStateOf(false) }
    val specialFeatureSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showRedditShareNotice = remember { mutableStateOf(false) }
    val redditShareNoticeSheetState = rememberModalBottomSheetState()
    // The flag is saveable, so after a configuration change the setup effect runs again but does
    // not load the conversation a second time.
    val isFirstLaunch = rememberSaveable { mutableStateOf(true) }
    val itemHeights = remember { MutableIntObjectMap<Int>() }
    // The chat tips a new user has not seen yet, by step; the current step's tip is drawn over
    // the screen until a tap moves on.
    val showcaseSteps = remember { MutableIntObjectMap<ShowcaseStep>() }
    // Index of the tip shown from showcaseSteps. It starts at 0, and the overlay is drawn only
    // while the map holds an entry for this index.
    val showcaseStep = remember { mutableStateOf(0) }
    val topBarHeight = remember { mutableStateOf(0) }

    // Keyed on Unit, so setup runs when the screen enters composition and onDispose runs once when
    // it leaves. The rewarded ad is created before it is loaded. onDispose undoes the setup steps:
    // it removes the observer, clears the spinner, releases the player and destroys the ad.
    DisposableEffect(Unit) {
        if (isFirstLaunch.value) {
            isFirstLaunch.value = false
            showLoading()
            chatViewModel.loadConversation(route)
        }
        // The chat's rewarded ad, as the free-messages screen keeps its own: the reward opens the
        // edit dialog for the message the special feature sheet was opened for.
        service.createRewardedAd(activity, RewardAdCallbacks(Ref.DoubleRef(), showEditMessageDialog, chatViewModel, coroutineScope, service, activity))
        service.loadRewardedAd(activity)
        // Resuming refreshes the user, which can reopen the out-of-message sheet through the
        // effect keyed on userState. Pausing stops any voice that is playing.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> sharedViewModel.refreshUser()
                Lifecycle.Event.ON_PAUSE -> player.pause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Every change in the player's playing state is copied into isPlayerPlaying, so the
        // message items switch their animation as playback starts and stops.
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                isPlayerPlaying.value = isPlaying
            }
        })
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            hideLoading()
            player.release()
            service.destroyRewardedAd()
        }
    }

    // The character's details (opened with a character id) select the character once loaded; a
    // failure leaves the screen.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this collection starts once and lasts while the screen stays composed.
        // The show and hide callbacks let it drive the same spinner as the rest of the screen.
        observeUserResource(
            chatViewModel.conversationEvents, lifecycleOwner, chatViewModel, user,
            hideLoading, onBackPress, showLoading, activity
        )
    }

    // Replies arrive over the realtime socket (SharedViewModel's chat stream): each piece is
    // merged into this chat's messages.
    LaunchedEffect(Unit) {
        observeResourceState(sharedViewModel.resourceStateFlow, lifecycleOwner, coroutineScope, chatViewModel)
    }

    // A share request shows the spinner, then hands the archive to the share link; a finished
    // request is consumed, so coming back to the chat does not share again.
    LaunchedEffect(shareEvent.value) {
        ShareConversationCollector(showLoading, hideLoading, activity, chatViewModel, user).emit(shareEvent.value)
        // Resetting the flow to idle changes the key again. The relaunched effect then emits the
        // idle value and does not reset a second time.
        if (shareEvent.value.isSuccess() || shareEvent.value.isError()) chatViewModel.shareEvents.value = Resource.idle<Unit>()
    }

    LaunchedEffect(reportResult.value) {
        // Keyed on the report result, so it runs once for each new result value.
        handleReportResult(reportResult, activity, chatViewModel)
    }

    // Copies the user's background preference into the chat UI state whenever it changes, so the
    // state read when drawing the background stays in step with it.
    LaunchedEffect(userState.value.preference.conversationBackgroundEnabled) {
        chatViewModel.chatUiState.update {
            it.copy(isUserPreferenceEnableBackground = userState.value.preference.conversationBackgroundEnabled)
        }
    }

    // Runs again whenever the user state changes, including after the refresh on resume. The
    // keyboard is hidden first so it does not cover the sheet, and show() suspends until the sheet
    // has opened.
    LaunchedEffect(userState.value, user.id) {
        if (chatViewModel.isOutOfMessage(userState.value)) {
            keyboardController?.hide()
            showOutOfMessageSheet.value = true
            bottomSheetState.show()
        }
    }

    // Any non-null action result ends the spinner that was started for that action.
    LaunchedEffect(messageActionResult.value) {
        if (messageActionResult.value != null) {
            hideLoading()
        }
    }

    LaunchedEffect(rateMessageResult.value) {
        if (rateMessageResult.value != null) {
            hideLoading()
        }
    }

    // Only a true result closes the sheet and leaves the chat; false or null leaves the screen as
    // it is.
    LaunchedEffect(deleteConversationResult.value) {
        if (deleteConversationResult.value == true) {
            showConversationSettingSheet.value = false
            onBackPress()
        }
    }

    LaunchedEffect(removeCharacterResult.value) {
        if (removeCharacterResult.value == true) {
            showConversationSettingSheet.value = false
            onBackPress()
        }
    }

    // The value is held in a StateFlow, which does not emit a value equal to the current one.
    // Clearing it after the toast lets the same text be shown again later.
    LaunchedEffect(toastMessage.value) {
        toastMessage.value?.let { message ->
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            chatViewModel.clearToastMessage()
        }
    }

    // A new voice file replaces whatever was queued: it is set, prepared and played. The ViewModel
    // is then told which message is playing, so that message's item shows its playing state.
    LaunchedEffect(voiceFileResult.value) {
        voiceFileResult.value?.let { file ->
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
            player.prepare()
            player.play()
            chatViewModel.onVoicePlaying(chatUiState.value.currentLoadingAndPlayingMessageId)
        }
    }

    // The flag is consumed after the sheet is shown, so the next request changes the key and opens
    // the sheet again.
    LaunchedEffect(chatUiState.value.shouldShowRunOutMessageBottomSheet) {
        if (chatUiState.value.shouldShowRunOutMessageBottomSheet) {
            keyboardController?.hide()
            showOutOfMessageSheet.value = true
            bottomSheetState.show()
            chatViewModel.consumeOutOfMessage()
        }
    }

    // Each change of the pager's refresh load state is passed on to the ViewModel.
    LaunchedEffect(messages.loadState.refresh) {
        chatViewModel.onRefreshStateChanged(messages.loadState.refresh)
    }

    // Only a result carrying data opens the notice. The spinner started by the share action is
    // cleared here, on failure too.
    LaunchedEffect(generateRedditPost.value) {
        if (generateRedditPost.value.data != null) {
            hideLoading()
            keyboardController?.hide()
            showRedditShareNotice.value = true
        } else if (generateRedditPost.value.isError()) {
            hideLoading()
        }
    }

    // Arguments are positional. Their order must match the parameter order of
    // ConversationSettingBottomSheet. A public character's chat offers share, restart, delete and
    // report; the owner of the character deletes the character itself.
    ConversationSettingBottomSheet(
        conversationSettingSheetState,
        showConversationSettingSheet.value,
        chatUiState.value.character.type == CharacterDomainEntity.CharacterType.Public,
        true,
        { showConversationSettingSheet.value = false },
        isCharacterOwner.value,
        true,
        chatUiState.value.conversation.backgroundImageEnabled,
        chatUiState.value.persona,
        chatViewModel::updateEnableConversationBackground,
        {
            // Audio is stopped before the conversation restarts, so no voice keeps playing for
            // messages that are being removed.
            showConversationSettingSheet.value = false
            player.stop()
            showLoading()
            // When the user's display name is blank, a localized fallback name is passed instead.
            chatViewModel.restartConversation(user.profile.displayName.ifBlank { activity.getString(R.string.all_you) })
        },
        {
            showConversationSettingSheet.value = false
            // The owner's path ends in removeCharacterResult and the other path in
            // deleteConversationResult. Both effects above close the sheet and leave the screen on
            // true.
            if (isCharacterOwner.value) chatViewModel.deleteCharacter(chatUiState.value.character.id)
            else chatViewModel.deleteCurrentConversation()
        },
        {
            showConversationSettingSheet.value = false
            keyboardController?.hide()
            // Report items are loaded before the sheet opens. show() suspends, so the opening runs
            // in a coroutine launched from the click.
            chatViewModel.loadReportItems()
            coroutineScope.launch {
                showReportSheet.value = true
                reportSheetState.show()
            }
        },
        {
            // The current persona is handed to the persona ViewModel first, so the settings
            // screen, which gets the same instance from the graph entry, starts from it.
            personaSettingViewModel.setPersona(chatUiState.value.persona)
            navigateToPersonaSetting()
        },
        navigateToVoiceSetting,
        {
            showConversationSettingSheet.value = false
            // The sheet closes before sharing starts. Progress and the result come back through
            // shareEvents and the effect keyed on it.
            chatViewModel.shareChat()
        }
    )

    ReportCharacterBottomSheet(
        reportSheetState,
        showReportSheet.value,
        reportItems.value.toPersistentList(),
        chatUiState.value.reportMessage,
        chatViewModel::onClickReportItem,
        chatViewModel::onReportMessageChange,
        {
            // Both calls run in order in one coroutine, so the sheet closes only after
            // submitReport returns.
            coroutineScope.launch {
                chatViewModel.submitReport(chatUiState.value.character.id)
                showReportSheet.value = false
            }
        },
        {
            // Report and delete: the report goes out and the conversation is deleted.
            coroutineScope.launch {
                // The conversation is deleted only after the report call has returned, and the
                // sheet hides last. A true delete result then leaves the screen through its
                // effect.
                chatViewModel.submitReport(chatUiState.value.character.id)
                chatViewModel.deleteCurrentConversation()
                showReportSheet.value = false
            }
        },
        {
            chatViewModel.clearReport()
            showReportSheet.value = false
        }
    )

    // Visible while showRedditShareNotice is set. The notice gets the data from the generated post
    // result, and dismissal only clears the flag.
    RedditShareNoticeBottomSheet(
        redditShareNoticeSheetState,
        showRedditShareNotice.value,
        generateRedditPost.value.data,
        { showRedditShareNotice.value = false }
    )

    // Remembered without keys, so the top bar always receives the same lambda. The trailing Unit
    // gives the lambda the type () -> Unit, because launch as the last expression would return a
    // Job.
    val openConversationSetting = remember {
        {
            keyboardController?.hide()
            showConversationSettingSheet.value = true
            coroutineScope.launch { conversationSettingSheetState.show() }
            Unit
        }
    }
    // The character id is read from chatUiState at click time, so this remembered lambda still
    // opens the current character after the state changes.
    val openCharacterDetail = remember {
        { navigateToCharDetail(chatUiState.value.character.id) }
    }

    MaxSizeBox {
        // The conversation's background shows when both the user's preference and the
        // conversation allow it; otherwise the plain chat colour.
        val background = chatUiState.value.conversation.backgroundImage
        // The literal "DEFAULT_BACKGROUND" is treated like a blank URL: no image is loaded and the
        // plain colour is drawn.
        if (chatUiState.value.shouldEnableBackground && background.isNotBlank() && background != "DEFAULT_BACKGROUND") {
            GlideImage(
                model = background,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.bgColor_chat_parentView)))
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar's measured height is stored in topBarHeight. The name's on-screen
            // position goes to CharInfoShowcaseFunction together with the showcase map and step.
            ChatTopBar(
                modifier = Modifier.onSizeChanged { topBarHeight.value = it.height },
                contentModifier = Modifier.onGloballyPositioned(CharInfoShowcaseFunction(chatViewModel, showcaseSteps, activity, showcaseStep)),
                name = chatUiState.value.character.displayName,
                isEnabled = !isLoading.value,
                onBackPress = onBackPress,
                onMenuPress = openConversationSetting,
                onClickCharacterName = openCharacterDetail,
                showMenu = chatUiState.value.character.type == CharacterDomainEntity.CharacterType.Public,
                onClickShareToReddit = {
                    showLoading()
                    chatViewModel.generateRedditPost()
                }
            )
            // weight(1f) gives the list all the height left between the top bar and the input box
            // or banner below it.
            MessageList(
                modifier = Modifier.weight(1f),
                items = messages,
                pendingMessages = pendingMessages,
                character = chatUiState.value.character,
                resource = messageActionResult.value,
                chatUiModel = chatUiState.value,
                user = user,
                isStreaming = typingState.value,
                isPlaying = isPlayerPlaying.value,
                messageReview = messageReview.value,
                onClickPlay = { file, message ->
                    // Without a voice for this chat, the voice setting opens instead.
                    if (chatUiState.value.conversation.voiceId.isBlank()) navigateToVoiceSetting()
                    else {
                        player.pause()
                        chatViewModel.onClickPlayVoice(file, message)
                    }
                },
                isReviewable = chatViewModel::isReviewable,
                // Editing a message is a premium feature: a free user gets the special feature
                // sheet.
                characterState = {
                    if (!isPremium.value) {
                        // onEditMessage is called on both paths, so the chosen message is set
                        // before either the edit dialog or the rewarded ad's reward uses it.
                        showSpecialFeatureSheet.value = true
                        chatViewModel.onEditMessage(it)
                    } else {
                        showEditMessageDialog.value = true
                        chatViewModel.onEditMessage(it)
                    }
                },
                onScrollToLatest = { focusManager.clearFocus() },
                messageActions = {
                    if (!isPremium.value) {
                        showSpecialFeatureSheet.value = true
                        chatViewModel.onEditMessage(it)
                    } else {
                        showEditMessageDialog.value = true
                        chatViewModel.onEditMessage(it)
                    }
                },
                onReviewMessage = chatViewModel::getReviewMessage,
                onRateMessage = chatViewModel::submitMessageReview
            )
            // A chat not started yet can switch to the character's other greetings.
            if (chatUiState.value.conversation.id.isBlank() && sendingMessages.value.size == 1 &&
                HasCharacterGreetings(chatUiState.value.character).invoke()
            ) {
                // The row shows only while the conversation has no id and exactly one message is
                // being sent. The action is remembered while the row stays composed and is rebuilt
                // if the row leaves and comes back.
                val changeGreeting = remember {
                    ChatPlaybackResetAction(player, isPremium, chatViewModel, chatUiState, user, coroutineScope, activity)
                }
                ChangeGreetingContent(showBackground = false, modifier = Modifier.clickable(onClick = changeGreeting))
            }
            val blockState = chatUiState.value.blockChatCTAState
            // Any state other than NONE replaces the input box entirely, so no text can be typed
            // until the state returns to NONE.
            if (blockState != BlockChatCTAState.NONE) {
                BlockChatCTA(
                    modifier = Modifier,
                    state = blockState,
                    onClick = {
                        when (blockState) {
                            // OUT_OF_MESSAGE opens the out-of-message sheet, and the disable-NSFW
                            // state goes to display settings. The remaining states open the
                            // special feature sheet. NONE never reaches here.
                            BlockChatCTAState.OUT_OF_MESSAGE -> {
                                showOutOfMessageSheet.value = true
                                // show() suspends, so the sheet opens from a coroutine, while the
                                // flag is set at once.
                                coroutineScope.launch { bottomSheetState.show() }
                            }

                            BlockChatCTAState.PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW -> navigateToDisplaySetting()
                            else -> showSpecialFeatureSheet.value = true
                        }
                    }
                )
            } else {
                // The input is disabled while a reply streams in, so a second message cannot be
                // sent mid-reply. The suggestion button shows a spinner while suggestions are open
                // but the list is still empty.
                ChatBox(
                    modifier = Modifier,
                    contentModifier = Modifier,
                    hint = "",
                    value = chatUiState.value.chatMessage,
                    isEnabled = !typingState.value,
                    isReadOnly = false,
                    onValueChange = chatViewModel::setMessageInput,
                    onClickSendMessage = {
                        chatViewModel.sendMessage()
                    },
                    showSuggestions = chatUiState.value.isShowSuggestMessage,
                    isSuggestLoading = chatUiState.value.isShowSuggestMessage && impersonateMessages.value.isEmpty(),
                    messageImpersonateList = impersonateMessages.value.toPersistentList(),
                    onClickSuggestMessageItem = chatViewModel::onClickSuggestMessage,
                    onClickSuggestMessageButton = chatViewModel::onClickSuggestMessageButton,
                    dismissSuggestMessage = chatViewModel::dismissSuggestMessage
                )
            }
        }
        // Drawn after the column inside the same box, so the spinner sits on top of all the
        // content.
        if (isLoading.value) {
            CircularProgressIndicator()
        }
        // The overlay appears only when a tip exists for the current step number.
        showcaseSteps[showcaseStep.value]?.let { step ->
            showcaseOverlay(step, ChatBottomSheetAction(chatViewModel, showcaseStep, 3)) {
                ShowcaseOverlayContent(showcaseStep, chatUiState, step)(this)
            }
        }
    }

    // Out-of-message sheet. The primary action and dismissal only hide it; the secondary action
    // also goes to the free-message screen.
    ChatBottomSheet(
        bottomSheetState,
        showOutOfMessageSheet.value,
        R.drawable.banner_bottomsheet_out_of_message,
        stringResource(R.string.chat_outOfMessage_bottomSheet_title),
        stringResource(R.string.chat_outOfMessage_bottomSheet_description),
        stringResource(R.string.chat_outOfMessage_bottomSheet_unlockStar),
        {
            coroutineScope.launch { showOutOfMessageSheet.value = false }
        },
        stringResource(R.string.chat_outOfMessage_bottomSheet_getFreeMessageButton),
        {
            showOutOfMessageSheet.value = false
            navigateToGetFreeMessage()
        },
        { showOutOfMessageSheet.value = false }
    )

    // Special feature sheet, opened from the edit gates and from the block banner's remaining
    // states.
    ChatBottomSheet(
        specialFeatureSheetState,
        showSpecialFeatureSheet.value,
        R.drawable.banner_bottomsheet_require_special_feature,
        stringResource(R.string.chat_requireSpecialFeature_bottomSheet_title),
        stringResource(R.string.chat_requireSpecialFeature_bottomSheet_description),
        stringResource(R.string.chat_requireSpecialFeature_bottomSheet_unlockStar),
        {
            coroutineScope.launch { showSpecialFeatureSheet.value = false }
        },
        stringResource(R.string.chat_requireSpecialFeature_bottomSheet_watchAd),
        {
            showSpecialFeatureSheet.value = false
            // showRewardedAd returns false when no ad was shown, and a toast tells the user. The
            // sheet is hidden in either case.
            if (!service.showRewardedAd(activity)) {
                Toast.makeText(activity, activity.getString(R.string.all_notify_no_rewardAd), Toast.LENGTH_SHORT).show()
            }
        },
        { showSpecialFeatureSheet.value = false }
    )

    // The dialog exists only while the flag is set. Saving hides it after onSaveMessageEdit, and
    // both dismissing and cancelling call onCancelMessageEdit.
    if (showEditMessageDialog.value) {
        EditMessageDialog(
            avatarUrl = chatUiState.value.character.avatar,
            model = messageReview.value,
            onTextChange = chatViewModel::onMessageReviewChanged,
            onDismiss = {
                showEditMessageDialog.value = false
                chatViewModel.onCancelMessageEdit()
            },
            onPositive = {
                chatViewModel.onSaveMessageEdit()
                showEditMessageDialog.value = false
            },
            onCancel = {
                showEditMessageDialog.value = false
                chatViewModel.onCancelMessageEdit()
            }
        )
    }
}

/**
 * A full-width row with a centred spinner. It uses the same vertical margin as a message item, so
 * it lines up with the list.
 */
@Composable
fun MessageSpacer() {
    MaxWidthBox(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.marginVertical_chat_messageItem)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * The name joins the message id and the voice id with an underscore. For example, message "m1"
 * with voice "v2" gives "m1_v2", so the same message under another voice resolves to another file.
 */
fun Context.getVoiceFile(messageId: String, voiceId: String): File {
    return getFile("${messageId}_${voiceId}")
}

/**
 * Wraps the shared bottom sheet in a fixed layout: banner image, title, description and two
 * actions. ChatBottomSheetContent returns composable content, which is invoked at once inside the
 * sheet.
 */
@Composable
fun ChatBottomSheet(
    sheetState: SheetState,
    visible: Boolean,
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    primaryLabel: String,
    primaryAction: () -> Unit,
    secondaryLabel: String,
    secondaryAction: () -> Unit,
    onDismiss: () -> Unit
) {
    VelneNoBottomSheet(
        modalSheetState = sheetState,
        visible = visible,
        onDismiss = onDismiss
    ) {
        ChatBottomSheetContent(
            iconRes = iconRes,
            title = title,
            description = description,
            primaryLabel = primaryLabel,
            primaryAction = primaryAction,
            secondaryLabel = secondaryLabel,
            secondaryAction = secondaryAction
        )()
    }
}

/**
 * The menu button is always drawn; showMenu only decides whether the share button appears. The
 * name stays on one line, capped at half the screen width (200dp on a 400dp-wide screen) with an
 * ellipsis beyond that, and it is clickable only while isEnabled.
 */
@Composable
fun ChatTopBar(
    modifier: Modifier,
    contentModifier: Modifier,
    name: String,
    isEnabled: Boolean,
    onBackPress: () -> Unit,
    onMenuPress: () -> Unit,
    onClickCharacterName: () -> Unit,
    showMenu: Boolean,
    onClickShareToReddit: () -> Unit
) {
    val configuration = LocalConfiguration.current

    MaxWidthRow(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackPress) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Text(
            modifier = contentModifier
                .widthIn(max = (configuration.screenWidthDp / 2).dp)
                .clickable(enabled = isEnabled, onClick = onClickCharacterName),
            text = name,
            style = MaterialTheme.typography.headlineMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (showMenu) {
            IconButton(onClick = onClickShareToReddit) {
                Icon(imageVector = Icons.Filled.Share, contentDescription = null)
            }
        }
        IconButton(onClick = onMenuPress) {
            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
        }
    }
}

/**
 * Message input row. The add button toggles the suggestion row, the field edits text through
 * onValueChange, and the send button sends and then releases focus. The suggestion row with its
 * divider is drawn under the input only while showSuggestions is set.
 */
@Composable
fun ChatBox(
    modifier: Modifier,
    contentModifier: Modifier,
    hint: String,
    value: String,
    isEnabled: Boolean,
    isReadOnly: Boolean,
    onValueChange: (String) -> Unit,
    onClickSendMessage: () -> Unit,
    showSuggestions: Boolean,
    isSuggestLoading: Boolean,
    messageImpersonateList: PersistentList<String>,
    onClickSuggestMessageItem: (String) -> Unit,
    onClickSuggestMessageButton: () -> Unit,
    dismissSuggestMessage: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }

    // Reruns on each focus change; losing focus does nothing.
    LaunchedEffect(isFocused.value) {
        // focusing the input closes the suggestion bar
        if (isFocused.value && showSuggestions) {
            dismissSuggestMessage()
        }
    }

    MaxWidthRow(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Works as a toggle: with suggestions open it closes them, otherwise it asks for new ones,
        // and the keyboard is hidden first either way. It is disabled while the input is disabled
        // or read-only.
        IconButton(
            enabled = isEnabled && !isReadOnly,
            onClick = {
                keyboardController?.hide()
                if (showSuggestions) dismissSuggestMessage() else onClickSuggestMessageButton()
            }
        ) {
            if (isSuggestLoading) {
                CircularProgressIndicator()
            } else {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null)
            }
        }
        // The shared interaction source lets the effect above watch this field's focus, and the
        // focus requester lets the send button release it.
        OutlinedTextField(
            modifier = contentModifier.focusRequester(focusRequester),
            value = value,
            onValueChange = onValueChange,
            enabled = isEnabled,
            readOnly = isReadOnly,
            placeholder = { Text(text = hint) },
            interactionSource = interactionSource
        )
        // Sending needs text that is not blank, so "" or "   " keeps the button disabled. Focus is
        // freed in a coroutine after onClickSendMessage returns.
        IconButton(
            enabled = isEnabled && value.isNotBlank(),
            onClick = {
                onClickSendMessage()
                coroutineScope.launch { focusRequester.freeFocus() }
            }
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = null)
        }
    }

    if (showSuggestions) {
        // The divider separates the suggestion row from an editable field; a read-only box shows
        // the row without it.
        if (!isReadOnly) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.divider_chat_chatBox)),
                color = colorResource(R.color.dividerColor_chat_chatBox)
            )
        }

        // animateContentSize animates the row's size as suggestions arrive or the list changes
        // length.
        LazyRow(
            modifier = Modifier
                .height(dimensionResource(R.dimen.height_chat_chatBox_suggestMessage))
                .background(colorResource(R.color.bgColor_chat_chatBox_suggestMessage))
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_chatBox_suggestMessage),
                    vertical = dimensionResource(R.dimen.paddingVertical_chat_chatBox_suggestMessage)
                )
                .animateContentSize(),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBetween_chat_suggestMessageItem)
            )
        ) {
            // The items have no key, so each suggestion is identified by its position in the list.
            items(messageImpersonateList) {
                SuggestMessageItem(
                    text = it,
                    onClick = onClickSuggestMessageItem
                )
            }
        }
    }
}

/**
 * The message is the state's description, a space, then a bold action phrase inside a string
 * annotation tagged for the state. A tap is matched against annotations with that tag at the
 * tapped offset, so only taps on the action phrase call onClick; taps on the description do
 * nothing.
 */
@Composable
fun BlockChatCTA(
    modifier: Modifier,
    state: BlockChatCTAState,
    onClick: () -> Unit
) {
    // Tag per state. NONE and the private character use an empty tag and also have empty action text.
    val clickableTag = remember(state) {
        // Each when here lists every state with no else branch, so adding a state stops
        // compilation until all three are updated.
        when (state) {
            BlockChatCTAState.NONE -> ""
            BlockChatCTAState.OUT_OF_MESSAGE -> "getMore"
            BlockChatCTAState.FREE_CHAT_WITH_NSFW_CHARACTER -> "joinSub"
            BlockChatCTAState.PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW -> "enableNsfw"
            BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER -> ""
        }
    }

    val annotatedLinkString = buildAnnotatedString {
        val str = when (state) {
            BlockChatCTAState.NONE -> ""
            BlockChatCTAState.OUT_OF_MESSAGE -> stringResource(R.string.chat_blockChatCTA_outOfMessage_description)
            BlockChatCTAState.FREE_CHAT_WITH_NSFW_CHARACTER -> stringResource(R.string.chat_blockChatCTA_nsfwCharacter_description)
            BlockChatCTAState.PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW -> stringResource(R.string.chat_blockChatCTA_disableNsfw_description)
            BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER -> stringResource(R.string.chat_blockChatCTA_privateChar)
        }

        append(str)
        append(" ")

        // The annotation opens here, after the description and the space, and pop() closes it
        // right after the action text, so it covers exactly that phrase.
        pushStringAnnotation(
            tag = clickableTag,
            annotation = clickableTag
        )
        withStyle(
            style = SpanStyle(
                color = colorResource(R.color.textColor_chat_blockChatCTA_action),
                fontSize = textSizeResource(R.dimen.textSize_chat_blockChatCTA_content),
                fontWeight = FontWeight.Bold,
            )
        ) {
            val clickableText = when (state) {
                BlockChatCTAState.NONE -> ""
                BlockChatCTAState.OUT_OF_MESSAGE -> stringResource(R.string.chat_blockChatCTA_outOfMessage_action)
                BlockChatCTAState.FREE_CHAT_WITH_NSFW_CHARACTER -> stringResource(R.string.chat_blockChatCTA_nsfwCharacter_action)
                BlockChatCTAState.PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW -> stringResource(R.string.chat_blockChatCTA_disableNsfw_action)
                BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER -> ""
            }
            append(clickableText)
        }
        pop()
    }

    MaxWidthBox(
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(R.dimen.height_chat_blockChatCTA))
            .background(
                colorResource(R.color.bgColor_chat_blockChatCTA)
            )
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_blockChatCTA),
                vertical = dimensionResource(R.dimen.paddingVertical_chat_blockChatCTA)
            ),
        contentAlignment = Alignment.Center,
    ) {
        ClickableText(text = annotatedLinkString) { offset ->
            annotatedLinkString
                .getStringAnnotations(tag = clickableTag, start = offset, end = offset)
                .firstOrNull()
                ?.let { onClick() }
        }
    }
}

/**
 * Full-width placeholder with the same minimum height and corner radius as a suggestion item,
 * filled by a shimmer between the two given colours.
 */
@Composable
fun SuggestMessageShimmer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(R.dimen.minHeight_chat_suggestMessageItem))
            .shimmerEffect(
                RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_chat_suggestMessageItem)),
                R.color.shimmerBaseColor_chat_suggestMessageItem,
                R.color.shimmerHighlightColor_chat_suggestMessageItem
            )
    )
}

/**
 * One suggestion chip. Clipping comes before the background and the click handler, so both the
 * colour and the ripple follow the rounded corners. Padding comes after clickable, so the padded
 * area can be tapped too, and a tap passes the item's own text back.
 */
@Composable
fun SuggestMessageItem(
    text: String,
    onClick: (String) -> Unit
) {
    ShortColumn(
        modifier = Modifier
            .defaultMinSize(minHeight = dimensionResource(R.dimen.minHeight_chat_suggestMessageItem))
            .clip(
                RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_chat_suggestMessageItem))
            )
            .background(colorResource(R.color.bgColor_chat_suggestMessageItem))
            .clickable { onClick(text) }
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_suggestMessageItem),
                vertical = dimensionResource(R.dimen.paddingVertical_chat_suggestMessageItem)
            )
    ) {
        Text(
            text = text
        )
    }
}

/**
 * Shows the chat as a reversed LazyColumn, so index 0 sits at the bottom. From the bottom up come
 * a typing indicator while streaming, then the pending messages, then the paged messages, newest
 * first. Paged items load by index, are null until loaded, and support long-press actions and the
 * star bar; pending items only display and play voice.
 */
@Composable
fun MessageList(
    modifier: Modifier,
    items: LazyPagingItems<MessageDomainEntity>,
    pendingMessages: PersistentList<MessageDomainEntity>,
    character: CharacterDomainEntity,
    resource: Resource<*>?,
    chatUiModel: ChatUiModel,
    user: UserDomainEntity,
    isStreaming: Boolean,
    isPlaying: Boolean,
    messageReview: MessageReviewUiModel,
    onClickPlay: (File, MessageDomainEntity) -> Unit,
    isReviewable: (MessageDomainEntity) -> Boolean,
    characterState: (MessageDomainEntity) -> Unit,
    onScrollToLatest: () -> Unit,
    messageActions: (MessageDomainEntity) -> Unit,
    onReviewMessage: (String) -> Unit,
    onRateMessage: (Int, String) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val density = LocalDensity.current
    val lazyListState = rememberLazyListState()
    // Remembered without keys. It wraps each message so that a tap on it calls onScrollToLatest.
    val clickModifier = remember { Modifier.clickable(onClick = onScrollToLatest) }
    // True once the newest item has scrolled off the bottom, for example when the first visible
    // index is 3. This shows the jump button at the end of the list.
    val isScrolledUp = remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex > 0 }
    }
    val characterName = remember(character) {
        derivedStateOf { character.displayName }
    }

    // Runs on first composition and whenever streaming starts or stops or the pending count
    // changes, bringing the newest item into view.
    LaunchedEffect(chatUiModel.isStreaming, pendingMessages.size) {
        lazyListState.animateScrollToItem(0)
    }

    // Any action result carrying data makes the pager reload from the start.
    LaunchedEffect(resource) {
        if (resource?.data != null) {
            items.refresh()
        }
    }

    // The candidate is the newest message: the first pending one, otherwise the first paged one.
    // Its id is kept only when isReviewable accepts it. Example: with nothing pending and paged
    // [r9, u8], where r9 is reviewable, the result is "r9"; if r9 is not reviewable, the result is
    // null and no star bar shows.
    val reviewMessageId = remember(
        items.itemCount,
        pendingMessages.size,
        chatUiModel.isStreaming,
        messageReview,
        character.type
    ) {
        derivedStateOf {
            val latest = pendingMessages.firstOrNull() ?: items.itemSnapshotList.items.firstOrNull()
            latest?.takeIf { isReviewable(it) }?.id
        }
    }

    // The message that may be rated loads its review, so its stars show the user's rating.
    LaunchedEffect(reviewMessageId.value) {
        // Only a non-null id triggers the load, and only when the id differs from the previous
        // one.
        reviewMessageId.value?.let(onReviewMessage)
    }

    // With nothing paged and nothing pending, the character's name is shown in the centre instead
    // of a list.
    if (items.itemCount == 0 && pendingMessages.isEmpty()) {
        MaxSizeBox(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(text = characterName.value)
        }
    } else {
        MaxSizeBox(
            modifier = modifier.pointerInput(true) {
                detectTapGestures(
                    onTap = {
                        keyboardController?.hide()
                    }
                )
            }
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                reverseLayout = true
            ) {
                // As the first item of a reversed list, the typing indicator sits below the newest
                // message. isDark is fixed to true here.
                if (isStreaming) {
                    item {
                        TypingIndicator(name = characterName.value, isDark = true)
                    }
                }
                // Pending messages have no long-press handler and never show voice loading. The
                // pager can deliver a message before the next composition, so the ids it holds are
                // read here, where the keys below are read too.
                val pagedIds = items.itemSnapshotList.items.mapTo(HashSet()) { it.id }
                // LazyColumn throws on duplicate keys. Filtering here keeps each id in only one of
                // the two sections.
                val pending = pendingMessages.filter { it.id !in pagedIds }
                // Example for the older argument of SendTimeAbove: pending [B, A] compares B with
                // A, then A with the newest paged item. With an empty pager, A gets null and
                // always draws its date. peek reads a slot without triggering a load.
                itemsIndexed(pending, key = { _, it -> it.id }) { index, message ->
                    Box(modifier = clickModifier) {
                        // Pending items pass isLoading as false, so their voice button stays
                        // tappable and never shows the loading state.
                        MessageItem(
                            message = message,
                            voiceId = chatUiModel.conversation.voiceId,
                            avatarCharacter = chatUiModel.character.avatar,
                            avatarUser = user.profile.avatar,
                            isPlaying = isPlaying && message.id == chatUiModel.currentLoadingAndPlayingMessageId,
                            isLoading = false,
                            isSelected = message.id == reviewMessageId.value,
                            onClickPlayVoice = { onClickPlay(it, message) }
                        )
                    }
                    // The oldest pending message is followed by the newest paged one.
                    SendTimeAbove(message, pending.getOrNull(index + 1) ?: if (items.itemCount == 0) null else items.peek(0) ?: message)
                }
                // Reading items[index] triggers loading of nearby pages. A slot that is not loaded
                // yet is null and draws nothing.
                items(count = items.itemCount, key = items.itemKey { it.id }) { index ->
                    items[index]?.let { message ->
                        Column(
                            modifier = clickModifier.pointerInput(message.id) {
                                // Long-pressing the user's own message calls characterState; any
                                // other message calls messageActions. In ChatScreen both lead to
                                // the same premium check.
                                detectTapGestures(
                                    onLongPress = {
                                        if (message.type == MessageDomainEntity.MessageType.User) {
                                            characterState(message)
                                        } else {
                                            messageActions(message)
                                        }
                                    }
                                )
                            }
                        ) {
                            MessageItem(
                                message = message,
                                voiceId = chatUiModel.conversation.voiceId,
                                avatarCharacter = chatUiModel.character.avatar,
                                avatarUser = user.profile.avatar,
                                isPlaying = isPlaying && message.id == chatUiModel.currentLoadingAndPlayingMessageId,
                                isLoading = message.id == chatUiModel.currentLoadingAndPlayingMessageId,
                                isSelected = message.id == reviewMessageId.value,
                                onClickPlayVoice = { onClickPlay(it, message) }
                            )
                            // The latest reply can be rated with one to five stars.
                            if (message.id == reviewMessageId.value) {
                                // index is the review's stored rating, so its stars show filled.
                                // The background flag only picks the tint of unfilled stars, and a
                                // tap reports the star number with this message's id.
                                StarRatingBar(
                                    modifier = Modifier.padding(start = dimensionResource(R.dimen.size_chat_messageItem_avatar)),
                                    index = messageReview.reviewMessage.rating,
                                    enabled = chatUiModel.shouldEnableBackground,
                                    padding = dimensionResource(R.dimen.size_chat_playVoiceButton_icon),
                                    onClick = { onRateMessage(it, message.id) }
                                )
                            }
                        }
                        // The last loaded index has no older neighbour and passes null, so the
                        // oldest loaded message shows its date. Example: with 3 items, index 2
                        // passes null and index 1 compares with peek(2).
                        SendTimeAbove(message, if (index < items.itemCount - 1) items.peek(index + 1) ?: message else null)
                    }
                }
            }
            if (isScrolledUp.value) {
                // Shown only while scrolled up; a tap scrolls back to index 0.
                IconButton(
                    onClick = {
                        coroutineScope.launch { lazyListState.animateScrollToItem(0) }
                    }
                ) {
                    // Converting 24.dp to pixels and back gives 24.dp again, so the icon is 24.dp
                    // in size.
                    Icon(
                        modifier = Modifier.size(with(density) { 24.dp.toPx().toDp() }),
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Draws one message row: user messages align to the end, all others to the start. Voice state
 * comes from isPlaying and isLoading, and a tap on the content plays the message's cached voice
 * file unless it is loading.
 */
@Composable
fun MessageItem(
    message: MessageDomainEntity,
    voiceId: String,
    avatarCharacter: String,
    avatarUser: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    isSelected: Boolean,
    isLiked: Boolean = true,
    onClickPlayVoice: (File) -> Unit
) {
    val isUser = remember(message.type) {
        message.type == MessageDomainEntity.MessageType.User
    }
    val context = LocalContext.current
    // Recomputed when the content, id, loading flag or voice changes. While loading, a plain
    // Modifier is returned, so taps are ignored; otherwise the voice file is resolved once here
    // and passed on each tap.
    val onClickVoiceMessage = remember(message.content, message.id, isLoading, voiceId) {
        if (isLoading) {
            Modifier
        } else {
            val voiceFile = context.getVoiceFile(
                messageId = message.id,
                voiceId = voiceId
            )
            Modifier.clickable { onClickPlayVoice(voiceFile) }
        }
    }
    // The voice button shows the time the message takes to read aloud.
    val voiceDuration = remember(message.content) { derivedStateOf(MessageItemDuration(message)) }
    val playingVoiceMessage = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            R.raw.voice_playing
        )
    )
    val loadingVoiceMessage = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            R.raw.voice_loading
        )
    )
    // The "**" key path matches every layer, so both voice animations take the play button's tint.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = colorResource(R.color.iconTint_chat_playVoiceButton_content).toArgb(),
            keyPath = arrayOf(
                "**"
            )
        )
    )
    // The content is trimmed before display. The item is drawn with a copy holding the trimmed
    // text, so the message passed in keeps its original content.
    val messageText = remember(message.content) {
        derivedStateOf { message.content.trim() }
    }

    MaxWidthRow(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.marginVertical_chat_messageItem)),
        horizontalArrangement = if (isUser) {
            Arrangement.End
        } else {
            Arrangement.Start
        }
    ) {
        // The loading animation is passed as idleComposition and the playing one as
        // speakingComposition.
        MessageItemContent(
            isUser = isUser,
            avatarUrl = avatarCharacter,
            userAvatarUrl = avatarUser,
            showPlayVoiceButton = true,
            message = message.copy(content = messageText.value),
            modifier = onClickVoiceMessage,
            hasBackground = false,
            isPlaying = isPlaying,
            isVoiceLoading = isLoading,
            speakingComposition = playingVoiceMessage,
            dynamicProperties = dynamicProperties,
            idleComposition = loadingVoiceMessage,
            textState = voiceDuration
        )
    }
}

/**
 * Shows the name in bold, a space, then the localized typing text, followed by a looping
 * animation. isDark picks the colour for both the text and the animation.
 */
@Composable
fun TypingIndicator(
    name: String,
    isDark: Boolean
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            R.raw.typing
        )
    )
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = colorResource(
                if (isDark) R.color.textColor_chat_typing else R.color.textColor_chat_typing_withoutBackground
            ).toArgb(),
            keyPath = arrayOf(
                "**"
            )
        )
    )

    Row(
        modifier = Modifier
    ) {
        val text = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("$name ")
            }
            append(stringResource(R.string.chat_typing_characterName))
        }
        AnnotatedTextWithLineHeight(
            text,
            color = colorResource(
                if (isDark) R.color.textColor_chat_typing else R.color.textColor_chat_typing_withoutBackground
            ),
            fontSize = textSizeResource(R.dimen.textSize_chat_typing)
        )
        // IterateForever keeps the animation looping until the indicator leaves composition, which
        // happens when MessageList stops adding the item.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_chat_typingAnimation)),
            iterations = LottieConstants.IterateForever,
            dynamicProperties = dynamicProperties
        )
    }
}

/**
 * Formats the instant as a long localized date in the device's zone and locale, remembered per
 * instant. The zone decides the day: an instant late in the evening UTC falls on the next day in a
 * zone ahead of UTC.
 */
@Composable
fun SendTimeItem(date: Instant) {
    val dateString = remember(date) {
        date.atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(Locale.getDefault()))
    }
    MaxWidthColumn(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.marginVertical_chat_messageItem)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = dateString,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * The long date above [message] (drawn after it, as the list is reversed) when it is the oldest
 * one shown ([older] is null) or [older], the message shown before it, is from another day. A slot
 * not loaded yet is passed as the message itself, so it draws no date until it loads.
 */
@Composable
fun SendTimeAbove(message: MessageDomainEntity, older: MessageDomainEntity?) {
    // createdAt must be ISO-8601 instant text; any other text makes Instant.parse throw
    // DateTimeParseException during composition. The same holds for the older message's createdAt.
    val date = Instant.parse(message.createdAt)
    if (older == null || !date.isSameDay(Instant.parse(older.createdAt))) SendTimeItem(date)
}

/**
 * The dialog cannot be closed by tapping outside it. Save is enabled only once the model reports a
 * changed message, and the body is drawn from the same model.
 */
@Composable
fun EditMessageDialog(
    avatarUrl: String,
    model: MessageReviewUiModel,
    onTextChange: (TextFieldValue) -> Unit,
    onDismiss: () -> Unit,
    onPositive: () -> Unit,
    onCancel: () -> Unit
) {
    val properties = DialogProperties(
        dismissOnClickOutside = false
    )

    PrimaryPositiveButtonAlertDialog(
        title = stringResource(R.string.chat_editMessage_dialog_title),
        positiveButtonText = stringResource(R.string.chat_editMessage_dialog_positive),
        positiveButtonEnabled = model.isChangedMessage,
        properties = properties,
        onDismiss = onDismiss,
        negativeButtonText = stringResource(R.string.all_cancel),
        onPositiveButtonClick = onPositive,
        onNegativeButtonClick = onCancel
    ) {
        EditMessageDialogContent(
            avatarUrl = avatarUrl,
            message = model,
            onTextChange = onTextChange
        )
    }
}

/**
 * Draws count stars, numbered 1 to count; a star is filled when its number is at most index.
 * Example: index 3 with count 5 fills stars 1 to 3 and outlines 4 and 5, and index 0 fills none. A
 * tap reports the star's number. enabled only picks the unfilled tint and does not block taps, and
 * padding sets each star's size.
 */
@Composable
fun StarRatingBar(
    modifier: Modifier,
    count: Int = 5,
    index: Int,
    enabled: Boolean,
    padding: Dp,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (1..count).forEach { star ->
            val isSelected = star <= index
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = when (isSelected) {
                        true -> R.drawable.ic_star
                        else -> R.drawable.ic_star_stroke
                    }
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(padding)
                    .noRippleClickable(true) {
                        onClick(star)
                    },
                tint = colorResource(
                    when (isSelected) {
                        true -> R.color.iconTint_chat_starRatingBar_selected
                        else -> when (enabled) {
                            true -> R.color.iconTint_chat_starRatingBar_unselected
                            else -> R.color.iconTint_chat_starRatingBar_unselected_withoutBackground
                        }
                    }
                )
            )
        }
    }
}

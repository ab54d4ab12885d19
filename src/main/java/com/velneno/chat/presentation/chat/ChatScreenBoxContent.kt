/*
 * Builds the chat screen's Box body as a Function3 that receives the BoxScope, the Composer and
 * change flags. Children are emitted in stacking order, since a Box draws later children on top: a
 * background, the chat Column built by ChatScreen2Content, a ProgressBar while isLoading is true,
 * then the showcase overlay for the current step. The background is either a flat chat color or an
 * image loaded through Glide with ChatGradientFunction attached. Most constructor state is not
 * read here and is handed unchanged to ChatScreen2Content.
 */
package com.velneno.chat.presentation.chat

import com.bumptech.glide.integration.compose.placeholder
import androidx.activity.ComponentActivity
import androidx.collection.MutableIntObjectMap
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.ShortHandKt
import com.solratia.common_compose.presentation.component.ProgressBarKt
import com.solratia.common_compose.presentation.showcase.ShowcaseKt
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.bumptech.glide.integration.compose.GlideImageKt
import com.bumptech.glide.integration.compose.Placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction

import kotlin.jvm.functions.Function3
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope

// ─────────────────────────────────────────────────────────────────────────────
// Class: Box content of ChatScreen
// ─────────────────────────────────────────────────────────────────────────────

internal class ChatScreenBoxContent(
    private val uiState: MutableState<ChatUiModel>,
    private val topInset: Float,
    private val isLoading: MutableState<Boolean>,
    private val showcaseSteps: MutableIntObjectMap<ShowcaseStep>,
    private val currentStepIndex: MutableState<Int>,
    private val threshold: Float,
    private val activity: ComponentActivity,
    private val onRetry: NavControllerAction,
    private val onClose: () -> Unit,
    private val onRefresh: () -> Unit,
    private val showPremiumSheet: MutableState<Boolean>,
    private val isTyping: MutableState<Boolean>,
    private val isKeyboardVisible: MutableState<Boolean>,
    private val viewModel: ChatViewModel,
    private val messages: LazyPagingItems<MessageDomainEntity>,
    private val suggestions: PersistentList<ChatSuggestionDomainEntity>,
    private val user: UserDomainEntity?,
    private val selectedMessage: MutableState<MessageDomainEntity?>,
    private val replyTarget: MutableState<MessageDomainEntity?>,
    private val onPremiumUpgrade: () -> Unit,
    private val focusManager: FocusManager,
    private val isInputFocused: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val editMode: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val onSuccess: NavControllerAction,
    private val sheetVisible: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val onDismiss: NavControllerAction,
) : Function3<BoxScope, Composer, Int, Unit> {
    override operator fun invoke(
        it: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Because the infix and binds tighter than ==, this masks changed with 0x51 and compares
        // to 0x10: changed 0x12 gives 0x10 and, if composer.i() is also true, only composer.E()
        // runs; changed 0x11 gives 0x11, so all layers are emitted.
        if (changed and 0x51 == 0x10 && composer.i()) {
            composer.E()
        } else {
            // ───────── Background ─────────
            if (uiState.value.conversation.background == "DEFAULT_BACKGROUND" || !uiState.value.shouldEnableBackground()) {
                // Each composer.M in this body is closed by a composer.G on the same branch; keep
                // them paired when adding or removing content.
                composer.M(2145637132)
                // Uses R.color.bgColor_chat_parentView, the same color the image branch passes as
                // its first placeholder.
                BoxKt.a(
                    BackgroundKt.c(SizeKt.c, ColorResources_androidKt.a(composer, R.color.bgColor_chat_parentView), RectangleShapeKt.a),
                    composer,
                    0,
                )
                composer.G()
            } else {
                composer.M(2088026983)
                // ───────── Background ─────────
                // Derived background source, remembered against the top inset
                val keys = arrayOf<Any?>(topInset, topInset)
                composer.M(-273106582)
                composer.M(-1006626551)
                // The derived state is rebuilt only when composer.L flags the keys or the slot
                // from composer.x still holds Composer.Companion.a, then stored with composer.q.
                // Because derivedStateOf reads uiState.value inside its lambda, a kept instance
                // still follows later background changes; topInset is the only key.
                val invalid = composer.L(keys)
                var bgState = composer.x()
                if (invalid || bgState === Composer.Companion.a) {
                    bgState = derivedStateOf { uiState.value.conversation.background }
                    composer.q(bgState)
                }
                // The stored slot is typed Any?, so it is cast back to State; its value is later
                // cast to String?, and a null background gives a null image model.
                val bgResource = bgState as State<*>
                composer.G()
                composer.G()
                val modifier = DrawModifierKt.c(SizeKt.c, ChatGradientFunction(activity, topInset, 0))
                // The model is the background value, cropped to fill the box; the color and
                // R.drawable.empty_white_view go in as the two placeholder arguments, with
                // MyCrossFade after them.
                GlideImageKt.a(
                    bgResource.value as String?,
                    "",
                    modifier,
                    null,
                    ContentScale.Crop,
                    0f,
                    null,
                    placeholder(R.color.bgColor_chat_parentView),
                    placeholder(R.drawable.empty_white_view),
                    MyCrossFade,
                    null,
                    composer,
                    1073766448,
                    0,
                    1128,
                )
                composer.G()
            }
            
            // ───────── Main Chat Screen Content ─────────
            val modifier = WindowInsetsPadding_androidKt.a(Modifier)
            
            // Emitted after the background so it sits above it; ChatScreen2Content receives nearly
            // all constructor state and builds the column's content.
            ShortHandKt.Column(
                modifier,
                null,
                null,
                ComposableLambdaKt.c(
                    302542716,
                    ChatScreen2Content(
                        uiState,
                        onRetry,
                        onClose,
                        onRefresh,
                        showPremiumSheet,
                        isTyping,
                        isKeyboardVisible,
                        viewModel,
                        messages,
                        suggestions,
                        user,
                        selectedMessage,
                        replyTarget,
                        showcaseSteps,
                        activity,
                        currentStepIndex,
                        onPremiumUpgrade,
                        focusManager,
                        isInputFocused,
                        keyboardController,
                        editMode,
                        player,
                        scope,
                        onSuccess,
                        sheetVisible,
                        sheetState,
                        onDismiss
                    ),
                    composer,
                ),
                composer,
                3072,
                6,
            )
            composer.M(2145923362)
            // onResourceSuccess clears isLoading; while it stays true the ProgressBar draws above
            // the chat column.
            if (isLoading.value) {
                ProgressBarKt.ProgressBar(composer, 0x0)
            }
            composer.G()
            // ─────────────────────────────────────────────────────────────
            // Showcase overlay for the current step
            // ─────────────────────────────────────────────────────────────
            val currentStep = showcaseSteps[currentStepIndex.value]
            // MutableIntObjectMap returns null for an absent key, so an index with no entry shows
            // nothing; with steps at 0, 1 and 2, index 3 draws no overlay.
            if (currentStep != null) {
                // Emitted last, so the overlay covers the column and any ProgressBar.
                ShowcaseKt.showcaseOverlay(
                    currentStep,
                    ChatBottomSheetAction(viewModel, currentStepIndex, 3),
                    ComposableLambdaKt.c(
                        -1396096402,
                        ShowcaseStepContent(currentStepIndex, uiState, currentStep),
                        composer,
                    ),
                    composer,
                    384,
                )
            }
        }
    }
    
}

/*
 * Wraps one of four composable screens or dialogs as a (Composer, Int) function, so it can be
 * stored and run later as composable content. The type picks the target in invoke, and the generic
 * slots are cast to that target's parameters, so each type needs slots with matching runtime
 * types. The Int argument of invoke is ignored. The stored changedFlags, with their lowest bit
 * set, are passed on as the changed mask.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.solratia.character.presentation.createChar.information.InformationCharScreen
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.velneno.chat.presentation.charDetail.CharacterProfile
import com.velneno.chat.presentation.charDetail.LogErrorHandler
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.core.presentation.UserProfileNavigation

class CustomizationContentLambda(
    val firstState: Any?,
    val secondState: Any?,
    val thirdState: Any?,
    val content: Any?,
    val fourthState: Function<*>,
    val fifthState: Function<*>,
    val sixthState: Function<*>,
    val changedFlags: Int,
    val type: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the information screen (type 1) from named callbacks. The preload callback goes to
     * sixthState rather than its listed position; create-character and edit-character go to
     * thirdState and content, and the two simulink callbacks go to fourthState and fifthState.
     */
    constructor(
        customCharGraphBackStackEntry: NavBackStackEntry,
        navigateBack: NavControllerAction,
        navigateToPreloadCreateCharacter: Function1<String, Unit>,
        navigateToChatForCreateChar: NavActionHandler,
        navigateToChatForEditChar: NavActionHandler,
        navigateToChatForCreateSimulink: NavBiActionHandler,
        navigateToChatForEditSimulink: NavActionHandler,
        changedFlags: Int
    ) : this(
        customCharGraphBackStackEntry,
        navigateBack,
        navigateToChatForCreateChar,
        navigateToChatForEditChar,
        navigateToChatForCreateSimulink,
        navigateToChatForEditSimulink,
        navigateToPreloadCreateCharacter,
        changedFlags,
        1
    )

    override fun invoke(p1: Composer, p2: Int) {
        // Forces the lowest bit of the changed mask on and leaves the other stored bits as they
        // are.
        val changed = updateChangedFlags(changedFlags or 1)
        when (type) {
            // Type 0 uses all seven slots: the back stack entry, back navigation, then the voice,
            // example dialogue, avatar and image navigations in slot order, with preload taken
            // from sixthState.
            0 -> CustomizationCharacterScreen(
                customCharGraphBackStackEntry = (firstState as NavBackStackEntry),
                navigateBack = secondState as NavControllerShortcutAction,
                navigateToSelectionVoice = thirdState as NavControllerShortcutAction,
                navigateToCreateExampleDialogue = content as NavControllerShortcutAction,
                navigateToSelectAvatar = fourthState as NavControllerShortcutAction,
                navigateToGenerateImage = fifthState as NavControllerShortcutAction,
                navigateToPreloadCreateCharacter = sixthState as Function1<String, Unit>?,
                composer = p1,
                changed = changed
            )

            1 -> {
                // This reads the slot layout that the secondary constructor writes, so the two
                // must change together.
                InformationCharScreen(
                    customCharGraphBackStackEntry = firstState as NavBackStackEntry,
                    navigateBack = secondState as NavControllerAction,
                    navigateToPreloadCreateCharacter = sixthState as Function1<String, Unit>?,
                    navigateToChatForCreateChar = thirdState as NavActionHandler,
                    navigateToChatForEditChar = content as NavActionHandler,
                    navigateToChatForCreateSimulink = fourthState as NavBiActionHandler,
                    navigateToChatForEditSimulink = fifthState as NavActionHandler,
                    composer = p1,
                    changed = changed
                )
            }
            2 -> {
                // Shows an alert with positive and negative actions and a dismiss callback; its
                // inner composable body comes from sixthState.
                RedStatusPositiveButtonAlertDialog(
                    title = firstState as String,
                    positiveButtonText = secondState as String,
                    onPositiveButtonClick = thirdState as () -> Unit,
                    negativeButtonText = content as String,
                    onNegativeButtonClick = fourthState as () -> Unit,
                    onDismiss = fifthState as () -> Unit,
                    content = sixthState as ComposableLambdaImpl,
                    composer = p1,
                    changed = changed
                )
            }
            else -> {
                // Any other type, including values above 2, renders the character profile.
                CharacterProfile(
                    modifier = firstState as Modifier,
                    characterDetail = secondState as CharacterDomainEntity,
                    userDomainEntity = thirdState as UserDomainEntity,
                    onParseTimeError = content as LogErrorHandler,
                    navigateToProfileOther = fourthState as UserProfileNavigation,
                    onClickSimulinkSymbol = fifthState as NavActionHandler,
                    contentAction = sixthState as ComposableLambdaImpl,
                    composer = p1,
                    changed = changed
                )
            }
        }
    }
}

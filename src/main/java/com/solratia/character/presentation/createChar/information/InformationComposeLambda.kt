/*
 * Rebuilds one of ten composable calls from four untyped argument slots and a saved changed-flags
 * value, with kind choosing the target screen or item. Callers build it with the arguments of the
 * call, and Compose invokes it later with a Composer. Each branch casts the slots back to the
 * parameter types and calls the composable with the stored flags. The slot order used by each kind
 * must match its branch, because the casts are the only link between them.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavBackStackEntry

import app.ui.actions.ActionSupplier
import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import com.velneno.core.presentation.DialogActions
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.core.presentation.NavActionHandler
import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher

import kotlinx.collections.immutable.PersistentList

// Restart lambda for several composables; kind selects which one is recomposed.
class InformationComposeLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val changedFlags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Builds a kind-3 instance for TabBar. The first two parameters are swapped into the slots, so
     * tabData lands in arg0 and modifier in arg1, which matches the casts in branch 3.
     */
    constructor(
        modifier: Modifier,
        tabData: PersistentList<*>,
        pagerState: PagerState,
        onTabClick: Function1<*, *>,
        changedFlags: Int
    ) : this(tabData, modifier, pagerState, onTabClick, changedFlags, 3)

    /**
     * The Int argument is not read, so the flags always come from changedFlags captured at
     * construction. A cast to a plain type such as String throws ClassCastException on a wrong
     * slot. A cast to a generic type such as PersistentList<Int> only checks the raw type, so a
     * wrong element type shows up later inside the composable.
     */
    override fun invoke(composer: Composer, value: Int) {
        when (kind) {
            0 -> {
                val optionIconDrawableRes = arg1 as PersistentList<Int>
                val onClick = arg2 as PersistentList<() -> Unit>
                // Every branch ORs in 1 and passes the result through updateChangedFlags before
                // the call. In Compose's flag layout the lowest bit marks a forced recomposition,
                // so the target runs again instead of being skipped.
                val changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                // Slots are passed in order arg0 to arg3: the option types, their icon resource
                // ids, their click handlers and a fourth Int list.
                com.solratia.character.presentation.createChar.information.ListSettingOptions(
                    arg0 as PersistentList<ListOptionSettingCharacterType>,
                    optionIconDrawableRes,
                    onClick,
                    arg3 as PersistentList<Int>,
                    composer,
                    changed
                )
            }

            1 -> {
                // The slot order here is entity, positive action, negative action and dismiss, and
                // these map one to one onto the dialog's parameters.
                val character = arg0 as CharacterDomainEntity
                val onPositiveButtonClick = arg1 as ActivityScopedAction
                val onNegativeButtonClick = arg2 as DialogActions
                val onDismiss = arg3 as () -> Unit
                com.solratia.character.presentation.listChar.customCharacter.AlterDialogConfirmCreateSimulink(
                    character,
                    onPositiveButtonClick,
                    onNegativeButtonClick,
                    onDismiss,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }

            2 -> {
                val title = arg0 as String
                val subTitle = arg1 as String
                val imageVector = arg2 as ImageVector
                val onclick = arg3 as () -> Unit
                com.solratia.character.presentation.listChar.customCharacter.BottomSheetOptionItem(
                    title,
                    subTitle,
                    imageVector,
                    onclick,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }

            3 -> {
                val tabData = arg0 as PersistentList<*>
                val pagerState = arg2 as PagerState
                val changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                com.solratia.common_compose.presentation.component.TabBar(
                    arg1 as androidx.compose.ui.Modifier,
                    tabData,
                    pagerState,
                    arg3 as (Int) -> Unit,
                    composer,
                    changed
                )
            }

            4 -> {
                // arg1 must be a LambdaDispatcher and arg2 a FreeMessageCallback. Both casts are
                // to non-generic types, so constructing them in swapped order throws here.
                val userMe = arg0 as UserDomainEntity
                val onClickInviteFriend = arg1 as LambdaDispatcher
                val onClickInviteCode = arg2 as com.velneno.account.presentation.freeMessage.FreeMessageCallback
                val freeMessageToInviter = arg3 as String
                com.velneno.account.presentation.freeMessage.inviteFriendsItem(
                    userMe,
                    onClickInviteFriend,
                    onClickInviteCode,
                    freeMessageToInviter,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }

            5 -> {
                val userId = arg0 as String
                val navigateBack = arg1 as NavUnitActionHandler
                val navigateToCharDetail = arg2 as NavActionHandler
                val navigateToListFollows = arg3 as NavTriActionHandler
                com.velneno.account.presentation.profileOther.ProfileOtherScreen(
                    userId,
                    navigateBack,
                    navigateToCharDetail,
                    navigateToListFollows,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }

            6 -> {
                // For the custom gender field, arg1 is the dismiss toggle object and arg2 the
                // callback that receives the typed String.
                val formPersonaUiModel = arg0 as com.velneno.account.presentation.formPersona.FormPersonaUiModel
                val onDismiss = arg1 as com.velneno.account.presentation.userPersona.CustomGenderDialogToggle
                val onTextChange = arg2 as (String) -> Unit
                val onSaveCustomGender = arg3 as () -> Unit
                com.velneno.account.presentation.userPersona.CustomGenderTextField(
                    formPersonaUiModel,
                    onDismiss,
                    onTextChange,
                    onSaveCustomGender,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }

            7 -> {
                val presentPostLoggedInPromotionActivity = arg0 as () -> Unit
                val navigateToMainActivity = arg1 as () -> Unit
                // Unlike the first two slots, which are zero-argument callbacks, this slot is cast
                // to a one-argument function with a nullable parameter.
                val presentOnboardingActivity = arg2 as (Any?) -> Unit
                val navigateToInputReferralCodeScreen = arg3 as ActionSupplier
                com.velneno.authentication.presentation.LoginScreen(
                    presentPostLoggedInPromotionActivity,
                    navigateToMainActivity,
                    presentOnboardingActivity,
                    navigateToInputReferralCodeScreen,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }

            // Unlike kind 3, this kind keeps the Modifier in arg0. The other three slots are the
            // image URL, the name and the message, each cast to String.
            8 -> {
                val charImageUrl = arg1 as String
                val charName = arg2 as String
                val charMsg = arg3 as String
                val changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                com.velneno.authentication.presentation.CharacterMessagePreview(
                    arg0 as androidx.compose.ui.Modifier,
                    charImageUrl,
                    charName,
                    charMsg,
                    composer,
                    changed
                )
            }

            else -> {
                // Every kind outside 0 to 8 lands here. An unexpected kind value is therefore
                // treated as a review-screen call, and its slots must hold an id, a back-stack
                // entry and two navigation handlers.
                val characterId = arg0 as String
                val chatGraphBackStackEntry = arg1 as NavBackStackEntry
                val navigateToProfile = arg2 as UserProfileNavigation
                val onBack = arg3 as NavControllerAction
                com.velneno.chat.presentation.reviewChar.ReviewCharScreen(
                    characterId,
                    chatGraphBackStackEntry,
                    navigateToProfile,
                    onBack,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}

/*
 * Packs the arguments of one of several composables into a single Function2<Composer, Int, Unit>,
 * so a recompose scope can call that composable again with the same values. The private
 * constructor stores a selector, three untyped slots, a flag and the caller's changed bits. Each
 * public constructor either fixes the selector or takes it from the caller, and places its
 * arguments into the slots in its own order. invoke switches on the selector and casts each slot
 * back to the target's parameter type, so a constructor's slot order and its branch's reads must
 * agree.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.velneno.account.presentation.profileOther.UserActionBottomSheet
import com.velneno.chat.presentation.RedditShareNoticeBottomSheet
import com.velneno.chat.presentation.persona.PersonaSettingScreen
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.core.presentation.CreditChangeBottomSheet
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity
import com.velneno.core.presentation.CreditRewardHandler
import com.velneno.onboarding.presentation.ImageOption
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel
import com.solratia.character.presentation.createChar.generateImage.CropImageSelectAction
import com.solratia.character.presentation.createChar.hashtag.HashtagClickAction
import com.solratia.character.presentation.createChar.information.InformationClickAction
import com.solratia.character.presentation.createChar.generateImage.GenerateImageItem
import com.solratia.character.presentation.createChar.hashtag.CustomHashtagTopBar
import com.solratia.character.presentation.createChar.information.CommunityUnqualifiedBottomSheet

// Recomposition callback shared by several composables; [type] selects which one is re-invoked.
class SheetActionComposable private constructor(
    val type: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val flag: Boolean,
    val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Selector 5 puts the sheet state in firstArg, the post in secondArg and onDismiss in
     * thirdArg, which is the order the RedditShareNoticeBottomSheet branch reads them.
     */
    constructor(
        modalSheetState: SheetState,
        flag: Boolean,
        redditPost: GenerateRedditPostDomainEntity?,
        onDismiss: Function0<*>,
        changed: Int
    ) : this(5, modalSheetState, redditPost, onDismiss, flag, changed)

    /**
     * Selector 4 puts onDismiss first and the sheet state second, the reverse of selector 5, and
     * the UserActionBottomSheet branch reads them back in that order.
     */
    constructor(
        userActionSheetState: SheetState,
        flag: Boolean,
        onClickReportUser: Function0<*>,
        onDismiss: Function0<*>,
        changed: Int
    ) : this(4, onDismiss, userActionSheetState, onClickReportUser, flag, changed)

    /**
     * The caller supplies the selector. The function lands in secondArg, where branch 1 casts it
     * to CropImageSelectAction and branch 2 to HashtagClickAction, so the object passed must also
     * be of that type.
     */
    constructor(
        modifier: Modifier,
        value: Any?,
        flag: Boolean,
        function: Function0<*>,
        changed: Int,
        type: Int
    ) : this(type, value, function, modifier, flag, changed)

    /**
     * Uses the same slot layout as the Modifier overload, but the untyped first argument goes to
     * thirdArg. Branch 6 reads a NavBackStackEntry there and branch 7 a SheetState.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        function: Function0<*>,
        changed: Int,
        type: Int
    ) : this(type, second, function, first, flag, changed)

    /**
     * Selector 8 has no branch of its own. It is served by the else branch, which also takes any
     * selector outside 0 to 7.
     */
    constructor(
        name: String,
        thumbnailUrl: String,
        flag: Boolean,
        onSelect: Function0<*>,
        changed: Int
    ) : this(8, name, thumbnailUrl, onSelect, flag, changed)

    constructor(
        flag: Boolean,
        sheetState: SheetState,
        navigateToFaq: InformationClickAction,
        onDismiss: Function0<*>,
        changed: Int
    ) : this(3, sheetState, navigateToFaq, onDismiss, flag, changed)

    /**
     * Selector 0 stores negative, dismiss and positive in the first, second and third slots.
     * ConfirmationDialog gets them back in the order positive, negative, dismiss.
     */
    constructor(
        flag: Boolean,
        onClickPositiveButton: Function0<*>,
        onClickNegativeButton: Function0<*>,
        onDismiss: Function0<*>,
        changed: Int
    ) : this(0, onClickNegativeButton, onDismiss, onClickPositiveButton, flag, changed)

    override fun invoke(composer: Composer, value: Int) {
        // Sets bit 0 of the stored changed bits before Compose re-encodes them. In Compose's
        // changed-flag scheme this is the force bit, so the re-invoked composable does not skip
        // because its arguments are unchanged.
        val changedFlag = updateChangedFlags(changed or 1)
        when (type) {
            // A slot holding the wrong type fails with ClassCastException here, when the scope
            // recomposes, not when the object is built.
            0 -> ConfirmationDialog(
                flag,
                thirdArg as () -> Unit,
                firstArg as () -> Unit,
                secondArg as () -> Unit,
                composer,
                changedFlag
            )
            1 -> GenerateImageItem(
                thirdArg as Modifier,
                firstArg as ImageUiModel,
                flag,
                secondArg as CropImageSelectAction,
                composer,
                changedFlag
            )
            2 -> CustomHashtagTopBar(
                thirdArg as Modifier,
                firstArg as NavControllerShortcutAction,
                flag,
                secondArg as HashtagClickAction,
                composer,
                changedFlag
            )
            3 -> CommunityUnqualifiedBottomSheet(
                flag,
                firstArg as SheetState,
                secondArg as InformationClickAction,
                thirdArg as () -> Unit,
                composer,
                changedFlag
            )
            4 -> UserActionBottomSheet(
                secondArg as SheetState,
                flag,
                thirdArg as () -> Unit,
                firstArg as () -> Unit,
                composer,
                changedFlag
            )
            // The post slot is cast as nullable, so a null post from the selector-5 constructor
            // passes through unchanged.
            5 -> RedditShareNoticeBottomSheet(
                firstArg as SheetState,
                flag,
                secondArg as GenerateRedditPostDomainEntity?,
                thirdArg as () -> Unit,
                composer,
                changedFlag
            )
            6 -> PersonaSettingScreen(
                thirdArg as NavBackStackEntry,
                flag,
                firstArg as NavControllerAction,
                secondArg as NavControllerAction,
                composer,
                changedFlag
            )
            // The payload slot may be null, while the handler slot is cast to the non-null
            // CreditRewardHandler.
            7 -> CreditChangeBottomSheet(
                thirdArg as SheetState,
                flag,
                firstArg as CreditChangePayloadDomainEntity?,
                secondArg as CreditRewardHandler,
                composer,
                changedFlag
            )
            else -> ImageOption(
                firstArg as String,
                secondArg as String,
                flag,
                thirdArg as () -> Unit,
                composer,
                changedFlag
            )
        }
    }

}

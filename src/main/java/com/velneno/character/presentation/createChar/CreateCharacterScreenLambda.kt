/*
 * Holds the arguments of one of seven composables in four untyped slots, plus a flag and a change
 * mask, so the call can be replayed later. Each public constructor fixes a tag and decides which
 * argument lands in which slot. invoke reads the tag, casts the slots back and calls the matching
 * composable. The slot a value occupies differs from tag to tag, so a constructor and its branch
 * in invoke must be edited together.
 */
package com.velneno.character.presentation.createChar

import app.ui.actions.ActionFunction
import android.graphics.Bitmap
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.solratia.character.presentation.createChar.information.CharacterProfile
import com.solratia.character.presentation.createChar.information.SettingCommunityCharacterBottomSheet
import com.solratia.character.presentation.listChar.customCharacter.SimulinkCharactersBottomSheet
import com.velneno.account.presentation.AccountActionRunner
import com.velneno.account.presentation.nsfwBottomSheet
import com.velneno.account.presentation.listFollows.ListFollowsScreen
import com.velneno.chat.presentation.charDetail.CharDetailActionHandler
import com.velneno.chat.presentation.charDetail.CharacterShareActions
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.ItemClickAction
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.NavUnitActionHandler

// Restart lambda shared by several screens and sheets; the tag selects which one is recomposed.
public class CreateCharacterScreenLambda private constructor(
    public val tag: Int,
    public val leading: Any?,
    public val subject: Any?,
    public val flag: Boolean,
    public val changed: Int,
    public val primary: Any?,
    public val secondary: Any?,
) : Function2<Composer?, Int, Unit> {
    /**
     * Tag 0 keeps modifier in leading, title in subject, isEnabled in flag, onBackPress in primary
     * and the create-post callback in secondary.
     */
    public constructor(
        modifier: Modifier,
        title: String,
        onBackPress: () -> Unit,
        isEnabled: Boolean,
        onClickCreatePostCharacter: () -> Unit,
        changed: Int,
    ) : this(
        0,
        modifier,
        title,
        isEnabled,
        changed,
        onBackPress,
        onClickCreatePostCharacter,
    )

    /**
     * Tag 1 puts the bitmap in primary and the user name in secondary, so invoke reads primary
     * before subject to restore the bitmap, character name, user name order.
     */
    public constructor(
        modifier: Modifier,
        bitmap: Bitmap?,
        characterName: String,
        userName: String,
        showDeleteSheetCharacter: Boolean,
        changed: Int,
    ) : this(
        1,
        modifier,
        characterName,
        showDeleteSheetCharacter,
        changed,
        bitmap,
        userName,
    )

    /**
     * Tag 2 stores onDismiss in primary and onSelectCharacterType in secondary; invoke passes
     * secondary before primary, so the sheet gets the selection callback and then the dismiss
     * callback.
     */
    public constructor(
        isVisible: Boolean,
        settingCommunityBottomSheet: SheetState,
        selectedCharacterType: ListOptionSettingCharacterType,
        onSelectCharacterType: ActionFunction,
        onDismiss: () -> Unit,
        changed: Int,
    ) : this(
        2,
        settingCommunityBottomSheet,
        selectedCharacterType,
        isVisible,
        changed,
        onDismiss,
        onSelectCharacterType,
    )

    /**
     * Tag 3 keeps onClickItem in primary and onDismiss in secondary, and invoke reads them in that
     * order.
     */
    public constructor(
        showBottomSheet: Boolean,
        bottomSheetState: SheetState,
        paginatedCharacter: LazyPagingItems<*>,
        onClickItem: ItemClickAction,
        onDismiss: ActivityScopedAction,
        changed: Int,
    ) : this(
        3,
        bottomSheetState,
        paginatedCharacter,
        showBottomSheet,
        changed,
        onClickItem,
        onDismiss,
    )

    /**
     * Tag 4 splits the two runner callbacks across subject and secondary and keeps the dismiss
     * callback in primary; invoke passes subject, secondary, primary, which gives the explorer,
     * maybe-later and dismiss callbacks in that order.
     */
    public constructor(
        nsfwSheetState: SheetState,
        isVisible: Boolean,
        onClickNavigateToExplorer: AccountActionRunner,
        onClickMayBeLater: AccountActionRunner,
        onDismissNSFWBottomSheet: () -> Unit,
        changed: Int,
    ) : this(
        4,
        nsfwSheetState,
        onClickNavigateToExplorer,
        isVisible,
        changed,
        onDismissNSFWBottomSheet,
        onClickMayBeLater,
    )

    /**
     * Tag 5 stores uniqueName in leading and userId in subject, the reverse of the parameter
     * order; invoke reads subject first, so ListFollowsScreen gets userId and then uniqueName.
     */
    public constructor(
        userId: String,
        uniqueName: String,
        showBottomSheet: Boolean,
        navigateBack: NavUnitActionHandler,
        navigateToProfileOther: NavActionHandler,
        changed: Int,
    ) : this(
        5,
        uniqueName,
        userId,
        showBottomSheet,
        changed,
        navigateBack,
        navigateToProfileOther,
    )

    /**
     * Tag 6 stores onBackPress in subject rather than in primary, and it is the only tag reached
     * through the else branch.
     */
    public constructor(
        modifier: Modifier,
        showOptionMenu: Boolean,
        onBackPress: NavControllerAction,
        onClickShareChar: () -> Unit,
        onClickShareToReddit: CharDetailActionHandler,
        changed: Int,
    ) : this(
        6,
        modifier,
        onBackPress,
        showOptionMenu,
        changed,
        onClickShareChar,
        onClickShareToReddit,
    )

    public override operator fun invoke(composer: Composer?, force: Int) {
        // Bit 0 is forced on in the saved mask; the force argument is not read.
        val updatedFlags: Int = updateChangedFlags(flags = this.changed or 1)
        // Each branch casts the slots back to the types its constructor stored. A new constructor
        // needs its own tag and branch, because unknown tags fall through to the tag 6 call.
        when (this.tag) {
            0 -> {
                createCharacterTopBar(this.leading as Modifier, this.subject as String, this.primary as () -> Unit, this.flag, this.secondary as () -> Unit, composer, updatedFlags)
            }
            1 -> {
                CharacterProfile(this.leading as Modifier, this.primary as Bitmap?, this.subject as String, this.secondary as String, this.flag, composer, updatedFlags)
            }
            2 -> {
                SettingCommunityCharacterBottomSheet(this.flag, this.leading as SheetState, this.subject as ListOptionSettingCharacterType, this.secondary as ActionFunction, this.primary as () -> Unit, composer, updatedFlags)
            }
            3 -> {
                SimulinkCharactersBottomSheet(this.flag, this.leading as SheetState, this.subject as LazyPagingItems<*>, this.primary as ItemClickAction, this.secondary as ActivityScopedAction, composer, updatedFlags)
            }
            4 -> {
                nsfwBottomSheet(this.leading as SheetState, this.flag, this.subject as AccountActionRunner, this.secondary as AccountActionRunner, this.primary as () -> Unit, composer, updatedFlags)
            }
            5 -> {
                ListFollowsScreen(this.subject as String, this.leading as String, this.flag, this.primary as NavUnitActionHandler, this.secondary as NavActionHandler, composer, updatedFlags)
            }
            else -> {
                CharacterShareActions(this.leading as Modifier, this.flag, this.subject as NavControllerAction, this.primary as () -> Unit, this.secondary as CharDetailActionHandler, composer, updatedFlags)
            }
        }
    }
}

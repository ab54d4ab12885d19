/*
 * Re-runs one of 24 composable functions with two stored arguments, picking the function by an
 * integer selector so that one class can serve as the restart callback for many screens and items.
 * A caller builds an instance with the two arguments, the changed flags and the selector, and the
 * Compose runtime later calls invoke with its Composer. Each branch casts the two stored arguments
 * to the types the target function expects and forwards them together with the composer and
 * updated flags. The file-level suppression lets this code call members that are not visible from
 * this module, such as updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solratia.character.presentation.createChar.cropImage

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.solratia.character.presentation.createChar.exampleDialogue.CreateExampleDialogueScreen
import com.solratia.character.presentation.createChar.hashtag.HashtagScreen
import com.solratia.character.presentation.createChar.information.CharacterInformationField
import com.solratia.character.presentation.createChar.information.SettingGroupText
import com.solratia.character.presentation.createChar.voice.SelectVoiceScreen
import com.velneno.account.presentation.freeMessage.FreeMessageCallback
import com.velneno.account.presentation.freeMessage.watchAdsItem
import com.velneno.account.presentation.notificationSetting.notificationSettingScreen
import com.velneno.account.presentation.profileDetail.ProfileRefreshAction
import com.velneno.account.presentation.profileDetail.ProfileUserBanner
import com.velneno.account.presentation.profileDetail.ProfileUserClickAction
import com.velneno.account.presentation.profileDetail.ProfileUserCommandAction
import com.velneno.account.presentation.profileDetail.myPersonaAndShareProfile
import com.velneno.account.presentation.modeOptionDisplay
import com.velneno.account.presentation.userPersona.FormUserPersonaScreen
import com.velneno.authentication.presentation.InputReferralCodeScreen
import com.velneno.chat.presentation.charDetail.CharDetailTopBar
import com.velneno.chat.presentation.charDetail.CharDetailUiAction
import com.velneno.chat.presentation.charDetail.MentionUserItem
import com.velneno.chat.presentation.charDetail.TabSimulink
import com.velneno.chat.presentation.chat.ReportReasonItem
import com.velneno.chat.presentation.chat.ReportCharacterUiItemModel
import com.velneno.chat.presentation.chat.SuggestMessageItem
import com.velneno.chat.presentation.chatlist.ChatBannerClickHandler
import com.velneno.chat.presentation.chatlist.ChatListBanner
import com.velneno.chat.presentation.voicesetting.VoiceSettingScreen
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.core.presentation.MainActivityActionHandler
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import com.velneno.explore.presentation.explore.CommunityCastCharacterItem
import com.velneno.explore.presentation.explore.CommunityCastItem
import com.velneno.explore.presentation.explore.ExploreActionSupplier
import com.velneno.explore.presentation.explore.UnfilteredCTA
import com.velneno.explore.presentation.search.CharacterSearchItem

/**
 * Nothing checks that the argument types match switchId. If they disagree, the `as` cast in the
 * chosen branch throws ClassCastException. Any switchId outside 0 to 22, including negative
 * values, falls through to the CharacterSearchItem branch.
 */
class ComposeScreenLambda(val primaryArg: Any?, val secondaryArg: Any?, val changedFlags: Int, val switchId: Int) : Function2<Composer, Int, Unit> {

    // Restart lambda for the watch-ads item
    constructor(onClickWatchAd: FreeMessageCallback, rewardAdMessageCount: String, changedFlags: Int) : this(onClickWatchAd, rewardAdMessageCount, changedFlags, 7)

    /**
     * The `changed` parameter is not read. Every branch ORs bit 0 into the stored changedFlags and
     * passes the result through updateChangedFlags to the target composable.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (switchId) {
            // For example, switchId 0 with a NavBackStackEntry and a NavControllerAction
            // re-invokes CropImageScreen with exactly those two values.
            0 -> CropImageScreen(primaryArg as NavBackStackEntry, secondaryArg as NavControllerAction, composer, updateChangedFlags(changedFlags or 1))
            1 -> CreateExampleDialogueScreen(primaryArg as NavBackStackEntry, secondaryArg as NavControllerShortcutAction, composer, updateChangedFlags(changedFlags or 1))
            2 -> HashtagScreen(primaryArg as NavBackStackEntry, secondaryArg as NavControllerShortcutAction, composer, updateChangedFlags(changedFlags or 1))
            3 -> CharacterInformationField(primaryArg as String, secondaryArg as String, composer, updateChangedFlags(changedFlags or 1))
            4 -> SettingGroupText(primaryArg as String, secondaryArg as androidx.compose.ui.text.AnnotatedString, composer, updateChangedFlags(changedFlags or 1))
            5 -> SelectVoiceScreen(primaryArg as NavBackStackEntry, secondaryArg as NavControllerShortcutAction, composer, updateChangedFlags(changedFlags or 1))
            6 -> modeOptionDisplay(primaryArg as String, secondaryArg as NavUnitActionHandler, composer, updateChangedFlags(changedFlags or 1))
            7 -> watchAdsItem(primaryArg as FreeMessageCallback, secondaryArg as String, composer, updateChangedFlags(changedFlags or 1))
            8 -> notificationSettingScreen(primaryArg as NavUnitActionHandler, secondaryArg as MainActivityActionHandler, composer, updateChangedFlags(changedFlags or 1))
            9 -> myPersonaAndShareProfile(primaryArg as NavUnitActionHandler, secondaryArg as ProfileUserClickAction, composer, updateChangedFlags(changedFlags or 1))
            10 -> ProfileUserBanner(primaryArg as ProfileUserCommandAction, secondaryArg as Function0<Unit>, composer, updateChangedFlags(changedFlags or 1))
            11 -> FormUserPersonaScreen(primaryArg as NavBackStackEntry, secondaryArg as NavActionHandler, composer, updateChangedFlags(changedFlags or 1))
            12 -> InputReferralCodeScreen(primaryArg as Function0<Unit>, secondaryArg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
            13 -> MentionUserItem(primaryArg as UserDomainEntity, secondaryArg as CharDetailUiAction, composer, updateChangedFlags(changedFlags or 1))
            // This branch passes the arguments in swapped order, secondaryArg first and primaryArg
            // second. So primaryArg must hold the String and secondaryArg the callback.
            14 -> CharDetailTopBar(secondaryArg as Function0<Unit>, primaryArg as String, composer, updateChangedFlags(changedFlags or 1))
            // The star projection accepts paging items of any element type. Only the
            // LazyPagingItems wrapper itself is checked at the cast.
            15 -> TabSimulink(primaryArg as androidx.paging.compose.LazyPagingItems<*>, secondaryArg as NavActionHandler, composer, updateChangedFlags(changedFlags or 1))
            16 -> SuggestMessageItem(primaryArg as String, secondaryArg as Function1<Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
            17 -> ReportReasonItem(primaryArg as ReportCharacterUiItemModel, secondaryArg as Function0<Unit>, composer, updateChangedFlags(changedFlags or 1))
            18 -> ChatListBanner(primaryArg as ChatBannerClickHandler, secondaryArg as Function0<Unit>, composer, updateChangedFlags(changedFlags or 1))
            19 -> VoiceSettingScreen(primaryArg as NavBackStackEntry, secondaryArg as NavControllerAction, composer, updateChangedFlags(changedFlags or 1))
            20 -> CommunityCastItem(primaryArg as ListCommunityCastDomainEntity.CommunityCast, secondaryArg as Function0<Unit>, composer, updateChangedFlags(changedFlags or 1))
            21 -> CommunityCastCharacterItem(primaryArg as CharacterDomainEntity, secondaryArg as ProfileRefreshAction, composer, updateChangedFlags(changedFlags or 1))
            // Cases 0 through 22 are matched explicitly. Every other value reaches the else branch
            // below.
            22 -> UnfilteredCTA(primaryArg as Modifier, secondaryArg as ExploreActionSupplier, composer, updateChangedFlags(changedFlags or 1))
            else -> CharacterSearchItem(primaryArg as CharacterDomainEntity, secondaryArg as Function2<Any?, Any?, Unit>, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}

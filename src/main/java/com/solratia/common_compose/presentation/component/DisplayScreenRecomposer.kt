/*
 * Holds a switch number and three untyped values, and its composable invoke uses the number to
 * pick one of twenty composable calls, or ShowcaseOverlay for any other number, passing the stored
 * values to it. Each value is cast to the type the chosen call's parameter needs, so the values
 * must match the number they were stored with. The two shorter constructors fix the number at 8 or
 * 16 and store their arguments in a shuffled slot order, which the matching branches of invoke
 * read back in the right order.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.solratia.common_compose.presentation.showcase.ShowcaseOverlay
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.velneno.account.presentation.displayScreen
import com.velneno.account.presentation.notification.NotificationItem
import com.velneno.account.presentation.notificationSetting.listNotificationSettings
import com.velneno.account.presentation.notificationSetting.notificationSettingItem
import com.velneno.account.presentation.profileDetail.profileUserOverView
import com.velneno.account.presentation.userPersona.ListUserPersonasScreen
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.charDetail.ExpandCommentsReply
import com.velneno.chat.presentation.chat.BlockChatCTA
import com.velneno.chat.presentation.chat.BlockChatCTAState
import com.velneno.chat.presentation.chatlist.ConversationItemContainer
import com.velneno.chat.presentation.search.SearchConversationScreen
import com.velneno.chat.presentation.sharedChat.SharedChatScreen
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.MainActivity
import com.velneno.explore.presentation.communitycast.CommunityCastScreen
import com.velneno.explore.presentation.explore.ExploreCategoryList
import com.velneno.explore.presentation.explore.ExploreScreen
import com.velneno.explore.presentation.explore.SpecialCharacterCarouselItem
import com.velneno.explore.presentation.explore.TrendingCarousel
import com.velneno.explore.presentation.search.ExploreSearchScreen

/**
 * Re-runs one of several composables with the arguments it captured;
 * [`$capturedSwitchId`] selects which one.
 */
class DisplayScreenRecomposer private constructor(
    val `$capturedSwitchId`: Int,
    val `$capturedParam0`: Any?,
    val `$capturedParam1`: Any?,
    val `$capturedParam2`: Any?,
    val `$capturedChangedBits`: Int,
) {
    /**
     * General entry point that moves switchId from last place into the first slot; because param2
     * is typed Function<*>, the third slot always holds a function when this constructor is used.
     */
    constructor(
        param0: Any?,
        param1: Any?,
        param2: Function<*>,
        changedBits: Int,
        switchId: Int,
    ) : this(switchId, param0, param1, param2, changedBits)

    /**
     * Fixes the switch at 8 and stores content in slot 0 and modifier in slot 1. Branch 8 reads
     * slot 1 as Modifier and slot 0 as String, so ExpandCommentsReply still receives (modifier,
     * content, onClick) in that order.
     */
    constructor(
        modifier: Modifier,
        content: String,
        onClick: () -> Unit,
        changedBits: Int,
    ) : this(8, content, modifier, onClick, changedBits)

    /**
     * Fixes the switch at 16 and stores selectedCategoryId, onClickCategory and categories in
     * slots 0, 1 and 2. Branch 16 passes slot 2, slot 0 and slot 1, which restores the order
     * (categories, selectedCategoryId, onClickCategory).
     */
    constructor(
        categories: List<*>,
        selectedCategoryId: String,
        onClickCategory: Function2<*, *, *>,
        changedBits: Int,
    ) : this(16, selectedCategoryId, onClickCategory, categories, changedBits)

    /**
     * Being composable, this must be called from a composition. It reads the stored fields on each
     * call, so one instance always produces the same call with the same arguments.
     */
    @Composable
    operator fun invoke() {
        // Branches 0 to 19 each name one composable. Any other value, including negatives or 20
        // and above, falls through to ShowcaseOverlay, which then requires slot 0 to be a
        // ShowcaseStep.
        when (`$capturedSwitchId`) {
            0 -> TopBarContent(
                `$capturedParam0` as String,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            1 -> VelneNoTopBar(
                `$capturedParam0` as String,
                `$capturedParam1`.cast(),
                `$capturedParam2` as () -> Unit,
            )
            // With only generic casts, each argument's type comes from displayScreen's own
            // parameter types, not from a check made here.
            2 -> displayScreen(
                `$capturedParam0`.cast(),
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            3 -> NotificationItem(
                `$capturedParam0` as NotificationDomainEntity,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            4 -> notificationSettingItem(
                `$capturedParam0` as String,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            5 -> listNotificationSettings(
                `$capturedParam0` as String,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            // Slots 1 and 2 are both cast explicitly to () -> Unit, so two callbacks must be
            // stored here, in the order profileUserOverView expects.
            6 -> profileUserOverView(
                `$capturedParam0` as UserDomainEntity,
                `$capturedParam1` as () -> Unit,
                `$capturedParam2` as () -> Unit,
            )
            7 -> ListUserPersonasScreen(
                `$capturedParam0` as NavBackStackEntry,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            8 -> ExpandCommentsReply(
                `$capturedParam1` as Modifier,
                `$capturedParam0` as String,
                `$capturedParam2` as () -> Unit,
            )
            // Unlike branch 8, the Modifier sits in slot 0 here. Where the Modifier goes differs
            // from branch to branch, so a slot's meaning depends on the switch number.
            9 -> BlockChatCTA(
                `$capturedParam0` as Modifier,
                `$capturedParam1` as BlockChatCTAState,
                `$capturedParam2` as () -> Unit,
            )
            10 -> ConversationItemContainer(
                `$capturedParam0` as ConversationDomainEntity,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            11 -> SearchConversationScreen(
                `$capturedParam0` as NavBackStackEntry,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            12 -> SharedChatScreen(
                `$capturedParam0` as String,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            // Slot 0 is the receiver rather than an argument: BottomNavigationBar is called on the
            // stored MainActivity instance, so only slots 1 and 2 are passed as arguments.
            13 -> (`$capturedParam0` as MainActivity).BottomNavigationBar(
                `$capturedParam1` as NavController,
                `$capturedParam2` as () -> Unit,
            )
            14 -> CommunityCastScreen(
                `$capturedParam0` as String,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            // The Modifier is read from slot 1 for this branch and for branch 17, between the item
            // or data in slot 0 and the value in slot 2.
            15 -> SpecialCharacterCarouselItem(
                `$capturedParam0` as PurchasableCharacterUiModel,
                `$capturedParam1` as Modifier,
                `$capturedParam2`.cast(),
            )
            16 -> ExploreCategoryList(
                `$capturedParam2`.cast(),
                `$capturedParam0`.cast(),
                `$capturedParam1`.cast(),
            )
            17 -> TrendingCarousel(
                `$capturedParam0`.cast(),
                `$capturedParam1` as Modifier,
                `$capturedParam2`.cast(),
            )
            18 -> ExploreScreen(
                `$capturedParam0`.cast(),
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            // This is the last numbered branch. Any switch number above it goes to the
            // ShowcaseOverlay branch that follows.
            19 -> ExploreSearchScreen(
                `$capturedParam0`.cast(),
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
            else -> ShowcaseOverlay(
                `$capturedParam0` as ShowcaseStep,
                `$capturedParam1`.cast(),
                `$capturedParam2`.cast(),
            )
        }
    }
}

// The captured values are stored untyped; the parameter they are passed to decides the cast.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.cast(): T = this as T

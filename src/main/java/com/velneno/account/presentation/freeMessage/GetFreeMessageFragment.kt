package com.velneno.account.presentation.freeMessage

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solratia.common_compose.presentation.ShortBox
import com.solratia.common_compose.presentation.ShortColumn
import com.solratia.common_compose.presentation.ShortRow
import com.solratia.common_compose.presentation.component.LocalIsInDropdownMenu
import com.solratia.common_compose.presentation.component.LocalIsInFreeMessages
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith

@Composable
fun GetFreeMessageScreen(
    onBackPress: () -> Unit, navigateToChatListScreen: () -> Unit, isAdReady: Boolean
) {
    // These run in the composition body, not in an effect, so both flags are forced back to false
    // on every recomposition of this screen.
    LocalIsInDropdownMenu.current.value = false
    LocalIsInFreeMessages.current.value = false
    val scope = rememberCoroutineScope()
    // LocalContext must be a ComponentActivity itself; a wrapped context makes this cast throw.
    val activity = LocalContext.current as ComponentActivity
    val purChasePlusFocusRequester = remember { FocusRequester() }
    // Both view models are scoped to the activity, so other screens of the same activity share
    // these instances and their state.
    val accountViewModel = hiltViewModel<AccountViewModel>(activity)
    val sharedViewModel = hiltViewModel<SharedViewModel>(activity)
    val adService = remember { WrappedAdSdk.getAdService() }
    val title = remember { mutableStateOf("") }
    val isConfirmDialogDisplay = remember { mutableStateOf(false) }
    val userDataState = accountViewModel.user.collectAsStateWithLifecycle()
    val dailyGiftRewardData = accountViewModel.dailyGiftReward.collectAsStateWithLifecycle()
    val offerings = accountViewModel.offerings.collectAsStateWithLifecycle()
    val isLoadingOfferingState = accountViewModel.isLoadingOffering.collectAsStateWithLifecycle()

    // Unkeyed remember reads the user only at first composition; a null user then means false, and
    // later user updates never change this value.
    val isAdEnable = remember {
        val userDomainEntity = userDataState.value.data
        (userDomainEntity)?.preference?.isAdEnabled ?: false
    }

    // Starts from the remembered ad preference but can change independently afterwards.
    val isGetAdReward = remember {
        mutableStateOf(isAdEnable)
    }

    // Order matters: outer horizontal padding sits outside the rounded background, and start/end
    // padding is applied inside it.
    val modifier = Modifier.padding(
        horizontal = dimensionResource(R.dimen.padding_appearance_parentView_compose)
    ).background(
        colorResource(R.color.background_getFreeMessage_itemBlock),
        RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_getFreeMessage_itemBlock))
    ).padding(
        start = dimensionResource(R.dimen.paddingStart_getFreeMessage_itemBlock), end = dimensionResource(R.dimen.paddingEnd_getFreeMessage_itemBlock)
    )

    // Keyed on Unit, so this runs once per entry into composition; isAdReady is read at that
    // moment, and later changes to it do not restart the effect.
    LaunchedEffect(Unit) {
        GetFreeMessageScreenEffect(
            adService,
            activity,
            isAdReady,
            userDataState,
            isLoadingOfferingState,
            isConfirmDialogDisplay,
            purChasePlusFocusRequester,
            accountViewModel,
            scope
        )
    }
    // Also keyed on Unit; the called function must return the onDispose result, which runs when
    // the screen leaves composition.
    DisposableEffect(Unit) {
        GetFreeMessageScreenSideEffect(sharedViewModel, accountViewModel, title, adService)
    }

    ShortBox(Modifier.background(colorResource(R.color.background_getFreeMessage_parentView), RectangleShape).safeDrawingPadding()) {
        GetFreeMessageScreenContent(
            onBackPress,
            isAdEnable,
            accountViewModel,
            modifier,
            isGetAdReward,
            userDataState,
            isLoadingOfferingState,
            scope,
            activity,
            offerings,
            dailyGiftRewardData,
            navigateToChatListScreen,
            purChasePlusFocusRequester,
            isConfirmDialogDisplay,
            title,
            adService
        )
    }


}

@Suppress("SameParameterValue")
@Composable
fun CreditOfferingItem(
    title: String, desc: String, @DrawableRes icon: Int, onPackageClick: FreeMessageCallback
) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        CreditOfferingItemContent(icon, onPackageClick, title, desc)
    }
}

@Composable
fun DailyGiftItem(
    daysCount: Int, iconId: String
) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        DailyGiftItemContent(iconId, daysCount)
    }
}

@Composable
fun CommunityRewardTaskItem(
    modifier: Modifier,
    icon: Int,
    title: String,
    desc: String,
    btnTitle: String,
    isComplete: Boolean,
    onBtnClick: () -> Unit

) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        CommunityRewardTaskItemContent(icon, isComplete, btnTitle, onBtnClick, title, desc)
    }
}

@Composable
fun WatchAdsItem(onButtonClick: FreeMessageCallback, title: String) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        WatchAdsItemContent(onButtonClick, title)
    }
}

@Composable
fun InAppGetFreeMessage(
    modifier: Modifier,
    userDomainEntity: UserDomainEntity,
    onSplashClicked: () -> Unit,
    onSelectSplash: FreeMessageCallback,
    onAdClick: FreeMessageCallback,
    title: String,
    adFreeDays: Int,
    nextAdAvailableAt: String,
    adImpression: String
) {
    ShortColumn(modifier) {
        InAppGetFreeMessageContent(
            userDomainEntity,
            onSplashClicked,
            onSelectSplash,
            nextAdAvailableAt,
            onAdClick,
            adImpression,
            adFreeDays,
            title
        )
    }
}

@Composable
fun InviteFriendsItem(
    userDomainEntity: UserDomainEntity, onInviteClick: () -> Unit, onCopyLinkClick: FreeMessageCallback, referralLink: String
) {
    ShortColumn(
        Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content))
    ) {
        InviteFriendsItemContent(
            onInviteClick,
            referralLink,
            userDomainEntity,
            onCopyLinkClick
        )
    }
}

@Composable
fun SettingRewardInterAd(
    modifier: Modifier, isAdsEnabled: Boolean, onAdsEnableChange: (Boolean) -> Unit
) {
    // This id must match the key used for the inline content inside the constraint layout content.
    val inlineContentBetaLabel = remember { "inlineContentBetaLabel" }//id
    ConstraintLayout(modifier = modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content))) {
        SettingRewardInterAdContent(inlineContentBetaLabel, isAdsEnabled, onAdsEnableChange)
    }
}

/**
 * purchaseWith takes callbacks rather than suspending, so this returns as soon as the purchase
 * flow starts; onSuccess or onFailure fires later.
 */
suspend fun purchaseOfferingPackage(
    activity: Activity, offeringPackage: Package, onSuccess: () -> Unit, onFailure: () -> Unit
) {
    val event = AnalyticsEvent(
        "iap_tap", mapOf(
            "product_id" to offeringPackage.product.id
        )
    )
    // Logged before the purchase starts, so every tap is counted whatever the outcome.
    AnalyticsLogger.logEvent(event, true)
    // The error and user-cancelled arguments are both ignored, so a cancelled purchase reaches
    // onFailure just like an error.
    Purchases.sharedInstance.purchaseWith(
        PurchaseParams.Builder(
            activity, offeringPackage
        ).build(), onError = { _, _ ->
            onFailure()
        }, onSuccess = { _, _ ->
            onSuccess()
        })
}

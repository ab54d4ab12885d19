/*
 * Builds the screen where a user earns or buys free messages. It reads the user, the community
 * rewards and the credit packs from the activity-scoped AccountViewModel flows, and stacks
 * sections that appear only when their data is present. A one-time launched effect sets up the
 * rewarded ad and starts every load. A disposable effect runs the daily-gift countdown and frees
 * the ad when the screen leaves. Each item composable wraps a content object that is invoked with
 * its row or column scope, and the purchase helper logs the tap before handing the purchase to
 * RevenueCat.
 */
package com.velneno.account.presentation.freeMessage

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.google.firebase.analytics.FirebaseAnalytics
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.account.presentation.AccountActionRunner
import com.velneno.account.presentation.launchCreditPackageLoad
import com.velneno.common.presentation.ad.WrappedAdService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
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
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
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
    // These composition locals hold shared MutableState provided from above, so this runs on every
    // recomposition and keeps the bottom bar and the banner hidden while this screen is composed.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    val scope = rememberCoroutineScope()
    // The screen must be hosted in a ComponentActivity, or this cast throws; the activity is also
    // the owner of the view model and the host for ads and purchases.
    val activity = LocalContext.current as ComponentActivity
    // Remembered so the same requester is both attached to the in-app block and used by the
    // launched effect to move focus there.
    val watchAdFocusRequester = remember { FocusRequester() }
    // Scoped to the activity, so other screens of the same activity share this instance and its
    // state.
    val accountViewModel = hiltViewModel<AccountViewModel>(activity)
    val adService = remember { WrappedAdSdk.getService() }
    // The daily gift countdown text, ticked by the timer of the side effect below.
    val title = remember { mutableStateOf("") }
    // Handed to AccountActionRunner, which can switch it; while it is true, the progress bar is
    // drawn over the content at the end of the outer box.
    val isShowProgressBar = remember { mutableStateOf(false) }
    // Each collectAsStateWithLifecycle call collects only while the lifecycle is at least STARTED,
    // so updates pause in the background and resume on return.
    val userDataState = accountViewModel.userMeFlow.collectAsStateWithLifecycle()
    val discordRewardState = accountViewModel.discordRewardFlow.collectAsStateWithLifecycle()
    val redditRewardState = accountViewModel.redditRewardFlow.collectAsStateWithLifecycle()
    val offerings = accountViewModel.offeringPackagesFlow.collectAsStateWithLifecycle()

    // Keyed on the user, so the value is read again whenever user data arrives or changes; a null
    // user means false.
    val isAdEnable = remember(userDataState.value.data) {
        val userDomainEntity = userDataState.value.data
        (userDomainEntity)?.preference?.rewardInterstitialAd ?: false
    }

    // Starts from the ad preference, can change independently afterwards, and restarts from the
    // preference whenever it changes.
    val isGetAdReward = remember(isAdEnable) {
        // For example, if user data arrives with rewardInterstitialAd true, isAdEnable becomes
        // true and a new state starts at true, discarding any earlier toggle.
        mutableStateOf(isAdEnable)
    }

    // Shared block style: the outer padding insets the card from the screen edges, the background
    // paints the rounded card, and the later padding insets content inside it; swapping the order
    // would paint the card to the edges.
    val modifier = Modifier.padding(
        horizontal = dimensionResource(R.dimen.padding_appearance_parentView_compose)
    ).background(
        colorResource(R.color.background_getFreeMessage_itemBlock),
        RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_getFreeMessage_itemBlock))
    ).padding(
        start = dimensionResource(R.dimen.paddingStart_getFreeMessage_itemBlock), end = dimensionResource(R.dimen.paddingEnd_getFreeMessage_itemBlock)
    )

    // Keyed on Unit, so it runs once per entry into composition and uses isAdReady as it was on
    // first composition; later changes to that argument are ignored.
    LaunchedEffect(Unit) {
        GetFreeMessageScreenEffect(adService, activity, isAdReady, watchAdFocusRequester, accountViewModel, scope)
    }
    // Also keyed on Unit; the returned result frees the rewarded ad and stops the countdown when
    // the screen leaves composition.
    DisposableEffect(Unit) {
        GetFreeMessageScreenSideEffect(title, adService)
    }

    // The background comes before safeDrawingPadding, so the colour fills behind system bars while
    // the content stays clear of them.
    ShortBox(Modifier.background(colorResource(R.color.background_getFreeMessage_parentView), RectangleShape).safeDrawingPadding()) {
        ShortColumn(Modifier.fillMaxSize()) {
            ShortBox(Modifier.fillMaxWidth()) {
                GetFreeMessageScreenContentBox(onBackPress)
            }
            ShortColumn(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Null until the user loads, so the balance shows 0 and the in-app block below is
                // left out until then.
                val user = userDataState.value.data
                Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_remainMessage)))
                TextWithFontWeight(
                    text = stringResource(R.string.getFreeMessage_remainFreeMessage, user?.credit?.balance ?: 0),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = colorResource(R.color.textColor_all_title),
                    fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_cardIllustration_title),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_remainMessage_description)))
                TextWithLineHeight(
                    text = stringResource(R.string.getFreeMessage_remainFreeMessage_description),
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.padding_appearance_parentView_compose))
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(R.color.textColor_getFreeMessage_all_subTitle),
                    fontSize = getTextSizeResource(R.dimen.textSize_getFreeMessage_all_subTitle),
                    textAlign = TextAlign.Center
                )
                // The reward interstitial opt-in shows only where the remote config enables it.
                if (accountViewModel.rewardInterstitialAdEnabled) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_itemBlock)))
                    // The switch shows isGetAdReward and RewardInterAdToggle serves as its change
                    // handler, getting the same state and the view model.
                    SettingRewardInterAd(modifier, isGetAdReward.value, RewardInterAdToggle(isGetAdReward, accountViewModel, 0))
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_itemBlock)))
                // Invite friends, watch an ad and the daily gift.
                if (user != null) {
                    // Only this block gets the focus requester, so the focus request in the
                    // launched effect succeeds only once a user exists.
                    InAppGetFreeMessage(
                        modifier = modifier.focusRequester(watchAdFocusRequester).focusable(),
                        userDomainEntity = user,
                        onSplashClicked = AccountActionRunner(isShowProgressBar, userDataState, activity, 2),
                        onSelectSplash = FreeMessageCallback(scope, activity, user, 0),
                        onAdClick = FreeMessageCallback(scope, adService, activity),
                        title = accountViewModel.freeCoinToInviter,
                        adFreeDays = accountViewModel.freeUserDailyCoin,
                        nextAdAvailableAt = title.value,
                        adImpression = accountViewModel.rewardAdCoinCount
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_itemBlock)))
                }
                // Community tasks: post on Reddit (done from a chat), join the Discord.
                if (redditRewardState.value.data != null || discordRewardState.value.data != null) {
                    ShortColumn(modifier) {
                        GetFreeMessageScreenCommunityColumn(redditRewardState, discordRewardState, navigateToChatListScreen, activity)
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_itemBlock)))
                }
                // Credit packs of the store's current offering; the coin icon grows with the pack.
                if (offerings.value.isNotEmpty()) {
                    ShortColumn(modifier) {
                        GetFreeMessageScreenPackagesColumn(offerings, scope, activity)
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_getFreeMessage_itemBlock)))
                }
            }
        }
        // Drawn after the column in the same box, so it sits on top of the content rather than
        // pushing it down.
        if (isShowProgressBar.value) {
            ProgressBar()
        }
    }
}

/**
 * Prepares the screen once: the rewarded ad (its listener reloads after each close or failure),
 * the user, the community rewards and the credit packs. When opened to watch an ad, the ad block
 * takes focus.
 */
private suspend fun GetFreeMessageScreenEffect(
    adService: WrappedAdService,
    activity: ComponentActivity,
    isAdReady: Boolean,
    watchAdFocusRequester: FocusRequester,
    accountViewModel: AccountViewModel,
    scope: CoroutineScope
) {
    // The listener is attached when the ad is created and before the first load, so load results
    // and later closes reach it.
    adService.createRewardedAd(activity, GetFreeMessageScreenRewardListener(scope, adService, activity, accountViewModel))
    adService.loadRewardedAd(activity)
    AnalyticsLogger.logEvent(
        AnalyticsEvent(FirebaseAnalytics.Event.SCREEN_VIEW, mapOf(FirebaseAnalytics.Param.SCREEN_NAME to "Mission")),
        false
    )
    // These three calls start the loads; their results reach the screen through the flows
    // collected in GetFreeMessageScreen, not through return values.
    accountViewModel.fetchUserMe()
    accountViewModel.loadCommunityRewardInfo()
    accountViewModel.launchCreditPackageLoad()
    if (isAdReady) {
        // The block is composed once the user has loaded; a request before that is dropped.
        delay(500)
        // requestFocus throws while the requester is not yet attached, for example when the user
        // has not loaded; runCatching drops that failure instead of cancelling the effect.
        runCatching { watchAdFocusRequester.requestFocus() }
    }
}

/**
 * Counts down to the next daily gift (midnight UTC) into title, once a second. The result frees
 * the rewarded ad and stops the timer.
 */
private fun GetFreeMessageScreenSideEffect(
    title: MutableState<String>,
    adService: WrappedAdService
): DisposableEffectResult {
    // Epoch milliseconds count from a UTC midnight, so now % dayMillis is the time since today's
    // UTC midnight; at 22:00:00 UTC that is 79,200,000, leaving 7,200,000 ms until the next gift.
    val now = System.currentTimeMillis()
    val dayMillis = TimeUnit.DAYS.toMillis(1)
    // Formatting in GMT makes a plain millisecond count read as a duration, so 7,200,000 shows as
    // 02:00:00 with no local offset; Locale.US keeps the digits ASCII.
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
    val timer = FreeMessageCountDownTimer({ title.value = it }, timeFormat, dayMillis - now % dayMillis).start()
    // Returned to DisposableEffect, whose disposal runs when the screen leaves composition.
    return AdDisposeEffect(adService, timer)
}

@Suppress("SameParameterValue")
@Composable
fun CreditOfferingItem(
    title: String, desc: String, coinType: Int, onPackageClick: () -> Unit
) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        // CreditOfferingRow builds a value that is invoked with this RowScope, so its content is
        // laid out as children of this row.
        CreditOfferingRow(coinType, onPackageClick, title, desc)(this)
    }
}

@Composable
fun DailyGiftItem(
    daysCount: Int, subtitle: String
) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        DailyGiftRow(subtitle, daysCount)(this)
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
        CommunityRewardTaskRow(icon, isComplete, btnTitle, onBtnClick, title, desc)(this)
    }
}

@Composable
fun WatchAdsItem(onButtonClick: FreeMessageCallback, title: String) {
    ShortRow(Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content)), verticalAlignment = Alignment.CenterVertically) {
        // The click handler stays a FreeMessageCallback and is handed on unchanged, so the ad is
        // launched by that callback rather than by this item.
        WatchAdsItemRowContent(onButtonClick, title)(this)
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
        // These arguments are positional, so they must follow the constructor order of
        // InAppGetFreeMessageContent, which differs from this function's parameter order.
        InAppGetFreeMessageContent(
            userDomainEntity,
            onSplashClicked,
            onSelectSplash,
            title,
            onAdClick,
            adImpression,
            adFreeDays,
            nextAdAvailableAt
        ).content(this)
    }
}

@Composable
fun InviteFriendsItem(
    userDomainEntity: UserDomainEntity, onInviteClick: () -> Unit, onCopyLinkClick: FreeMessageCallback, referralLink: String
) {
    ShortColumn(
        Modifier.padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content))
    ) {
        // As with the other items, the content object's content is invoked with this ColumnScope
        // so its children stack inside the padded column.
        InviteFriendsItemContent(
            onInviteClick,
            referralLink,
            userDomainEntity,
            onCopyLinkClick
        ).content(this)
    }
}

@Composable
fun SettingRewardInterAd(
    modifier: Modifier, isAdsEnabled: Boolean, onAdsEnableChange: (Boolean) -> Unit
) {
    // A fixed id string passed to RewardInterAdContent; remember keeps one instance across
    // recompositions.
    val inlineContentBetaLabel = remember { "inlineContentBetaLabel" }//id
    // ConstraintLayout lets RewardInterAdContent place its parts against one another inside the
    // shared card modifier, stretched to full width.
    ConstraintLayout(modifier = modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.paddingVertical_getFreeMessage_itemBlock_content))) {
        RewardInterAdContent(inlineContentBetaLabel, isAdsEnabled, onAdsEnableChange)
    }
}

/**
 * Returns once the purchase flow has been started; the outcome arrives later through onSuccess or
 * onFailure, which run on RevenueCat's callback.
 */
suspend fun purchaseOfferingPackage(
    activity: Activity, offeringPackage: Package, onSuccess: () -> Unit, onFailure: () -> Unit
) {
    val event = AnalyticsEvent(
        "iap_tap", mapOf(
            "product_id" to offeringPackage.product.id
        )
    )
    // Logged before the purchase starts, so every tap is recorded whether it then succeeds, fails
    // or is cancelled.
    AnalyticsLogger.logEvent(event, true)
    // The error callback's arguments are ignored, so a user cancellation and a real error both end
    // in onFailure; the success arguments, the transaction and customer info, are dropped as well.
    Purchases.sharedInstance.purchaseWith(
        PurchaseParams.Builder(
            activity, offeringPackage
        ).build(), onError = { _, _ ->
            onFailure()
        }, onSuccess = { _, _ ->
            onSuccess()
        })
}

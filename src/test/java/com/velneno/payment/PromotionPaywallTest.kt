/*
 * Opens PostLoggedInPromotionActivity, which starts a paywall activity. The test builds that
 * paywall from the started Intent's class name and waits for its Close button. Closing it must
 * lead on to MainActivity. Buying taps the monthly plan and waits for either an active Superwall
 * status or the refusal text. Approval is switched on the shared Purchases instance only for the
 * approved test and switched off in finally.
 */
package com.velneno.payment

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.Purchases
import com.superwall.sdk.Superwall
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.velneno.core.presentation.MainActivity
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import start.Host
import start.RunningBackend
import start.Session

/** The post-login promotion: the paywall stand-in shows, closing it goes on to the main screen; purchases go through
 *  RCPurchaseController, unpaid unless the test approves them on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromotionPaywallTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()
    /**
     * A getter, so each use fetches the application context again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openPaywall. The closing test reads it afterwards to await the promotion's next
     * start.
     */
    private lateinit var promotion: ActivityController<PostLoggedInPromotionActivity>

    @Before
    fun start() {
        Session.signIn()
    }

    private fun openPaywall(): ActivityController<out Activity> {
        promotion = Robolectric.buildActivity(PostLoggedInPromotionActivity::class.java).setup()
        // The paywall start is consumed here, so a later await sees only what comes after it. !!
        // fails the test if nothing starts within 15 seconds.
        val paywallIntent = Host.awaitStartedActivity(app, promotion.get(), 15_000)!!
        // The class is resolved by reflection from the Intent. asSubclass throws if it is not an
        // Activity. The Intent is passed so the paywall sees its extras.
        val paywall = Robolectric.buildActivity(Class.forName(paywallIntent.component!!.className).asSubclass(Activity::class.java), paywallIntent).setup()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Close")).fetchSemanticsNodes().isNotEmpty() }
        return paywall
    }

    private fun statusAfterBuying(): SubscriptionStatus {
        openPaywall()
        compose.onNodeWithText("Premium (monthly)", substring = true).performClick()
        // Waits for either outcome, so both purchase tests share this helper. If neither shows
        // within 10 seconds, waitUntil throws.
        compose.waitUntil(10_000) { Superwall.instance.subscriptionStatus is SubscriptionStatus.Active ||
            compose.onAllNodes(hasText("not allowed to make the purchase", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        return Superwall.instance.subscriptionStatus
    }

    @Test
    fun closingThePromotionOpensMainActivity() {
        val paywall = openPaywall()
        compose.onNodeWithText("Close").performClick()
        // The paywall is taken through the end of its lifecycle before the promotion's next
        // activity start is awaited.
        paywall.pause().stop().destroy()

        val next = Host.awaitStartedActivity(app, promotion.get(), 15_000)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun unpaidPurchaseEndsNotPurchased() {
        assertTrue(statusAfterBuying() !is SubscriptionStatus.Active)
    }

    @Test
    fun approvedPurchaseSetsTheSubscriptionActive() {
        // Approval is a flag on the shared instance, so it must be reset. The finally block turns
        // it off even when the assertion fails, keeping later tests unpaid.
        Purchases.sharedInstance.setPurchasesApprovedForTest(true)
        try {
            assertTrue(statusAfterBuying() is SubscriptionStatus.Active)
        } finally {
            Purchases.sharedInstance.setPurchasesApprovedForTest(false)
        }
    }
}

/*
 * Shows the post-login Superwall promotion and then moves on to the main screen. onCreate reads
 * the user id stored in MMKV and, if there is none, leaves straight away. Otherwise it identifies
 * the user to Superwall and logs them into RevenueCat, and only a successful login registers the
 * promotion placement. Login errors, paywall errors, skips and the unlocked feature all end in
 * openMainActivity, which replaces this activity.
 */
package com.velneno.payment.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.datadog.android.log.Logger
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.IdentityOptions
import com.superwall.sdk.identity.identify
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.register
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class PostLoggedInPromotionActivity : Hilt_PostLoggedInPromotionActivity() {

    @Inject
    lateinit var logger: Logger

    fun openMainActivity() {
        // Retargets this activity's own launching intent, so any extras it carried reach the main
        // screen.
        intent.setClassName(
            this,
            "com.velneno.core.presentation.MainActivity",
        )
        startActivity(intent)
        // Finishing drops this activity from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_post_logged_in_promotion)
        val mmkv: MMKV = MMKV.defaultMMKV()
        // A missing key decodes to null and becomes empty, which the blank check catches.
        val currentUserId = mmkv.decodeString("USER_ID") ?: ""
        // No stored user: skip the promotion and go straight to the main screen.
        if (currentUserId.isBlank()) {
            openMainActivity()
            finish()
            return
        }

        Superwall.instance.identify(currentUserId, IdentityOptions(true))
        Purchases.sharedInstance.logIn(currentUserId, object : LogInCallback {
            override fun onError(error: PurchasesError) {
                openMainActivity()
            }

            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                val handler = PaywallPresentationHandler()

                handler.onError {
                    openMainActivity()
                }
                handler.onSkip {
                    openMainActivity()
                }
                Superwall.instance.register("post_logged_in_promotion", handler = handler, feature = {
                    openMainActivity()
                })
            }
        })
    }
}

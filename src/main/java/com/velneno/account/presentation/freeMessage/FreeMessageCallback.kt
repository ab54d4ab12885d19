/*
 * Runs one of three click actions chosen by an integer mode fixed at construction, and the mode
 * also decides how the untyped target is cast. Mode 0 logs an invite analytics action, copies the
 * user's referral code to the clipboard and confirms with a custom toast. Mode 1 logs an ad event
 * and tries to show a rewarded ad. Any other mode launches a package purchase. Coroutine work is
 * launched on the supplied scope and not awaited, so the synchronous steps run without waiting for
 * it.
 */
package com.velneno.account.presentation.freeMessage

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.custom.CustomToast
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FreeMessageCallback : () -> Unit {
    val mode: Int
    val scope: CoroutineScope
    val context: ComponentActivity
    /**
     * Must match mode: UserDomainEntity for 0, WrappedAdService for 1, Package for any other
     * value; a mismatch makes the cast in invoke throw ClassCastException.
     */
    val target: Any

    constructor(scope: CoroutineScope, context: ComponentActivity, target: Any, mode: Int) {
        this.mode = mode
        this.scope=scope
        this.context = context
        this.target=target
    }
    /**
     * Ad shortcut: mode is always 1 here, so target is always the ad service.
     */
    constructor(scope: CoroutineScope, adService: WrappedAdService, context: ComponentActivity) {
        mode = 1
        this.scope=scope
        this.target=adService
        this.context = context
    }

    override fun invoke() {
        when(mode){
            0 -> {
                val rewardData=target as UserDomainEntity
                scope.launch(block = InviteButtonAnalyticsAction())
                val copyText=rewardData.referral.code
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has a null label and holds only the referral code as plain text,
                // replacing whatever was on the clipboard.
                val clip = ClipData.newPlainText(null, copyText)
                clipboard.setPrimaryClip(clip)
                CustomToast.makeToast(
                    context,
                    context.getString(R.string.getFreeMessage_copied_compose),
                    Toast.LENGTH_SHORT, true
                ).show()
            }
            1 -> {
                val adLoading = target as WrappedAdService
                scope.launch {
                    AnalyticsLogger.logEvent(AnalyticsEvent("freemessage_get", mapOf("placement" to "watch_ad_button")), true)
                }
                // A false result falls back to a standard short toast instead of the custom one
                // used for the copy path.
                if(!adLoading.showRewardedAd(context)){
                    Toast.makeText(context,context.getString(R.string.all_notify_no_rewardAd), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val packages = target as Package
                scope.launch(block = PurchasePackageAction(context, packages))
            }
        }
    }
}

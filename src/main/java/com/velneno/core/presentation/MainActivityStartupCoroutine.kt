/*
 * Runs the activity's startup work. When a stored user id exists, it configures AppsFlyer with
 * that id, registers a deep-link listener built from two route callbacks and an args callback,
 * starts the SDK, and replays a VIEW intent. It then always launches lifecycle-bound collection of
 * the navigation back stack.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.launch

class MainActivityStartupCoroutine(
    private val activity: MainActivity,
    private val controller: NavHostController,
    private val state: MutableState<Boolean>
) {
    fun run() {
        val routeCallback = NavRouteCallback(activity, controller, 0)
        val argsCallback = NavArgsCallback(activity, controller)
        val routeCallback2 = NavRouteCallback(activity, controller, 1)
        val mainActivity = activity
        // A missing USER_ID key becomes an empty string, which skips all of the AppsFlyer setup
        // below.
        val userIdOrEmpty: String = mainActivity.mmkv.decodeString("USER_ID") ?: ""
        if (userIdOrEmpty.length > 0) {
            val appsFlyerLib = AppsFlyerLib.getInstance()
            appsFlyerLib.setCustomerUserId(userIdOrEmpty)
            appsFlyerLib.subscribeForDeepLink(
                AppsFlyerDeepLinkListener(
                    routeCallback,
                    argsCallback,
                    userIdOrEmpty,
                    routeCallback2,
                    mainActivity
                )
            )
            appsFlyerLib.start(mainActivity)
            // Only a launch intent with the VIEW action is passed to performOnDeepLinking; other
            // actions skip this call.
            if (mainActivity.intent.action == "android.intent.action.VIEW") {
                appsFlyerLib.performOnDeepLinking(mainActivity.intent, mainActivity)
            }
        }
        val flow = controller.currentBackStackEntryFlow
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        mainActivity.lifecycleScope.launch {
            LifecycleFlowCollector(flow, mainActivity, state).collectFlow()
        }
    }
}

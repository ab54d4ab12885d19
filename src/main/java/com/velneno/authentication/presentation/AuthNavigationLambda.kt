/*
 * Acts as a single Function1 whose branch is chosen by kind, with first and second holding the
 * values that branch needs and p1 the call argument. Kind 0 registers the login and referral-code
 * destinations on a navigation graph, kind 1 starts a Google sign-in on the view model, kind 2
 * draws two gradient overlays over content, and any other kind clears an error flag and logs the
 * error. Each branch casts its inputs, so a caller that pairs a kind with the wrong types gets a
 * ClassCastException at call time.
 */
package com.velneno.authentication.presentation

import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.velneno.navigation.destination.InputReferralCodeScreen
import com.velneno.navigation.destination.LoginScreen

class AuthNavigationLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        // Kinds 0, 1 and 2 are matched exactly; every other value, including negatives, falls to
        // the error branch.
        when (kind) {
            // Builds the auth navigation graph.
            0 -> {
                val navBuilder = p1 as NavGraphBuilder
                val activity = first as AuthActivity
                val navController = second as NavHostController
                navBuilder.composable<LoginScreen> {
                    // The route types imported from the navigation package share names with the
                    // screen composables, so the composables are called by their full package name
                    // to avoid resolving to the route class.
                    com.velneno.authentication.presentation.LoginScreen(
                        presentPostLoggedInPromotionActivity = { activity.presentPostLoggedInPromotionActivity() },
                        navigateToMainActivity = { activity.navigateToMainActivity() },
                        presentOnboardingActivity = { user -> activity.presentOnboardingActivity(user) },
                        navigateToInputReferralCodeScreen = { navController.navigate(InputReferralCodeScreen) },
                    )
                }
                navBuilder.composable<InputReferralCodeScreen> {
                    com.velneno.authentication.presentation.InputReferralCodeScreen(
                        presentPostLoggedInPromotionActivity = { activity.presentPostLoggedInPromotionActivity() },
                        presentOnboardingActivity = { user -> activity.presentOnboardingActivity(user) },
                    )
                }
            }
            // Signs in with the Google id token and the device's Android ID.
            1 -> {
                val idToken = p1 as String
                val activity = second as AppCompatActivity
                val deviceId = Settings.Secure.getString(activity.contentResolver, "android_id")
                val vm = first as AuthViewModel
                vm.loginWithGoogle(deviceId, idToken)
            }
            // Draws the content with the two gradient overlays on top.
            2 -> {
                val cds = p1 as ContentDrawScope
                val firstGradient = first as LinearGradient
                val secondGradient = second as LinearGradient
                // Content is drawn first so both Multiply rectangles darken it, and the second
                // gradient multiplies over the result of the first.
                cds.drawContent()
                cds.drawRect(brush = firstGradient, blendMode = BlendMode.Multiply)
                cds.drawRect(brush = secondGradient, blendMode = BlendMode.Multiply)
            }
            else -> {
                val error = p1 as String
                val isError = first as androidx.compose.runtime.MutableState<Boolean>
                // The flag is reset before the message is logged.
                isError.value = false
                val vm = second as AuthViewModel
                vm.logError(error)
            }
        }
    }
}

/*
 * Once the task finishes, reads remote config to start the ad SDK with the configured mediation
 * and to decide whether the new onboarding is enabled. It then picks the next screen and adds the
 * user and any known notification type as extras. Finally it starts that screen and closes the
 * splash. A deep link (ACTION_VIEW) keeps its launching intent with only the target class changed.
 * Any other launch gets a fresh intent. In both paths onboarding is checked before login state.
 */
package com.velneno.ai

import android.content.Intent
import androidx.core.os.bundleOf
import com.velneno.authentication.presentation.AuthActivity
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.core.presentation.MainActivity
import com.velneno.onboarding.presentation.OnboardingActivity
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

class SplashRouteListener(
    private val splashActivity: SplashActivity,
    private val user: UserDomainEntity?,
    private val loggedIn: Boolean,
    private val notificationType: NotificationDetailType?,
) : OnCompleteListener<Boolean> {
    override fun onComplete(it: Task<Boolean>) {
        val savedContext = splashActivity

        val firebaseRemoteConfig = Firebase.remoteConfig
        val mediation = firebaseRemoteConfig.getString("mediation")
        WrappedAdSdk.init2(savedContext, mediation)

        // Firebase returns false for an unset boolean key, so the new onboarding stays off until
        // config supplies the flag.
        val enableNewOnboarding =
            firebaseRemoteConfig.getBoolean("enableNewOnboarding")

        val onboardingUser = user
        val isLoggedIn = loggedIn

        // Deep links reuse the launching intent and only redirect its target
        val intentTarget = if (savedContext.intent.action == Intent.ACTION_VIEW) {
            val intent = savedContext.intent
            // Example: a logged-in user with isOnboarded false and the flag on still goes to
            // onboarding. A null user never does.
            if (onboardingUser != null && !onboardingUser.isOnboarded && enableNewOnboarding) {
                intent.setClass(savedContext, OnboardingActivity::class.java)
            } else if (isLoggedIn) {
                intent.setClass(savedContext, MainActivity::class.java)
            } else {
                intent.setClass(savedContext, AuthActivity::class.java)
            }
            intent
        } else {
            // Unlike deep links, normal launches split logged-in users by premium. If the user is
            // null but loggedIn is true, the null-safe isPremium check fails and the user lands on
            // the promotion screen.
            val gotoActivity = if (onboardingUser != null && !onboardingUser.isOnboarded && enableNewOnboarding) {
                OnboardingActivity::class.java
            } else if (isLoggedIn && onboardingUser?.isPremium == true) {
                MainActivity::class.java
            } else if (isLoggedIn) {
                PostLoggedInPromotionActivity::class.java
            } else {
                AuthActivity::class.java
            }
            Intent(savedContext, gotoActivity)
        }

        // For deep links this merges into the intent's existing extras. The user value may be
        // null.
        intentTarget.putExtras(bundleOf("onboardingUser" to onboardingUser))

        notificationType?.let {
            // An Unknown type is dropped, so the target sees no notification extra.
            if (notificationType != NotificationDetailType.Unknown)
                intentTarget.putExtras(bundleOf("notification" to notificationType))
        }
        savedContext.startActivity(intentTarget)
        // Finishing after the start removes the splash from the back stack.
        savedContext.finish()
    }
}

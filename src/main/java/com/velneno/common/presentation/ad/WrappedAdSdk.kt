/*
 * Holds one process-wide ad service, chosen by mediation name, where "max" picks AppLovin and any
 * other name picks AdMob.
 */
package com.velneno.common.presentation.ad

import android.app.Activity

object WrappedAdSdk {
    @Volatile
    private var service: WrappedAdService? = null

    fun getService(): WrappedAdService {
        return service ?: throw IllegalStateException("Ad service is not initialized. Call init2() first.")
    }

    fun init2(activity: Activity, mediation: String) {
        // The locked check builds at most one service, and later calls keep it even with another
        // mediation name.
        synchronized(this) {
            if (service == null) {
                service = when (mediation) {
                    "admob" -> AdMobService().apply { initialize2(activity) }
                    "max" -> AppLovinService().apply { initialize2(activity) }
                    else -> AdMobService().apply { initialize2(activity) }
                }
            }
        }
    }
}

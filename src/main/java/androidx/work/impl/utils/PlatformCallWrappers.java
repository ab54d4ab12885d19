/*
 * Static pass-throughs to Android platform calls for building a route discovery preference,
 * reading historical process exit reasons and making an activity translucent; the methods share no
 * state.
 */
package androidx.work.impl.utils;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;

import com.google.android.gms.internal.ads.zzfyf;
import com.superwall.sdk.paywall.view.SuperwallPaywallActivity;

import java.util.List;

/**
 * Static wrappers around platform and SDK calls.
 */
public abstract class PlatformCallWrappers {

    /**
     * Passes supportedCategories as the builder's preferred features, with active scan turned off.
     */
    public static RouteDiscoveryPreference.Builder g(zzfyf supportedCategories) {
        return new RouteDiscoveryPreference.Builder(supportedCategories, false);
    }

    /**
     * A null package name, pid 0 and maximum 0 ask for every recorded exit of the caller's own
     * package.
     */
    public static List o(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    /**
     * processName goes in as the package name with a maximum of 1, so at most the most recent
     * record comes back.
     */
    public static List p(
            ActivityManager activityManager, String processName) {
        return activityManager.getHistoricalProcessExitReasons(processName, 0, 1);
    }

    public static void r(RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    public static void s(SuperwallPaywallActivity activity) {
        activity.setTranslucent(true);
    }
}

package com.velneno.common.presentation.ad;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Cancels the given [scope] once the Mobile Ads SDK has finished initializing.
 */
public final class AdSdkInitListener implements OnInitializationCompleteListener {
    public final CoroutineScope scope;

    /**
     * The scope is stored as given, so the caller still owns it.
     */
    public AdSdkInitListener(CoroutineScope scope) {
        this.scope = scope;
    }

    /**
     * The status is ignored. Cancelling stops the scope's running coroutines, and any coroutines
     * launched later start already cancelled.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        CoroutineScopeKt.cancel(scope, null); // Same as CoroutineScope.cancel()
    }
}

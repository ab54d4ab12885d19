/*
 * Listener that the splash activity registers from its constructor so that, once a Context is
 * available, the activity's component is fetched and cast to SplashActivity_GeneratedInjector a
 * single time.
 */
package com.velneno.ai;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SplashActivity$1 implements OnContextAvailableListener {
  public final SplashActivity splashActivity;

  public Hilt_SplashActivity$1(SplashActivity splashActivity) {
    this.splashActivity = splashActivity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SplashActivity activity = splashActivity;
    // The injected flag keeps a repeated context callback from redoing the lookup and cast.
    if (!activity.injected) {
      activity.injected = true;
      // the injector has no members to inject; only its presence is checked
      ((SplashActivity_GeneratedInjector) activity.generatedComponent()).getClass();
    }
  }
}

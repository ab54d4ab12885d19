/*
 * Listener that runs OnboardingActivity's one-time setup when its context becomes available, using
 * the activity's injected flag so that the component is fetched only on the first callback.
 */
package com.velneno.onboarding.presentation;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_OnboardingActivity$1 implements OnContextAvailableListener {
  public Hilt_OnboardingActivity$1(OnboardingActivity arg0) {
      host = arg0;
  }

  public final OnboardingActivity host;
  @Override
  public final void onContextAvailable(ComponentActivity activity) {
    Hilt_OnboardingActivity target = host;
    if (!target.injected) {
      target.injected = true;
      // The injector declares no members to inject; only the component type is checked.
      ((OnboardingActivity_GeneratedInjector) target.generatedComponent()).getClass();
    }
  }
}

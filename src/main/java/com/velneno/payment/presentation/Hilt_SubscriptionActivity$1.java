/*
 * Context listener that injects SubscriptionActivity once: the first callback sets the activity's
 * injected flag before calling inject, so any later callback finds the flag set and returns.
 */
package com.velneno.payment.presentation;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SubscriptionActivity$1 implements OnContextAvailableListener {
  public Hilt_SubscriptionActivity$1(SubscriptionActivity arg0) {
      host = arg0;
  }

  public final SubscriptionActivity host;
  @Override
  public final void onContextAvailable(ComponentActivity activity) {
    SubscriptionActivity target = host;
    if (!target.injected) {
      target.injected = true;
      ((SubscriptionActivity_GeneratedInjector) target.generatedComponent()).inject(target);
    }
  }
}

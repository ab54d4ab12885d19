/*
 * Runs PostLoggedInPromotionActivity's one-time injection when its context becomes available: the
 * host's injected flag is checked and set, then the activity component, cast to the injector
 * interface, injects the host.
 */
package com.velneno.payment.presentation;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_PostLoggedInPromotionActivity$1 implements OnContextAvailableListener {
  public Hilt_PostLoggedInPromotionActivity$1(PostLoggedInPromotionActivity arg0) {
      host = arg0;
  }

  public final PostLoggedInPromotionActivity host;
  @Override
  public final void onContextAvailable(ComponentActivity activity) {
    PostLoggedInPromotionActivity target = host;
    if (!target.injected) {
      target.injected = true;
      ((PostLoggedInPromotionActivity_GeneratedInjector) target.generatedComponent()).inject(target);
    }
  }
}

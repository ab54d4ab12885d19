/*
 * Entry-point interface installed in the activity component; the context listener casts the
 * component to it and calls inject with the SubscriptionActivity.
 */
package com.velneno.payment.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SubscriptionActivity_GeneratedInjector {
  void inject(SubscriptionActivity injectedUnsafeActivity);
}

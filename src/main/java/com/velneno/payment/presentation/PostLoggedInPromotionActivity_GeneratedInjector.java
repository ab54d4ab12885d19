/*
 * Entry point in the activity component through which the context listener injects
 * PostLoggedInPromotionActivity; its single inject method takes the activity instance.
 */
package com.velneno.payment.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PostLoggedInPromotionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PostLoggedInPromotionActivity_GeneratedInjector {
    void inject(PostLoggedInPromotionActivity injectedUnsafeActivity);
}

package com.velneno.payment.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point the activity component implements so it can inject PostLoggedInPromotionActivity.
 */
@OriginatingElement(
    topLevelClass = PostLoggedInPromotionActivity.class
)
@GeneratedEntryPoint
@InstallIn
public interface PostLoggedInPromotionActivity_GeneratedInjector {
    void inject(PostLoggedInPromotionActivity injectedUnsafeActivity);
}

/*
 * Empty Hilt entry point installed in ActivityComponent; Hilt_SplashActivity$1 casts the
 * activity's component to it, which ActivityC implements.
 */
package com.velneno.ai;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SplashActivity.class
)
public interface SplashActivity_GeneratedInjector {
}

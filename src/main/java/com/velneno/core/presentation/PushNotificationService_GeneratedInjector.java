/*
 * Hilt entry point installed in the service component; Hilt_PushNotificationService casts its
 * component to this interface and calls inject once, from onCreate.
 */
package com.velneno.core.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PushNotificationService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface PushNotificationService_GeneratedInjector {
  void inject(PushNotificationService pushNotificationService);
}

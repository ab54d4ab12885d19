/*
 * FirebaseMessagingService base that lazily creates one ServiceComponentManager and, in onCreate,
 * injects itself through PushNotificationService_GeneratedInjector before the superclass onCreate
 * runs.
 */
package com.velneno.core.presentation;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PushNotificationService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager serviceComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object a() {
    if (serviceComponentManager == null) {
      synchronized (componentManagerLock) {
        // Second check under the lock keeps concurrent a() calls from creating two managers.
        if (serviceComponentManager == null) {
          serviceComponentManager = new ServiceComponentManager(this);
        }
      }
    }
    return serviceComponentManager.a();
  }

  @Override
  public final void onCreate() {
    // The flag makes a repeated onCreate skip injection; the cast requires the instance to be
    // PushNotificationService.
    if (!injected) {
      injected = true;
      ((PushNotificationService_GeneratedInjector) a()).inject((PushNotificationService) this);
    }
    super.onCreate();
  }
}

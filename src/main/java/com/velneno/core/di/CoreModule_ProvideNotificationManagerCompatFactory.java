package com.velneno.core.di;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory whose get() is typed to NotificationManagerCompat, as the provider returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreModule_ProvideNotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  @Override
  public final NotificationManagerCompat get() {
    throw null;
  }
}

package com.velneno.core.di;

import com.velneno.core.notification.Notifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory whose get() is typed to Notifier, so callers receive the Notifier interface.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreModule_ProvideNotificationManagerCompatFactory implements Factory<Notifier> {
  @Override
  public final Notifier get() {
    throw null;
  }
}

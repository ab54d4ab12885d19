/*
 * Dagger Factory for SystemTrayNotification; the class carries scope and qualifier metadata
 * annotations and suppresses unchecked and raw-type warnings.
 */
package com.velneno.core.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SystemTrayNotification_Factory implements Factory<SystemTrayNotification> {
  @Override
  public final SystemTrayNotification get() {
    throw null;
  }
}

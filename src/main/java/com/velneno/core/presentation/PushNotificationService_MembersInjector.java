/*
 * Dagger MembersInjector for PushNotificationService whose injectMembers body is empty, so calling
 * it leaves the instance unchanged.
 */
package com.velneno.core.presentation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushNotificationService_MembersInjector implements MembersInjector<PushNotificationService> {
  @Override
  public void injectMembers(PushNotificationService instance) {
  }
}

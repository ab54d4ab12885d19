/*
 * MembersInjector for SubscriptionActivity; injectMembers has an empty body, so calling it sets no
 * fields and returns immediately for any argument, null included.
 */
package com.velneno.payment.presentation;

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
public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  @Override
  public void injectMembers(SubscriptionActivity instance) {
  }
}

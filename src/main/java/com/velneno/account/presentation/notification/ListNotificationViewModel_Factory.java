/*
 * Declares a Dagger Factory typed to ListNotificationViewModel, carrying Dagger's generated,
 * scope-metadata and qualifier-metadata annotations.
 */
package com.velneno.account.presentation.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListNotificationViewModel_Factory implements Factory<ListNotificationViewModel> {
  @Override
  public ListNotificationViewModel get() {
    throw null;
  }
}

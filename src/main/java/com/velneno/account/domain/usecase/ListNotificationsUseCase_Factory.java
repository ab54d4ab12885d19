/*
 * Dagger factory for ListNotificationsUseCase, tagged with Dagger's generated, scope and qualifier
 * metadata markers; get() is its only declared method.
 */
package com.velneno.account.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListNotificationsUseCase_Factory implements Factory<ListNotificationsUseCase> {
  @Override
  public final ListNotificationsUseCase get() {
    throw null;
  }
}

/*
 * Dagger factory for AccountRemoteDataSource, tagged with Dagger's generated, scope and qualifier
 * metadata markers; get() is its only declared method.
 */
package com.velneno.account.data.remote.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountRemoteDataSource_Factory implements Factory<AccountRemoteDataSource> {
  @Override
  public final AccountRemoteDataSource get() {
    throw null;
  }
}

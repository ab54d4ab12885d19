/*
 * Dagger factory for AccountRemoteService, tagged with Dagger's generated, scope and qualifier
 * metadata markers; get() is the only method it declares, taking no arguments.
 */
package com.velneno.account.data.di;

import com.velneno.account.data.remote.services.AccountRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountRemoteModule_ProvideAuthRemoteServiceFactory implements Factory<AccountRemoteService> {
  @Override
  public final AccountRemoteService get() {
    throw null;
  }
}

/*
 * Dagger factory for UpdateNotificationSettingUseCase, tagged with Dagger's generated, scope and
 * qualifier metadata markers; get() is the only method it declares.
 */
package com.velneno.account.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateNotificationSettingUseCase_Factory implements Factory<UpdateNotificationSettingUseCase> {
  @Override
  public final UpdateNotificationSettingUseCase get() {
    throw null;
  }
}

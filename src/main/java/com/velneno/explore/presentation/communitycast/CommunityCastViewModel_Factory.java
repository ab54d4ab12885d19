/*
 * Dagger Factory typed to hand out a CommunityCastViewModel through get, carrying empty qualifier
 * and scope metadata annotations and no fields.
 */
package com.velneno.explore.presentation.communitycast;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CommunityCastViewModel_Factory implements Factory<CommunityCastViewModel> {
  @Override
  public final CommunityCastViewModel get() {
    throw null;
  }
}

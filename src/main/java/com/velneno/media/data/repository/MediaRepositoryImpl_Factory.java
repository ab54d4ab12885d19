/*
 * Dagger Factory typed to hand out a MediaRepositoryImpl through get, with empty qualifier and
 * scope metadata annotations and no fields.
 */
package com.velneno.media.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MediaRepositoryImpl_Factory implements Factory<MediaRepositoryImpl> {
  @Override
  public final MediaRepositoryImpl get() {
    throw null;
  }
}

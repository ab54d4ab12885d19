/*
 * Dagger Factory typed to hand out a MediaRemoteDataSource through get, carrying empty qualifier
 * and scope metadata annotations and no fields.
 */
package com.velneno.media.data.remote.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MediaRemoteDataSource_Factory implements Factory<MediaRemoteDataSource> {
  @Override
  public final MediaRemoteDataSource get() {
    throw null;
  }
}

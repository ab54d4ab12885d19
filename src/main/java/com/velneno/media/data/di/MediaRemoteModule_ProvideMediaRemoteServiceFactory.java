/*
 * Dagger Factory whose single get method is typed to supply a MediaRemoteService, carrying the
 * Dagger marker plus empty qualifier and scope metadata annotations.
 */
package com.velneno.media.data.di;

import com.velneno.media.data.remote.services.MediaRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MediaRemoteModule_ProvideMediaRemoteServiceFactory implements Factory<MediaRemoteService> {
  @Override
  public final MediaRemoteService get() {
    throw null;
  }
}

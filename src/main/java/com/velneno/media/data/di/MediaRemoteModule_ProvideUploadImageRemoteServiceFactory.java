/*
 * Dagger Factory whose single get method is typed to supply an UploadImageService, carrying the
 * Dagger marker plus empty qualifier and scope metadata annotations and no fields.
 */
package com.velneno.media.data.di;

import com.velneno.media.data.remote.services.UploadImageService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MediaRemoteModule_ProvideUploadImageRemoteServiceFactory implements Factory<UploadImageService> {
  @Override
  public final UploadImageService get() {
    throw null;
  }
}

/*
 * Factory whose get() always returns Boolean.TRUE, paired with the KeyModule of
 * CommentCharViewModel's Hilt modules; the nested InstanceHolder has no members.
 */
package com.velneno.chat.presentation.commentChar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentCharViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}

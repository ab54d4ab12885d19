/*
 * Carries only scope, qualifier and Dagger metadata annotations for CommentCharViewModel; it
 * declares no members.
 */
package com.velneno.chat.presentation.commentChar;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentCharViewModel_Factory {
}

/*
 * Dagger-generated factory holder for SharedChatViewModel; it implements no Factory interface and
 * declares no members.
 */
package com.velneno.chat.presentation.sharedChat;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedChatViewModel_Factory {
}

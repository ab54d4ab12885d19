/*
 * Dagger factory for ExampleDialogueViewModel that needs no dependencies.
 */
package com.solratia.character.presentation.createChar.exampleDialogue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExampleDialogueViewModel_Factory implements Factory<ExampleDialogueViewModel> {
    /**
     * Calls the no-argument constructor on each call, and the binding is unscoped, so every
     * request gets a fresh, unshared instance.
     */
    @Override
    public final ExampleDialogueViewModel get() {
        return new ExampleDialogueViewModel();
    }

    public static final class InstanceHolder {
    }
}

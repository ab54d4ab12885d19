package com.solratia.character.presentation.createChar.exampleDialogue;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * The binds module is installed in ViewModelComponent, so its bindings live only as long as one
 * ViewModel; the key module is installed in ActivityRetainedComponent.
 */
@OriginatingElement(
    topLevelClass = ExampleDialogueViewModel.class
)
public final class ExampleDialogueViewModel_HiltModules {
    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
    }
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
    }
}

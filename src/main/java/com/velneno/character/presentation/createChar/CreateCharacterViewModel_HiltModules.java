/*
 * Hilt module pair generated for CreateCharacterViewModel, which OriginatingElement names as its
 * source; both nested modules are installed in ViewModelComponent, and neither body declares any
 * binding.
 */
package com.velneno.character.presentation.createChar;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CreateCharacterViewModel.class
)
public final class CreateCharacterViewModel_HiltModules {
    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
    }
    @Module
    @InstallIn(ViewModelComponent.class)
    public static final class KeyModule {
    }
}

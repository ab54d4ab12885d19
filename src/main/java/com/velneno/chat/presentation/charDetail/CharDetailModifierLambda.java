/*
 * Restart callback for TrackingStarProgress that keeps the modifier, size and change flags of a
 * call. When Compose invokes it with a Composer, it repeats that call with the flags ORed with 1
 * and passed through updateChangedFlags. The second argument is ignored.
 */
package com.velneno.chat.presentation.charDetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CharDetailModifierLambda implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final int changed;

    public CharDetailModifierLambda(Modifier modifier, float size, int changed) {
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        CharDetailComponentKt.TrackingStarProgress(this.modifier, this.size, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

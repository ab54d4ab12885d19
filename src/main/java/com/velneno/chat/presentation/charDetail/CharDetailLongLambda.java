/*
 * Restart callback that reruns RelationReplyLine with two stored long values and a float. It
 * passes the current Composer and the stored flags, with bit 0 set, through updateChangedFlags.
 */
package com.velneno.chat.presentation.charDetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CharDetailLongLambda implements Function2 {
    public final long startColor;
    public final long endColor;
    public final float size;
    public final int changed;

    /**
     * Takes size and flags first and the two longs last, while RelationReplyLine takes the longs
     * first. Swapping startColor and endColor at a call site therefore swaps them in
     * RelationReplyLine too.
     */
    public CharDetailLongLambda(float size, int changed, long startColor, long endColor) {
        this.size = size;
        this.changed = changed;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        ((Number) changedArg).intValue();
        CharDetailComponentKt.RelationReplyLine(this.startColor, this.endColor, this.size, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Restart callback that Compose calls with a Composer to run CharDetailComponentKt.StarRatingBar
 * again. It keeps every argument of the earlier call in final fields and passes them back
 * unchanged, except the change flags. Before passing on the change flags, it sets their lowest bit
 * and runs them through updateChangedFlags.
 */
package com.velneno.chat.presentation.charDetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CharDetailActionLambda2 implements Function2 {
    public final Modifier $modifier;
    public final int $rating;
    public final int $max;
    public final float $starSize;
    public final Function1 $onRatingChanged;
    public final int $$changed;
    /**
     * Bitmask of parameters left at their defaults, forwarded as-is so StarRatingBar fills in the
     * same ones again.
     */
    public final int $$default;

    public CharDetailActionLambda2(Modifier modifier, int rating, int max, float starSize, Function1 onRatingChanged, int changed, int defaults) {
        this.$modifier = modifier;
        this.$rating = rating;
        this.$max = max;
        this.$starSize = starSize;
        this.$onRatingChanged = onRatingChanged;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The second argument is never read; only the stored flags reach StarRatingBar, so a stored
     * 0b100 becomes 0b100 | 1 = 0b101 before updateChangedFlags sees it.
     */
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        CharDetailComponentKt.StarRatingBar(this.$modifier, this.$rating, this.$max, this.$starSize, this.$onRatingChanged, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}

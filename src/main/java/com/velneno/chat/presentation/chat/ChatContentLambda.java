/*
 * Restart callback for ChatFragmentKt.StarRatingBar, which differs from the charDetail function of
 * that name by taking an enabled flag and no defaults mask. On invoke it replays the stored
 * arguments in constructor order with the current Composer. The flags Compose passes as the second
 * argument do not affect the call.
 */
package com.velneno.chat.presentation.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatContentLambda implements Function2 {
    public final Modifier $modifier;
    public final int $rating;
    public final int $max;
    public final boolean $enabled;
    public final float $starSize;
    public final Function1 $onRatingChanged;
    /**
     * Original change flags; invoke passes $$changed | 1 through updateChangedFlags, so a stored 6
     * goes in as 7.
     */
    public final int $$changed;

    public ChatContentLambda(Modifier modifier, int rating, int max, boolean enabled, float starSize, Function1 onRatingChanged, int changed) {
        this.$modifier = modifier;
        this.$rating = rating;
        this.$max = max;
        this.$enabled = enabled;
        this.$starSize = starSize;
        this.$onRatingChanged = onRatingChanged;
        this.$$changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ChatFragmentKt.StarRatingBar(this.$modifier, this.$rating, this.$max, this.$enabled, this.$starSize, this.$onRatingChanged, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}

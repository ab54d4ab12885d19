/*
 * Routes one stored Modifier to one of seven composables that take a modifier, behind a single
 * Kotlin Function2 of (Composer, Integer). Each invoke() derives adjusted change flags from the
 * stored ones and passes the modifier, composer and those flags to the target chosen by variant.
 */
package com.solratia.common_compose.presentation.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.velneno.account.presentation.userPersona.ListUserPersonaScreenKt;
import com.velneno.chat.presentation.charDetail.CharDetailComponentKt;
import com.velneno.chat.presentation.commentChar.CommentCharFragmentKt;
import com.velneno.explore.presentation.explore.ExplorerFragmentKt;
import com.velneno.explore.presentation.search.ExploreSearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Invokes one of several modifier-taking composables, selected by {@code variant}. */
public final class ModifierComposableDispatcher implements Function2 {
    public final int variant;
    public final int changedFlags;
    public final Modifier modifier;

    /**
     * The first int becomes changedFlags and the second variant, the reverse of their field order;
     * swapping them at a call site quietly picks a different composable.
     */
    public ModifierComposableDispatcher(Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.changedFlags = i;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.changedFlags;
        // The casts fail unless the arguments are a Composer and an Integer; only the Integer's
        // type is checked, its value is unused.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int iA = RecomposeScopeImplKt.updateChangedFlags(i | 1);
        // Variants 0 through 5 map to fixed targets; every other value, negatives included,
        // reaches ExploreSearchContainer.
        switch (this.variant) {
            case 0:
                ProgressBarKt.ProgressBarWithModifier(this.modifier, composer, iA);
                break;
            case 1:
                ListUserPersonaScreenKt.UserPersonaPlaceholder(this.modifier, composer, iA);
                break;
            case 2:
                CharDetailComponentKt.BottomBlockPlaceholder(this.modifier, composer, iA);
                break;
            case 3:
                CharDetailComponentKt.LoadingShowReplyComment(this.modifier, composer, iA);
                break;
            case 4:
                CommentCharFragmentKt.CommentCharLayout(this.modifier, composer, iA);
                break;
            case 5:
                ExplorerFragmentKt.TrendingCarouselLoadingState(this.modifier, composer, iA);
                break;
            default:
                ExploreSearchScreenKt.ExploreSearchContainer(this.modifier, composer, iA);
                break;
        }
        return Unit.INSTANCE;
    }
}

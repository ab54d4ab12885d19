/*
 * Packs a choice among a dozen parameterless composable calls into one Kotlin Function2 of
 * (Composer, Integer), so a single class can stand in for many small composable lambdas. Each
 * invoke() adjusts the stored change flags once, then routes to the composable picked by variant,
 * handing it the composer and the adjusted flags, and returns Unit.
 */
package com.solratia.common_compose.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solratia.common_compose.presentation.character.CharacterItemKt;
import com.solratia.common_compose.presentation.component.ProgressBarKt;
import com.velneno.authentication.presentation.LoginFragmentKt;
import com.velneno.chat.presentation.chat.ChatFragmentKt;
import com.velneno.chat.presentation.search.SearchConversationFragmentKt;
import com.velneno.explore.presentation.explore.ExploreItemKt;
import com.velneno.explore.presentation.search.ExploreSearchScreenKt;
import com.velneno.onboarding.presentation.OnboardingElementKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Invokes one of several parameterless composables, selected by {@code variant}. */
public final class ComposableScreenDispatcher implements Function2 {
    /**
     * Compose change flags saved at construction; invoke() sets their lowest bit and normalizes
     * them with updateChangedFlags before each call, e.g. 0 becomes 0|1 = 1 before normalization.
     */
    public final int changedFlags;
    /**
     * Values 0 to 10 each pick one composable; any other value, negatives included, falls through
     * to TextOptionBackground.
     */
    public final int variant;

    /**
     * Argument order matters: the first int is stored as changedFlags and the second as variant.
     */
    public ComposableScreenDispatcher(int i, int i2) {
        this.changedFlags = i;
        this.variant = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int i2 = this.changedFlags;
        // The first argument must be a Composer and the second an Integer, or the casts throw; the
        // Integer's value itself is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int iA = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
        switch (i) {
            case 0:
                LostInternetSnackbarKt.LostInternetSnackBar(composer, iA);
                break;
            case 1:
                CharacterItemKt.LoadingCharacterItem(composer, iA);
                break;
            case 2:
                CharacterItemKt.CharacterItemPlaceholder(composer, iA);
                break;
            case 3:
                ProgressBarKt.ProgressBar(composer, iA);
                break;
            case 4:
                LoginFragmentKt.LoginFragmentContent(composer, iA);
                break;
            case 5:
                ChatFragmentKt.SuggestMessageShimmer(composer, iA);
                break;
            case 6:
                ChatFragmentKt.MessageSpacer(composer, iA);
                break;
            case 7:
                SearchConversationFragmentKt.SearchConversationContent(composer, iA);
                break;
            case 8:
                ExploreItemKt.CommunityCastItemPlaceholder(composer, iA);
                break;
            case 9:
                ExploreSearchScreenKt.TrendingSearchResultLabel(composer, iA);
                break;
            case 10:
                OnboardingElementKt.ImageOptionPlaceholder(composer, iA);
                break;
            default:
                OnboardingElementKt.TextOptionBackground(composer, iA);
                break;
        }
        return Unit.INSTANCE;
    }
}

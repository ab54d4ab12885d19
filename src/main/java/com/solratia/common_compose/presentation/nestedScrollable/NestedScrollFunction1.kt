/*
 * Runs one of three callback bodies chosen by kind, casting the three untyped fields to what each
 * body needs. Kind 0 moves a NestedScrollViewState's offset by each animation frame's change and
 * writes the last value and velocity into shared FloatRefs. Kind 1 sets up an ExoPlayer listener
 * inside a disposable effect. Any other kind reports a profile click and then saves a
 * search-history entry.
 */
package com.solratia.common_compose.presentation.nestedScrollable

import androidx.compose.animation.core.AnimationScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.chat.presentation.sharedChat.SharedChatExoPlayerListener
import com.velneno.chat.presentation.sharedChat.SharedChatOnDispose
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileClick
import com.velneno.explore.presentation.search.SearchViewModel
import kotlin.jvm.internal.Ref
import kotlin.math.abs

// Several one-argument lambdas merged into one class; [kind] selects the body.
class NestedScrollFunction1(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Swaps the last two arguments so the velocity ref lands in capturedSecond and the state in
     * capturedThird, which is where kind 0 reads them.
     */
    constructor(
        lastValue: Ref.FloatRef,
        state: NestedScrollViewState,
        remainingVelocity: Ref.FloatRef,
    ) : this(lastValue, remainingVelocity, state, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 ->
                with(p1 as AnimationScope<Float, *>) {
                    // The change since the previous frame: a stored 10 and an e.value of 25 give a
                    // delta of 15.
                    val delta = this.e.value - (capturedFirst as Ref.FloatRef).element
                    val previousOffset = (capturedThird as NestedScrollViewState).offset
                    (capturedThird as NestedScrollViewState).updateOffset(
                        previousOffset + delta,
                    )
                    // How much of the delta the state accepted: if the offset was 100 and
                    // updateOffset settles at 108, consumed is 8.
                    val consumed = (capturedThird as NestedScrollViewState).offset - previousOffset
                    (capturedFirst as Ref.FloatRef).element = this.e.value
                    (capturedSecond as Ref.FloatRef).element = this.b()
                    // A gap above 0.5, such as 15 requested against 8 consumed, calls a() on the
                    // scope.
                    if (abs(delta - consumed) > 0.5f) this.a()
                    Unit
                }
            1 ->
                with(p1 as DisposableEffectScope) {
                    (capturedFirst as ExoPlayer).b()
                    SharedChatExoPlayerListener(
                        capturedSecond as MutableState<Boolean?>,
                        capturedThird as MutableState<String?>
                    ).also {
                        (capturedFirst as ExoPlayer).i(it)
                    }.let {
                        // The listener passed to i is the same instance handed to
                        // SharedChatOnDispose, and that object is the block's result.
                        SharedChatOnDispose(
                            capturedFirst as ExoPlayer,
                            it,
                            capturedThird as MutableState<String?>
                        )
                    }
                }
            else -> {
                (p1 as String).also {
                    (capturedFirst as UserProfileClick).invoke(it)
                    (capturedSecond as SearchViewModel).createSearchHistory(capturedThird as UserDomainEntity, true)
                }
                Unit
            }
        }
}

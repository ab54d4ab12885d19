/*
 * Holds the bodies of several two-argument callbacks picked by kind, most of them fold or combine
 * steps. Kind 0 saves a NestedScrollViewState as a two-item list. Kinds 2 and 3 build keys or join
 * strings. Kinds 4 to 8 are steps for folding over CoroutineContext elements. The last two build
 * serializers from a class and its type arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solratia.common_compose.presentation.nestedScrollable

import androidx.compose.runtime.saveable.SaverScope
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CopyableThreadContextElement

// Several two-argument lambdas merged into one class; [kind] selects the body.
class NestedScrollFunction2(val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 ->
                with(p1 as SaverScope) {
                    // The list holds offset first and minOffsetState.a() second, so a restore has
                    // to read them back in that order.
                    listOf(
                        with(p2 as NestedScrollViewState) {
                            offset
                        },
                        with(p2 as NestedScrollViewState) { minOffsetState.a() },
                    )
                }
            1 -> with(p2 as CommentCharItemUiModel) { a.d }
            // When f is blank, c and d are joined with an underscore, so "x" and 7 give "x_7".
            2 -> with(p2 as MessageDomainEntity) { if (f.isBlank()) "${c}_$d" else f }
            3 ->
                with(p1 as String) {
                    // As a fold step starting from "", this joins values with ", ": adding 1 gives
                    // "1", then adding 2 gives "1, 2".
                    if (isEmpty()) p2.toString() else "$this, $p2"
                }
            4 ->
                with(p1 as CoroutineContext) {
                    with(p2 as CoroutineContext.Element) {
                        // Removing the element's key first means an existing element with the same
                        // key is replaced by the new one.
                        val minusPlus = p1.minusKey(key)
                        if (minusPlus === EmptyCoroutineContext) {
                            p2
                        } else {
                            // Any interceptor is pulled out and re-added last: folding a name into
                            // job plus dispatcher gives ((job, name), dispatcher).
                            val interceptor: ContinuationInterceptor? = minusPlus[ContinuationInterceptor]
                            if (interceptor == null) {
                                CombinedContext(
                                    minusPlus,
                                    p2
                                )
                            } else {
                                val left = minusPlus.minusKey(ContinuationInterceptor)
                                if (left === EmptyCoroutineContext) {
                                    CombinedContext(p2, interceptor)
                                } else {
                                    CombinedContext(
                                        CombinedContext(left, p2),
                                        interceptor
                                    )
                                }
                            }
                        }
                    }
                }
            5 ->
                with(p1 as Boolean) {
                    // Once true it stays true, so the fold reports whether any element is a
                    // CopyableThreadContextElement.
                    this || p2 is CopyableThreadContextElement<*>
                }
            6 -> with(p1 as CoroutineContext) {
                with(p2 as CoroutineContext.Element) {
                    // Copyable elements are added as copyForChild() copies, and other elements are
                    // added unchanged.
                    if (p2 is CopyableThreadContextElement<*>) {
                        p1.plus(p2.copyForChild())
                    } else {
                        p1.plus(
                            p2
                        )
                    }
                }
            }
            7 -> with(p1) { this == p2 }
            // Ignores the element and adds one, so a fold that starts at 0 counts the elements.
            8 -> with(p1 as Int) { with(p2 as CoroutineContext.Element) { p1 + 1 } }
            9 -> {
                val types = p2 as List<KType>
                // The !! throws if g returns null. Kind 9 and the else branch differ only in b's
                // second argument and in the builtins.d wrap, which the else branch applies to a
                // non-null result.
                val serializers = kotlinx.serialization.g(kotlinx.serialization.modules.a, types, true)!!
                kotlinx.serialization.a(p1 as KClass<Any>, serializers, kotlinx.serialization.b(types, 0))
            }
            else -> {
                val types = p2 as List<KType>
                val serializers = kotlinx.serialization.g(kotlinx.serialization.modules.a, types, true)!!
                kotlinx.serialization.a(p1 as KClass<Any>, serializers, kotlinx.serialization.b(types, 1))
                    ?.let { kotlinx.serialization.builtins.d(it) }
            }
        }
}

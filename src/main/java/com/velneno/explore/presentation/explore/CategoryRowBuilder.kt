/*
 * Serves as the content lambda for a lazy list. It casts its argument to LazyListScope and hands
 * the scope the item count, a key lambda, a content-type lambda and a composable item lambda.
 * Every captured value, including the row state, the four visibility states, the title, the items,
 * the click handler and the coroutine scope, goes to the item lambda.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.velneno.core.presentation.CoreSwitchFunction

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

class CategoryRowBuilder(
    val spacing: Float,
    val categoryLazyRowState: LazyListState,
    val firstVisibleItem: State<*>,
    val firstCompletelyVisibleItem: State<*>,
    val lastVisibleItem: State<*>,
    val lastCompletelyVisibleItem: State<*>,
    val title: String,
    val items: List<*>,
    val onClickCategory: Function2<*, *, *>,
    val scope: CoroutineScope
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // This cast throws ClassCastException if the argument is anything other than a
        // LazyListScope.
        val listScope = arg as LazyListScope
        val categoryKey = CoreSwitchFunction(21)
        val defaultContentType = ExploreCategoryItemsDefaultContentTypeLambda.INSTANCE
        // Count, key and content type all come from the same items list, so they index the same
        // entries.
        val count = items.size
        val key = ExploreCategoryItemsKeyLambda(categoryKey, items)
        val contentType = ExploreCategoryItemsContentTypeLambda(defaultContentType, items)
        val itemContent = ExploreCategoryItemContentLambda(
            spacing,
            categoryLazyRowState,
            firstVisibleItem,
            firstCompletelyVisibleItem,
            lastVisibleItem,
            lastCompletelyVisibleItem,
            title,
            items,
            onClickCategory,
            scope
        )
        // The item content is wrapped in ComposableLambdaImpl before it is passed along with
        // count, key and contentType.
        listScope.b(count, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
    }
}

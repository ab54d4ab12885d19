/*
 * A function that ignores its argument and always returns null.
 */
package com.velneno.explore.presentation.explore

object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}

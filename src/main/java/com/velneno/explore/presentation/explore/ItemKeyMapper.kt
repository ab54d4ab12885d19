/*
 * Maps a list index to an item key by looking up that item and returning keyMapper's result for it
 * as non-null Any.
 */
package com.velneno.explore.presentation.explore

import com.velneno.core.presentation.NavOptionsConfigurator

class ItemKeyMapper(
    private val keyMapper: NavOptionsConfigurator,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any {
        val item = items[index]
        return keyMapper.invoke(item) as Any
    }
}

/*
 * Key function that reads items[index] and returns null. An out-of-range index throws
 * IndexOutOfBoundsException first.
 */
package com.solratia.character.presentation.createChar.overview

import com.velneno.common.domain.entity.CategoryDomainEntity

class CategoryListKeyLambda(
    private val defaultKey: CategoryListDefaultKey,
    private val items: List<CategoryDomainEntity>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/*
 * Item-content function that throws NullPointerException for every index it receives.
 */
package com.solratia.character.presentation.createChar.overview

class SelectedCategoryDefaultItemContent : Function1<Int, Any?> {
    override fun invoke(index: Int): Nothing {
        throw NullPointerException()
    }
}

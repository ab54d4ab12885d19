/*
 * Key function that returns null for every index it receives.
 */
package com.solratia.character.presentation.createChar.overview

object CategoryListDefaultKey : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return null
    }
}

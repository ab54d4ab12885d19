/*
 * Throws NullPointerException for every contentType, because the when has only an else branch.
 */
package com.velneno.chat.presentation.charDetail

internal class HashtagItemsThrowLambda : (Int) -> Any? {
    /**
     * @throws NullPointerException
     */
    override fun invoke(contentType: Int): Any? {
        return when (contentType) {
            else -> throw NullPointerException()
        }
    }
}

/*
 * Maps a hashtag index to whatever HashtagItemsKeyLambda returns for that hashtag, which is null.
 */
package com.velneno.chat.presentation.charDetail

internal class HashtagItemsIndexedLambda(
    private val hashtagItem: HashtagItemsKeyLambda,
    private val hashtags: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return hashtagItem(hashtags[index])
    }
}

/*
 * Click callback for one hashtag item. When isAllowed is true it passes the item to
 * onClickHashtagItem. Otherwise it shows the full-hashtag toast and does not call the handler.
 */
package com.solratia.character.presentation.createChar.hashtag

import android.content.Context
import android.widget.Toast
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.HashtagDomainEntity

class HashtagItemClickAction(
    val isAllowed: Boolean,
    val onClickHashtagItem: (HashtagDomainEntity) -> Unit,
    val hashtag: HashtagDomainEntity,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        if (isAllowed) {
            onClickHashtagItem(hashtag)
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.createChar_hashtag_messageToast_fullHashtag),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

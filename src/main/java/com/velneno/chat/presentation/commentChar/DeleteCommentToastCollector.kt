/*
 * Shows the delete-comment toast for each successful Resource a flow emits;
 * collectDeleteCommentResults passes it to collect.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class DeleteCommentToastCollector(private val activity: ComponentActivity) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // Only values where isSuccess() is true show a toast; any other value is dropped, and no
        // state is kept between values.
        if (value.isSuccess()) {
            CustomToast.makeResourceToast(
                activity,
                R.string.commentChar_toastMessage_deleteComment,
                true
            ).show()
        }
    }
}

/*
 * Shows the delete-comment resource toast on the activity whenever an emitted resource is a
 * success.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(
    private val activity: ComponentActivity,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            // Non-success values, errors included, show nothing here, and the toast is built and
            // shown within the same emission.
            CustomToast.makeResourceToast(
                activity,
                R.string.commentChar_toastMessage_deleteComment,
                true
            ).show()
        }
    }
}

/*
 * Shows a content-removed toast on the activity only when an emitted resource is an error;
 * successes and other values are ignored.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class ToastMessageCollector(
    private val activity: ComponentActivity,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value.isError()) {
            // The message is resolved to text with getString before the call, whereas
            // ToastCollector hands CustomToast a string resource id.
            CustomToast.makeToast(
                activity,
                activity.getString(R.string.charDetail_toastMessage_contentRemoved),
                0,
                false
            ).show()
        }
    }
}

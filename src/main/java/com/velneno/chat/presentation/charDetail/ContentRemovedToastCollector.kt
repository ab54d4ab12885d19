/*
 * Flow collector that turns an error resource into a short content-removed toast on the given
 * activity, and ignores success and loading values.
 */
package com.velneno.chat.presentation.charDetail

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class ContentRemovedToastCollector<T>(private val activity: ComponentActivity) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes every emitted T is a Resource, and any other type throws
        // ClassCastException.
        if ((value as Resource<*>).isError)
            CustomToast.makeToast(
                    activity,
                    activity.getString(R.string.charDetail_toastMessage_contentRemoved),
                    Toast.LENGTH_SHORT,
                    false
                )
                .show()
    }
}

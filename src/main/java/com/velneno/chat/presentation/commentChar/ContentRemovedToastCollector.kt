/*
 * Shows the content-removed toast for each error Resource a flow emits;
 * collectContentRemovedResults passes it to collect.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class ContentRemovedToastCollector(private val activity: ComponentActivity) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // Only values where isError() is true show a toast; any other value passes without effect,
        // and no state is kept between values.
        if (value.isError()) {
            CustomToast.makeToast(
                activity,
                activity.getString(R.string.charDetail_toastMessage_contentRemoved),
                0,
                false
            ).show()
        }
    }
}

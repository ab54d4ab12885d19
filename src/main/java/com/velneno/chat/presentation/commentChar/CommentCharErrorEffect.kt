/*
 * Handles a failed initial load of the comment screen. When the held resource is an error, it
 * shows one toast, chosen by the type of the exception, and then runs the navigation action. If
 * the resource is not an error, the function does nothing.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.NetworkResourceNotFoundException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavControllerAction

internal suspend fun CommentCharErrorEffect(
    initialLoadErrorEvent: MutableState<Resource<Nothing>>,
    activity: ComponentActivity,
    onFailureNavigate: NavControllerAction
) {
    // Show a toast for a failed initial load, then leave the screen
    if (initialLoadErrorEvent.value.isError()) {
        // A not-found exception selects the not-found message. Any other error, including one with
        // a null exception, gets the forbidden message.
        val isNotFound = initialLoadErrorEvent.value.exception is NetworkResourceNotFoundException
        if (isNotFound){
            CustomToast.makeResourceToast(activity, R.string.chat_characterNotFound_toastMessage, true).show()
        }else{
            CustomToast.makeResourceToast(activity, R.string.chat_characterForbidden_toastMessage, true).show()
        }
        // Navigation runs after the toast is shown, whichever message was used.
        onFailureNavigate.invoke()
    }
}

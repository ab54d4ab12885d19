/*
 * Calls onDone on success or on error, but only success also raises flagState, so a loading value
 * does nothing.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import com.velneno.common.data.remote.util.Resource

suspend fun ResultDoneHandler(
    resourceState: MutableState<Resource<*>>,
    onDone: () -> Unit,
    flagState: MutableState<Boolean>
) {

            if (resourceState.value.isSuccess) {
                onDone()
                flagState.value = true
            } else if (resourceState.value.isError) {
                onDone()
            }
}

/*
 * Runs onSuccess for each successful value of a resource StateFlow, collecting only while the
 * owner's lifecycle is at least STARTED.
 */
package com.velneno.chat.presentation.charDetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.StateFlow

suspend fun collectSuccess(
    flow: StateFlow<Resource<*>>,
    owner: LifecycleOwner,
    onSuccess: () -> Unit,
) {
    flow.flowWithLifecycle(owner.lifecycle).collect(
        SuccessCollector(onSuccess)
    )
}

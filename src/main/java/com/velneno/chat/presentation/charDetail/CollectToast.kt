/*
 * Shows a delete-comment toast on the given activity for each successful resource, collecting only
 * while the owner is at least STARTED.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.Flow

suspend fun collectToast(
    flow: Flow<Resource<*>>,
    owner: LifecycleOwner,
    activity: ComponentActivity,
) {
    flow.flowWithLifecycle(owner.lifecycle).collect(
        ToastCollector(activity)
    )
}

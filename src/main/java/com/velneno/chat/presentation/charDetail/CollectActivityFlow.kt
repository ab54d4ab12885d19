/*
 * Collects the given resource flow only while the owner's lifecycle is at least STARTED, handing
 * each value to an ActivityFlowCollector built on the activity.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.Flow

suspend fun CollectActivityFlow(
        flow: Flow<Resource<*>>,
        owner: LifecycleOwner,
        activity: ComponentActivity,
    ) = flow.flowWithLifecycle(owner.lifecycle).collect(ActivityFlowCollector(activity = activity))

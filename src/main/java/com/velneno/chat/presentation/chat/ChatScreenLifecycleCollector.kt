package com.velneno.chat.presentation.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects while the owner is started (a DESTROYED minimum never starts the collection).
private suspend fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    collector: FlowCollector<T>
) = flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(collector)

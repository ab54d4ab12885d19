package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow in the owner's lifecycleScope while the owner is at least started, until it is
 * destroyed; each value runs [action] in turn.
 */
inline fun <T> Flow<T>.safeCollectFlow(owner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { action(it) }
    }
}

/*
 * Saves the view model's ad counter and the current time in milliseconds to its storage whenever
 * the lifecycle reaches ON_STOP; all other lifecycle events are ignored.
 */
package com.velneno.explore.presentation.explore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Calendar

class ExploreStopObserver(private val viewModel: ExploreViewModel) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            val adCounter = viewModel.adCounter
            viewModel.storage.encode("LOG_CHARACTER_CLICK_COUNT", adCounter)
            viewModel.storage.encode("LAST_LOG_CHARACTER_CLICK_COUNT_TIMESTAMP", Calendar.getInstance().timeInMillis)
        }
    }
}

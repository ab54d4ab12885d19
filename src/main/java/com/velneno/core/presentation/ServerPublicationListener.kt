package com.velneno.core.presentation

import android.util.Log
import androidx.lifecycle.lifecycleScope
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ErrorEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import kotlinx.coroutines.launch

/**
 * Listener of MainActivity's realtime client. The server pushes through server-side subscriptions,
 * so every publication arrives here; its JSON data goes to
 * SharedViewModel.deserializeCentrifugoPublicationEvent, which hands it to the flow of its type.
 */
class ServerPublicationListener(private val activity: MainActivity) : EventListener() {

    override fun onPublication(client: Client, event: ServerPublicationEvent) {
        val json = String(event.data, Charsets.UTF_8)
        // Launched in the activity's scope, so a publication arriving after destroy is dropped.
        activity.lifecycleScope.launch {
            activity.sharedViewModel.deserializeCentrifugoPublicationEvent(json)
        }
    }

    override fun onError(client: Client, event: ErrorEvent) {
        Log.d("Centrifugo", "Centrifugo error: ${event.error}")
    }
}

package com.velneno.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import androidx.lifecycle.LiveData
import java.io.IOException
import java.net.InetSocketAddress
import javax.net.SocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Whether the active network has internet, as the system reports it (no probe). */
fun checkForInternet(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

class ConnectionLiveData(private val context: ComponentActivity) : LiveData<Boolean>() {
    /**
     * Probes reachability with a TCP connect to the host and port of the settings
     * (R.string.connectivity_probe_host / R.integer.connectivity_probe_port); blocks up to
     * TIMEOUT_MS, so never call it on the main thread.
     */
    class DoesNetworkHaveInternet {
        companion object {
            private const val TIMEOUT_MS = 1500

            fun execute(socketFactory: SocketFactory, host: String, port: Int): Boolean {
                return try {
                    // Any IOException, including a timeout or a null socket, counts as no
                    // internet.
                    val socket = socketFactory.createSocket() ?: throw IOException("Socket is null.")
                    try {
                        socket.connect(InetSocketAddress(host, port), TIMEOUT_MS)
                    } finally {
                        socket.close()
                    }
                    true
                } catch (e: IOException) {
                    false
                }
            }
        }
    }

    private val probeHost = context.getString(R.string.connectivity_probe_host)
    private val probePort = context.resources.getInteger(R.integer.connectivity_probe_port)
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds only networks that passed the probe; the LiveData is true while it is non-empty.
     */
    private val connectedNetworks = HashSet<Network>()
    lateinit var networkCallback: ConnectivityManager.NetworkCallback

    // Use SupervisorJob to prevent cancellation of the entire scope when one coroutine fails.
    // Use Dispatchers.IO for network operations, which are blocking.
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * A new callback is created on every activation, so onInactive must follow onActive before
     * networkCallback is read.
     */
    override fun onActive() {
        // A network lost while inactive sent no onLost, so a stale true gives way to what the
        // system reports now.
        if (value == true && !checkForInternet(context)) value = false
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Launch a coroutine for each new network to check its internet connectivity.
                // The coroutine is scoped to the lifecycle of this LiveData.
                scope.launch {
                    // Check if the network has the internet capability.
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                        // If it does, make the network request to verify connectivity.
                        val hasInternetAccess = DoesNetworkHaveInternet.execute(network.socketFactory, probeHost, probePort)
                        // A network that fails the probe is never added, and no false is emitted
                        // for it.
                        if (hasInternetAccess) {
                            // If internet is confirmed, update the set of connected networks.
                            // Switch to the Main dispatcher to safely modify the collection and post to LiveData.
                            withContext(Dispatchers.Main) {
                                connectedNetworks.add(network)
                                // Always true here, since a network was just added.
                                value = connectedNetworks.isNotEmpty()
                            }
                        }
                    }
                }
            }

            // Removing an unknown network is harmless; false is posted only when no confirmed
            // network remains.
            override fun onLost(network: Network) {
                scope.launch(Dispatchers.Main) {
                    // When a network is lost, remove it from our set.
                    connectedNetworks.remove(network)

                    // The connection is considered lost only if there are no other connected networks.
                    // The set is changed and the value is set on the main thread, as in onAvailable.
                    value = connectedNetworks.isNotEmpty()
                }
            }
        }

        // Register for networks that have the INTERNET capability.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onInactive() {
        // Cancel all running connectivity check coroutines when the LiveData is inactive.
        scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
        connectedNetworks.clear()

        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}

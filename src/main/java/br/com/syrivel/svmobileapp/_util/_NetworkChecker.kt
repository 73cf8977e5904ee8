/*
 * Runs one of two callbacks depending on whether the current active network reports Wi-Fi,
 * cellular or VPN transport. The check is repeated on every call, and nothing is cached.
 */
package br.com.syrivel.svmobileapp._util

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class _NetworkChecker(private val connectivityManager: ConnectivityManager?) {
    fun performActionIfConnect(success: () -> Unit, error: () -> Unit) {
        if (hasInternet()) {
            success()
        } else {
            error()
        }
    }

    @SuppressLint("MissingPermission")
    private fun hasInternet(): Boolean {
        // Each missing step gives false: a null manager, no active network, or no capabilities.
        // The inner return leaves hasInternet directly. Only the transport type is checked, not
        // whether the network actually reaches anything.
        return connectivityManager?.let { cm ->
            cm.activeNetwork?.let { network ->
                cm.getNetworkCapabilities(network)?.let { actNw ->
                    return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                } ?: false
            } ?: false
        } ?: false
    }
}

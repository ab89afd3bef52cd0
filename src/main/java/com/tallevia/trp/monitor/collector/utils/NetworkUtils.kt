/*
 * Reports the active network as one of five labels, by two routes: the legacy NetworkInfo type, or
 * the transports of the active network's capabilities.
 */
package com.tallevia.trp.monitor.collector.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络类型: "wifi", "mobile", "ethernet", "other" or "none"
 */
object NetworkUtils {
    @Suppress("DEPRECATION")
    fun getNetType(context: Context): String {
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // give none.
        val info = connectivity(context)?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return "none"
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
            else -> "other"
        }
    }

    fun getConnectedNetworkType(context: Context): String {
        val manager = connectivity(context) ?: return "none"
        // activeNetwork needs API 23 or later; a missing manager or a null capabilities result
        // gives none.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // Checks run in order, so a network reporting both Wi-Fi and cellular transports is
        // labelled wifi.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * as? gives null instead of throwing when the service is not a ConnectivityManager.
     */
    private fun connectivity(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}

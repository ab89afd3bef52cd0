/*
 * Supplies a per-install device identifier and the app's display label. The identifier is read
 * through PreferenceFlow from the monitor preference store. When it is absent, a random UUID is
 * generated and written back, so later calls return the same value. The label comes from the
 * package manager.
 */
package com.tallevia.trp.monitor.collector.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.tallevia.trp.monitor.collector.implements.monitor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import java.util.UUID

object BaseUtils {
    private const val DEVICE_NO = "DEVICE_NO"

    /**
     * A failed read is replaced by empty preferences, so the identifier reads as null and a new
     * one is created and saved instead of an exception escaping.
     */
    private val syncCatchHandler: suspend FlowCollector<Preferences>.(Throwable) -> Unit = {
        emit(emptyPreferences())
    }

    suspend fun getDeviceId(context: Context): String {
        val storedDeviceNo =
            PreferenceFlow(context.monitor.data.catch(syncCatchHandler), DEVICE_NO).firstOrNull() as String?
        if (storedDeviceNo == null) {
            val deviceNo = UUID.randomUUID().toString()
            context.monitor.edit { preferences -> preferences[stringPreferencesKey(DEVICE_NO)] = deviceNo }
            return deviceNo
        }
        // This is reached only after a stored value was found; the store is read a second time,
        // and an empty string is returned only if that read yields null.
        return PreferenceFlow(context.monitor.data.catch(syncCatchHandler), DEVICE_NO).firstOrNull() as String? ?: ""
    }

    fun getAppName(context: Context): String? {
        val packageManager = context.packageManager
        val packageName = context.packageName
        try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            return packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
        }
        // Reached only when the package manager reports no such package.
        return null
    }
}

package com.tallevia.trp.monitor.collector.implements_

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Property delegate keeps one DataStore per process for the "monitor" file; create it nowhere
 * else.
 */
val Context.monitor: DataStore<Preferences> by preferencesDataStore(name = "monitor")

fun Context.getVersionName(): String {
    var version = ""
    try {
        // versionName is nullable in PackageInfo; a null reaching this non-null local throws.
        version = getPackageInfo(this).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        // A missing package is logged and the version stays empty instead of throwing.
        Log.e("monitor", e.message ?: "no versionName")
    }
    return version
}

private fun Context.getApplicationName(): String {
    return try {
        val applicationInfo = getApplicationInfo(this)
        this.packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("monitor", e.message ?: "no AppName")
        // Falls back to an empty label when the package cannot be found.
        return ""
    }
}

private fun getPackageInfo(context: Context): PackageInfo {
    // Tiramisu (API 33) and later take flag objects; older releases take the int form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.PackageInfoFlags.of(0))
    } else {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }
}

private fun getApplicationInfo(context: Context): ApplicationInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.ApplicationInfoFlags.of(0))
    } else {
        context.packageManager.getApplicationInfo(context.packageName, 0)
    }
}

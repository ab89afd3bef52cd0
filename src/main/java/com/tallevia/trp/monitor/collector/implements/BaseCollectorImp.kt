/*
 * Gathers app, device and network facts into a BaseInfo record for the monitor. The package and
 * application lookups use the API 33 flag overloads or the older int-flag calls, chosen by SDK
 * level, and return an empty string when the package cannot be found. initData fills fixed device
 * fields from Build, stamps a fresh time and UUID on each call, then waits synchronously for the
 * device id from BaseUtils.
 */
package com.tallevia.trp.monitor.collector.implements

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.tallevia.trp.monitor.collector.utils.BaseUtils
import com.tallevia.trp.monitor.collector.utils.NetworkUtils
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * The delegate keeps one DataStore per process for the file "monitor", so it must stay top-level
 * to avoid being created again.
 */
val Context.monitor: DataStore<Preferences> by preferencesDataStore(name = "monitor")

fun Context.getVersionName(): String {
    var version = ""
    try {
        // A null versionName and a missing package both give back "".
        version = getPackageInfo(this).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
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
        return ""
    }
}

private fun getPackageInfo(context: Context): PackageInfo {
    // TIRAMISU is API 33; older levels use the int-flag overload, and 0 here asks for no extra
    // data.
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

class BaseCollectorImp {
    fun initData(context: Context):BaseInfo{
        val baseData = BaseInfo()
        baseData.apply {
            id = 1
            packageName = context.packageName
            appVersion = context.getVersionName()
            deviceCompany = Build.BRAND
            deviceType = Build.MODEL
            systemType = "Android"
            sdkType = "APP"
            filterate = "7RCjcalO"

            // Read when initData runs, so each call gives a new time and a new eventStreamId.
            currentTime = System.currentTimeMillis()
            systemVersion = Build.VERSION.RELEASE
            networkType = getNetType(context)
            eventStreamId = UUID.randomUUID().toString()

            // Blocks until the device id has been resolved
            runBlocking {
                val deviceIdDe = async { BaseUtils.getDeviceId(context) }
                deviceNo = deviceIdDe.await()
            }
        }

        return baseData
    }

    fun getNetType(context: Context) :String {
        // Above P means API 29 and later use getConnectedNetworkType, while API 28 and below use
        // getNetType.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            NetworkUtils.getConnectedNetworkType(context)
        } else {
            NetworkUtils.getNetType(context)
        }
    }

    companion object{
        const val DEVICE_NO = "DEVICE_NO"
    }

}

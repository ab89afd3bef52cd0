package com.tallevia.trp.monitor.collector.implements_

import android.content.Context
import android.os.Build
import com.tallevia.trp.monitor.collector.utils.BaseUtils
import com.tallevia.trp.monitor.collector.utils.NetworkUtils
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class BaseCollectorImp {
    fun initData(context: Context):BaseInfo{
        // id is always 1, so every snapshot built here shares that id.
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

            currentTime = System.currentTimeMillis()
            systemVersion = Build.VERSION.RELEASE
            networkType = getNetType(context)
            // A new random eventStreamId on every call, unlike the fixed id.
            eventStreamId = UUID.randomUUID().toString()

            // Blocks until the device id has been resolved
            runBlocking {
                // runBlocking blocks the calling thread until getDeviceId returns, so avoid
                // calling this from the main thread.
                val deviceIdDe = async { BaseUtils.getDeviceId(context) }
                deviceNo = deviceIdDe.await()
            }
        }

        return baseData
    }

    fun getNetType(context: Context) :String {
        // Above Android P (API 28) the newer connected-network lookup is used, otherwise the older
        // one.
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

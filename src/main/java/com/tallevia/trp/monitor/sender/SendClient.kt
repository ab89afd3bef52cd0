/*
 * Turns stored device and app records into monitoring payloads. Each method collects the base-info
 * flow read from DbUtil, copies the newest record into one payload object, and passes that object
 * to the caller's callback on every emission. The object-level baseInfo field holds the latest
 * record and is overwritten by both methods, so it reflects whichever one ran last.
 */
package com.tallevia.trp.monitor.sender

import com.tallevia.trp.monitor.collector.utils.longToDate
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.AppData
import com.tallevia.trp.monitor.storage.baseDao.AppLocalData
import com.tallevia.trp.monitor.storage.baseDao.AppTimeData
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import com.tallevia.trp.monitor.storage.baseDao.FpsData
import com.tallevia.trp.monitor.storage.baseDao.MemoryData
import com.tallevia.trp.monitor.storage.baseDao.NativeContentData
import com.tallevia.trp.monitor.storage.baseDao.NetWorkData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

object SendClient {
    /**
     * Last record seen by either method. It stays null until a non-empty list arrives, and
     * getAppLocalData resets it to null on an empty list.
     */
    var baseInfo: BaseInfo? = null

    suspend fun getAppData(onBackData: ((AppData) -> Unit)) {
        // Created once, so every callback receives the same instance, mutated in place between
        // emissions.
        val data = AppData()
        baseInfos.collect {
            // An empty or null list skips the copy, but the callback still fires with the previous
            // emission's values, or with blank defaults on the first one.
            it?.lastOrNull()?.let { info ->
                baseInfo = info
                data.appKey = baseInfo?.appKey
                data.deviceNo = baseInfo?.deviceNo
                data.tenantCode = baseInfo?.tenantCode
                // These values are fixed here, not taken from the stored record.
                data.monitorType = "INTERFACE_DETAILS"
                data.currentTime = System.currentTimeMillis().longToDate()
                data.sdkType = "APP"
                data.filterData = "7RCjcalO"
                //响应码
                data.responseStatusCode = 200
                data.deviceType = baseInfo?.deviceCompany
                data.systemVersion = baseInfo?.systemVersion
                data.networkType = baseInfo?.networkType
                data.appVersion = baseInfo?.appVersion
                data.consuming = "100"
                data.userId = baseInfo?.userId
                data.eventStreamId = baseInfo?.eventStreamId
                data.requestUrl = ""
                data.requestMethod = ""
                data.pagePath = ""
            }
            onBackData(data)
        }
    }

    suspend fun getAppLocalData(onBackData: ((AppLocalData) -> Unit)) {
        val data = AppLocalData()
        baseInfos.collect {
            // Unlike getAppData, an empty list clears baseInfo to null here, and that later
            // decides whether the combine branch runs.
            baseInfo = it?.lastOrNull()
            baseInfo?.let {
                data.deviceNo = baseInfo?.deviceNo
                data.userId = baseInfo?.userId
                data.eventStreamId = baseInfo?.eventStreamId
                data.appKey = baseInfo?.appKey
                data.sdkType = baseInfo?.sdkType
                data.filterate = baseInfo?.filterate
                data.envCode = baseInfo?.envCode
                data.orgCode = baseInfo?.tenantCode
                data.currentTime = System.currentTimeMillis().longToDate()
                data.packageName = baseInfo?.packageName
                data.appVersion = baseInfo?.appVersion
                data.deviceCompany = baseInfo?.deviceCompany
                data.networkType = baseInfo?.networkType
                data.deviceType = baseInfo?.deviceType
                data.systemType = baseInfo?.systemType
                data.monitorType = "INTERFACE_DETAILS"

            }
            onBackData(data)
        }
        // Reached only after the first collect finishes. If the last emission left baseInfo null,
        // the base and time flows are then watched together.
        if (baseInfo == null) {
            // combine reruns the lambda whenever either flow emits, using each side's latest list.
            // The time list itself is ignored, so it only adds extra triggers.
            combine(baseInfos, timeInfo) { baseInfoList, _ ->
                baseInfo = baseInfoList?.lastOrNull()
                baseInfo?.let {
                    data.deviceNo = baseInfo?.deviceNo
                    data.userId = baseInfo?.userId
                    data.eventStreamId = baseInfo?.eventStreamId
                    data.appKey = baseInfo?.appKey
                    data.sdkType = baseInfo?.sdkType
                    data.filterate = baseInfo?.filterate
                    data.envCode = baseInfo?.envCode
                    data.orgCode = baseInfo?.tenantCode
                    data.currentTime = System.currentTimeMillis().longToDate()
                    data.packageName = baseInfo?.packageName
                    data.appVersion = baseInfo?.appVersion
                    data.deviceCompany = baseInfo?.deviceCompany
                    data.networkType = baseInfo?.networkType
                    data.deviceType = baseInfo?.deviceType
                    // This branch never sets monitorType, so it keeps whatever the first branch
                    // last wrote, or stays unset.
                    data.systemType = baseInfo?.systemType
                }
                onBackData(data)
            }.collect()
        }
    }

    // 获取基本信息
    val baseInfos: Flow<List<BaseInfo>> get() = DbUtil.selectBaseInfo()

    // 获取时间信息
    val timeInfo: Flow<List<AppTimeData>> get() = DbUtil.selectAppTimeInfo()

    // 获取 fps 帧率
    val fps: Flow<List<FpsData>> get() = DbUtil.selectFpsInfo()

    // 获取网络流量情况
    val netWork: Flow<List<NetWorkData>> get() = DbUtil.selectNetWorkInfo()

    // 获取内存使用情况
    val memory: Flow<List<MemoryData>> get() = DbUtil.selectMemoryDataInfo()

    // 获取 native 数据
    val nativeData: Flow<List<NativeContentData>> get() = DbUtil.selectNativeInfo()

}

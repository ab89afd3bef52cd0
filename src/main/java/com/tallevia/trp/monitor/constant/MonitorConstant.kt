/*
 * Singleton holding mutable state shared across the monitor: timing marks, storage key names, the
 * failure limit, the current config, collected base info and a NetWorkData accumulator. The fields
 * are plain vars with no synchronization.
 */
package com.tallevia.trp.monitor.constant

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.tallevia.trp.monitor.config.MonitorConfig
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import com.tallevia.trp.monitor.storage.baseDao.NetWorkData

/**
 * initStartTime is read from the clock when this object is first initialized, not when the process
 * starts.
 */
object MonitorConstant {
    //页面数据的创建时间
    var pageCreateStartTime:Long = 0
    //主线程启动时间
    var appLaunchTime:Long = 0
    //上一次时间
    var looperTime = 0L
    //页面加载开始时间
    var pageLoadingStartTime:Long = 0
    //页面加载结束时间
    var pageLoadingEndTime:Long = 0
    //实例化开始时间
    var initStartTime:Long = System.currentTimeMillis()
    //Log打印的TAG
    var TAG:String = "Monitor"
    const val FLOW_CLOSE = "FLOW_CLOSE"
    //旧数据是否在发送 (DataStore)
    val KEY_IS_OLD_DATA = booleanPreferencesKey("IS_OLD_DATA")
    //重置的本地记录 (DataStore)
    const val APP_VERSION = "APP_VERSION"
    const val START_DIALOG = "START_DIALOG"
    const val FUNCTION = "FUNCTION"
    const val NETWORK = "NETWORK"
    const val PAGE = "PAGE"
    //失败次数上限, 超过后不再补发闭合数据
    const val requestCount = 3
    //config配置
    var config: MonitorConfig? = null
    //采集到的基础信息
    var baseCollectorModel:BaseInfo? = null
    //流量采集
    var netWorkData:NetWorkData = NetWorkData()
}

/*
 * Polls the remote config endlessly, re-fetching every five minutes while enabled and without any
 * wait while disabled.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import kotlinx.coroutines.delay

/**
 * 轮询请求config配置文件
 */
 suspend fun pollConfig(){
    while (true) {
        if (Monitor.enable) {
            Monitor.requestCount = 0
            delay(300000)
            Monitor.getConfigData()
        } else {
            Monitor.getConfigData()
            // The counter resets only on enabled passes, so three disabled results in a row clear
            // the device and native caches and end polling.
            Monitor.requestCount++
            if (Monitor.requestCount == 3) {
                // 连续三次未开启，清空本地缓存的数据
                DbUtil.deleteAllInfo(DbUtil.DbType.DEVICE)
                DbUtil.deleteAllInfo(DbUtil.DbType.NATIVE)
                break
            }
        }
    }
}

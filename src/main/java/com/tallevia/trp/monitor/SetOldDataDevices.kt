/*
 * Collects stored device records from DbUtil on the IO dispatcher and resends each non-null one
 * through Monitor.sendData with false.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送旧的设备数据
 */
suspend fun setOldDataDevices() {
    withContext(Dispatchers.IO) {
        DbUtil.selectNativeDeviceInfo().collect {
            if ((it?.size ?: 0) > 0) {
                it?.forEach { deviceData ->
                    if (deviceData != null) {
                        // The id is cleared on the record object itself before it is sent.
                        deviceData.id = null
                        Monitor.sendData(deviceData, false)
                    }
                }
            }
        }
    }
}

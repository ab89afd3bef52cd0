/*
 * Collects stored network detail records from DbUtil on the IO dispatcher and resends each
 * non-null one via Monitor.sendData with false.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送旧的接口网络数据
 */
suspend fun setOldDataNetwork() {
    withContext(Dispatchers.IO) {
        DbUtil.selectNetworkDetailInfo().collect {
            if ((it?.size ?: 0) > 0) {
                it?.forEach { networkData ->
                    if (networkData != null) {
                        // Nulling the id mutates the record before it is sent.
                        networkData.id = null
                        Monitor.sendData(networkData, false)
                    }
                }
            }
        }
    }
}

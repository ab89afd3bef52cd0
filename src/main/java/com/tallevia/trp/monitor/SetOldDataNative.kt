/*
 * Collects stored native records from DbUtil on the IO dispatcher and resends each non-null one
 * through Monitor.sendData with false.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送旧的本地数据
 */
suspend fun setOldDataNative() {
    withContext(Dispatchers.IO) {
        DbUtil.selectNativeInfo().collect {
            if ((it?.size ?: 0) > 0) {
                it?.forEach { nativeData ->
                    if (nativeData != null) {
                        // The id is nulled on the record itself, so the sent object carries no id.
                        nativeData.id = null
                        Monitor.sendData(nativeData, false)
                    }
                }
            }
        }
    }
}

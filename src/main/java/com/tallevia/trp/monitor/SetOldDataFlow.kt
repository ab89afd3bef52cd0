/*
 * Collects stored flow records from DbUtil on the IO dispatcher; each non-null one is resent
 * through Monitor.sendData with false.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送旧的flow数据
 */
suspend fun setOldDataFlow() {
    withContext(Dispatchers.IO) {
        DbUtil.selectFlowInfo().collect {
            // A null or empty emission sends nothing, and collect returns only once the flow
            // completes.
            if ((it?.size ?: 0) > 0) {
                it?.forEach { flowData ->
                    if (flowData != null) {
                        flowData.flowId = null
                        Monitor.sendData(flowData, false)
                    }
                }
            }
        }
    }
}

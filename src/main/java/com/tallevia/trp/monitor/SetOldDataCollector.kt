/*
 * Takes each emitted list of stored exception records, clears every non-null record's exceptionId
 * and resends it through Monitor.sendData unless Monitor.isAnr is set.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import kotlinx.coroutines.flow.FlowCollector

object SetOldDataCollector : FlowCollector<List<ExceptionData?>?> {
    override suspend fun emit(value: List<ExceptionData?>?) {
        // A null or empty list sends nothing.
        if ((value?.size ?: 0)>0) {
            value?.forEach {
                if (it != null) {
                    it.exceptionId = null
                    if (!Monitor.isAnr) {
                        Monitor.sendData(it, false)
                    }
                }
            }
        }
    }
}

/*
 * Streams stored exception records into SetOldDataCollector on the IO dispatcher so they are
 * resent.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//发送过往数据
suspend fun setOldDataLoad() =withContext(Dispatchers.IO){
    DbUtil.selectExceptionInfo().collect(SetOldDataCollector)
}

/*
 * Stores one monitoring record off the main thread: saveUpdateDataOnIo switches to the IO
 * dispatcher and sends the record to DbUtil.saveInfo. The DbType and the named argument it uses
 * depend on the record's runtime subtype.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.collector.utils.log
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.BaseNativeData
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import com.tallevia.trp.monitor.storage.baseDao.FlowData
import com.tallevia.trp.monitor.storage.baseDao.NativeContentData
import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData
import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据不同的数据类型保存更新数据
 * @param base 需要入库/修改/更新的信息
 */
suspend fun saveUpdateDataOnIo(base: BaseNativeData) {
    // Callers suspend until the write finishes, because withContext returns only after its block
    // completes.
    withContext(Dispatchers.IO) {
        // A subtype not listed here falls through the when, and nothing is stored. Each branch
        // passes the record under its own named parameter, so saveInfo's other data parameters
        // keep their defaults.
        when (base) {
            is NativeDeviceData -> {
                DbUtil.saveInfo(DbUtil.DbType.DEVICE, deviceData = base)
            }
            is NativeContentData -> {
                DbUtil.saveInfo(DbUtil.DbType.NATIVE, nativeData = base)
            }
            is FlowData -> {
                DbUtil.saveInfo(DbUtil.DbType.FLOW, flowData = base)
            }
            is NetworkDetailData -> {
                DbUtil.saveInfo(DbUtil.DbType.NETWORK_DETAIL, networkDetailData = base)
            }
            is ExceptionData -> {
                log("开始入库")
                DbUtil.saveInfo(DbUtil.DbType.EXCEPTION, exceptionData = base)
            }
        }
    }
}

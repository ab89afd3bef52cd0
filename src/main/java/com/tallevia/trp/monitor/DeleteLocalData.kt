/*
 * Clears a whole local table chosen only by the runtime class of an uploaded record, never by its
 * contents. It is used after an upload, so each record kind wipes every stored row of its type
 * rather than just the rows that were sent.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.BaseNativeData
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import com.tallevia.trp.monitor.storage.baseDao.FlowData
import com.tallevia.trp.monitor.storage.baseDao.NativeContentData
import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData
import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData

/**
 * 删除本地数据
 */
fun deleteLocalData(data: BaseNativeData) {
    // A record matching no branch deletes nothing; FlowData clears the same NATIVE type as
    // NativeContentData.
    when (data) {
        is NativeDeviceData -> {
            DbUtil.deleteAllInfo(DbUtil.DbType.DEVICE)
        }
        is NativeContentData -> {
            DbUtil.deleteAllInfo(DbUtil.DbType.NATIVE)
        }
        is FlowData -> {
            DbUtil.deleteAllInfo(DbUtil.DbType.NATIVE)
        }
        is NetworkDetailData -> {
            DbUtil.deleteAllInfo(DbUtil.DbType.NETWORK_DETAIL)
        }
        is ExceptionData -> {
            DbUtil.deleteAllInfo(DbUtil.DbType.EXCEPTION)
        }
    }
}

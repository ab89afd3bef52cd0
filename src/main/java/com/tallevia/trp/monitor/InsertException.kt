/*
 * Saves a single exception record into the EXCEPTION table through DbUtil, logging before the
 * write.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.collector.utils.log
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData

fun insertException(exceptionData: ExceptionData) {
    log("开始入库")
    DbUtil.saveInfo(
        DbUtil.DbType.EXCEPTION,
        exceptionData = exceptionData
    )
}

/*
 * Runs the type-based local table clearing on the IO dispatcher and suspends the caller until it
 * finishes.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.baseDao.BaseNativeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除上传了的数据
 * 根据上传的类型去删除数据库中对应的内容
 */
suspend fun deleteUpdateData(base: BaseNativeData) {
    withContext(Dispatchers.IO) {
        deleteLocalData(base)
    }
}

/*
 * Hands an upload result back to local storage. On success, a record sent with isSave false is
 * removed through Monitor.deleteUpdateData. On failure, a record sent with isSave true is stored
 * through Monitor.saveUpdateData. In both cases onBack, if given, gets the outcome first.
 */
package com.tallevia.trp.monitor

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.tallevia.trp.monitor.collector.utils.log
import com.tallevia.trp.monitor.storage.baseDao.BaseNativeData

/**
 * 监听OnSuccess,OnError,保存更新数据
 */
class SendDataListener(private val onBack: ((isSuccess: Boolean) -> Unit)?, private val isSave: Boolean, private val base: BaseNativeData) : StringRequestListener {
    override fun onResponse(response: String?) {
        log("upload Over$response")
        onBack?.invoke(true)
        if (!isSave) {
            Monitor.deleteUpdateData(base)
        }

    }

    override fun onError(anError: ANError?) {
        log("upload Error${anError?.message}")
        onBack?.invoke(false)
        if (isSave) {
            Monitor.saveUpdateData(base)
        }
    }
}

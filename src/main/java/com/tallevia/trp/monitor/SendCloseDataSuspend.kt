/*
 * Resends a flow record left in monitor storage under FLOW_CLOSE. The stored JSON is read, the key
 * is cleared, and the record is parsed with Gson and passed to Monitor.sendData.
 */
package com.tallevia.trp.monitor

import android.content.Context
import com.google.gson.Gson
import com.tallevia.trp.monitor.collector.implements.monitor
import com.tallevia.trp.monitor.collector.utils.getSyn
import com.tallevia.trp.monitor.collector.utils.log
import com.tallevia.trp.monitor.collector.utils.putSyn
import com.tallevia.trp.monitor.storage.baseDao.FlowData

/**
 * 发送上次未及时更新的闭合数据
 */
suspend fun sendCloseDataSuspend(context: Context, eventStreamId: String?) {
    val monitor = context.monitor
    val json = monitor.getSyn<String>("FLOW_CLOSE")
    // 读取后立即清空，避免重复发送
    monitor.putSyn("FLOW_CLOSE", "")
    // A missing or empty value means nothing is pending.
    if (json != null && json.isNotEmpty()) {
        try {
            val flowData = Gson().fromJson(json, FlowData::class.java)
            // When eventStreamId is null, the parsed record is dropped, and the key is already
            // cleared.
            eventStreamId?.apply {
                // A matching stream id, or Monitor.isOldSendData already true, marks the record as
                // a closing visit. Otherwise the record is sent as stored, with the flag held true
                // until the sendData callback resets it.
                if (this == flowData.eventStreamId || Monitor.isOldSendData) {
                    flowData.closeVisit = 1
                    Monitor.sendData(flowData, true)
                } else {
                    Monitor.isOldSendData = true
                    Monitor.sendData(flowData, true) {
                        Monitor.isOldSendData = false
                    }
                }
            }

        } catch (e: Exception) {
            // Malformed JSON is only logged, and the stored value is already gone.
            log("json error" + e.message)
        }
    }
}

/*
 * Logs a received exception and saves its text, without flagging ANR.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.collector.utils.log

internal val ExceptionCallback = { it: Any ->
    log("收到异常信息$it")
    Monitor.saveException(it.toString())
}

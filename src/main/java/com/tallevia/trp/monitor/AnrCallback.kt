/*
 * Handles an ANR report: logs it, flags Monitor, stores its text.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.collector.utils.log

internal val AnrCallback = { it: Any ->
    log("收到异常信息$it")
    Monitor.isAnr = true
    Monitor.saveException(it.toString())
}

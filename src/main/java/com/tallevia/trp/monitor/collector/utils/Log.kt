/*
 * Logging and date helpers: log writes a debug line under the monitor tag, and both longToDate
 * forms format through DateUtils.
 */
package com.tallevia.trp.monitor.collector.utils

import android.util.Log
import com.tallevia.trp.monitor.constant.MonitorConstant

/**
 * 日志输出
 */
fun log(msg: String) {
    Log.d(MonitorConstant.TAG, msg)
}

/**
 * 时间戳转 yyyy-MM-dd HH:mm:ss
 */
fun longToDate(time: Long): String = with(DateUtils) { time.toDateStr() }

/**
 * The JVM name keeps this extension apart from the top-level longToDate(Long), whose JVM signature
 * would otherwise clash with it.
 */
@JvmName("longToDateOf")
fun Long.longToDate(): String = longToDate(this)

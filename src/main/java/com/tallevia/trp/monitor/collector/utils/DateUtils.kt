/*
 * Formats millisecond timestamps as text, using the JVM's default time zone and locale.
 */
package com.tallevia.trp.monitor.collector.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 时间相关的工具方法
 *
 */
object DateUtils{


    fun Long.toDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"):String{
        val date = Date(this)
        return SimpleDateFormat(pattern).format(date)
    }

}

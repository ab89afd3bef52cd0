package com.tallevia.trp.monitor.collector.utils

/**
 * 异常工具
 */
object ExceptionUtils {
    /**
     * The exception's class name: the text of the first line before its message.
     */
    fun getExceptionName(exception: String): String =
        exception.lineSequence().first().substringBefore(':').trim()
}

package com.tallevia.trp.monitor.collector.utils

/**
 * 未捕获异常处理: reports the exception, then hands it on to the handler that was installed
 * before, so the process still ends as it would have.
 */
class ExceptionCollector(private val onError: (Throwable) -> Unit) : Thread.UncaughtExceptionHandler {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            onError(throwable)
        } finally {
            previous?.uncaughtException(thread, throwable)
        }
    }
}

/*
 * Sends ANRs, through an ANRWatchDog thread, and uncaught exceptions, through the default thread
 * handler, to a caller callback that may receive either a postponement in ms or an error.
 */
package com.tallevia.trp.monitor.collector.implements

import android.annotation.SuppressLint
import android.util.Log
import com.github.anrwatchdog.ANRWatchDog

class ExceptionCollector {

    private val anrWatchDog = ANRWatchDog()

    var duration = 2

    fun startAnr(onCallBack: (Any) -> Unit){
        anrWatchDog.setReportMainThreadOnly()
                // Postpones ANRs shorter than the configured duration (in seconds)
                .setANRInterceptor{ anrDuration ->
                    val ms = duration * 1000 - anrDuration
                    if (ms > 0) {
                        Log.e("Monitor", "Intercepted ANR that is too short ($anrDuration ms), postponing for $ms ms.")
                        onCallBack(ms)
                    }
                    ms
                }
                .setANRListener { error ->
                    onCallBack(error)
                }
        anrWatchDog.start()
    }

    @SuppressLint("LongLogTag")
    fun initExceptionCollector(onCallBack: (Any) -> Unit){
        Thread.setDefaultUncaughtExceptionHandler(com.tallevia.trp.monitor.collector.utils.ExceptionCollector {
            Log.e("Monitor",it.toString())
            onCallBack(it)
        })
    }
}

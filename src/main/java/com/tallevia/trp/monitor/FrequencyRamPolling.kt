/*
 * Reads RAM info in an endless loop, waiting before each read for the millisecond interval held in
 * the shared IntRef.
 */
package com.tallevia.trp.monitor

import android.app.Application

import com.tallevia.trp.monitor.collector.utils.RamUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

/**
 * 按频率轮询获取内存信息
 */
suspend fun pollRamInfo(newFreq:Ref.IntRef,app:Application){
    while (true) {
        // The IntRef is re-read on every pass, so a changed interval applies from the next wait.
        delay(newFreq.element.toLong())
        RamUtils.getRamInfo(app)
    }
}

/*
 * Stores in Monitor the device id obtained from the application context.
 */
package com.tallevia.trp.monitor

import android.app.Application

import com.tallevia.trp.monitor.collector.utils.BaseUtils

/**
 * 初始化设备号
 */
suspend fun initDeviceId(app:Application){
    Monitor.deviceId = BaseUtils.getDeviceId(app.applicationContext)
}

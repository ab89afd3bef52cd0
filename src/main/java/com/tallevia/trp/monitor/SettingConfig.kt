/*
 * Applies a MonitorConfig at startup. With BaseType.ALL, it collects device information and stores
 * the user info. When LAUNCH or ALL performance is enabled, it replaces the stored timing record
 * with the timestamps held in MonitorConstant. When MEMORY or ALL is enabled, it reads RAM info
 * and, if a frequency is configured, passes it to Monitor.getFrequencyRam. A null config or null
 * type list skips every step, because each check compares against true.
 */
package com.tallevia.trp.monitor

import android.app.Application
import com.tallevia.trp.monitor.collector.BaseCollector
import com.tallevia.trp.monitor.collector.model.MonitorUserInfo
import com.tallevia.trp.monitor.collector.utils.RamUtils
import com.tallevia.trp.monitor.config.BaseType
import com.tallevia.trp.monitor.config.MonitorConfig
import com.tallevia.trp.monitor.config.PerformanceType
import com.tallevia.trp.monitor.constant.MonitorConstant
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.AppTimeData

suspend fun settingConfig(monitorConfig: MonitorConfig?, application: Application, monitorUserInfo: MonitorUserInfo){
    if (monitorConfig?.baseConfig?.types?.contains(BaseType.ALL) == true) {
        //收集手机基本信息
        MonitorConstant.baseCollectorModel = BaseCollector.initBaseCollector(application)
        //初始化用户信息
        Monitor.setMonitorUserInfo(monitorUserInfo)
    }
    // PerformanceType.ALL enables launch timing just as LAUNCH does.
    val launchPerformance =
        monitorConfig?.performanceConfig?.types?.contains(PerformanceType.LAUNCH) == true ||
            monitorConfig?.performanceConfig?.types?.contains(
                PerformanceType.ALL
            ) == true
    if (launchPerformance) {
        val appTimeData = AppTimeData()
        // Earlier TIME entries are deleted before the new record is saved.
        DbUtil.deleteAllInfo(DbUtil.DbType.TIME)
        appTimeData.appLaunchTime = MonitorConstant.appLaunchTime
        appTimeData.initStartTime = MonitorConstant.initStartTime
        appTimeData.pageCreateStartTime = MonitorConstant.pageCreateStartTime
        appTimeData.pageLoadingStartTime = MonitorConstant.pageLoadingStartTime
        appTimeData.pageLoadingEndTime = MonitorConstant.pageLoadingEndTime
        DbUtil.saveInfo(DbUtil.DbType.TIME, timeData = appTimeData)
    }
    val memoryPerformance =
        monitorConfig?.performanceConfig?.types?.contains(PerformanceType.MEMORY) == true ||
            monitorConfig?.performanceConfig?.types?.contains(
                PerformanceType.ALL
            ) == true
    if (memoryPerformance) {
        RamUtils.getRamInfo(application)
        // With no freq configured, RAM is read once and getFrequencyRam is not called.
        monitorConfig?.performanceConfig?.freq?.let {
            Monitor.getFrequencyRam(
                application,
                it
            )
        }
    }
}

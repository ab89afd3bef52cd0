/*
 * When NETWORK or ALL performance is enabled, it clears stored network data, measures timing for
 * the configured domain name and then saves MonitorConstant.netWorkData.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.collector.utils.NetWorkTime
import com.tallevia.trp.monitor.config.MonitorConfig
import com.tallevia.trp.monitor.config.PerformanceType
import com.tallevia.trp.monitor.constant.MonitorConstant
import com.tallevia.trp.monitor.storage.DbUtil

suspend fun settingConfigNetwork(monitorConfig: MonitorConfig?){
    val networkPerformance =
        monitorConfig?.performanceConfig?.types?.contains(PerformanceType.NETWORK) == true ||
            monitorConfig?.performanceConfig?.types?.contains(
                PerformanceType.ALL
            ) == true
    if (networkPerformance) {
        DbUtil.deleteAllInfo(DbUtil.DbType.NETWORK)
        monitorConfig?.performanceConfig?.domainName?.let {
            NetWorkTime.getNewWorkTimeInfo(
                it
            )
        }
        // This save also runs when domainName is null; the timing step is then skipped, so
        // whatever netWorkData already holds is stored.
        DbUtil.saveInfo(
            DbUtil.DbType.NETWORK,
            netWorkData = MonitorConstant.netWorkData
        )
    }
}

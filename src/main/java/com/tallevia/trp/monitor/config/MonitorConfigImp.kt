/*
 * Contract for a holder of a MonitorConfig that is told of changes; isReset defaults to false.
 */
package com.tallevia.trp.monitor.config

interface MonitorConfigImp {
    /* 配置信息 */
    var config: MonitorConfig
    fun onChange(config: MonitorConfig, isReset: Boolean = false)
}

/*
 * Groups base, performance, action and exception settings into one object; each property is
 * non-null and starts as a default instance.
 */
package com.tallevia.trp.monitor.config

class MonitorConfig {
    /* 基础信息配置 */
    var baseConfig: BaseConfig = BaseConfig()

    /* 性能信息配置 */
    var performanceConfig: PerformanceConfig = PerformanceConfig()

    /* 功能统计配置 */
    var actionConfig: ActionConfig = ActionConfig()

    /* 异常信息配置 */
    var exceptionConfig: ExceptionConfig = ExceptionConfig()
}

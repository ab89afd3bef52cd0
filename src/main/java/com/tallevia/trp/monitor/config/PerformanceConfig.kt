package com.tallevia.trp.monitor.config

/**
 * @Description 性能数据配置
 */
class PerformanceConfig {
    /*
    * 性能检查支持的类型*/
    var types: List<PerformanceType> = arrayListOf(PerformanceType.ALL)

    /*固定域名*/
    var domainName: String? = null

    /*检查频率*/
    var freq: Int = 10
}

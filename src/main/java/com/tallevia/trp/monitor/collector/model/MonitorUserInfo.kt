package com.tallevia.trp.monitor.collector.model

/**
 * @ClassName: MonitorUserInfo
 */
data class MonitorUserInfo(
    var userId: String,
    var appKey: String,
    var tenantCode: String
){
}

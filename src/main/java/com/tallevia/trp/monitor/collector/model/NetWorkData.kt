package com.tallevia.trp.monitor.collector.model

/**
 * @ClassName: NetWorkData
 */
class NetWorkData(
    var consuming: String?,
    var responseStatusCode: Int?,
    var requestMethod: String?,
    var requestUrl: String?,
    var pagePath: String?
) {
}

/*
 * Mutable record of one monitored request, pairing URL, method, status code and elapsed time with
 * device, user and page context; every field except responseStatusCode is a nullable string.
 */
package com.tallevia.trp.monitor.storage.baseDao

class AppData {
    var deviceNo: String? = null

    var appKey: String? = null
    var tenantCode: String? = null
    var monitorType: String? = null
    var currentTime: String? = null
    var sdkType: String? = null
    var filterData: String? = null
    /**
     * Starts at 200 rather than null, so an unset status still reads as 200.
     */
    var responseStatusCode = 200
    var consuming: String? = null
    var userId: String? = null
    var eventStreamId: String? = null
    var requestUrl: String? = null
    var requestMethod: String? = null
    var pagePath: String? = null
    var deviceType: String? = null
    var systemVersion: String? = null
    var networkType: String? = null
    var appVersion: String? = null

}

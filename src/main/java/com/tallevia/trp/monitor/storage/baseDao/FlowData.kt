/*
 * Mutable record of one page-flow event: source and target page path and title, visit counts and a
 * Double period, plus identity fields.
 */
package com.tallevia.trp.monitor.storage.baseDao

class FlowData : BaseNativeData() {
    /**
     * Starts null, unlike the Int ids in FpsData and MemoryData, which default to 0.
     */
    var flowId:Int?=null

    var appKey: String? = null
    var deviceNo: String? = null
    var eventStreamId: String? = null
    var tenantCode: String? = null
    var monitorType: String? = null
    var currentTime: String? = null
    var sdkType: String? = null
    var filterData: String? = null
    var closeVisit: Int? = null
    var entryVisit: Int? = null
    var visitTotal: Int? = null
    var toPagePath: String? = null
    var toPageTitle: String? = null
    var fromPagePath: String? = null
    var fromPageTitle: String? = null
    var datePeriod: Double? = null
}

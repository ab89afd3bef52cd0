/*
 * A Room entity for one interface call record, extending BaseNativeData: request URL, method,
 * status code, consuming and page path, beside device and app fields.
 */
package com.tallevia.trp.monitor.storage.baseDao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * H5 接口详情 (INTERFACE_DETAILS)
 */
@Entity
class NativeDeviceData : BaseNativeData() {
    /**
     * A null id lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var appKey: String? = null
    var deviceNo: String? = null
    var tenantCode: String? = null
    var monitorType: String? = null
    var currentTime: String? = null
    var sdkType: String? = null
    var filterData: String? = null
    /**
     * These default to 0 rather than null, so a record without them stores 0.
     */
    var responseStatusCode: Int = 0
    var consuming: Int = 0
    var userId: String? = null
    var eventStreamId: String? = null
    var requestUrl: String? = null
    var requestMethod: String? = null
    var pagePath: String? = null
    var userAgent: String? = null
    var platform: String? = null
    var networkType: String? = null
    var cpuCore: Float? = null
    var deviceType: String? = null
    var systemVersion: String? = null
    var appVersion: String? = null
}

/*
 * A Room entity for one recorded exception, extending BaseNativeData, holding the exception's key
 * and details beside device and app fields.
 */
package com.tallevia.trp.monitor.storage.baseDao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 异常信息
 */
@Entity
class ExceptionData : BaseNativeData() {
    /**
     * A null exceptionId lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var exceptionId: Int? = null
    var appKey: String? = null
    var deviceNo: String? = null
    var eventStreamId: String? = null
    var tenantCode: String? = null
    var monitorType: String? = null
    /**
     * Stored as a String here, unlike the Long in BaseInfo.
     */
    var currentTime: String? = null
    var sdkType: String? = null
    var filterData: String? = null
    var networkType: String? = null
    var appName: String? = null
    var packageName: String? = null
    var appVersion: String? = null
    var deviceCompany: String? = null
    var deviceType: String? = null
    var systemType: String? = null
    var systemVersion: String? = null
    var exceptionKey: String? = null
    var exceptionDetails: String? = null
}

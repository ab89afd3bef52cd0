/*
 * A Room entity with one row per id holding device, app and session fields; all fields but id are
 * nullable and start null.
 */
package com.tallevia.trp.monitor.storage.baseDao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 基础信息 (table BaseInfo; tenantCode is stored in column orgCode)
 */
@Entity
class BaseInfo {
    @PrimaryKey
    var id: Int = 0
    var deviceNo: String? = null
    var userId: String? = null
    var eventStreamId: String? = null
    var appKey: String? = null
    var sdkType: String? = null
    var filterate: String? = null
    var envCode: String? = null
    /**
     * Room maps this property to the orgCode column, so queries must use orgCode.
     */
    @ColumnInfo(name = "orgCode")
    var tenantCode: String? = null
    var currentTime: Long? = null
    var packageName: String? = null
    var appVersion: String? = null
    var deviceCompany: String? = null
    var networkType: String? = null
    var deviceType: String? = null
    var systemType: String? = null
    var systemVersion: String? = null
    var monitorType: String? = null
}

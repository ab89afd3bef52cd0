/*
 * Holds SDK type, tenant code and device environment strings, all null until set.
 */
package com.tallevia.trp.monitor.storage.baseDao

class LocalData {

    var sdkType:String?=null

    var tenantCode: String? = null

    /**
     * 设备类型
     */
    var deviceType:String?=null
    /**
     * 系统版本
     */
    var systemVersion:String?=null
    /**
     * 网络类型
     */
    var networkType:String?=null
}

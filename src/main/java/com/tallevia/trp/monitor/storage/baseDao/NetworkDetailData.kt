package com.tallevia.trp.monitor.storage.baseDao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Network详情
 */
@Entity(tableName = "monitor_network_detail_data")
class NetworkDetailData : BaseNativeData() {
    /**
     * Null until stored, so each insert gets a key of its own.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var appKey: String? = null
    var deviceNo: String? = null
    var tenantCode: String? = null
    /**
     * monitorType, sdkType and filterData default to fixed values, so records are tagged even when
     * callers never set them.
     */
    var monitorType: String  = "INTERFACE_DETAILS" //上报类型,固定字符串,表示详细请求信息，对应为INTERFACE_DETAILS
    var currentTime: String? = null //本地时间 如果日志未上报，此时间为采集日志时间
    var sdkType: String  = "app"  //上报类型,默认app
    var filterData: String  = "7RCjcalO"//过滤用字段
    /**
     * Status defaults to 200, so a record whose status is never assigned reads as a normal
     * response.
     */
    var responseStatusCode: Int? = 200  //返回的状态码（200：正常接口）
    var consuming: String? = null  //总耗时,即接口所用的时间  特指网络请求耗时（TTFB）
    var userId: String? = null   //当前人员
    var eventStreamId: String? =null //事件id
    var requestUrl: String? =null //请求的接口地址全路径
    var requestMethod: String? = null //请求方式，GET/POST/PUT/DELETE等
    var pagePath: String? = null//当前路由地址
    var deviceType: String? =null //机型
    var systemVersion: String? =null //系统版本
    var networkType: String? = null //网络链接方式 可能wifi 可能是4g
    var appVersion: String? = null //应用版本
}

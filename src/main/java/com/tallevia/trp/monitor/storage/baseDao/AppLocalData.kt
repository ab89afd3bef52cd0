/*
 * Mutable bean for one locally collected monitoring record, covering identity, environment,
 * startup timings, memory, frame rate and network timings. Every field is nullable and starts as
 * null, so a reader must treat null as not collected. Most values, timings included, are stored as
 * strings, while the DNS, TCP and TLS durations are Long.
 */
package com.tallevia.trp.monitor.storage.baseDao

class AppLocalData {
    /**
     * deviceNo, userId and eventStreamId have no defaults or checks here, so any of them may be
     * null.
     */
    var deviceNo:String?=null
    var userId:String?=null
    var eventStreamId:String?=null

    /**
     * appKey, like every other field, is a plain mutable property with no validation.
     */
    var appKey:String?=null
    /**
     * 数据埋点类型
     */
    var monitorType:String?=null
    /**
     * SDK类型
     */
    var sdkType:String?=null
    /**
     * 其他数据有用自定义数据
     */
    var filterate:String?=null
    /**
     * 租户编码
     */
    var envCode:String?=null
    /**
     * 店铺编码
     */
    var orgCode:String?=null
    /**
     * 当前采集时间
     */
    var currentTime:String?=null
    /**
     * 应用名字
     */
    var appName:String?=null
    /**
     * 包名
     */
    var packageName:String?=null
    /**
     * 应用版本
     */
    var appVersion:String?=null
    /**
     * 设备商
     */
    var deviceCompany:String?=null
    /**
     * 网络类型
     */
    var networkType:String?=null
    /**
     * 设备类型或设备型号
     */
    var deviceType:String?=null
    /**
     * 系统类型
     */
    var systemType:String?=null
    /**
     * 系统版本
     */
    var systemVersion:String?=null
    /**
     * APP冷启动总耗时
     */
    var appLaunchTime:String?=null
    /**
     * 初始化耗时
     */
    var initStartTime:String?=null
    /**
     * 页面创建耗时
     */
    var pageCreateStartTime:String?=null
    /**
     * 页面加载耗时
     */
    var pageLoadingStartTime:String?=null
    /**
     * 页面加载完成时间
     */
    var pageLoadingEndTime:String?=null
    /**
     * 应用内存占用
     */
    var appMemorySize:String?=null
    /**
     * 最高可用内存
     */
    var appMemoryRunSize:String?=null
    /**
     * FPS帧率
     */
    var fps:String?=null

    /**
     * 请求开始时间
     */
    var fetchStartTime:String?=null
    /**
     * DNS解析时长
     */
    var dnsDuration:Long?=null
    /**
     * TCP连接时长
     */
    var tcpDuration:Long?=null
    /**
     * tls连接时长
     */
    var tlsDuration:Long?=null
    /**
     * h5请求时长
     */
    var responseEndTime:String?=null
}

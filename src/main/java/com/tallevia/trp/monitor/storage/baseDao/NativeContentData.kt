package com.tallevia.trp.monitor.storage.baseDao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table for one monitoring record; every column is nullable so a record can carry only the
 * metric group that applies to it, with the rest left null.
 */
@Entity(tableName = "monitor_native_data")
class NativeContentData : BaseNativeData() {
    /**
     * The id is left null until insert, so Room generates it; a set id would be written as given.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    var appKey: String? = null
    var deviceNo: String? = null
    var tenantCode: String? = null
    var monitorType: String? = null
    var currentTime: String? = null //本地时间
    var sdkType: String? = null //上报类型
    var filterData: String? = null //过滤用字段
    var eventStreamId: String? = null //上一个事件id 可能是点击事件或页面跳转事件 --生命周期
    var networkType: String? = null //网络链接方式 可能wifi 可能是4g --生命周期
    var pageTitle: String? = null
    var pagePath: String? = null
    var sdkVersion: String? = null
    var userAgentDetails: String? = null
    var userAgent: String? = null
    var platform: String? = null    //CPU架构 --生命周期
    var cpuCore: Float? = null    //CPU核数 --生命周期
    var userId: String? = null
    var pluginName: String? = null
    var pluginVersion: String? = null
    var requestSource: String? = null
    //***************监控扩展字段*******************//
    //**加载
    var checkCache: Float? = null    //资源从缓存解析耗时
    /**
     * TTFB also appears in the timing group below as networkRequest; both are kept as separate
     * columns.
     */
    var ttfb: Float? = null    //首字节（TTFB）
    var loadEventTime: Float? = null    //加载完成时间
    //**时间
    var dnsSearch: Float? = null    //DNS查询耗时
    var tcpConnect: Float? = null    //TCP链接耗时
    var sslConnect: Float? = null    //SSl安全链接耗时
    var networkRequest: Float? = null    //网络请求耗时
    var dataTransResponse: Float? = null    //数据传输耗时
    //**关键节点
    var parseDomTree: Float? = null    //dom解析耗时
    var resource: Float? = null    //资源加载耗时
    /**
     * domReady and tti share the same description but are stored independently, so callers must
     * fill the one their report expects.
     */
    var domReady: Float? = null    //可交互时间 用户可操作的时间节点
    var pageComplete: Float? = null    //首屏时间
    var redirectTime: Float? = null    //重定向耗时
    //**性能
    var tti: Float? = null    //可交互时间 用户可操作的时间节点
    var fp: Float? = null    //首次绘制时间
    var fcp: Float? = null    //首次内容绘制 页面开始出现物理像素运动的时机
    var lcp: Float? = null    //最大内容渲染时间 在start_time到当前时间之间出现最大元素的渲染时间
    var cls: Float? = null    //累积布局位移 加载过程中是否稳定 页面元素是否会发生变化 稳定性标准 获取每次布局发出偏移的偏移分数*距离分数
    var fid: Float? = null    //首次输入延迟 第一次与页面交互到浏览器对交互作出响应的时间
    //**小程序App
    var evaluateScript: Float? = null    //脚本执行耗时
    var appLaunch: Float? = null    //应用启动时间
    var route: Float? = null    //内部路由准备时间
    var appletType: String? = null    //类型
    var appVersion: String? = null    //小程序版本
    var deviceType: String? = null    //机型
    var systemVersion: String? = null    //系统版本
}

package com.tallevia.trp.monitor.storage.baseDao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *
 *时间	耗时
 *DNS查询耗时	domainLookupEnd - domainLookupStart
 *TCP链接耗时	connectEnd - connectStart。
 *
 *SSl安全链接耗时	connectEnd - secureConnectionStart
 *
 *HTTPS（SSL验证/TLS）的域名解析过程：

DNS 解析
TCP 三次握手
SSL 四次握手
HTTP通信流程：

DNS 解析
TCP 三次握手
HTTP 通信
 *
 *网络请求耗时 (TTFB)	responseStart - requestStart 页面级指标
 *数据传输耗时  responseEnd - responseStart
 *DOM解析耗时	domComplete - domInteractive
 *
 *资源加载耗时 loadEventStart - domContentLoadedEventEnd
 */
@Entity(tableName = "monitor_net_work_data")
class NetWorkData {
    /**
     * The fixed key 1 means this table holds a single row; each insert with the default id targets
     * that same row.
     */
    @PrimaryKey
    var id: Int = 1
    var fetchStartTime: Long? = null //开启资源请求的时刻  请求开始 FetchStart
    var dnsDuration: Long? = null //DNS 解析耗时
    var tcpDuration: Long? = null //TCP 连接耗时
    var tlsDuration: Long? = null //TLS握手耗时
    /**
     * Despite the name, the comment describes a duration of responseEnd minus responseStart rather
     * than a timestamp.
     */
    var responseEndTime: Long? = null //收到内容 responseEnd - responseStart （数据传输）
}

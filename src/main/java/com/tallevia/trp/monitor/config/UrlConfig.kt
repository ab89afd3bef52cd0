package com.tallevia.trp.monitor.config

/**
 * URL地址配置
 */
class UrlConfig(
    var uploadPerformanceUrl:String? = null,//性能数据上传
    var uploadTrafficUrl:String? = null,//流量数据上传
    var uploadExceptionUrl:String? = null,//异常数据上传
    var configUrl:String? = null//配置数据获取
)

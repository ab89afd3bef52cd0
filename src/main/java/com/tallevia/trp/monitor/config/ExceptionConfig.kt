package com.tallevia.trp.monitor.config

/**
 * @Description 异常信息收集配置
 */
class ExceptionConfig {
    /*异常信息支持的类型*/
    var types: List<ExceptionType> = arrayListOf(ExceptionType.ALL)
}

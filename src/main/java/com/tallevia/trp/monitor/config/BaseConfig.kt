package com.tallevia.trp.monitor.config

/**
 * @Description 基础信息数据配置
 */
class BaseConfig {
    /* 基础信息支持的类型 */
    var types: List<BaseType> = arrayListOf(BaseType.ALL)
}

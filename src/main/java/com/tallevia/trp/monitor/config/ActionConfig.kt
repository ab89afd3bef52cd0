package com.tallevia.trp.monitor.config

/**
 * @Description 功能操作配置
 */
class ActionConfig {
    /*操作类型*/
    var type: List<ActionType> = arrayListOf(ActionType.ALL)
}

package com.tallevia.trp.monitor.config

/**
 * 流量
 */
class NetWordData {
}

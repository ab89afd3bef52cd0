/*
 * Data holder for one nullable enable string, with generated equality and copy.
 */
package com.tallevia.trp.monitor.config

data class ConfigBean(
    var enable: String?
)

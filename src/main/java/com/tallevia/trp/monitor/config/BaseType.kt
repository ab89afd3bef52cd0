/*
 * Enumerates base-information types for BaseConfig; ALL is the only value.
 */
package com.tallevia.trp.monitor.config

enum class BaseType {
    ALL//全部
}

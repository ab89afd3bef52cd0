/*
 * Enumerates exception-collection types for ExceptionConfig; ALL is the only value.
 */
package com.tallevia.trp.monitor.config

enum class ExceptionType {
    ALL//全部
}

/*
 * Enumerates action types for ActionConfig; ALL is the only value.
 */
package com.tallevia.trp.monitor.config

enum class ActionType {
    ALL//全部
}

/*
 * Extending Gson's TypeToken keeps the Map<String, Any> type available at runtime.
 */
package com.tallevia.trp.monitor

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any>>() {
}

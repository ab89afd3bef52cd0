/*
 * Writes a value into mutable DataStore preferences, choosing the typed key from the reified type
 * argument, so callers pass only a plain string key.
 */
package com.tallevia.trp.monitor

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal inline fun <reified T : Any> MutablePreferences.putSyn(key: String, value: T) {
    // Dispatch uses T, not the runtime value: putSyn<Int>("k", 5) uses intPreferencesKey, but when
    // T is Any or Number the else branch is reached even for an Int value.
    when (T::class) {
        Int::class -> {
            set(intPreferencesKey(key), value as Int)
        }
        Float::class -> {
            set(floatPreferencesKey(key), value as Float)
        }
        Boolean::class -> {
            set(booleanPreferencesKey(key), value as Boolean)
        }
        String::class -> {
            set(stringPreferencesKey(key), value as String)
        }
        Long::class -> {
            set(longPreferencesKey(key), value as Long)
        }
        Double::class -> {
            set(doublePreferencesKey(key), value as Double)
        }
        else -> {
            // Any other type, such as Short or a list, throws here, so only these six types can be
            // stored.
            throw RuntimeException("This type cannot be saved into DataStore")
        }
    }
}

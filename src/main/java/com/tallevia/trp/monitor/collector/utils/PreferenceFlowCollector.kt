/*
 * Turns each upstream Preferences snapshot into the value stored under one key and passes it
 * downstream. It emits null when the key is absent under all six of the listed types.
 */
package com.tallevia.trp.monitor.collector.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlowCollector(private val downstream: FlowCollector<Any?>, private val key: String) :
    FlowCollector<Preferences> {
    /**
     * Runs once per snapshot and suspends until downstream has handled the value, so a caller
     * using firstOrNull sees only the first snapshot's result.
     */
    override suspend fun emit(value: Preferences) {
        // Any stored entry under this name is read back as a String
        downstream.emit(
            when {
                // Every typed key is built from the same name. For example, a store with no
                // DEVICE_NO entry fails all six checks and emits null.
                !value.contains(intPreferencesKey(key))
                        && !value.contains(floatPreferencesKey(key))
                        && !value.contains(booleanPreferencesKey(key))
                        && !value.contains(stringPreferencesKey(key))
                        && !value.contains(longPreferencesKey(key))
                        && !value.contains(doublePreferencesKey(key)) -> null
                else -> value[stringPreferencesKey(key)]
            }
        )
    }
}

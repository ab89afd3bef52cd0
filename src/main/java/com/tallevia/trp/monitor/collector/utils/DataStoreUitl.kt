/*
 * Two extension functions store and read a single value in a Preferences DataStore by string key,
 * picking the typed preference key from the reified type argument. putSyn writes in one edit
 * transaction, and getSyn reads only the first snapshot instead of observing later changes. Both
 * accept only Int, Float, Boolean, String, Long and Double and throw a RuntimeException for any
 * other type. A value must be read back with the same T it was written with, since each type uses
 * its own key kind.
 */
package com.tallevia.trp.monitor.collector.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Inline is required so T stays reified and T::class can be checked at runtime; for example
 * putSyn<Int>("n", 5) stores 5 under an Int key named n.
 */
suspend inline fun <reified T> DataStore<Preferences>.putSyn(key: String, value: T) {
    this.edit {
        when (T::class) {
            Int::class -> {
                it[intPreferencesKey(key)] = value as Int
            }

            Float::class -> {
                it[floatPreferencesKey(key)] = value as Float
            }

            Boolean::class -> {
                it[booleanPreferencesKey(key)] = value as Boolean
            }

            String::class -> {
                it[stringPreferencesKey(key)] = value as String
            }

            Long::class -> {
                it[longPreferencesKey(key)] = value as Long
            }

            Double::class -> {
                it[doublePreferencesKey(key)] = value as Double
            }

            else -> {
                // Because this throws inside edit, the transaction is not committed and nothing is
                // written.
                throw RuntimeException("This type cannot be saved into DataStore")
            }
        }
    }
}

/**
 * Suspends until the store emits its first snapshot, then returns.
 */
suspend inline fun <reified T> DataStore<Preferences>.getSyn(key: String): T? {
    var result: Any?
    this.data
        .catch { exception ->
            if (exception is IOException) {
                // A read failure is printed and treated as an empty store, so the call returns
                // null instead of failing; any other exception is rethrown.
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map {
            // No value of any supported type stored under this key
            if (!(
                    it.contains(intPreferencesKey(key)) ||
                        it.contains(floatPreferencesKey(key)) ||
                        it.contains(booleanPreferencesKey(key)) ||
                        it.contains(stringPreferencesKey(key)) ||
                        it.contains(longPreferencesKey(key)) ||
                        it.contains(doublePreferencesKey(key))
                )
            ) {
                // A key that is missing under every supported type gives null before T is
                // inspected.
                return@map null
            }
            // Picks the typed key that matches T and returns null if nothing is stored under that
            // typed key.
            when (T::class) {
                Int::class -> {
                    it[intPreferencesKey(key)]
                }

                Float::class -> {
                    it[floatPreferencesKey(key)]
                }

                Boolean::class -> {
                    it[booleanPreferencesKey(key)]
                }

                String::class -> {
                    it[stringPreferencesKey(key)]
                }

                Long::class -> {
                    it[longPreferencesKey(key)]
                }

                Double::class -> {
                    it[doublePreferencesKey(key)]
                }

                else -> {
                    // Because catch sits upstream of map, this exception is not caught there and
                    // propagates out of getSyn.
                    throw RuntimeException("This type cannot be saved into DataStore")
                }
            }
        }.firstOrNull().apply {
            // firstOrNull yields null if the flow ends without emitting.
            result = this
        }
    return result as T?
}

package com.tallevia.trp.monitor.collector.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Writes value under a key typed by the reified T, so the same name stored as Int and as Long are
 * separate entries. Any other T throws inside the edit, and nothing is written.
 */
suspend inline fun <reified T> DataStore<Preferences>.putSyn(key: String, value: T) {
    this.edit {
        when (T::class) {
            Int::class -> {
                it[PreferencesKeys.intKey(key)] = value as Int
            }

            Float::class -> {
                it[PreferencesKeys.floatKey(key)] = value as Float
            }

            Boolean::class -> {
                it[PreferencesKeys.booleanKey(key)] = value as Boolean
            }

            String::class -> {
                it[PreferencesKeys.stringKey(key)] = value as String
            }

            Long::class -> {
                it[PreferencesKeys.longKey(key)] = value as Long
            }

            Double::class -> {
                it[PreferencesKeys.doubleKey(key)] = value as Double
            }

            else -> {
                throw RuntimeException("This type cannot be saved into DataStore")
            }
        }
    }
}

/**
 * Returns null when the key is absent or the store cannot be read. Reads the first emitted
 * snapshot only, so this does not keep observing.
 */
suspend inline fun <reified T> DataStore<Preferences>.getSyn(key: String): T? {
    var result: Any?
    this.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                // Read failures are treated as an empty store, so the caller sees null rather than
                // an exception. Other errors still propagate.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map {
            // No value of any supported type stored under this key
            if (!(
                    it.contains(PreferencesKeys.intKey(key)) ||
                        it.contains(PreferencesKeys.floatKey(key)) ||
                        it.contains(PreferencesKeys.booleanKey(key)) ||
                        it.contains(PreferencesKeys.stringKey(key)) ||
                        it.contains(PreferencesKeys.longKey(key)) ||
                        it.contains(PreferencesKeys.doubleKey(key))
                )
            ) {
                // The check passes if any supported type holds this name, so a value stored as
                // another type still reaches the lookup below and yields null.
                return@map null
            }
            when (T::class) {
                Int::class -> {
                    it[PreferencesKeys.intKey(key)]
                }

                Float::class -> {
                    it[PreferencesKeys.floatKey(key)]
                }

                Boolean::class -> {
                    it[PreferencesKeys.booleanKey(key)]
                }

                String::class -> {
                    it[PreferencesKeys.stringKey(key)]
                }

                Long::class -> {
                    it[PreferencesKeys.longKey(key)]
                }

                Double::class -> {
                    it[PreferencesKeys.doubleKey(key)]
                }

                else -> {
                    // An unsupported T throws only when some value exists under the key. Otherwise
                    // the null return above wins.
                    throw RuntimeException("This type cannot be saved into DataStore")
                }
            }
        }.firstOrNull().apply {
            result = this
        }
    return result as T?
}

package com.tallevia.trp.monitor.collector.implements

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.tallevia.trp.monitor.collector.utils.getSyn
import com.tallevia.trp.monitor.collector.utils.putSyn

/**
 * Reads the JSON stored under key as clazz; null when nothing (or "") is stored.
 */
suspend fun <T> DataStore<Preferences>.getSynData(key: String, clazz: Class<T>): T? {
    val json = getSyn<String>(key)
    // Malformed JSON makes Gson throw instead of returning null.
    return if (json.isNullOrEmpty()) null else Gson().fromJson(json, clazz)
}

/**
 * Typed wrappers over putSyn for Int and String values.
 */
suspend fun DataStore<Preferences>.setPrefInt(key: String, value: Int) = putSyn(key, value)

suspend fun DataStore<Preferences>.setPrefString(key: String, value: String) = putSyn(key, value)

/*
 * Exposes a preference store's data as a flow of the value stored under one key, with one item per
 * upstream snapshot.
 */
package com.tallevia.trp.monitor.collector.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow(private val source: Flow<Preferences>, private val key: String) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(PreferenceFlowCollector(collector, key))
    }
}

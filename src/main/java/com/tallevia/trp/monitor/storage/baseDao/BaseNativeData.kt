/*
 * Empty open class that FlowData extends; it adds no fields.
 */
package com.tallevia.trp.monitor.storage.baseDao

open class BaseNativeData

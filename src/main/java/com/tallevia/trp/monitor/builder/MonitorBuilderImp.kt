/*
 * Defines a contract that returns a string for a given builder type.
 */
package com.tallevia.trp.monitor.builder

interface MonitorBuilderImp {
    fun getBuilder(type:BuilderType):String
}

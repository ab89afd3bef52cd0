/*
 * One memory sample: size strings and a Long timestamp; id defaults to 0.
 */
package com.tallevia.trp.monitor.storage.baseDao

class MemoryData {
    var id: Int = 0
    var appMemorySize:String?=null
    var appMemoryRunSize:String?=null
    var currentTime:Long?=null
}

/*
 * Launch and page-load timings as Longs defaulting to 0, with id 1.
 */
package com.tallevia.trp.monitor.storage.baseDao

class AppTimeData{
    var id=1
    var appLaunchTime=0L
    var initStartTime=0L
    var pageCreateStartTime=0L
    var pageLoadingStartTime=0L
    var pageLoadingEndTime=0L
}

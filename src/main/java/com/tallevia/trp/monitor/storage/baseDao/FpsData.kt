/*
 * One frame-rate sample: fps as a string, timestamp as nullable Long.
 */
package com.tallevia.trp.monitor.storage.baseDao

class FpsData {
    var fpsId: Int = 0

    /**
     * 时间戳
     */
    var currentTime: Long? = null

    var fps: String?=null

}

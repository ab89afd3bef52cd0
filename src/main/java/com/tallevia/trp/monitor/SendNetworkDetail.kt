/*
 * Stamps a network detail record with Monitor's device id, then sends it with true.
 */
package com.tallevia.trp.monitor

import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData

fun sendNetworkDetail(networkDetailData: NetworkDetailData) {
    networkDetailData.deviceNo = Monitor.deviceId
    Monitor.sendData(networkDetailData, true)
}

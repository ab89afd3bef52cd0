/*
 * Offers one entry point that builds a BaseInfo for an Application by handing it to
 * BaseCollectorImp.
 */
package com.tallevia.trp.monitor.collector

import android.app.Application
import com.tallevia.trp.monitor.collector.implements.BaseCollectorImp
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo

object BaseCollector {

    fun initBaseCollector(app: Application):BaseInfo {
        return BaseCollectorImp().initData(app)
    }

}

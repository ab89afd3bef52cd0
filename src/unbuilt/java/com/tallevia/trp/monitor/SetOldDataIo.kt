/*
 * Runs setOldDataIoWork on the IO dispatcher and returns its result.
 */
package com.tallevia.trp.monitor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setOldDataIo() =withContext(Dispatchers.IO){
    setOldDataIoWork()
}

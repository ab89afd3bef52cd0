/*
 * Takes a snapshot of this process's Java heap through Runtime and saves it as a MemoryData row
 * under DbUtil.DbType.MEMORY. appMemorySize holds the heap the VM currently holds and
 * appMemoryRunSize the part of it in use, both in MiB as strings.
 */
package com.tallevia.trp.monitor.collector.utils

import android.app.ActivityManager
import android.content.Context

import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.MemoryData

object RamUtils {

    /**
     * 获取内存信息
     */
    fun getRamInfo(context: Context) {
        // 获取内存信息
        val totalMemory = getTotalMemory(context)
        val freeMemory = getFreeMemory(context)
        val memoryData= MemoryData()
        memoryData.currentTime = System.currentTimeMillis()
        memoryData.appMemorySize = totalMemory.toString()
        memoryData.appMemoryRunSize = freeMemory.toString()
        DbUtil.saveInfo(DbUtil.DbType.MEMORY, memoryData = memoryData)
    }

    // 获取总内存大小
    private fun getTotalMemory(context: Context): Float {
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE)
            as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // This is the heap currently reserved by the VM, not device RAM; 67,108,864 bytes gives
        // 64.0.
        return (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)).toFloat()
    }

    // 获取已用内存大小（总内存减去空闲内存）
    private fun getFreeMemory(context: Context): Float {
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        // Used heap is total minus free. Example: totalMemory 67,108,864 bytes and freeMemory
        // 16,777,216 give 64.0 - 16.0 = 48.0.
        return (Runtime.getRuntime()
            .totalMemory() * 1.0/ (1024 * 1024)).toFloat()-(Runtime
            .getRuntime().freeMemory()* 1.0  / (1024 * 1024)).toFloat()
    }
}

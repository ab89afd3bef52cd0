/*
 * Declares the Room database for the ten monitoring record classes at schema version 1, with one
 * abstract accessor per data-access object that Room implements. The companion object builds one
 * process-wide instance lazily, using double-checked locking on the companion. DbUtil uses that
 * instance after it is handed over through setMonitorDatabase.
 */
package com.tallevia.trp.monitor.storage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.tallevia.trp.monitor.storage.baseDao.AppTimeData
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import com.tallevia.trp.monitor.storage.baseDao.FlowData
import com.tallevia.trp.monitor.storage.baseDao.FpsData
import com.tallevia.trp.monitor.storage.baseDao.MemoryData
import com.tallevia.trp.monitor.storage.baseDao.NativeContentData
import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData
import com.tallevia.trp.monitor.storage.baseDao.NetWorkData
import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData
import com.tallevia.trp.monitor.storage.sql.AppTimeSql
import com.tallevia.trp.monitor.storage.sql.BaseSql
import com.tallevia.trp.monitor.storage.sql.ExceptionSql
import com.tallevia.trp.monitor.storage.sql.FlowDataSql
import com.tallevia.trp.monitor.storage.sql.FpsSql
import com.tallevia.trp.monitor.storage.sql.MemorySql
import com.tallevia.trp.monitor.storage.sql.NativeContentSql
import com.tallevia.trp.monitor.storage.sql.NativeDeviceSql
import com.tallevia.trp.monitor.storage.sql.NetworkDetailSql
import com.tallevia.trp.monitor.storage.sql.NetworkSql

/**
 * Because the builder uses fallbackToDestructiveMigration, raising version without a migration
 * drops and recreates the tables and loses all stored records.
 */
@Database(
    entities = [
        BaseInfo::class, MemoryData::class, FpsData::class,
        NetWorkData::class, AppTimeData::class,NativeContentData::class,
        NativeDeviceData::class, FlowData::class,NetworkDetailData::class,
        ExceptionData::class
        ], version = 1
)
abstract class MonitorDatabase : RoomDatabase() {

    abstract fun baseInfo(): BaseSql
    abstract fun fps(): FpsSql
    abstract fun memory(): MemorySql
    abstract fun newWork(): NetworkSql
    abstract fun appTime(): AppTimeSql
    abstract fun nativeSql(): NativeContentSql
    abstract fun deviceSql(): NativeDeviceSql
    abstract fun flowSql(): FlowDataSql
    abstract fun networkDetail(): NetworkDetailSql
    abstract fun exceptionSql(): ExceptionSql

    companion object{
        @Volatile
        private var INSTANCE: MonitorDatabase? = null

        /**
         * The fast path returns without locking once the instance is set. Otherwise the method
         * locks, checks again and builds. Example: two threads arrive while INSTANCE is null. The
         * first builds and stores the database. The second then enters the lock, sees a non-null
         * INSTANCE and returns the same object.
         */
        fun getDatabase(context: Context): MonitorDatabase {
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // Uses the application context so the long-lived singleton does not hold on to the
                // caller's context; the data is stored in a file named monitor_database.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MonitorDatabase::class.java,
                    "monitor_database"
                ) .fallbackToDestructiveMigration()
                    .build()
                // Storing the instance before returning lets every later call take the lock-free
                // path.
                INSTANCE = instance
                instance
            }
        }


    }

}

/*
 * Room DAO for tab_device_info, mapping rows to NativeDeviceData; reads stream through a Flow and
 * writes block the calling thread.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData
import kotlinx.coroutines.flow.Flow

@Dao
interface NativeDeviceSql {

    @Query("SELECT * FROM tab_device_info")
    fun getInfo(): Flow<List<NativeDeviceData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: NativeDeviceData)

    @Update
    fun update(item: NativeDeviceData)

    @Delete
    fun delete(item: NativeDeviceData)

    /**
     * Empties the table and reports how many rows were deleted, 0 if there were none.
     */
    @Query("DELETE FROM tab_device_info")
    fun deleteAll(): Int
}

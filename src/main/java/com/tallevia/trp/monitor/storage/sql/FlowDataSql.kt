/*
 * Room DAO for tab_flow_data, reading all FlowData rows as a Flow and changing them with blocking
 * single-row writes.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.FlowData
import kotlinx.coroutines.flow.Flow

@Dao
interface FlowDataSql {

    @Query("SELECT * FROM tab_flow_data")
    fun getInfo(): Flow<List<FlowData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FlowData)

    /**
     * Matches the stored row by primary key; if none matches, nothing changes.
     */
    @Update
    fun update(item: FlowData)

    @Delete
    fun delete(item: FlowData)

    @Query("DELETE FROM tab_flow_data")
    fun deleteAll(): Int
}

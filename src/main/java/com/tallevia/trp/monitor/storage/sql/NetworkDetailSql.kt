/*
 * Room DAO for tab_network_detail, giving a live Flow of all NetworkDetailData rows plus
 * synchronous insert, update, delete and clear.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData
import kotlinx.coroutines.flow.Flow

@Dao
interface NetworkDetailSql {

    /**
     * Each emission carries the whole table, not just the rows that changed.
     */
    @Query("SELECT * FROM tab_network_detail")
    fun getInfo(): Flow<List<NetworkDetailData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: NetworkDetailData)

    @Update
    fun update(item: NetworkDetailData)

    @Delete
    fun delete(item: NetworkDetailData)

    @Query("DELETE FROM tab_network_detail")
    fun deleteAll(): Int
}

/*
 * Room DAO for tab_network, reading all NetWorkData rows as a Flow and writing them one item at a
 * time.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.NetWorkData
import kotlinx.coroutines.flow.Flow

@Dao
interface NetworkSql {
    @Query("SELECT * FROM tab_network")
    fun getInfo(): Flow<List<NetWorkData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: NetWorkData)

    /**
     * Rows are found by primary key; an item with no stored match updates nothing.
     */
    @Update
    fun update(item: NetWorkData)

    @Delete
    fun delete(item: NetWorkData)

    @Query("DELETE FROM tab_network")
    fun deleteAll(): Int
}

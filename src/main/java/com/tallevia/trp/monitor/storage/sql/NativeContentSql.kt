/*
 * Room DAO for tab_native_content, exposing every NativeContentData row as a Flow, with blocking
 * single-row writes and a full clear.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.NativeContentData
import kotlinx.coroutines.flow.Flow

@Dao
interface NativeContentSql {

    @Query("SELECT * FROM tab_native_content")
    fun getInfo(): Flow<List<NativeContentData>>

    /**
     * REPLACE means inserting an item whose primary key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: NativeContentData)

    @Update
    fun update(item: NativeContentData)

    @Delete
    fun delete(item: NativeContentData)

    @Query("DELETE FROM tab_native_content")
    fun deleteAll(): Int
}

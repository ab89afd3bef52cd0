/*
 * Room DAO over tab_test, exposing the whole table as a Flow and writing BaseInfo rows
 * synchronously on the caller's thread.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface BaseSql {

    @Query("SELECT * FROM tab_test")
    fun getInfo(): Flow<List<BaseInfo>>

    /**
     * A row with a clashing primary key is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: BaseInfo)

    @Update
    fun update(item: BaseInfo)

    @Delete
    fun delete(item: BaseInfo)

    @Query("DELETE FROM tab_test")
    fun deleteAll(): Int
}

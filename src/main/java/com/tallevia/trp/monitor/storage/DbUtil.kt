/*
 * Routes save, delete and query calls for ten kinds of monitoring records to the matching
 * data-access object of a single MonitorDatabase held in a lateinit field. setMonitorDatabase must
 * run before any other call, or the first access to that field throws
 * UninitializedPropertyAccessException. saveInfo and deleteInfo take a DbType tag plus one
 * nullable argument per record kind; the tag picks the branch, and only the matching argument is
 * read. When that argument is null, the call does nothing. The select functions hand back the
 * DAO's Flow of lists unchanged, with no filtering or mapping.
 */
package com.tallevia.trp.monitor.storage

import com.tallevia.trp.monitor.collector.utils.log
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

import kotlinx.coroutines.flow.Flow

object DbUtil {

    /**
     * Each constant selects one DAO accessor in saveInfo, deleteAllInfo and deleteInfo, so a new
     * constant needs a branch in all three.
     */
    enum class DbType{
        BASE,
        TIME,
        FPS,
        MEMORY,
        NETWORK,
        NATIVE,
        DEVICE,
        FLOW,
        NETWORK_DETAIL,
        EXCEPTION
    }

    /**
     * Unset until setMonitorDatabase is called; every other function here reads it directly.
     */
    private lateinit var database: MonitorDatabase

    /**
     * Replaces any earlier instance, so every later call goes to the newly given database.
     */
    fun setMonitorDatabase(monitorDatabase: MonitorDatabase){
        database = monitorDatabase
    }

    /**
     * Only the argument that matches type is used. For example, saveInfo(DbType.FPS, fpsData = f)
     * inserts f through fps(), while saveInfo(DbType.FPS, memoryData = m) inserts nothing because
     * the FPS branch reads only fpsData.
     */
    fun saveInfo(
        type: DbType,
        baseInfo: BaseInfo? = null,
        fpsData: FpsData? = null,
        memoryData: MemoryData? = null,
        timeData: AppTimeData? = null,
        nativeData: NativeContentData? = null,
        netWorkData: NetWorkData? = null,
        deviceData: NativeDeviceData? = null,
        flowData: FlowData? = null,
        networkDetailData: NetworkDetailData? = null,
        exceptionData: ExceptionData? = null
    ) {
        when(type){
            DbType.BASE -> {
                // ?.apply runs the block only for a non-null argument and makes it the receiver,
                // so this inside the block is the record passed to insert.
                baseInfo?.apply {
                    database.baseInfo().insert(this)
                }
            }
            DbType.TIME -> {
                timeData?.apply {
                    database.appTime().insert(this)
                }
            }
            DbType.NETWORK -> {
                netWorkData?.apply {
                    database.newWork().insert(this)
                }
            }
            DbType.FPS -> {
                fpsData?.apply {
                    database.fps().insert(this)
                }
            }
            DbType.MEMORY -> {
                memoryData?.apply {
                    database.memory().insert(this)
                }
            }

            DbType.NATIVE -> {
                nativeData?.apply {
                    database.nativeSql().insert(this)
                }
            }

            DbType.DEVICE -> {
                deviceData?.apply {
                    database.deviceSql().insert(this)
                }
            }

            DbType.FLOW -> {
                flowData?.apply {
                    database.flowSql().insert(this)
                }
            }

            DbType.NETWORK_DETAIL -> {
                networkDetailData?.apply {
                    database.networkDetail().insert(this)
                }
            }

            DbType.EXCEPTION -> {
                exceptionData?.apply {
                    // Writes a fixed log message before the insert; no other branch logs.
                    log("调用入库")
                    database.exceptionSql().insert(this)
                }
            }

        }
    }

    /**
     * Clears the whole table for one record kind; no record argument is needed.
     */
    fun deleteAllInfo(type: DbType){
        when(type){
            DbType.BASE -> database.baseInfo().deleteAll()
            DbType.TIME -> database.appTime().deleteAll()
            DbType.NETWORK -> database.newWork().deleteAll()
            DbType.FPS -> database.fps().deleteAll()
            DbType.MEMORY -> database.memory().deleteAll()
            DbType.NATIVE -> database.nativeSql().deleteAll()
            DbType.DEVICE -> database.deviceSql().deleteAll()
            DbType.FLOW -> database.flowSql().deleteAll()
            DbType.NETWORK_DETAIL -> database.networkDetail().deleteAll()
            DbType.EXCEPTION -> database.exceptionSql().deleteAll()
        }

    }

    /**
     * Mirrors saveInfo: the tag picks the branch, only the matching argument is passed to that
     * DAO's delete, and a null argument makes the call a no-op.
     */
    fun deleteInfo(
        type: DbType,
        baseInfo: BaseInfo? = null,
        fpsData: FpsData? = null,
        memoryData: MemoryData? = null,
        timeData: AppTimeData? = null,
        nativeData: NativeContentData? = null,
        netWorkData: NetWorkData? = null,
        deviceData: NativeDeviceData? = null,
        flowData: FlowData? = null,
        networkDetailData: NetworkDetailData? = null,
        exceptionData: ExceptionData? = null

    ) {
        when(type){
            DbType.BASE -> {
                baseInfo?.apply {
                    database.baseInfo().delete(this)
                }
            }
            DbType.TIME -> {
                timeData?.apply {
                    database.appTime().delete(this)
                }
            }
            DbType.NETWORK -> {
                netWorkData?.apply {
                    database.newWork().delete(this)
                }
            }
            DbType.FPS -> {
                fpsData?.apply {
                    database.fps().delete(this)
                }
            }
            DbType.MEMORY -> {
                memoryData?.apply {
                    database.memory().delete(this)
                }
            }

            DbType.NATIVE -> {
                nativeData?.apply {
                    database.nativeSql().delete(this)
                }
            }

            DbType.DEVICE -> {
                deviceData?.apply {
                    database.deviceSql().delete(this)
                }
            }

            DbType.FLOW -> {
                flowData?.apply {
                    database.flowSql().delete(this)
                }
            }

            DbType.NETWORK_DETAIL -> {
                networkDetailData?.apply {
                    database.networkDetail().delete(this)
                }
            }

            DbType.EXCEPTION -> {
                exceptionData?.apply {
                    database.exceptionSql().delete(this)
                }
            }

        }
    }


    /**
     * Each select function returns the DAO's Flow as is; callers collect it to receive lists of
     * records.
     */
    fun selectBaseInfo(): Flow<List<BaseInfo>> = database.baseInfo().getInfo()


    fun selectFpsInfo(): Flow<List<FpsData>> = database.fps().getInfo()


    fun selectMemoryDataInfo(): Flow<List<MemoryData>> = database.memory().getInfo()

    fun selectAppTimeInfo(): Flow<List<AppTimeData>> = database.appTime().getInfo()

    fun selectNetWorkInfo(): Flow<List<NetWorkData>> = database.newWork().getInfo()

    fun selectNativeInfo(): Flow<List<NativeContentData>> = database.nativeSql().getInfo()

    fun selectNativeDeviceInfo(): Flow<List<NativeDeviceData>> = database.deviceSql().getInfo()

    fun selectFlowInfo(): Flow<List<FlowData>> = database.flowSql().getInfo()

    fun selectNetworkDetailInfo(): Flow<List<NetworkDetailData>> = database.networkDetail().getInfo()

    fun selectExceptionInfo(): Flow<List<ExceptionData>> = database.exceptionSql().getInfo()

}

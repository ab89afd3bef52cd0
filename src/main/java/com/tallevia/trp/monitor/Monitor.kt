/*
 * Collects performance, network-request, user-flow and exception records from the app and from a
 * WebView script bridge, and uploads each one as a GET query string to the configured upload URL.
 * A record is built as a BaseNativeData, then sendData flattens it through a Gson round trip into
 * key=value pairs. A failed saved upload is kept in the monitor preference store under the
 * record's class simple name, and a later success blanks that key. The coroutine scope,
 * application, stream id, device id and failure count are shared object state. Calls that go
 * through coroutineScope?.launch do nothing until init has set the scope, so init should come
 * first.
 */
package com.tallevia.trp.monitor

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallevia.trp.monitor.collector.implements.ExceptionCollector
import com.tallevia.trp.monitor.collector.implements.getSynData
import com.tallevia.trp.monitor.collector.implements.getVersionName
import com.tallevia.trp.monitor.collector.implements.monitor
import com.tallevia.trp.monitor.collector.utils.putSyn
import com.tallevia.trp.monitor.collector.implements.setPrefInt
import com.tallevia.trp.monitor.collector.implements.setPrefString
import com.tallevia.trp.monitor.collector.model.MonitorUserInfo
import com.tallevia.trp.monitor.collector.model.NetWorkData
import com.tallevia.trp.monitor.collector.utils.BaseUtils
import com.tallevia.trp.monitor.collector.utils.ExceptionUtils
import com.tallevia.trp.monitor.collector.utils.LoadingTimeUtil
import com.tallevia.trp.monitor.collector.utils.NetworkUtils
import com.tallevia.trp.monitor.collector.utils.log
import com.tallevia.trp.monitor.collector.utils.longToDate
import com.tallevia.trp.monitor.config.MonitorConfig
import com.tallevia.trp.monitor.config.PerformanceType
import com.tallevia.trp.monitor.config.UrlConfig
import com.tallevia.trp.monitor.constant.MonitorConstant
import com.tallevia.trp.monitor.fps.FPSUtils
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.MonitorDatabase
import com.tallevia.trp.monitor.storage.baseDao.BaseNativeData
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import com.tallevia.trp.monitor.storage.baseDao.FlowData
import com.tallevia.trp.monitor.storage.baseDao.NativeContentData
import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData
import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody

object Monitor {
    /**
     * Set to a new random UUID on each init call and attached to network and exception records;
     * sendCloseData also compares it with the stored closed flow's id.
     */
    private var eventStreamId: String? = null
    private var urlConfig: UrlConfig? = null
    private var application: Application? = null

    /**
     * Mirrors KEY_IS_OLD_DATA from the monitor data flow and stays false while that key is absent.
     */
    internal var isOldSendData = false
    var enable = true
    private var coroutineScope: CoroutineScope? = null
    /**
     * Counts failed uploads that were saved; once it passes MonitorConstant.requestCount,
     * sendCloseData stops sending the stored closed flow.
     */
    internal var requestCount: Int = 0
    private var userInfo: MonitorUserInfo? = null
    /**
     * While this is null, setNetWorkRequest stores its record locally instead of uploading it.
     */
    internal var deviceId: String? = null
    internal var isAnr = false
    /**
     * Captured when the Monitor object is first touched, which can be earlier than the init call.
     */
    private val appStartTime = System.currentTimeMillis()

    /**
     * Read only inside init, so isOpenExceptionCollector(true) must be called before init to take
     * effect.
     */
    private var isOpenExceptionCollector = false

    fun init(app: Application) {
        try {
            MonitorConstant.appLaunchTime = appStartTime
            application = app
            // GlobalScope's context is empty, so this scope gets its own Job and runs on the
            // default dispatcher; nothing here cancels it.
            coroutineScope = CoroutineScope(GlobalScope.coroutineContext)
            coroutineScope?.launch {
                // The collector keeps running for each emission, so isOldSendData follows later
                // changes as well as the first value.
                app.monitor.data.collect {
                    isOldSendData = it[MonitorConstant.KEY_IS_OLD_DATA] ?: false
                }
            }
            coroutineScope?.launch { initDeviceId(app) }
            this.eventStreamId = UUID.randomUUID().toString()
            DbUtil.setMonitorDatabase(MonitorDatabase.getDatabase(app))
            // Returns at once with no request when no config URL is set, so setUrlConfig has to
            // run before init for the config to be fetched.
            getConfigData { }
            if (isOpenExceptionCollector) {
                log("收到异常信息开启异常收集器")
                //初始化异常收集器
                ExceptionCollector().initExceptionCollector(ExceptionCallback)
                //开启ANR收集器
                ExceptionCollector().startAnr { e ->
                    // Only a reported ANR (an ANRError) has a message; postponements are Longs.
                    val resultString = (e as? Throwable)?.message ?: ""
                    // An empty message means nothing is stored, so only failures that carry text
                    // become exception records.
                    if (resultString.isNotEmpty()) {
                        saveException(resultString)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception during setup skips the remaining steps, such as the exception
            // collectors, and is only logged.
            Log.i("Monitor", "监控异常")
        }
    }

    fun setUrlConfig(config: UrlConfig) {
        this.urlConfig = config
    }

    fun isOpenExceptionCollector(isOpen: Boolean) {
        this.isOpenExceptionCollector = isOpen
    }

    fun setUserInfo(userInfo: MonitorUserInfo) {
        this.userInfo = userInfo
    }

    fun setOldData() {
        if (this.enable) {
            // Each reset runs in its own coroutine, so the order in which these five writes land
            // is not fixed.
            this.coroutineScope?.launch { application?.monitor?.setPrefString(MonitorConstant.APP_VERSION, "") }
            this.coroutineScope?.launch { application?.monitor?.setPrefInt(MonitorConstant.START_DIALOG, -1) }
            this.coroutineScope?.launch { application?.monitor?.setPrefInt(MonitorConstant.FUNCTION, -1) }
            this.coroutineScope?.launch { application?.monitor?.setPrefInt(MonitorConstant.NETWORK, -1) }
            this.coroutineScope?.launch { application?.monitor?.setPrefInt(MonitorConstant.PAGE, -1) }
        }
    }

    @SuppressLint("CheckResult")
    internal fun getConfigData(onBack: ((Boolean) -> Unit)? = null) {
        val configUrl = urlConfig?.configUrl
        if (configUrl.isNullOrEmpty()) {
            return
        }
        AndroidNetworking.get(configUrl)
            .setOkHttpClient(getOkHttpClient())
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsString(GetConfigDataListener(onBack))
    }

    internal fun getConfig() {
        this.coroutineScope?.launch {
            getConfigData()
        }
    }

    fun setWebView(webView: WebView) {
        //允许WebView与JavaScript交互
        webView.settings.javaScriptEnabled = true
        // Page scripts reach the bridge below through the name monitorNative.
        webView.addJavascriptInterface(MyJavascriptInterface(webView.context), "monitorNative")
    }

    class MyJavascriptInterface(private var mContext: Context) {
        //设置行为
        @JavascriptInterface
        fun setMonitorBehavioralData(data: String) {
            log(data)
            var content: BaseNativeData? = null
            try {
                // The record type is picked by a substring test over the whole JSON text, checked
                // in this order, so a payload that contains "PERFORMANCE" anywhere, even inside a
                // value, is parsed as NativeContentData.
                when {
                    data.contains("PERFORMANCE") -> {
                        content = Gson().fromJson(data, NativeContentData::class.java).apply {
                            sdkType = "app"
                            networkType = NetworkUtils.getNetType(mContext)
                            appVersion = mContext.getVersionName()
                            deviceType = Build.MANUFACTURER
                            systemVersion = "Android" + Build.VERSION.RELEASE
                        }.apply {
                            // Before its own record is uploaded, each bridge message triggers one
                            // attempt to send a stored closed flow.
                            sendCloseData(mContext, eventStreamId)
                        }
                    }
                    data.contains("INTERFACE_DETAILS") -> {
                        content = Gson().fromJson(data, NativeDeviceData::class.java).apply {
                            sdkType = "app"
                            deviceType = Build.MANUFACTURER
                            systemVersion = "Android" + Build.VERSION.RELEASE
                            appVersion = mContext.getVersionName()
                            networkType = NetworkUtils.getNetType(mContext)
                        }.apply {
                            sendCloseData(mContext, eventStreamId)
                        }
                    }
                    data.contains("USER_FLOW") -> {
                        content = Gson().fromJson(data, FlowData::class.java).apply {
                            sendCloseData(mContext, eventStreamId)
                            sdkType = "app"
                        }
                        // A flow with closeVisit 2 is only stored under FLOW_CLOSE and is not
                        // uploaded here; sendCloseData sends it on a later message.
                        if ((content as FlowData).closeVisit == 2) {
                            coroutineScope?.launch { mContext.monitor.putSyn("FLOW_CLOSE", Gson().toJson(content)) }
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                // If parsing throws, content remains null and nothing is uploaded.
                log("json error" + e.message)
            }
            if (content != null) {
                sendData(content, true)
            }
        }
    }

    fun sendData(base: BaseNativeData, isSave: Boolean, onBack: ((Boolean) -> Unit)? = null) {
        if (!enable) {
            return
        }
        var requestParam = ""
        var errorInfo = ""
        // The Gson round trip turns every number into a Double, which is why whole values are
        // trimmed below.
        val item = base.serializeToMap()

        for ((key, value) in item) {
            var valueItem = value.toString()
            //整数值去掉小数部分
            if (value is Double) {
                // Only whole numbers are trimmed: a map value of 3.0 (integers come back as
                // doubles after the JSON round trip) is sent as "3", while 3.5 stays "3.5". Text
                // such as "2.0" is sent as it is.
                if (!value.isInfinite() && value == Math.floor(value)) {
                    valueItem = value.toLong().toString()
                }
            }
            //异常详情放在参数末尾
            // Each value is encoded on its own, so '=' and '&' still separate the fields.
            if (key == "exceptionDetails") {
                // exceptionDetails is held back and appended last, so it always ends the query
                // string.
                errorInfo = "$key=${Uri.encode(valueItem)}&"
            } else {
                requestParam += "$key=${Uri.encode(valueItem)}&"
            }
        }
        if (errorInfo.isNotEmpty()) {
            requestParam += errorInfo
        }
        // Removes the trailing '&', so "a=1&b=2&" becomes "a=1&b=2"; the record must yield at
        // least one field.
        requestParam = requestParam.substring(0, requestParam.length - 1)
        log("请求参数=${URLDecoder.decode(requestParam, "UTF-8")}")
        log("URL参数=$requestParam")

        val requestUrl = urlConfig?.uploadPerformanceUrl
        // The URL is checked only after the query is built, and when it is missing the record is
        // neither sent nor saved.
        if (requestUrl.isNullOrEmpty()) {
            return
        }
        AndroidNetworking.get("$requestUrl?$requestParam")
            .setOkHttpClient(getOkHttpClient())
            .setTag("trp")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    // onBack runs before the stored copy is cleared.
                    onBack?.invoke(true)
                    if (isSave) {
                        deleteUpdateData(base)
                    }
                }

                override fun onError(error: ANError?) {
                    onBack?.invoke(false)
                    // Unsaved records are dropped on failure and do not raise requestCount.
                    if (!isSave) {
                        return
                    }
                    requestCount++
                    saveUpdateData(base)
                }
            })
    }

    @SuppressLint("CheckResult")
    inline fun <I, reified E> I.convert(): E {
        val json = Gson().toJson(this)
        return Gson().fromJson(json, object : TypeToken<E>() {}.type)
    }

    fun saveUpdateData(base: BaseNativeData) {
        this.coroutineScope?.launch {
            // The key is the class simple name, so only one pending record per type is kept and a
            // newer failure overwrites an older one.
            application?.monitor?.putSyn(base.javaClass.simpleName, Gson().toJson(base))
        }
    }

    fun deleteUpdateData(base: BaseNativeData) {
        this.coroutineScope?.launch {
            // Blanks the slot for this class, even if the stored record there is a different one
            // of the same type.
            application?.monitor?.putSyn(base.javaClass.simpleName, "")
        }
    }

    fun sendCloseData(mContext: Context, eventStreamId: String?) {
        this.coroutineScope?.launch {
            val flowData = mContext.monitor.getSynData("FLOW_CLOSE", FlowData::class.java)
            // Also returns early when no flow is stored and eventStreamId is null, because both
            // sides are then null.
            if ((requestCount > MonitorConstant.requestCount) || eventStreamId == flowData?.eventStreamId) {
                return@launch
            }
            // Nothing is sent when no closed flow has been stored; a stored one is cleared once
            // taken, so it goes out only once.
            mContext.monitor.putSyn("FLOW_CLOSE", "")
            sendData(flowData ?: return@launch, true)
        }
    }

    private fun getOkHttpClient(): OkHttpClient {
        // A new client with 60 s read and write timeouts is built for every request.
        return OkHttpClient().newBuilder()
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor {
                val originalRequest = it.request()
                val requestWithHeader = originalRequest.newBuilder().build()
                log("request content: ${originalRequest.url}")
                val response = it.proceed(requestWithHeader)
                val mediaType = response.body?.contentType()
                // The whole body is read into memory for logging; a null body is replaced with an
                // empty one that has the same media type.
                val content = response.body?.string()
                log("response content: $content")
                //响应体只能读取一次，重新包装后返回
                response.newBuilder().body(content.orEmpty().toResponseBody(mediaType)).build()
            }.build()
    }

    internal fun setMonitorUserInfo(monitorUserInfo: MonitorUserInfo?) {
        // The stored base record is first cleared and then saved again with the new user fields,
        // so only one copy remains.
        DbUtil.deleteAllInfo(DbUtil.DbType.BASE)
        MonitorConstant.baseCollectorModel?.userId = monitorUserInfo?.userId
        MonitorConstant.baseCollectorModel?.appKey = monitorUserInfo?.appKey
        MonitorConstant.baseCollectorModel?.tenantCode = monitorUserInfo?.tenantCode
        DbUtil.saveInfo(DbUtil.DbType.BASE, MonitorConstant.baseCollectorModel)
    }

    /**
     * Copies the request fields and adds the current user, device, app version, network type, time
     * and stream id.
     */
    fun setNetWorkRequest(requestData: NetWorkData) {
        val data = NetworkDetailData().apply {
            userId = userInfo?.userId
            appKey = userInfo?.appKey
            tenantCode = userInfo?.tenantCode
            responseStatusCode = requestData.responseStatusCode
            requestMethod = requestData.requestMethod
            requestUrl = requestData.requestUrl
            consuming = requestData.consuming
            pagePath = requestData.pagePath
            deviceType = Build.MANUFACTURER
            systemVersion = "Android" + Build.VERSION.RELEASE
            appVersion = application?.getVersionName()
            networkType = application?.applicationContext?.let { NetworkUtils.getNetType(it) }
            currentTime = longToDate(System.currentTimeMillis())
            eventStreamId = this@Monitor.eventStreamId
        }
        if (deviceId == null) {
            // Without a device id, the record goes into the single NETWORK_DATA slot, and each
            // such call replaces the one before.
            coroutineScope?.launch { application?.monitor?.putSyn("NETWORK_DATA", Gson().toJson(data)) }
        } else {
            data.deviceNo = deviceId
            sendData(data, true)
        }
    }

    /**
     * Records launch and page-create times, opens the database, creates the scope, and stores the
     * config through saveConstant.
     */
    private fun init(app: Application, config: MonitorConfig? = null, monitorUserInfo: MonitorUserInfo? = null) {
        //记录APP启动时间
        MonitorConstant.appLaunchTime = appStartTime
        //记录页面创建时间
        MonitorConstant.pageCreateStartTime = System.currentTimeMillis()
        DbUtil.setMonitorDatabase(MonitorDatabase.getDatabase(app))

        coroutineScope = CoroutineScope(GlobalScope.coroutineContext)

        // A null config is replaced with a default MonitorConfig, and this is logged.
        val monitorConfig = config ?: MonitorConfig().apply {
            Log.i(MonitorConstant.TAG, "MonitorConfig is null")
        }
        //保存监控相关常量
        saveConstant(monitorConfig)
    }

    private fun saveConstant(config: MonitorConfig) {
        //记录Handler所在线程
        LoadingTimeUtil.outputMainLooper()
        MonitorConstant.config = config
    }

    private fun settingConfig(config: MonitorConfig?, app: Application, monitorUserInfo: MonitorUserInfo?) {
        //获取APP冷启动时间
        LoadingTimeUtil.getColdStartTime(app)
        //开始监控帧率
        if (config?.performanceConfig?.types?.contains(PerformanceType.FPS) == true) {
            FPSUtils.getFps()
        } else if (config?.performanceConfig?.types?.contains(PerformanceType.ALL) == true) {
            FPSUtils.getFps()
        }
        //初始化异常收集器
        this.coroutineScope?.launch {
            if (config != null) {
                // The exception collector is set up only when a config was passed.
                ExceptionCollector().initExceptionCollector(ExceptionCallback)
            }
        }
        //设置用户信息
        this.coroutineScope?.launch {
            // application is assigned inside the coroutine, so it stays unset until that coroutine
            // runs.
            application = app
            if (config != null) {
                setMonitorUserInfo(monitorUserInfo)
            }
        }
    }

    @SuppressLint("CheckResult")
    internal fun getFrequencyRam(app: Application, freq: Int) {
        // freq is in seconds, and values of 10 or less fall back to 10 s; for example, 30 gives
        // 30000 ms.
        var freqTime = 10000
        if (freq > 10) {
            freqTime = freq * 1000
        }
        GlobalScope.launch {
            // Loops for as long as the process lives on GlobalScope, and only logs the available
            // memory.
            while (true) {
                delay(freqTime.toLong())
                val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                log("availMem=${memoryInfo.availMem}")
            }
        }
    }

    private fun <T> T.serializeToMap(): Map<String, Any> {
        // Maps each field name to a Gson value; nested objects become maps and numbers become
        // Doubles.
        return convert<T, Map<String, Any>>()
    }

    internal fun saveException(exception: String) {
        val data = ExceptionData().apply {
            appKey = userInfo?.appKey
            tenantCode = userInfo?.tenantCode
            deviceType = Build.MANUFACTURER
            systemVersion = "Android" + Build.VERSION.RELEASE
            appVersion = application?.getVersionName()
            appName = application?.applicationContext?.let { BaseUtils.getAppName(it) }
            deviceCompany = Build.MANUFACTURER
            // deviceType was already set above, and this later assignment wins, so the record
            // carries Build.MODEL while the manufacturer goes in deviceCompany.
            deviceType = Build.MODEL
            systemType = "Android"
            systemVersion = "Android" + Build.VERSION.RELEASE
            exceptionKey = ExceptionUtils.getExceptionName(exception)
            exceptionDetails = exception
            packageName = application?.applicationContext?.packageName
            networkType = application?.applicationContext?.let { NetworkUtils.getNetType(it) }
            currentTime = longToDate(System.currentTimeMillis())
            eventStreamId = this@Monitor.eventStreamId
            deviceNo = deviceId
        }
        // Blocks the calling thread until the record is written to the single EXCEPTION_DATA slot,
        // which each new exception overwrites.
        runBlocking(Dispatchers.IO) { application?.monitor?.putSyn("EXCEPTION_DATA", Gson().toJson(data)) }
    }
}

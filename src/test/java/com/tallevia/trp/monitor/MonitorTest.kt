/*
 * Tests the monitor against a MockWebServer that answers /config with enable true and gives every
 * other request the code held in uploadStatus. setUp points Monitor at that server, runs init, and
 * waits until the config is applied and a device id exists, so each test starts enabled. Uploads
 * are read back as decoded query fields through upload(), and records kept for later are read from
 * the monitor's preferences DataStore through stored(). The tests cover page data sent over the
 * WebView bridge, keeping a failed upload, network records that wait for the device id, crash and
 * ANR capture, and DbUtil's Room tables.
 */
package com.tallevia.trp.monitor

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.datastore.preferences.core.stringPreferencesKey
import org.robolectric.RuntimeEnvironment
import com.tallevia.trp.monitor.collector.implements.monitor
import com.tallevia.trp.monitor.collector.model.MonitorUserInfo
import com.tallevia.trp.monitor.collector.model.NetWorkData
import com.tallevia.trp.monitor.config.UrlConfig
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.AppTimeData
import com.tallevia.trp.monitor.storage.baseDao.BaseInfo
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import com.tallevia.trp.monitor.storage.baseDao.NativeDeviceData
import com.tallevia.trp.monitor.storage.baseDao.NetworkDetailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and request
     * queue.
     */
    private val server = MockWebServer()
    /**
     * Response code for every request that is not a config request; a test sets it before sending
     * to make uploads fail.
     */
    private var uploadStatus = 200
    private lateinit var app: Application

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/config")) MockResponse().setBody("{\"enable\":\"true\"}")
                else MockResponse().setResponseCode(uploadStatus)
        }
        server.start()
        app = RuntimeEnvironment.getApplication()
        // MyApp's own start asks its (unreachable) config host first; let that answer settle.
        Thread.sleep(200)
        // Runs whatever that earlier answer posted to the main thread before Monitor is pointed at
        // the server.
        shadowOf(Looper.getMainLooper()).idle()
        // Both the upload URL and the config URL point at the mock server.
        Monitor.setUrlConfig(UrlConfig(server.url("/upload").toString(), "", "", server.url("/config").toString()))
        Monitor.init(app)
        // init's first request must be the config fetch; takeRequest waits up to 5 s, and the !!
        // fails the test if nothing arrived.
        assertEquals("/config", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // The config answer and the device id arrive asynchronously, so the test idles until both
        // are set.
        idleUntil { Monitor.enable && Monitor.deviceId != null }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Alternates idling the main looper with 20 ms sleeps for up to 5 s, since the work moves
     * between background threads and the main thread. It then asserts the condition, so a timeout
     * fails the test.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The fields of one upload, read as a server reads a query: split, then each value decoded. */
    private fun upload(): Map<String, String> {
        // Waits up to 5 s for the next request; null means no upload came, and the test fails.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.path!!.startsWith("/upload?"))
        // Splits the query on & and = and decodes each value, e.g.
        // monitorType=USER_FLOW&toPagePath=%2Fb gives toPagePath "/b".
        return request.path!!.substringAfter('?').split('&')
            .associate { it.substringBefore('=') to Uri.decode(it.substringAfter('=')) }
    }

    /**
     * Reads a string key from the monitor's preferences DataStore, blocking for its first
     * emission.
     */
    private fun stored(key: String) = runBlocking { app.monitor.data.first()[stringPreferencesKey(key)] }

    @Test
    fun pageDataFromTheWebViewIsUploadedOncePerCall() {
        val webView = WebView(app)
        Monitor.setWebView(webView)
        // The page reaches Monitor through the JavaScript interface registered on the WebView
        // under the name monitorNative.
        val page = shadowOf(webView).getJavascriptInterface("monitorNative") as Monitor.MyJavascriptInterface

        // Each known type is uploaded at once with sdkType app added, and numbers in the JSON
        // arrive as text, e.g. id 3 as "3".
        page.setMonitorBehavioralData("{\"monitorType\":\"PERFORMANCE\",\"eventStreamId\":\"e1\",\"id\":3}")
        val performance = upload()
        assertEquals("PERFORMANCE", performance["monitorType"])
        assertEquals("app", performance["sdkType"])
        assertEquals("3", performance["id"])

        page.setMonitorBehavioralData("{\"monitorType\":\"INTERFACE_DETAILS\",\"consuming\":12,\"requestUrl\":\"/a\"}")
        val details = upload()
        assertEquals("INTERFACE_DETAILS", details["monitorType"])
        assertEquals("12", details["consuming"])

        page.setMonitorBehavioralData("{\"monitorType\":\"USER_FLOW\",\"closeVisit\":1,\"toPagePath\":\"/b\"}")
        assertEquals("/b", upload()["toPagePath"])

        // A closed visit is kept for later instead of being sent; a payload of no known type sends nothing.
        page.setMonitorBehavioralData("{\"monitorType\":\"USER_FLOW\",\"closeVisit\":2,\"eventStreamId\":\"e2\"}")
        page.setMonitorBehavioralData("{\"message\":\"plain\"}")
        // The closed visit ends up under FLOW_CLOSE, and no request reaches the server from either
        // call within 500 ms.
        idleUntil { stored("FLOW_CLOSE") != null }
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))

        // The next call of another stream sends the closed flow ahead of its own record.
        page.setMonitorBehavioralData("{\"monitorType\":\"PERFORMANCE\",\"eventStreamId\":\"e3\"}")
        // The two uploads are compared as a set, so the test does not depend on which goes out
        // first.
        val both = listOf(upload(), upload()).map { it["monitorType"] }.toSet()
        assertEquals(setOf("PERFORMANCE", "USER_FLOW"), both)

        // The closed flow went out once: a later call of another stream uploads only its own record.
        page.setMonitorBehavioralData("{\"monitorType\":\"PERFORMANCE\",\"eventStreamId\":\"e4\"}")
        // Only e4's own record is sent, and nothing else follows within 500 ms.
        assertEquals("e4", upload()["eventStreamId"])
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aFailedUploadIsKept() {
        // Every upload now answers 500.
        uploadStatus = 500
        Monitor.sendData(ExceptionData().apply { exceptionKey = "k"; exceptionDetails = "d" }, true)
        // The failed attempt is still taken from the server before the record is looked for in
        // storage under ExceptionData.
        upload()
        idleUntil { stored("ExceptionData")?.contains("\"exceptionKey\":\"k\"") == true }
    }

    @Test
    fun networkRequestsWaitForTheDeviceIdAndCarryTheUser() {
        Monitor.setUserInfo(MonitorUserInfo("u1", "key1", "t1"))
        val deviceId = Monitor.deviceId
        // With the device id cleared, the network record waits: it is stored under NETWORK_DATA,
        // and nothing is sent within 300 ms.
        Monitor.deviceId = null
        Monitor.setNetWorkRequest(NetWorkData("15", 200, "GET", "https://api/x", "/home"))
        idleUntil { stored("NETWORK_DATA")?.contains("https://api/x") == true }
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))

        // With the id restored, the next record is uploaded with the device number, the user
        // fields from setUserInfo and its status code.
        Monitor.deviceId = deviceId
        Monitor.setNetWorkRequest(NetWorkData("20", 404, "POST", "https://api/y", "/list"))
        val sent = upload()
        assertEquals(deviceId, sent["deviceNo"])
        assertEquals("u1", sent["userId"])
        assertEquals("key1", sent["appKey"])
        assertEquals("t1", sent["tenantCode"])
        assertEquals("404", sent["responseStatusCode"])
        assertEquals("INTERFACE_DETAILS", sent["monitorType"])
    }

    @Test
    fun uncaughtExceptionsAndAnrsAreRecorded() {
        // The collector is turned on before a second init, so the default handler called next
        // records the crash.
        Monitor.isOpenExceptionCollector(true)
        Monitor.init(app)
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // The crash is stored under EXCEPTION_DATA, keyed by the exception's class name.
        val crash = stored("EXCEPTION_DATA")!!
        assertTrue(crash, crash.contains("\"exceptionKey\":\"java.lang.IllegalStateException\""))

        // The main looper is left blocked: the watchdog reports an ANR after five seconds.
        val end = System.currentTimeMillis() + 8000
        // This loop sleeps without idling the main looper, so the looper stays blocked for up to 8
        // s, long enough for the watchdog.
        while (stored("EXCEPTION_DATA")?.contains("Application Not Responding") != true && System.currentTimeMillis() < end) {
            Thread.sleep(200)
        }
        assertTrue(stored("EXCEPTION_DATA")!!.contains("Application Not Responding"))
        // The collector is turned off again so it does not stay on for the rest of the process.
        Monitor.isOpenExceptionCollector(false)
    }

    @Test
    fun dbUtilSavesSelectsAndDeletesThroughRoom() = runBlocking {
        // The Room calls run on Dispatchers.IO inside runBlocking, so the test waits for each one.
        withContext(Dispatchers.IO) {
            // BASE is cleared first, so the single() checks below see only this test's row.
            DbUtil.deleteAllInfo(DbUtil.DbType.BASE)
            DbUtil.saveInfo(DbUtil.DbType.BASE, BaseInfo().apply { id = 1; tenantCode = "org"; currentTime = 7L })
            DbUtil.saveInfo(DbUtil.DbType.TIME, timeData = AppTimeData().apply { appLaunchTime = 11L })
            DbUtil.saveInfo(DbUtil.DbType.EXCEPTION, exceptionData = ExceptionData().apply { exceptionKey = "E" })
            DbUtil.saveInfo(DbUtil.DbType.DEVICE, deviceData = NativeDeviceData().apply { consuming = 9 })

            assertEquals("org", DbUtil.selectBaseInfo().first().single().tenantCode)
            // Saved again under its id, a record replaces the stored one; new details get keys of their own.
            DbUtil.saveInfo(DbUtil.DbType.BASE, BaseInfo().apply { id = 1; tenantCode = "org2" })
            assertEquals("org2", DbUtil.selectBaseInfo().first().single().tenantCode)
            // NETWORK_DETAIL is cleared so the count of 2 is exact.
            DbUtil.deleteAllInfo(DbUtil.DbType.NETWORK_DETAIL)
            repeat(2) { DbUtil.saveInfo(DbUtil.DbType.NETWORK_DETAIL, networkDetailData = NetworkDetailData()) }
            assertEquals(2, DbUtil.selectNetworkDetailInfo().first().size)
            assertEquals(11L, DbUtil.selectAppTimeInfo().first().single().appLaunchTime)
            // last() is used because these tables may already hold rows; the row saved here is
            // expected at the end.
            assertEquals("E", DbUtil.selectExceptionInfo().first().last().exceptionKey)
            assertEquals(9, DbUtil.selectNativeDeviceInfo().first().last().consuming)

            // After deleteAllInfo the exception table reads back empty.
            DbUtil.deleteAllInfo(DbUtil.DbType.EXCEPTION)
            assertTrue(DbUtil.selectExceptionInfo().first().isEmpty())
        }
    }
}

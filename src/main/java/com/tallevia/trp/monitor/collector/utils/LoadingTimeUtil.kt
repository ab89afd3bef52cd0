/*
 * Measures startup timing: once getColdStartTime registers the lifecycle callbacks, each activity
 * creation stamps MonitorConstant.pageLoadingStartTime until the first resume. That first resume
 * stamps pageLoadingEndTime and clears isFirstGetTime, so the pair spans the last creation before
 * the first resume. Stopping while the process is no longer foreground sets isInBack, and any
 * resume clears it. outputMainLooper separately hooks the main Looper's message logging to record
 * when the first message is handled, in MonitorConstant.looperTime. All state lives in this
 * singleton and is written from main-thread callbacks.
 */
package com.tallevia.trp.monitor.collector.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log

import com.tallevia.trp.monitor.constant.MonitorConstant

object LoadingTimeUtil {

    /**
     * apk所有页面加载时间
     */
    private var appStartResumedTime: Long = System.currentTimeMillis()
    private var appActivityResumedTime: Long = System.currentTimeMillis()
    private var isInBack = false
    private var application: Application? = null
    /**
     * Zero means no main-looper message has been seen yet; outputMainLooper uses it as that flag.
     */
    private var looperTime: Long = 0

    /**
     * 创建时间
     */
    private var appCreatedTime: Long = System.currentTimeMillis()

    /**
     * Public and never set back to true here; setting it to true again makes the next creation and
     * resume be recorded as a new start and end pair.
     */
    var isFirstGetTime = true

    /**
     * Must run before the first activity is created, or that creation is missed. The stored
     * application is what onActivityStopped asks about background state, and until it is set that
     * check is false.
     */
    fun getColdStartTime(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    // 定义Application.ActivityLifecycleCallbacks接口的实例
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            appCreatedTime = System.currentTimeMillis()
            // Example: a splash activity created at 1000 sets start 1000; if it launches a second
            // activity created at 1200 before anything resumes, start becomes 1200, and a resume
            // at 1500 gives 300 ms.
            if (isFirstGetTime) {
                MonitorConstant.pageLoadingStartTime = appCreatedTime
            }
            Log.e(MonitorConstant.TAG, "页面加载完成时间" + appCreatedTime)
        }

        override fun onActivityStarted(activity: Activity) {
            Log.d(MonitorConstant.TAG, "onActivityStarted.")
        }

        override fun onActivityResumed(activity: Activity) {

            // Only the first resume after registration, or after isFirstGetTime is reset, becomes
            // pageLoadingEndTime; later resumes just update appActivityResumedTime.
            if (isFirstGetTime) {
                appStartResumedTime = System.currentTimeMillis()
                Log.e("TAG", "开始时间" + appStartResumedTime)
                MonitorConstant.pageLoadingEndTime = appStartResumedTime
                isFirstGetTime = false

            } else {
                appActivityResumedTime = System.currentTimeMillis()
                Log.e("TAG", "开始时间" + appActivityResumedTime)

            }
            Log.d(MonitorConstant.TAG, "onActivityResumed.")
            isInBack = false
        }

        override fun onActivityPaused(activity: Activity) {
            Log.d(MonitorConstant.TAG, "onActivityPaused.")
        }

        override fun onActivityStopped(activity: Activity) {
            Log.d(MonitorConstant.TAG, "onActivityStopped.")
            // 用户使进入后台
            if (application?.isApplicationInBackground() == true) {
                isInBack = true
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            Log.d(MonitorConstant.TAG, "onActivityDestroyed.")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }


    /**
     * 判断app前后台
     *
     */
    fun Context.isApplicationInBackground(): Boolean {
        // The first running process whose name equals the package name decides: any importance
        // other than IMPORTANCE_FOREGROUND, such as visible or service, counts as background. A
        // null or empty process list, or no matching name, reports foreground.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
            for (appProcess in runningAppProcesses) {
                if (appProcess?.processName == packageName) {
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
            }
        }
        return false
    }


    fun getRunningProcessesInfo(context: Context) {
        // 获取ActivityManager实例
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // 获取当前运行的进程信息
        val runningProcesses = activityManager.runningAppProcesses

        // 遍历并输出进程信息
        for (processInfo in runningProcesses) {
            Log.d("ProcessInfo", "PID: ${processInfo.pid}, Process Name: ${processInfo.processName}")
        }
    }

    /**
     * 监听主线程消息，记录首次消息处理时间
     */
    fun outputMainLooper() {
        // Replaces any Printer already set on the main Looper and stays installed, so the lambda
        // runs twice per message for the life of the process; the Looper prints a line starting
        // with ">>>>>" before dispatching each message and one starting with "<<<<<" after it.
        Looper.getMainLooper().setMessageLogging { log ->
            if (log.startsWith(">>>>>")) {
                // Only the first dispatched message sets looperTime; once it is non-zero, later
                // ">>>>>" lines leave it and MonitorConstant.looperTime unchanged.
                if (looperTime == 0L) {
                    looperTime = System.currentTimeMillis()
                    MonitorConstant.looperTime = looperTime
                    Log.e( MonitorConstant.TAG,"looperTime=${looperTime}")
                }
            } else if (log.startsWith("<<<<<")) {
                // Covers a first line seen being a "<<<<<" one, so looperTime still gets set even
                // if the matching ">>>>>" line was missed.
                if (looperTime ==0L) {
                    looperTime = System.currentTimeMillis()
                    MonitorConstant.looperTime = looperTime
                    Log.e( MonitorConstant.TAG,"$looperTime")
                }
            }
        }
    }

}

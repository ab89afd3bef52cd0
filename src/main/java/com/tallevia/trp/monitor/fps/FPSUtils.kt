/*
 * Samples frame rate through the calling thread's Choreographer, which needs a Looper, and stores
 * low readings. getFps registers a frame callback that posts itself again each frame. It counts
 * frames in windows just over 500 ms and converts the count to frames per second. Below 30, it
 * launches a coroutine that saves an FpsData through DbUtil.
 */
package com.tallevia.trp.monitor.fps

import android.util.Log
import android.view.Choreographer
import com.tallevia.trp.monitor.storage.DbUtil
import com.tallevia.trp.monitor.storage.baseDao.FpsData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object FPSUtils {
    var job: Job? = null

    fun getFps() {
        var mLastFrameTime = 0L
        var mFrameCount = 0
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // A zero mark starts a new window at this frame's timestamp.
                if (mLastFrameTime.toInt() == 0) {
                    mLastFrameTime = frameTimeNanos
                }
                val diff = (frameTimeNanos - mLastFrameTime).toFloat() / 1000000.0f
                if (diff > 500) {
                    // For example, 14 frames over 560 ms gives 14 × 1000 / 560 = 25 fps, which is
                    // saved.
                    val fps: Double = mFrameCount.toLong() * 1000L / diff.toDouble()
                    mFrameCount = 0
                    mLastFrameTime = 0
                    if (fps < 30) {
                        val fpsData = FpsData()
                        fpsData.fps = "$fps"
                        Log.e("TAG", fps.toString())
                        fpsData.currentTime = System.currentTimeMillis()
                        // A newer low reading cancels a save still in progress.
                        job?.cancel()
                        job = GlobalScope.launch {
                            DbUtil.saveInfo(DbUtil.DbType.FPS, null, fpsData)
                        }
                    }
                } else {
                    ++mFrameCount
                }
                // Posting again keeps sampling on every following frame.
                Choreographer.getInstance().postFrameCallback(this)
            }
        })
    }
}

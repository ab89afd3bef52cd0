/*
 * Handles the config request's string reply: it sets Monitor.enable from the parsed flag and then
 * passes that value to the optional callback.
 */
package com.tallevia.trp.monitor

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.tallevia.trp.monitor.collector.utils.log
import com.tallevia.trp.monitor.config.ConfigBean

internal class GetConfigDataListener(
    private val onBack: ((Boolean) -> Unit)?
) : StringRequestListener {

    override fun onResponse(response: String) {
        log("upload Over$response")
        val bean =
            try {
                // Only the exact string "true" enables; malformed JSON or a missing field yields
                // false.
                Gson().fromJson(response, ConfigBean::class.java).enable == "true"
            } catch (e: Exception) {
                false
            }
        Monitor.enable = bean
        // Runs only on a successful reply, after enable has been updated.
        Monitor.setOldData()
        onBack?.invoke(Monitor.enable)
    }

    override fun onError(anError: ANError?) {
        log("upload error$anError")
        // Any request error disables monitoring before the callback runs.
        Monitor.enable = false
        onBack?.invoke(Monitor.enable)
    }
}

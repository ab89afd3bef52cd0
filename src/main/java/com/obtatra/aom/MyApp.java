/*
 * Configures the monitoring singleton at process start: a UrlConfig with two endpoints and two
 * empty values is set on Monitor before init is called with this application, and the base
 * onCreate runs last.
 */
package com.obtatra.aom;

import android.app.Application;

import com.tallevia.trp.monitor.Monitor;
import com.tallevia.trp.monitor.config.UrlConfig;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        String platformUrl = "https://mobile.carrier.example/arkImgRequest.gif";
        String wrapperUrl = "https://mobile.carrier.example/sdkMonitor/sdkMonitor.js";
        UrlConfig urlConfig = new UrlConfig(platformUrl, "", "", wrapperUrl);
        Monitor.INSTANCE.setUrlConfig(urlConfig);
        Monitor.INSTANCE.init(this);
        super.onCreate();
    }
}

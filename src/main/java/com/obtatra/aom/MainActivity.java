package com.obtatra.aom;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * The Cordova host activity: it loads config.xml, with its plugins, and Cordova's launch URL.
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}

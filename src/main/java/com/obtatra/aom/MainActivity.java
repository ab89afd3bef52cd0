package com.obtatra.aom;

import android.content.Intent;
import android.os.Bundle;

import com.norsabex.sdk.hksbd.api.UmeSdkApi;

import org.apache.cordova.CordovaActivity;

/**
 * The Cordova host activity: it loads config.xml, with its plugins, and Cordova's launch URL.
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launchUrl is filled from config.xml by super.onCreate, so it is read after that call.
        loadUrl(launchUrl);
    }

    /** The travel-document flow that readTravelData starts answers here, as in WebContainerActivity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result reaches handleDocData, which clears the listener whatever the request code.
        UmeSdkApi.handleDocData(requestCode, resultCode);
    }
}

/*
 * Holds the SDK's configuration in static fields and exposes its entry points. initSDK stores the
 * ids, key, language and package name and creates the shared ApiRequestSender, and every later
 * call reads those fields. readTravelDocData starts the travel-document flow with a fresh
 * PassportDetail and keeps the listener; the host activity's onActivityResult must then call
 * handleDocData to deliver the result. createToken starts a SemiTokenHandler and posts the token
 * request to the gateway. openHomeView stores the view data that the page later fetches through
 * getHomeView.
 */
package com.norsabex.sdk.hksbd.api;

import android.app.Activity;
import android.content.Intent;
import android.util.ArrayMap;

import com.norsabex.sdk.hksbd.DefaultNetworkCallback;
import com.norsabex.sdk.hksbd.activity.WebContainerActivity;
import com.norsabex.sdk.hksbd.entity.C2sCreateToken;
import com.norsabex.sdk.hksbd.entity.C2wHomeView;
import com.norsabex.sdk.hksbd.network.ApiRequestSender;
import com.norsabex.sdk.hksbd.util.GsonHolder;
import com.zenlabex.sbd.Domain.PassportDetail;
import com.zenlabex.sbd.RetrieveTravelDocument.RetrieveTravelDocument;
import com.zenlabex.sbd.SemiToken.SemiTokenHandler;
import com.zenlabex.sbd.config.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * The SDK's entry points. APP_ID identifies the app to the travel-document SDK; the UME app id and
 * secret sign the gateway's requests.
 */
public final class UmeSdkApi {
    /** The UME gateway's app id and secret, which ApiRequestSender signs with. */
    public static String appId;
    public static String appSecret;

    /**
     * Set only by initSDK and read by each later call; until initSDK runs they stay null and are
     * passed on as null.
     */
    private static String travelDocumentAppId;
    private static String apiKey;
    private static String language;
    private static String packageName;
    /**
     * Passed to RetrieveTravelDocument.init and later handed as is to the listener by
     * handleDocData; each readTravelDocData replaces it.
     */
    private static PassportDetail passportDetail;
    /**
     * Held from readTravelDocData until handleDocData clears it, so a started read is answered at
     * most once; a second read before the result replaces the first listener.
     */
    private static CreateDocDataListener docDataListener;
    private static C2wHomeView homeView;

    private UmeSdkApi() {
    }

    public interface CreateDocDataListener {
        void onResultFound(int requestCode, int resultCode, PassportDetail passportDetail);
    }

    public interface CreateSemiTokenListener extends SemiTokenHandler.CreateSemiTokenListener {
    }

    public static void initSDK(String appId, String umeAppId, String umeAppSecret, String apiKey, String language, String packageName) {
        UmeSdkApi.travelDocumentAppId = appId;
        UmeSdkApi.appId = umeAppId;
        UmeSdkApi.appSecret = umeAppSecret;
        UmeSdkApi.apiKey = apiKey;
        UmeSdkApi.language = language;
        UmeSdkApi.packageName = packageName;
        LanguageManager.getInstance().init(language);
        // Each call replaces the shared sender with a new one and a new OkHttpClient. Until the
        // first call, createToken skips its gateway request and the page's request bridge answers
        // with status -1.
        ApiRequestSender.instance = new ApiRequestSender(new HashMap(), new OkHttpClient());
    }

    /** The travel-document SDK's per-call credentials: sha256(API key + timestamp) and the timestamp. */
    private static String[] hashedKeyAndTimestamp() {
        // Seventeen digits from year down to milliseconds, formatted with Locale.ROOT so the
        // digits do not depend on the device locale; the same string is hashed with the key and
        // returned beside the hash.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date());
        return new String[]{RetrieveTravelDocument.sha256String(apiKey + timestamp), timestamp};
    }

    public static void readTravelDocData(String documentNumber, String surName, String givenName, String verifyType, Activity activity, CreateDocDataListener listener) {
        passportDetail = new PassportDetail();
        passportDetail.setDGs(null);
        docDataListener = listener;
        String[] credentials = hashedKeyAndTimestamp();
        RetrieveTravelDocument.init(passportDetail, travelDocumentAppId, credentials[0], credentials[1], activity, language, surName, givenName, packageName);
    }

    /** The flow's result (request code 2834) for the kept listener, once. */
    public static void handleDocData(int requestCode, int resultCode) {
        // The listener is taken and cleared before it is called, so a repeated onActivityResult
        // finds null and does nothing; the request code is not compared here but passed to the
        // listener.
        CreateDocDataListener listener = docDataListener;
        docDataListener = null;
        if (listener != null) {
            listener.onResultFound(requestCode, resultCode, passportDetail);
        }
    }

    public static void createToken(String BCBP, ArrayMap<String, String> DGs, C2sCreateToken c2sCreateToken, Activity activity, CreateSemiTokenListener listener) {
        String[] credentials = hashedKeyAndTimestamp();
        // The handler gets the listener here; the gateway request below is sent whatever the
        // handler does.
        new SemiTokenHandler(BCBP, DGs, travelDocumentAppId, credentials[0], credentials[1], activity).setListener(listener);
        // The caller's object is changed in place before serialization; the POST goes only once
        // initSDK has created the sender, with an empty header string.
        c2sCreateToken.setBcbp(BCBP);
        c2sCreateToken.setLang(language);
        if (ApiRequestSender.instance != null) {
            ApiRequestSender.instance.sendRequest("dsbd/check/add", "POST", "", GsonHolder.gson.toJson(c2sCreateToken), new DefaultNetworkCallback());
        }
    }

    public static void openHomeView(Activity activity, C2wHomeView c2wHomeView) {
        // The credentials and language are written into the caller's object, and that same object
        // is kept, so later changes by the caller show in what the page reads.
        c2wHomeView.setAppSecret(appSecret);
        c2wHomeView.setUmeAppid(appId);
        c2wHomeView.setLanguage(language);
        homeView = c2wHomeView;
        // The container is started without extras; the page reads this data by calling
        // getNativeParams.
        activity.startActivity(new Intent(activity, WebContainerActivity.class));
    }

    /** The home view's data for the page (getNativeParams), or null before openHomeView. */
    public static C2wHomeView getHomeView() {
        return homeView;
    }
}

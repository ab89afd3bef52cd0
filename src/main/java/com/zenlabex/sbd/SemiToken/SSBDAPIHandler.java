/*
 * Starts one CallAPI request per instance and relays its result to a listener the caller sets.
 * Each constructor passes the fields for one family of functions and launches the task on the
 * thread-pool executor at once. CallAPI later calls one of the public result methods from
 * onPostExecute on the main thread. These forward image results to GetImageMesaageListener, token
 * results to GetTokenListener and all other results to GetDisplayMesaageListener, and a result
 * whose listener is unset is dropped.
 */
package com.zenlabex.sbd.SemiToken;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

public class SSBDAPIHandler {
    private GetDisplayMesaageListener mesaageListener;
    private GetTokenListener getTokenListener;
    private GetImageMesaageListener getImageMesaageListener;

    /**
     * Request carrying one message, or for GetDisplayMessage and GetSDKConfig a language code in
     * the same argument. When created on the main thread, a listener set right after construction
     * is in place before onPostExecute delivers the result.
     */
    public SSBDAPIHandler(String appId,String APIKey, String timestamp, String message, String function, Activity activity){
        CallAPI callAPI = new CallAPI( appId, APIKey,  timestamp, message,  this, activity, function);
        callAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Event-log upload; the reply goes to the display-message listener with the Message field.
     */
    public SSBDAPIHandler(String appId, String APIKey, String timestamp, String function, String docNo, int eventType, int timeUsed, String remark, String nationality, Activity activity) {
        CallAPI callAPI = new CallAPI(appId, APIKey, timestamp, this, activity, function, docNo, eventType, timeUsed, remark, nationality);
        callAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Name check of an MRZ against passenger names; the reply's PaxId is passed as the message, or
     * -1 on failure.
     */
    public SSBDAPIHandler(String appId, String APIKey, String timestamp, String lang, String function, Activity activity, String mrz, List passengerList){
        CallAPI callAPI = new CallAPI( appId, APIKey,  timestamp, lang,  this, activity, function, mrz, passengerList);
        callAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Image request; on failure the image listener gets Code -3, upToDate false, version 0 and
     * empty strings.
     */
    public SSBDAPIHandler(String appId, String APIKey, String timestamp, String lang, String function, String type, int currentVersion, String model, String Nationality , Activity activity){
        CallAPI callAPI = new CallAPI( appId, APIKey,  timestamp,  lang, this, activity, function, type, currentVersion, model, Nationality);
        callAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Credentials and function name only, as for GetLicenseToken, whose Token goes to the token
     * listener.
     */
    public SSBDAPIHandler(String appId, String APIKey, String timestamp, String function, Activity activity){
        CallAPI callAPI = new CallAPI( appId, APIKey,  timestamp, this, activity, function);
        callAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each setter fills only its own slot, so the three listeners can be set independently.
     */
    public void setListener(GetDisplayMesaageListener mesaageListener){
        this.mesaageListener = mesaageListener;
    }

    public void setListener(GetTokenListener getTokenListener){
        this.getTokenListener = getTokenListener;
    }

    public void setListener(GetImageMesaageListener getImageMesaageListener){
        this.getImageMesaageListener = getImageMesaageListener;
    }

    private void activeListener(int code, String remarks, boolean upToDate, int version, String fileType, String file){
        if (getImageMesaageListener == null ) return;
        getImageMesaageListener.onResultFound(code, remarks, upToDate, version, fileType, file);
    }

    private void tokenActiveListener(int code, String remarks, String token){
        if (getTokenListener == null ) return;
        getTokenListener.onResultFound(code, remarks, token);
    }

    private void activeListener(int code, String remarks, String message){
        if (mesaageListener == null ) return;
        mesaageListener.onResultFound(code, remarks, message);
    }

    public void activeResult(int code, String remarks, boolean upToDate, int version, String fileType, String file){
        activeListener(code, remarks, upToDate, version, fileType, file);
    }

    public void tokenActiveResult(int code, String remarks, String message){
        tokenActiveListener(code, remarks, message);
    }

    public void activeResult(int code, String remarks, String message){
        activeListener(code, remarks, message);
    }

    public interface GetDisplayMesaageListener {
        public void onResultFound(int code, String remarks, String message);
    }

    public interface GetTokenListener {
        public void onResultFound(int code, String remarks, String token);
    }

    public interface GetImageMesaageListener {
        public void onResultFound(int code, String remarks, boolean upToDate, int version, String fileType,String file);
    }
}

/*
 * Bridges five Cordova actions from JavaScript to the native UmeSdkApi: execute dispatches on the
 * action name, each handler reads one JSON object from args[0], and the result goes back through
 * the CallbackContext. Device info, initSDK and openHomeView answer as soon as their call returns,
 * while readTravelData and getToken answer later from SDK listeners. A missing key in initSDK or
 * readTravelData throws JSONException out of execute, whereas getToken and openHomeView catch
 * every exception and report its message as an error. No state is kept between calls apart from
 * the shared Cordova activity.
 */
package com.example.mycustomplugin;

import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlabex.sbd.Domain.PassportDetail;
import com.zenlabex.sbd.RetrieveTravelDocument.RetrieveTravelDocument;
import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.entity.C2sCreateToken;
import com.norsabex.sdk.hksbd.entity.C2wHomeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomPlugin extends CordovaPlugin {
    /**
     * Used as the Log tag when token results are logged.
     */
    private static final String SERVICE_NAME = "MyCustomPlugin";
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "getDeviceInfo":
                getDeviceInfo(callbackContext);
                return true;
            case "initSDK":
                initSDK(args, callbackContext);
                return true;
            case "readTravelData":
                readTravelData(args, callbackContext);
                return true;
            case "getToken":
                getToken(args, callbackContext);
                return true;
            case "openHomeView":
                openHomeView(args, callbackContext);
                return true;
            default:
                callbackContext.error("Invalid action: " + action);
                return false;
        }
    }

    /**
     * Never throws: a JSONException from building the object becomes an error message on the
     * callback.
     */
    private void getDeviceInfo(CallbackContext callbackContext) {
        try {
            JSONObject deviceInfo = new JSONObject();

            // Retrieve device details
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);

            // Send success response with device details as JSON
            callbackContext.success(deviceInfo);
        } catch (JSONException e) {
            callbackContext.error("Error getting device info: " + e.getMessage());
        }
    }

    private void initSDK(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String appId, umeAppId, umeAppSecret, apiKey, language;
        // args[0] must be a JSON object; getJSONObject and each getString throw JSONException when
        // it or a key is missing, and because this happens before the try, the exception leaves
        // execute uncaught here.
        JSONObject jsonObject = data.getJSONObject(0);
        appId = jsonObject.getString("APP_ID");
        umeAppId = jsonObject.getString("UME_APP_ID");
        umeAppSecret = jsonObject.getString("UME_APP_SECRET");
        apiKey = jsonObject.getString("API_KEY");
        language = jsonObject.getString("language");


        // Only exceptions from the SDK call itself are caught here, and they answer the callback
        // with their message.
        try {
            initSDKData(appId,umeAppId, umeAppSecret, apiKey, language,callbackContext);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }
    private void readTravelData(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String documentNumber, surName, givenName, verifyType;
        JSONObject jsonObject = data.getJSONObject(0);
        documentNumber = jsonObject.getString("documentNumber");
        surName = jsonObject.getString("surName");
        givenName = jsonObject.getString("givenName");
        verifyType = jsonObject.getString("verifyType");

        // Only a synchronous throw from starting the read is caught here; the outcome arrives
        // later through the listener in initTravelData.
        try {
            initTravelData(documentNumber, surName, givenName, verifyType,callbackContext);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }


    }
    /**
     * Failures inside createToken, including missing keys, answer the callback with their message.
     */
    private void getToken(JSONArray data, CallbackContext callbackContext) {
        try {
            createToken(data,callbackContext);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }
    private void openHomeView(JSONArray data, CallbackContext callbackContext) {
        try {
            openHomeViewData(data);
            // Success is sent as soon as openHomeViewData returns, that is right after
            // UmeSdkApi.openHomeView returns, not on anything the opened view reports.
            callbackContext.success("true");
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }
    private void initSDKData(String appId, String umeAppId, String umeAppSecret, String apiKey, String language, CallbackContext callbackContext) {
        // The Cordova host activity's package name is passed as the last argument; success is sent
        // only if initSDK returns without throwing.
        UmeSdkApi.initSDK(appId, umeAppId, umeAppSecret, apiKey, language, cordova.getActivity().getPackageName());
        callbackContext.success("true");
    }

    private void initTravelData(String documentNumber, String surName, String givenName, String verifyType, CallbackContext callbackContext) {
        // The callback is answered only when the listener fires, so the JavaScript side waits
        // until the SDK reports a result.
        UmeSdkApi.readTravelDocData(documentNumber,
                surName,
                givenName,
                verifyType,
                cordova.getActivity(),
                new UmeSdkApi.CreateDocDataListener() {
                    @Override
                    public void onResultFound(int requestCode, int resultCode, PassportDetail passportDetail) {
                        // Success needs both the expected request code and resultCode 0; any other
                        // pair is reported as an error whose message is JSON text such as
                        // {"requestCode":R,"resultCode":1}, with R the received request code.
                        if (requestCode == RetrieveTravelDocument.REQUEST_CODE) {
                            if (resultCode == 0) {
                                Gson gson = new Gson();
                                // The passport detail goes back as a Gson-serialised JSON string,
                                // not a JSONObject, so the JavaScript side receives text it must
                                // parse itself.
                                String passportDetailString = gson.toJson(passportDetail);
                                callbackContext.success(passportDetailString);
                                //note: to structure data into object, use `gson.fromJson` to convert
                            } else {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("requestCode", requestCode);
                                    obj.put("resultCode", resultCode);
                                    callbackContext.error(obj.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A foreign request code gets the same error format, so the two
                            // failure branches differ only in the requestCode value, not in shape.
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("requestCode", requestCode);
                                obj.put("resultCode", resultCode);

                                callbackContext.error(obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Reads twelve string fields plus the DGs entry from args[0]; every key is required, and
     * getToken turns any resulting exception into an error.
     */
    private void createToken(JSONArray data, CallbackContext callbackContext) throws JSONException {
        String BCBP, flightNo, flightDate, deptCode, destCode, deptTime, destTime, ticketNo, mrz, documentNumber, dateOfBirth, expiryDate;
        JSONObject jsonObject = data.getJSONObject(0);
        BCBP = jsonObject.getString("BCBP");
        flightNo = jsonObject.getString("flightNo");
        flightDate = jsonObject.getString("flightDate");
        deptCode = jsonObject.getString("deptCode");
        destCode = jsonObject.getString("destCode");
        deptTime = jsonObject.getString("deptTime");
        destTime = jsonObject.getString("destTime");
        ticketNo = jsonObject.getString("ticketNo");
        mrz = jsonObject.getString("mrz");
        documentNumber = jsonObject.getString("documentNumber");
        dateOfBirth = jsonObject.getString("dateOfBirth");
        expiryDate = jsonObject.getString("expiryDate");
        // DGs must hold JSON object text as a string; parsing it with JSONObject rejects malformed
        // input with JSONException before Gson sees it, and the reserialised text is then read
        // into the map.
        String dgsJson = new JSONObject(jsonObject.getString("DGs")).toString();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayMap<String, String> type at
        // runtime; a DG value that Gson cannot read as a String throws, and getToken reports it.
        ArrayMap<String, String> map = gson.fromJson(dgsJson, new TypeToken<ArrayMap<String, String>>() {
        }.getType());
        // BCBP and the DG map are passed to createToken separately; the remaining eleven fields go
        // into this request object.
        C2sCreateToken c2sCreateToken = new C2sCreateToken();
        c2sCreateToken.setFlightNo(flightNo);
        c2sCreateToken.setFlightDate(flightDate);
        c2sCreateToken.setDeptCode(deptCode);
        c2sCreateToken.setDestCode(destCode);
        c2sCreateToken.setDeptTime(deptTime);
        c2sCreateToken.setDestTime(destTime);
        c2sCreateToken.setTicketNo(ticketNo);
        c2sCreateToken.setMrz(mrz);
        c2sCreateToken.setDocumentNumber(documentNumber);
        c2sCreateToken.setDateOfBirth(dateOfBirth);
        c2sCreateToken.setExpiryDate(expiryDate);

        UmeSdkApi.createToken(BCBP, map, c2sCreateToken, cordova.getActivity(), new UmeSdkApi.CreateSemiTokenListener() {
            @Override
            public void onResultFound(int code, String remarks) {
                // Every result, including success, is logged at error level together with its
                // remarks.
                Log.e(SERVICE_NAME, "Code: " + code+ "Remarks: " + remarks);


                // Code 0 answers success with the text "0"; any other code, say 3, shows a short
                // toast with the code and remarks and answers error with "3", so the remarks never
                // reach the callback.
                if(code == 0) {
                    callbackContext.success(""+code);
                }
                else {
                    Toast.makeText(cordova.getActivity(), "Code: "+code + " and Remarks: " + remarks, Toast.LENGTH_SHORT).show();
                    callbackContext.error(""+code);
                }
            }
        });
    }
    /**
     * Reads thirteen required strings from args[0], copies them into a C2wHomeView and hands it to
     * the SDK with the activity; a missing key throws JSONException before the SDK is called.
     */
    private void openHomeViewData(JSONArray data) throws JSONException {
        String surName, givenName, documentNumber, flightNo, flightDate, deptCode, destCode, deptTime, destTime, ticketNo,
                checkInDeadlineDate, checkInDeadlineTime, limitBaggage;
        JSONObject jsonObject = data.getJSONObject(0);
        surName = jsonObject.getString("surName");
        givenName = jsonObject.getString("givenName");
        documentNumber = jsonObject.getString("documentNumber");
        flightNo = jsonObject.getString("flightNo");
        flightDate = jsonObject.getString("flightDate");
        deptCode = jsonObject.getString("deptCode");
        destCode = jsonObject.getString("destCode");
        deptTime = jsonObject.getString("deptTime");
        destTime = jsonObject.getString("destTime");
        ticketNo = jsonObject.getString("ticketNo");
        checkInDeadlineDate = jsonObject.getString("checkInDeadlineDate");
        checkInDeadlineTime = jsonObject.getString("checkInDeadlineTime");
        limitBaggage = jsonObject.getString("limitBaggage");

        C2wHomeView c2wHomeView = new C2wHomeView();
        c2wHomeView.setSurname(surName);
        c2wHomeView.setGivenName(givenName);
        c2wHomeView.setDocumentNumber(documentNumber);
        c2wHomeView.setFlightNo(flightNo);
        c2wHomeView.setFlightDate(flightDate);
        c2wHomeView.setDeptCode(deptCode);
        c2wHomeView.setDestCode(destCode);
        c2wHomeView.setDeptTime(deptTime);
        c2wHomeView.setDestTime(destTime);
        c2wHomeView.setTicketNo(ticketNo);
        c2wHomeView.setCheckInDeadlineDate(checkInDeadlineDate);
        c2wHomeView.setCheckInDeadlineTime(checkInDeadlineTime);
        c2wHomeView.setLimitBaggage(limitBaggage);

        UmeSdkApi.openHomeView(cordova.getActivity(), c2wHomeView);

    }

    /**
     * Returns the SHA-256 digest of the string's bytes in the platform default charset as 64
     * lowercase hex characters, or null if the algorithm is unavailable.
     */
    public String sha256String(String targetStr) {
        byte[] digest = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            digest = sha256.digest(targetStr.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String resultStr = null;
        if (digest != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // toHexString sign-extends bytes, so 0xAB (-85) gives "ffffffab" and only its last
                // two characters are kept, while 0x0A gives "a" and is padded to "0a".
                String str = Integer.toHexString(digest[i]);
                if (str.length() == 1) {
                    sb.append("0");
                    sb.append(str.charAt(str.length() - 1));
                } else {
                    sb.append(str.substring(str.length() - 2));
                }
            }
            resultStr = sb.toString();
        }
        return resultStr;
    }

}

package com.zenlabex.sbd.RetrieveTravelDocument;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.zenlabex.sbd.Domain.PassportDetail;
import com.zenlabex.sbd.config.SchemeManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Entry point for <b>RetrieveTravelDocument</b> interface
 */
public class RetrieveTravelDocument {
    /**
     * Result codes returned to the caller; zero means success and errors are negative.
     */
    public static final int NORMAL = 0;
    public static final int CAMERA_OR_STORAGE_PERMISSION_DENIED = -7;
    public static final int CANCEL = -99;
    public static final int GENERAL_ERROR = -1;
    public static final int INVALID_INPUT = -2;
    public static final int CONNECTION_ERROR = -3;
    public static final int INVALID_APPID_OR_APIKEY = -4;
    public static final int NAME_NOT_MATCH = -5;
    public static final int TD_NOT_ELIGIBLE = -6;
    public static final int OUT_OF_RETRY = -8;
    public static final int TIMEOUT = -9;
    public static final int NFC_NOT_FOUND = -10;
    public static final int REQUEST_CODE = 2834;
    public static final String ACCEPTED_KEY_HASH_1 = "e341805a004ed781aa66f132d9c2a9f21d807bb2b6247733358906e3a0a7fc40";
    public static final String ACCEPTED_KEY_HASH_2 = "4397b39906e35a5f6cfdb784e6423efda1cb585255b1f0eae2722e3114a135e1";
    public static final String ACCEPTED_KEY_HASH_3 = "2359a6f818d8692ee77184f190de106b1459db5ae617a55bfd50c01d4a74f21c";
    public static String urlString = "";

    /**
     * This method return a string hash code using <b>SHA-256</b> algorithm
     * @param argString The input string
     * @return A hashcode of the input string
     */
    public static String sha256String(String argString) {
        byte[] hashBytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // the device encoding.
            hashBytes = digest.digest(argString.getBytes());

        } catch (NoSuchAlgorithmException ignored) {
        }
        // A null result only happens if SHA-256 is unavailable; callers calling equals on the
        // result would then throw.
        if (hashBytes == null) {
            return null;
        } else {
            StringBuilder hexStr = new StringBuilder();
            String hexString;
            for (int i = 0; i < hashBytes.length; i++) {
                // toHexString sign-extends negative bytes, e.g. -1 gives "ffffffff", so only the
                // last two digits are kept; single digits are zero-padded, e.g. 10 gives "0a".
                hexString = Integer.toHexString(hashBytes[i]);
                if (hexString.length() == 1) {
                    hexStr.append("0");
                    hexStr.append(hexString.charAt(hexString.length() - 1));
                } else
                    hexStr.append(hexString.substring(hexString.length() - 2));
            }
            return hexStr.toString();
        }
    }

    /**
     * The <b>debug mode</b> for developers
     * @param passportDetailArrayList The array of PassportDetail
     * @param activity Activity
     * @param passengerNameListDebug The passenger name list used for debugging
     * @param packageName The package name of the current application
     * @see com.zenlabex.sbd.Domain.PassportDetail
     */
    public static void debugMode(ArrayList passportDetailArrayList, Activity activity, ArrayList passengerNameListDebug, String packageName){
        // Static fields are set before the launch, so the activity reads them even if the package
        // check fails and nothing starts.
        RetrieveTravelDocumentActivity.passportDetailArrayList = passportDetailArrayList;
        RetrieveTravelDocumentActivity.passengerNameList = new ArrayList();
        RetrieveTravelDocumentActivity.passengerNameListDebug = passengerNameListDebug;
        // The activity only launches when the given package name matches the calling app.
        if (activity.getPackageName().equals(packageName)) {
            Intent mIntent = new Intent(activity, RetrieveTravelDocumentActivity.class);
            // Debug mode always validates as NORMAL and sends empty credentials.
            mIntent.putExtra("APPIDValidate", 0);
            mIntent.putExtra("appId", "");
            mIntent.putExtra("hashedAPIKey", "");
            mIntent.putExtra("timestamp", "");
            mIntent.putExtra("language", "");
            mIntent.putExtra("surname", "");
            mIntent.putExtra("givenName", "");
            mIntent.putExtra("isGroup", true);
            mIntent.putExtra("packageName", packageName);
            ActivityCompat.startActivityForResult(activity, mIntent, RetrieveTravelDocument.REQUEST_CODE, null);
        }
    }

    /**
     * The initiate function for retrieving travel document
     * @param passportDetail PassportDetail
     * @param appId The application id
     * @param hashedAPIKey The hashed API key
     * @param timestamp The timestamp
     * @param activity Activity
     * @param language The language tag
     * @param surname The passenger surname
     * @param givenName The passenger given name
     * @param packageName The package name of the current application
     * @see com.zenlabex.sbd.Domain.PassportDetail
     */
    public static void init(PassportDetail passportDetail, String appId, String hashedAPIKey, String timestamp, Activity activity, String language, String surname, String givenName, String packageName){
        // The app ID counts as valid only when its hash maps to a non-empty airline code.
        String appIdHash = sha256String(appId);
        String airlineCode = new SchemeManager().getAirlineCode(appIdHash);
        int appIdValidate;
        if (airlineCode.equals(""))
            appIdValidate = GENERAL_ERROR;
        else
            appIdValidate = NORMAL;

        RetrieveTravelDocumentActivity.passportDetail = passportDetail;
        RetrieveTravelDocumentActivity.passengerNameList = new ArrayList();
        if (activity.getPackageName().equals(packageName)) {
            Intent mIntent = new Intent(activity, RetrieveTravelDocumentActivity.class);
            mIntent.putExtra("APPIDValidate", appIdValidate);
            mIntent.putExtra("appId", appId);
            mIntent.putExtra("hashedAPIKey", hashedAPIKey);
            mIntent.putExtra("timestamp", timestamp);
            mIntent.putExtra("language", language);
            mIntent.putExtra("surname", surname);
            mIntent.putExtra("givenName", givenName);
            mIntent.putExtra("isGroup", false);
            mIntent.putExtra("packageName", packageName);

            // HRP2 is enabled only for app IDs whose hash is one of the three accepted values.
            if (appIdHash.equals(ACCEPTED_KEY_HASH_2) || appIdHash.equals(ACCEPTED_KEY_HASH_1) || appIdHash.equals(ACCEPTED_KEY_HASH_3))
                mIntent.putExtra("HRP2", true);
            else
                mIntent.putExtra("HRP2", false);
            ActivityCompat.startActivityForResult(activity, mIntent, RetrieveTravelDocument.REQUEST_CODE, null);
        }
    }

    /**
     * The initiate function for retrieving travel document
     * @param passportDetailArrayList The array of PassportDetail
     * @param appId The application id
     * @param hashedAPIKey The hashed API key
     * @param timestamp The timestamp
     * @param activity Activity
     * @param language The language tag
     * @param passengerNameList The passenger name list
     * @param packageName The package name of the current application
     * @see com.zenlabex.sbd.Domain.PassportDetail
     */
    public static void init(ArrayList passportDetailArrayList, String appId, String hashedAPIKey, String timestamp, Activity activity, String language, ArrayList passengerNameList, String packageName) {
        String appIdHash = sha256String(appId);
        String airlineCode = new SchemeManager().getAirlineCode(appIdHash);
        int appIdValidate;
        if (airlineCode.equals(""))
            appIdValidate = GENERAL_ERROR;
        else
            appIdValidate = NORMAL;

        RetrieveTravelDocumentActivity.passportDetailArrayList = passportDetailArrayList;
        // The caller's list is stored by reference, so later changes by the caller are visible to
        // the activity.
        RetrieveTravelDocumentActivity.passengerNameList = passengerNameList;
        if (activity.getPackageName().equals(packageName)){
            Intent mIntent = new Intent(activity, RetrieveTravelDocumentActivity.class);
            mIntent.putExtra("APPIDValidate", appIdValidate);
            mIntent.putExtra("appId", appId);
            mIntent.putExtra("hashedAPIKey", hashedAPIKey);
            mIntent.putExtra("timestamp", timestamp);
            mIntent.putExtra("language", language);
            // Group mode sends empty names; per-passenger names come from passengerNameList.
            mIntent.putExtra("surname", "");
            mIntent.putExtra("givenName", "");
            mIntent.putExtra("isGroup", true);
            mIntent.putExtra("packageName", packageName);

            if (appIdHash.equals(ACCEPTED_KEY_HASH_2) || appIdHash.equals(ACCEPTED_KEY_HASH_1) || appIdHash.equals(ACCEPTED_KEY_HASH_3))
                mIntent.putExtra("HRP2", true);
            else
                mIntent.putExtra("HRP2", false);
            ActivityCompat.startActivityForResult(activity, mIntent, RetrieveTravelDocument.REQUEST_CODE, null);
        }
    }

}

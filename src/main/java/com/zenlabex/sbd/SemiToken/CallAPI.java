/*
 * Sends one JSON POST request to a web service per instance, run as an AsyncTask. A constructor
 * fills only the fields one family of functions needs. doInBackground builds the body for the
 * chosen function, adds an Authorization header and tries at most twice. onPostExecute parses the
 * reply on the main thread and hands Code, Remarks and a function-specific field to the
 * SemiTokenHandler or SSBDAPIHandler that created the task. The function name is both the last
 * path segment of the URL and the switch for body and result handling, and private helpers check
 * passport MRZ text against HKID check-digit rules.
 */
package com.zenlabex.sbd.SemiToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;

import com.zenlabex.sbd.Domain.PassengerName;
import com.zenlabex.sbd.RetrieveTravelDocument.RetrieveTravelDocument;
import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;
import com.zenlabex.sbd.utils.SSBDUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallAPI extends AsyncTask<String,String,String> {

    /**
     * Base URL from SchemeManager for the appId; being static, every request overwrites it and all
     * instances see the last value written.
     */
    public static String urlString = "";
    private static LanguageManager languageManager = LanguageManager.getInstance();
    private SemiTokenHandler semiTokenHandler;
    private String timestamp;
    private Activity activity;
    private String BCBP ;
    private String DG1;
    private String DG2;
    private String SOD;
    private String APIKey;
    private String appId;
    private String function;
    private String message;
    private String docNo;
    private int eventType;
    private int timeUsed;
    private String platform;
    private String nationality;
    private String remark;
    private SSBDAPIHandler apiHandler;
    private String lang;
    private String type;
    private int currentVersion;
    private String model;
    /**
     * Map of data-group name to value, filled as DG1, DG2 and SOD by the first constructor or
     * taken whole from the caller by the second.
     */
    private ArrayMap DGs;
    private String MRZ;
    private List passengerList;

    /**
     * Builds a CreateSemiToken request from DG1, DG2 and SOD given separately; they are kept in
     * their own fields and in DGs, and only DGs is read when the body is built.
     */
    public CallAPI(String BCBP, String DG1, String DG2, String SOD, String appId, String APIKey, String timestamp, SemiTokenHandler semiTokenHandler, Activity activity, String function){
        this.DG1 = DG1;
        this.BCBP  = BCBP ;
        this.DG2 = DG2;
        this.SOD = SOD;
        // The three groups are sent as the DGs map that CreateSemiToken reads.
        this.DGs = new ArrayMap();
        this.DGs.put("DG1", DG1);
        this.DGs.put("DG2", DG2);
        this.DGs.put("SOD", SOD);
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        this.semiTokenHandler = semiTokenHandler;
        this.activity = activity;
        this.function = function;
    }

    /**
     * Builds a CreateSemiToken request from an existing data-group map; a null map is replaced by
     * an empty one, so the body then carries an empty DGs object instead of the entry loop
     * throwing.
     */
    public CallAPI(String BCBP, ArrayMap DGs, String appId, String APIKey, String timestamp, SemiTokenHandler semiTokenHandler, Activity activity, String function){
        this.BCBP  = BCBP ;
        this.DGs = DGs == null ? new ArrayMap(): DGs;
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        this.semiTokenHandler = semiTokenHandler;
        this.activity = activity;
        this.function = function;
    }

    /**
     * For GetDisplayMessage and GetSDKConfig the message argument is stored as the language code,
     * because doInBackground sends those two as Lang and validates lang; any other function keeps
     * it as the Message field.
     */
    public CallAPI(String appId,String APIKey, String timestamp, String message, SSBDAPIHandler apiHandler, Activity activity, String function ){
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        if (function == "GetDisplayMessage" ||function == "GetSDKConfig"){
            this.lang = message;
        } else {
            this.message = message;
        }
        this.apiHandler = apiHandler;
        this.activity =activity;
        this.function = function;
    }

    /**
     * Fields for GetImage; none of them is checked for null or empty before sending.
     */
    public CallAPI(String appId,String APIKey, String timestamp, String lang, SSBDAPIHandler apiHandler, Activity activity, String function, String type, int currentVersion,String model, String nationality){
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        this.lang = lang;
        this.apiHandler = apiHandler;
        this.activity = activity;
        this.function = function;
        this.type = type;
        this.currentVersion = currentVersion;
        this.model = model;
        this.nationality = nationality;

    }

    /**
     * Fields for UploadEventLog; the platform is always sent as ANDROID.
     */
    public CallAPI(String appId,String APIKey,  String timestamp, SSBDAPIHandler apiHandler, Activity activity, String function, String docNo, int eventType, int timeUsed, String remark, String nationality ){
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        this.apiHandler = apiHandler;
        this.activity = activity;
        this.function = function;
        this.docNo = docNo;
        this.eventType = eventType;
        this.timeUsed = timeUsed;
        this.platform = "ANDROID";
        this.remark = remark;
        this.nationality = nationality;
    }

    /**
     * Fields for NameChecking; passengerList must hold PassengerName objects, and a null list
     * makes the attempt throw and count as a failed try.
     */
    public CallAPI(String appId,String APIKey,  String timestamp, String lang,  SSBDAPIHandler apiHandler, Activity activity, String function, String MRZ, List passengerList){
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        this.lang = lang;
        this.apiHandler = apiHandler;
        this.activity = activity;
        this.function = function;
        this.MRZ = MRZ;
        this.passengerList = passengerList;
    }

    /**
     * Only credentials and the function name are set, which fits GetLicenseToken since its body
     * stays empty; a function that falls to the Message branch gets INVALID_INPUT, as message
     * stays null.
     */
    public CallAPI(String appId,String APIKey,  String timestamp, SSBDAPIHandler apiHandler, Activity activity, String function ){
        this.APIKey = APIKey;
        this.appId = appId;
        this.timestamp = timestamp;
        this.apiHandler = apiHandler;
        this.activity = activity;
        this.function = function;
    }

    /**
     * Compares an HKID body with its check digit using a mod-11 weighted sum that must equal the
     * check value. Example: "A123456" with '3' gives 1*8 = 8, then 1*7+2*6+3*5+4*4+5*3+6*2 = 77,
     * total 85; 85 % 11 = 8 and 11 - 8 = 3, so it matches. Lengths other than 7 or 8 return false.
     */
    private boolean HKID_checkdigit(String hkid, char checkdigit)
    {
        boolean flagLength8=false;

        if (hkid.length()!=7) {
            if (hkid.length()!=8) {
                return false;
            } else {
                flagLength8=true;
            }
        }

        // an 8-character number carries a leading prefix character, which is dropped
        if (flagLength8) {
            hkid=hkid.substring(1,hkid.length());
        }
        int vdigit, i;
        char[] hkidArray = hkid.toCharArray();
        vdigit=MRZ_char2int_HKID(hkidArray[0])*8;
        if (flagLength8) {
            vdigit+=8;
        }
        // Drops the letter already weighted by 8, leaving six characters; tmp = length + 1 - i
        // then gives them weights 7 down to 2.
        hkid=hkid.substring(1,hkid.length());
        for (i=0; i<hkid.length(); i++) {
            int tmp=hkid.length()+1;
            tmp-=i;
            vdigit+=MRZ_char2int_HKID(hkid.charAt(i))*tmp;
        }
        // Ranges from 1 to 11, since vdigit % 11 is 0 to 10; 10 pairs with 'A' below.
        int checksum = 11 - vdigit%11;
        int hkidlastdigit;
        if (checkdigit =='A') {
            hkidlastdigit=10;
        }else if (checkdigit =='0'){
            // a remainder of 0 gives a checksum of 11, written as '0'
            hkidlastdigit=11;
        }else{
            hkidlastdigit = MRZ_char2int_HKID(checkdigit);
        }
        if (checksum==hkidlastdigit )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Takes MRZ characters at index 72 to 80, removes '<' fillers and, if at least 8 remain,
     * treats the last as the check digit of the rest. Example: "A1234563<" becomes "A1234563",
     * split into "A123456" and '3', which passes. Text too short for the substring, or any other
     * exception, returns false.
     */
    private boolean IsHKGpassport(String MRZ)
    {
        try {
            String hkidStr = MRZ.substring(72,81);
            hkidStr = hkidStr.replace("<","");
            if (hkidStr.length() < 8) {
                return false;
            }
            char lastChar  = hkidStr.charAt(hkidStr.length()-1);
            return HKID_checkdigit(hkidStr.substring(0,hkidStr.length()-1),lastChar);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Returns true for passport MRZ text (starting with P) whose nationality field is GBN, or CHN
     * when the HKID check passes and the estimated issue date is before the fixed reference date;
     * all else returns false. For P text the MRZ must reach index 71 and hold valid yyMMdd dates,
     * or substring or parse throws to the caller.
     */
    private boolean invalidTD(String MRZ){
        if (MRZ.startsWith("P")) {
            String dob = MRZ.substring(57,63);
            String expire = MRZ.substring(65,71);
            String nationality = MRZ.substring(54, 57);
            if (nationality.equals("GBN")){
                return true;
            }else if(nationality.equals("CHN")) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyMMdd");
                LocalDate now = LocalDate.now();
                // The yy pattern parses into the years 2000 to 2099, so a birth year such as 85
                // lands in the future and gives a negative age, which the next step lifts by 99.
                LocalDate birthdate = LocalDate.parse(dob, formatter);
                long age = birthdate.until(now, ChronoUnit.YEARS);
                if (age < 0) {
                    age += 99;
                }
                LocalDate expirydate = LocalDate.parse(expire, formatter);
                now = LocalDate.now();
                LocalDate base_expirydate;
                // The issue date is estimated from expiry: ten years of validity at 21 or older,
                // five years below that.
                if (age >= 21) {
                    base_expirydate = expirydate.plusYears(-10);
                } else {
                    base_expirydate = expirydate.plusYears(-5);
                }
                LocalDate refDate = LocalDate.of(2019, 6, 1);
                if (IsHKGpassport(MRZ) && base_expirydate.isBefore(refDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps an MRZ character to its check value: '<' to 0, '0' to '9' to 0 to 9, and characters
     * from 'A' upward to their distance from '@' while that is at most 35; '*', the characters
     * between '9' and 'A', and anything beyond return -1.
     */
    private int MRZ_char2int_HKID(char in){
        if (in=='*') return -1;
        if (in == '<') return 0;
        else if (in >= 'A') {
            // 'A' maps to 1
            if ((in - ('A' - 1)) <= 35) return in - ('A' - 1);
            else            return -1;
        }
        else if (in >= '0') {
            if ((in - '0') <= 9 ) return in - '0';
            else            return -1;
        }
        else return -1;
    }

    /**
     * Builds the body for function, then posts it. Failed validation or a JSONException returns at
     * once without retry, while a network or I/O failure is retried once after a two-second pause.
     * The result is the response body, or the exception text from the last failed try, and
     * onPostExecute tells them apart by whether the text parses as JSON.
     */
    @Override
    protected String doInBackground(String... str) {
        String jsonResult = "";
        int i = 0;
        boolean error = true;
        // up to two attempts, pausing after each failed one
        while ( i < 2 && error){
            try {
                JSONObject jsonParam = new JSONObject();
                if (function == "CreateSemiToken") {
                    // CreateSemiToken needs a non-empty BCBP, APIKey, appId and timestamp.
                    if((APIKey != null && appId!= null && timestamp != null && BCBP != null && !BCBP.isEmpty()) && (!APIKey.isEmpty() && !appId.isEmpty() && !timestamp.isEmpty() )){
                        try {
                            jsonParam.put("BCBP", BCBP);
                            jsonParam.put("Model", SSBDUtils.getDeviceName());
                            jsonParam.put("Platform", "ANDROID");
                            JSONObject jsonInner = new JSONObject();
                            Set<Map.Entry<String, String>> openSet = DGs.entrySet() ;
                            for (Map.Entry<String, String> e : openSet) {
                                String key = e.getKey();
                                String value = e.getValue();
                                // Values are read as strings; a real null and the text "null" both
                                // become an empty string in the DGs object.
                                value = value == null || "null".equals(value) ? "" : value;
                                jsonInner.put(key,value);
                            }
                            jsonParam.put("DGs",jsonInner);
                        } catch (JSONException e) {
                            return e.toString();
                        }
                    } else {
                        // Built locally in the reply format, so onPostExecute reports Code -2 to
                        // the handler like any server reply, with no network call.
                        jsonResult = "{\"Code\": -2, \"Remarks\": \"INVALID_INPUT\"}";
                        return jsonResult;
                    }
                } else if (function == "GetDisplayMessage" || function == "GetSDKConfig"){
                    // Lang is the only body field here and must be non-empty along with the
                    // credentials.
                    if ((APIKey != null && appId!= null && timestamp != null && lang != null ) && (!APIKey.equals("") && !appId.equals("") && !timestamp.equals("") && !lang.equals("") )){
                        try {
                            jsonParam.put("Lang", lang);
                        } catch (JSONException e) {
                            return e.toString();
                        }
                    } else {
                        jsonResult = "{\"Code\": -2, \"Remarks\": \"INVALID_INPUT\"}";
                        return jsonResult;
                    }
                } else if (function == "GetImage"){
                    // GetImage and UploadEventLog send their fields as given, with no validation.
                    try {
                        jsonParam.put("Lang", lang);
                        jsonParam.put("Type", type);
                        jsonParam.put("CurrentVersion", currentVersion);
                        jsonParam.put("Model", model);
                        jsonParam.put("Nationality", nationality);
                    } catch (JSONException e) {
                        return e.toString();
                    }
                } else if (function == "UploadEventLog"){
                    try {
                        jsonParam.put("DocNo", docNo);
                        jsonParam.put("EventType", eventType);
                        jsonParam.put("TimeUsed", timeUsed);
                        jsonParam.put("Platform", platform );
                        jsonParam.put("Nationality", nationality );
                        jsonParam.put("Remark",remark);
                    } catch (JSONException e) {
                        return e.toString();
                    }
                } else if (function == "GetLicenseToken") {
                    // sent with an empty body
                } else if (function == "NameChecking"){
                    try {
                        jsonParam.put("Lang", lang);
                        jsonParam.put("MRZ", MRZ);
                        JSONArray jsonArray = new JSONArray();
                        // Each PassengerName becomes an object with Surname, GivenName and PaxId,
                        // kept in list order.
                        for(Iterator iterator = passengerList.iterator(); iterator.hasNext();) {
                            PassengerName pax = (PassengerName) iterator.next();
                            JSONObject paxItem = new JSONObject();
                            paxItem.put("Surname", pax.getSurname());
                            paxItem.put("GivenName", pax.getGivenName());
                            paxItem.put("PaxId", pax.getPaxId());
                            jsonArray.put(paxItem);
                        }
                        jsonParam.put("PassengerList", jsonArray);
                    } catch (JSONException e) {
                        return e.toString();
                    }
                } else {
                    // Any other function name sends one Message field and needs it and the
                    // credentials to be non-empty.
                    if ((APIKey != null && appId!= null && timestamp != null && message != null ) && (!APIKey.equals("") && !appId.equals("") && !timestamp.equals("") && !message.equals("") )){
                        try {
                            jsonParam.put("Message", message);
                        } catch (JSONException e) {
                            return e.toString();
                        }
                    } else {
                        jsonResult = "{\"Code\": -2, \"Remarks\": \"INVALID_INPUT\"}";
                        return jsonResult;
                    }
                }
                // The endpoint is the appId's base URL with the function name appended, for
                // example the base followed by NameChecking.
                urlString = new SchemeManager().getConnectionString(appId);
                URL url=new URL(urlString + function);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setRequestProperty("Content-Type", "application/json");
                // Three-second connect and read limits; a timeout throws SocketTimeoutException,
                // whose text onPostExecute later maps to Timeout.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod("POST");
                // The ANDROID_ID is passed through RetrieveTravelDocument.sha256String, and the
                // header is Bearer followed by Base64, without line breaks, of
                // appId:APIKey:hash:timestamp.
                String ANDROID_ID = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                conn.setRequestProperty("Authorization", "Bearer " + Base64.encodeToString((appId + ":" + APIKey + ":" + RetrieveTravelDocument.sha256String(ANDROID_ID) + ":" + timestamp).getBytes(StandardCharsets.UTF_8) , Base64.NO_WRAP));
                OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                conn.connect();
                // The body goes out as UTF-8 JSON, and try-with-resources closes the stream before
                // the response is read.
                try(OutputStream os2 = conn.getOutputStream()){
                    byte[] input = jsonParam.toString().getBytes("utf-8");
                    os2.write(input, 0, input.length);
                }
                // Each line is trimmed and appended with no separator, so a multi-line JSON reply
                // becomes one string.
                try(BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))){
                    StringBuilder response = new StringBuilder();
                    String responseLine = null;
                    while ((responseLine = br.readLine()) != null) {
                        response.append(responseLine.trim());
                        jsonResult = response.toString();
                    }
                }
                // Marks success; continue re-tests the loop condition, which now ends the loop and
                // skips the pause.
                error = false;
                continue;

            } catch (Exception e) {
                // Kept so that, if this was the last try, the exception text becomes the result
                // passed to onPostExecute.
                jsonResult = e.toString();
            }

            try {
                // An interrupt only cuts the pause short; the loop still moves on to the next try.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            i++;
        }
        return jsonResult;

    }

    /**
     * Runs on the main thread with the doInBackground result. Code and Remarks are read with
     * getInt and getString, so text that is not JSON, or a reply without them, drops into the
     * catch block. The extra field uses opt methods and is empty, false or 0 when missing.
     */
    @Override
    protected void onPostExecute(String s) {
        Log.d("Result", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // UploadLogMessage replies are only logged and never reach a handler.
            if (function == "UploadLogMessage"){
                return;
            } else if (function == "GetSDKConfig") {
                apiHandler.activeResult(jsonObject.getInt("Code"), jsonObject.getString("Remarks"),jsonObject.optString("Config"));
            } else if (function == "NameChecking"){
                apiHandler.activeResult(jsonObject.getInt("Code"), jsonObject.getString("Remarks"),jsonObject.optString("PaxId"));
            } else if (function == "CreateSemiToken") {
                // CreateSemiToken reports to the SemiTokenHandler; every other function reports to
                // apiHandler.
                semiTokenHandler.activeResult(jsonObject.getInt("Code"), jsonObject.getString("Remarks"));
            } else if (function == "GetImage") {
                apiHandler.activeResult(jsonObject.getInt("Code"), jsonObject.getString("Remarks"), jsonObject.optBoolean("UpToDate"),
                        jsonObject.optInt("Version"), jsonObject.optString("FileType"), jsonObject.optString("Image"));
            } else if (function == "GetLicenseToken") {
                apiHandler.tokenActiveResult(jsonObject.getInt("Code"), jsonObject.getString("Remarks"),jsonObject.optString("Token"));
            } else {
                apiHandler.activeResult(jsonObject.getInt("Code"), jsonObject.getString("Remarks"),jsonObject.optString("Message"));
            }
        } catch (Throwable t) {
            // Any throwable from parsing or from the handler call lands here and is reported as
            // Code -3.
            String errorMessage = s;
            // A failed request's text is the exception's toString, so matching the class name
            // picks out timeouts and unresolved hosts from other errors.
            if (s.contains("SocketTimeoutException")) {
                errorMessage = "Timeout";
            } else if (s.contains("UnknownHostException")) {
                errorMessage = languageManager.generalError;
            }
            // NameChecking always reports the general error and PaxId -1, whatever the failure
            // was.
            if (function == "NameChecking"){
                apiHandler.activeResult(-3, LanguageManager.generalError ,"-1");
            } else if (semiTokenHandler != null) {
                // semiTokenHandler is non-null only for CreateSemiToken requests, since only those
                // constructors set it.
                semiTokenHandler.activeResult(-3, errorMessage);
            } else if (function == "GetImage") {
                apiHandler.activeResult(-3, errorMessage, false, 0, "", "");
            } else if (function == "GetLicenseToken") {
                apiHandler.tokenActiveResult(-3, errorMessage, "");
            } else if (function != "UploadLogMessage") {
                // Every remaining function except UploadLogMessage gets -3 with an empty message;
                // UploadLogMessage failures are dropped.
                apiHandler.activeResult(-3, errorMessage, "");
            }
        }
    }
}

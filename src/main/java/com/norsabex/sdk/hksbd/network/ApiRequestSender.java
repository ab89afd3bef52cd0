/*
 * Builds, signs, encrypts and asynchronously sends HTTP requests through OkHttp. Each sendRequest
 * call makes a fresh 16-character session key. It then merges the common and extra headers and
 * passes the JSON body to wrapRequestParam. That step adds fixed fields, signs them with SM3,
 * encrypts the body with the session key and encrypts the key itself with CryptoUtil.rsaEncrypt.
 * The call is enqueued with a ResponseHandler that holds the same key to decrypt the reply. Local
 * failures reach the callback through MainThread.post with code -998 for headers and -999 for
 * everything else.
 */
package com.norsabex.sdk.hksbd.network;

import android.util.Log;

import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.util.CryptoUtil;
import com.norsabex.sdk.hksbd.util.MainThread;
import com.norsabex.sdk.hksbd.util.Sm3Util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * API 请求发送器
 */
public final class ApiRequestSender {

  /**
   * Set once in the constructor with a trailing slash, so a relative path such as "token" is
   * appended directly after it.
   */
  public final String baseUrl;
  public static final MediaType JSON_MEDIA_TYPE =
      MediaType.parse("application/json; charset=utf-8");

  /**
   * Declared volatile so that a write made on one thread is visible to readers on other threads.
   */
  public static volatile ApiRequestSender instance;

  /**
   * Raw map whose keys and values are cast to String in buildHeaders. A non-String entry throws
   * ClassCastException there and is reported as -998.
   */
  public final HashMap commonHeaders;
  public final OkHttpClient httpClient;

  public ApiRequestSender(HashMap commonHeaders, OkHttpClient httpClient) {
    this.baseUrl = "https://gateway.example/api" + "/";
    this.commonHeaders = commonHeaders;
    this.httpClient = httpClient;
  }

  public final void sendRequest(String pathOrUrl, String httpMethod, String extraHeadersJson,
      String requestBodyJson, ApiCallback callback) {
    // 生成会话密钥
    StringBuilder sb = new StringBuilder(16);
    // The alphabet has 62 characters, so nextInt returns an index from 0 to 61, and sixteen draws
    // give a 16-character key.
    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    Random random = new SecureRandom();
    for (int i = 0; i < 16; i++) {
      int index = random.nextInt(chars.length());
      sb.append(chars.charAt(index));
    }
    // The same key goes to wrapRequestParam for encryption and to ResponseHandler for decryption,
    // so the reply can only be read with the key made in this call.
    String sessionKey = sb.toString();

    try {
      // 拼接完整 URL
      String url = pathOrUrl.startsWith("http") ? pathOrUrl : baseUrl + pathOrUrl;
      Log.d("UmeNetwork", "request url: " + url);

      Request.Builder requestBuilder = new Request.Builder().url(url);

      // 设置请求头
      Headers headers = buildHeaders(callback, extraHeadersJson);
      // A null result means buildHeaders has already posted its -998 error, so returning here
      // avoids a second callback.
      if (headers == null) {
        return;
      }
      requestBuilder.headers(headers);

      // 构建请求体
      String wrappedBody = wrapRequestParam(requestBodyJson, sessionKey);

      // 根据 HTTP 方法构建请求
      switch (httpMethod.toUpperCase()) {
        case "POST":
          requestBuilder.post(RequestBody.create(wrappedBody, JSON_MEDIA_TYPE));
          break;
        case "PUT":
          requestBuilder.put(RequestBody.create(wrappedBody, JSON_MEDIA_TYPE));
          break;
        case "GET":
        default:
          requestBuilder.get();
          break;
      }

      // 发起异步请求
      httpClient.newCall(requestBuilder.build()).enqueue(new ResponseHandler(callback, sessionKey));

    } catch (Exception e) {
      Log.e("UmeNetwork", "sendRequest: " + e.getMessage());
      MainThread.post(() -> callback.onError(-999, "请求异常: " + e.getMessage()));
    }
  }

  /**
   * 构建请求 Header
   */
  public final Headers buildHeaders(ApiCallback callback, String extraHeadersJson) {
    try {
      Headers.Builder headerBuilder = new Headers.Builder();
      // Common headers are added first and the extra headers after them. Headers.Builder.add
      // appends rather than replacing, so a name present in both is sent twice.
      for (Object o : commonHeaders.entrySet()) {
        Map.Entry entry = (Map.Entry) o;
        headerBuilder.add((String) entry.getKey(), (String) entry.getValue());
      }

      // 添加额外的 Headers
      if (extraHeadersJson != null && !extraHeadersJson.trim().isEmpty()) {
        // The extra headers must form a JSON object. Malformed text throws JSONException, which is
        // reported as -998, and each value is read as a string through optString.
        JSONObject extraHeadersJsonObj = new JSONObject(extraHeadersJson);
        Iterator<String> keys = extraHeadersJsonObj.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          headerBuilder.add(key, extraHeadersJsonObj.optString(key, ""));
        }
      }
      return headerBuilder.build();
    } catch (Exception e) {
      Log.e("UmeNetwork", "buildHeaders:" + e.getMessage());
      MainThread.post(() -> callback.onError(-998, "Header 解析失败: " + e.getMessage()));
      return null;
    }
  }

  /**
   * 包装请求参数（签名并加密）
   */
  public static String wrapRequestParam(String requestBodyJson, String sessionKey) {
    // Null or empty input skips signing and encryption entirely, so a POST or PUT then carries an
    // empty body.
    if (requestBodyJson == null || requestBodyJson.isEmpty()) {
      return "";
    }
    try {
      // 1. 解析并补充公共字段
      JSONObject jsonObj = new JSONObject(requestBodyJson);
      // These four puts overwrite any caller keys with the same names.
      jsonObj.put("appid", UmeSdkApi.appId);
      jsonObj.put("type", "SIGN_SM3");
      long timestamp = System.currentTimeMillis();
      jsonObj.put("timestamp", timestamp);
      jsonObj.put("version", "AND_SBD_HB_1.0.0");
      Iterator<String> keys = jsonObj.keys();
      // TreeMap orders keys by String natural order, so the signing input does not depend on
      // JSONObject's own key order.
      TreeMap<String, Object> sortedMap = new TreeMap<>();
      while (keys.hasNext()) {
        String key = keys.next();
        sortedMap.put(key, jsonObj.get(key));
      }

      // SM3 签名
      StringBuilder signInput = new StringBuilder();
      for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
        // Pairs are joined with no separator. For example, the body {"b":1} signs as
        // appid=…b=1timestamp=…type=SIGN_SM3version=AND_SBD_HB_1.0.0 followed by appsecret=….
        // Nested values contribute their JSON text.
        signInput.append(entry.getKey()).append("=").append(entry.getValue());
      }
      signInput.append("appsecret=").append(UmeSdkApi.appSecret);
      // The SM3 hex digest is upper-cased, and "sign" is added only after hashing, so it is never
      // part of its own input.
      String sm3Sign = Sm3Util.sm3Hex(signInput.toString()).toUpperCase();

      // 将签名加入请求体
      jsonObj.put("sign", sm3Sign);

      // 加密请求体
      String encryptedData = CryptoUtil.aesEncrypt(jsonObj.toString(), sessionKey);
      String encryptedKeyWithSign = CryptoUtil.rsaEncrypt(sessionKey);
      // The output is the encrypted key, a colon, and the encrypted body.
      return encryptedKeyWithSign + ":" + encryptedData;

    } catch (Exception e) {
      Log.e("UmeNetwork", "wrapRequestParam: " + e.getMessage());
      e.printStackTrace();
      // A failure is thrown on, so sendRequest reports it instead of sending an unsigned body.
      throw new IllegalStateException(e);
    }
  }
}

/*
 * Receives one request's OkHttp result, decrypts the body with that request's session key and
 * dispatches the outcome to an ApiCallback through MainThread.post. A network failure maps to -1
 * and a read, decrypt or parse failure maps to -2. Otherwise the server's own errCode is passed
 * on, where 0 means success.
 */
package com.norsabex.sdk.hksbd.network;

import android.util.Log;

import com.norsabex.sdk.hksbd.util.CryptoUtil;
import com.norsabex.sdk.hksbd.util.MainThread;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 响应处理器 - 解密响应并分发回调
 */
public final class ResponseHandler implements Callback {

  public final ApiCallback callback;
  public final String sessionKey;

  public ResponseHandler(ApiCallback callback, String sessionKey) {
    this.callback = callback;
    this.sessionKey = sessionKey;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    Log.e("UmeNetwork", "onFailure: " + e.getMessage());
    MainThread.post(() -> callback.onError(-1, "网络异常: " + e.getMessage()));
  }

  @Override
  public final void onResponse(Call call, Response response) {
    try {
      ResponseBody body = response.body();
      // The HTTP status code is not checked, so any response body goes to decryption. A missing
      // body becomes "", and body.string() reads the stream once.
      String responseText = body != null ? body.string() : "";
      String decrypted = CryptoUtil.aesDecrypt(responseText, sessionKey);
      JSONObject json = new JSONObject(decrypted);
      // A missing errCode defaults to -1, so the reply is treated as an error with the same code
      // as a network failure.
      int errCode = json.optInt("errCode", -1);
      String errMsg = json.optString("errMsg", "未知错误");
      Log.e("UmeNetwork", "onResponse: " + "errCode: " + errCode + "  " + "errMsg: " + errMsg);

      if (errCode == 0) {
        JSONObject dataObj = json.optJSONObject("data");
        // A data field that is absent, or is not a JSON object such as an array, is passed on as
        // "{}".
        String dataStr = dataObj != null ? dataObj.toString() : "{}";
        MainThread.post(() -> callback.onSuccess(errMsg, dataStr));
      } else {
        Log.e("UmeNetwork", "onResponse: " + errCode);
        MainThread.post(() -> callback.onError(errCode, errMsg));
      }

    } catch (Exception e) {
      Log.e("UmeNetwork", "onResponse Exception: " + e.getMessage());
      MainThread.post(() -> callback.onError(-2, "响应解析失败: " + e.getMessage()));
    }
  }
}

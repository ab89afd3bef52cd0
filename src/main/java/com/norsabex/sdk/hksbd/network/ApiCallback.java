package com.norsabex.sdk.hksbd.network;

/**
 * 网络请求回调
 */
public abstract class ApiCallback {

    /**
     * 请求成功时回调
     */
    public abstract void onSuccess(String message, String data);

    /**
     * 请求失败时回调（包括网络异常、解析错误等）
     */
    public abstract void onError(int code, String message);

}

package com.norsabex.sdk.hksbd.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.entity.C2wBase;

/** getNativeParams: the home view's data that openHomeView kept, or "no data". */
public final class GetAppInfoHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // Null until openHomeView has run in this process. The kept view stays until the next
        // openHomeView.
        function.onCallBack(UmeSdkApi.getHomeView() == null ? C2wBase.createNoData() : C2wBase.createSuccess(UmeSdkApi.getHomeView()));
    }
}

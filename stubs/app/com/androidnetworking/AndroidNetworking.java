/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * only the members the monitor calls. A GET request is handed on to OkHttp, and the listener is
 * answered on the main thread.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AndroidNetworking {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();

    private AndroidNetworking() {
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static final class GetRequestBuilder {
        private final String url;
        private OkHttpClient client = DEFAULT_CLIENT;
        private Object tag;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * The priority is ignored here. The real library uses it to order its queued requests.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, new Request.Builder().url(url).tag(tag).get().build());
        }
    }

    public static final class ANRequest {
        private final OkHttpClient client;
        private final Request request;
        private final Handler main = new Handler(Looper.getMainLooper());

        ANRequest(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        public void getAsString(final StringRequestListener listener) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response) {
                        String body = r.body() == null ? "" : r.body().string();
                        if (r.isSuccessful()) {
                            main.post(() -> listener.onResponse(body));
                        } else {
                            main.post(() -> listener.onError(new ANError("HTTP " + r.code() + ": " + body)));
                        }
                    }
                }
            });
        }
    }
}

// Stand-in for the OkGo HTTP library (not served by a registry): holds the app's one OkHttp client,
// with OkGo's logging interceptor first, as the app expects.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient okHttpClient = build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    private static OkHttpClient build() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("OkGo");
        logging.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

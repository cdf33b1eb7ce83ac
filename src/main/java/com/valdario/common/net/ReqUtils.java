/*
 * Keeps one Retrofit service and one OkHttp client in static fields shared by every caller, both
 * created lazily. getService reads the address setting on every call and rebuilds only the
 * Retrofit layer when the address differs from the cached one. The client, with its token and
 * logging interceptors, is built once and reused across rebuilds.
 */
package com.valdario.common.net;

import com.valdario.common.utils.ShareUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's ReqService. The server address is the stored "baseUrl" setting when set,
 * else BASE_URL; the service is rebuilt when that address changes. Each request carries the
 * login token stored under "token" in a "token" header.
 */
public class ReqUtils {

    private static final String BASE_URL = "https://app.example/api/";

    private static OkHttpClient mClient;
    private static ReqService mService;
    /**
     * The address mService was built with, compared on each call to detect a change.
     */
    private static String mBaseUrl;

    public static synchronized ReqService getService() {
        String baseUrl = ShareUtils.getString("baseUrl");
        if (baseUrl.isEmpty()) {
            baseUrl = BASE_URL;
        }
        // Example: if the stored address changes from BASE_URL to another host, equals fails, so a
        // new service is built and mBaseUrl is updated. Retrofit rejects a base URL that does not
        // end in '/'.
        if (mService == null || !baseUrl.equals(mBaseUrl)) {
            mService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(ReqService.class);
            mBaseUrl = baseUrl;
        }
        return mService;
    }

    private static OkHttpClient getClient() {
        if (mClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Application interceptors run in the order they are added, so this logger, added
            // after the token interceptor, logs bodies and headers including the token.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            mClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read on each request, not when the client is built, so a new login token
                        // applies without rebuilding. An empty token sends no header.
                        String token = ShareUtils.getString("token");
                        if (!token.isEmpty()) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .addInterceptor(logging)
                    .build();
        }
        return mClient;
    }
}

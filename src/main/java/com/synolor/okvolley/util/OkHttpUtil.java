package com.synolor.okvolley.util;

import android.util.Log;

import com.synolor.okvolley.client.RequestConfig;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp clients used by OkVolley, Fresco and the download engine: TLS with the
 * platform's trusted certificates (plain http stays allowed), common timeouts, and a request log
 * when the config is in debug mode.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    private static final int CONNECT_TIMEOUT_S = 15;
    private static final int IO_TIMEOUT_S = 30;

    private static RequestConfig clientConfig;
    private static OkHttpClient client;

    /**
     * One shared client per config; a call with another config builds a new one.
     */
    public static synchronized OkHttpClient getSslClient(RequestConfig requestConfig) {
        if (client == null || clientConfig != requestConfig) {
            client = getOkHttpSslClientBuilder(requestConfig).build();
            clientConfig = requestConfig;
        }
        return client;
    }

    /**
     * A fresh builder each call, so callers may add their own settings.
     */
    public static OkHttpClient.Builder getOkHttpSslClientBuilder(RequestConfig requestConfig) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_S, TimeUnit.SECONDS)
                .readTimeout(IO_TIMEOUT_S, TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT_S, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS,
                        ConnectionSpec.CLEARTEXT));
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }
        } catch (GeneralSecurityException e) {
            // OkHttp's own TLS defaults stay in place
            Log.w(TAG, "ssl setup failed: " + e.getMessage());
        }
        if (requestConfig != null && requestConfig.isDebug()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long start = System.nanoTime();
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                            + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                    return response;
                }
            });
        }
        return builder;
    }
}

/*
 * Singleton HTTP client for a pinned host that builds URLs from a public base URL, an API name and
 * query parameters, runs each call on a five-thread pool of its own and posts results to the main
 * thread. request copies headers, builds the URL, tags the request with the body string and passes
 * it to executeAsync; post is the shortcut without headers or parameters. The single OkHttpClient
 * is made once in the constructor and shared by all calls, and cancelRequests looks up calls by
 * tag through its dispatcher. Unlike ApiClient, it needs no Context and takes its user agent from
 * a system property.
 */
package app.porsi;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.collection.ArrayMap;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GraphApiClient {
    /**
     * Public and mutable, so it must be set before a request is built. buildUrl reads it on each
     * call and skips it when empty.
     */
    public static String baseUrl = "";
    final OkHttpClient client;
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static GraphApiClient instance;
    private static final Object lock = new Object();

    public interface ResponseListener {
        void onSuccess(String result);
        void onFailure(String message);
    }

    private GraphApiClient() {
        // Same pool shape as ApiClient: at most five threads, an unbounded queue, and idle threads
        // ending after 5 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "OkFBhttpUtilsThread");
            }
        });
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;

        // Connections to the pinned host succeed only if the server's certificate chain holds a
        // public key whose SHA-256 hash matches one of the three pins. Any single match is enough,
        // so one key can change without breaking the client.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("graph.facebook.com", "sha256/hUIG87ch71EZQYhZBEkq2VKBLjhussUw7nR8wyuY7rY=")
                .add("graph.facebook.com", "sha256/k2v657xBsOVe1PQRwOsHsw3bsGT2VzIqz5K+59sNQws=")
                .add("graph.facebook.com","sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=")
                .build();

        // Only getInstance constructs this class, so a second construction is rejected.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }

        client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(System.getProperty("http.agent")))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
    }

    private void copyHeaders(Request.Builder builder, ArrayMap<String, String> headerData) {
        for (String key : headerData.keySet()) {
            builder.addHeader(key, headerData.get(key));
        }
    }

    /**
     * Blocks a pool thread on the call and reads the full body, then posts to the main thread.
     * Only status 200 goes to onSuccess; every other status sends the body to onFailure, and an
     * IOException sends a fixed message.
     */
    private void executeAsync(Request.Builder builder, final ResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    System.setProperty("http.keepAlive", "false");

                    final Response response = client.newCall(builder.build()).execute();
                    final String returnStr = response.body().string();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.code() == 200) {
                                    listener.onSuccess(returnStr);
                                } else {
                                    listener.onFailure(returnStr);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure("APIs not working...");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The first key gets "?" and later keys get "&". Values are URL-encoded from their string
     * form. With baseUrl "" and apiName "me" plus params {a=1, b=2}, the result is "me?a=1&b=2".
     */
    private String buildUrl(String apiName, ArrayMap<String, Object> params) {
        StringBuffer urlStringBuffer = new StringBuffer();
        if (baseUrl.length() > 0) {
            urlStringBuffer.append(baseUrl);
        }

        urlStringBuffer.append(apiName);
        if (params != null) {
            int count = 0;
            for (String key : params.keySet()) {
                urlStringBuffer.append((count == 0 ? "?" : "&") + key + "=" + Uri.encode(String.valueOf(params.get(key))));
                ++count;
            }
        }

        return urlStringBuffer.toString();
    }

    /**
     * The check is repeated under lock so concurrent first calls construct only one instance.
     */
    public static GraphApiClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GraphApiClient();
                }
            }
        }

        return instance;
    }

    /**
     * Cancels queued and running calls whose tag equals this string. request sets the tag from its
     * body argument, so callers cancel by passing the same body.
     */
    public void cancelRequests(String tag) {
        for (Call call : this.client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : this.client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void post(String apiName, String body, final ResponseListener listener) {
        this.request(apiName, null, null, body, listener);
    }

    /**
     * headerData and params may be null; the body string only becomes the tag that cancelRequests
     * matches.
     */
    public void request(String apiName, ArrayMap<String, String> headerData, ArrayMap<String, Object> params, String body, final ResponseListener listener) {
        Request.Builder builder = new Request.Builder();
        if (headerData != null) {
            this.copyHeaders(builder, headerData);
        }

        String url = this.buildUrl(apiName, params);
        builder.url(url);
        if (body != null) {
            builder.tag(body);
        }

        this.executeAsync(builder, listener);
    }
}

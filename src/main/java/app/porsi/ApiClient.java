/*
 * Singleton HTTP client that turns an API name, optional headers, query parameters and a tag
 * string into an OkHttp request, runs it on a small thread pool and reports the outcome on the
 * main thread. request builds the URL with buildUrl, copies the headers and hands the builder to
 * executeAsync; get and post are shortcuts that pass no headers or parameters. The one
 * OkHttpClient, built in the constructor, is shared by every call, and cancelRequests finds calls
 * through its dispatcher by the tag that request sets. getInstance needs a Context on its first
 * call, because the constructor reads that context for the user agent.
 */
package app.porsi;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garlaza.porsi.app.MyApp;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import androidx.collection.ArrayMap;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiClient {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ApiClient instance;
    /**
     * This is read only while the instance is built. Later calls to getInstance replace it, but
     * that has no effect on the existing client.
     */
    private static Context appContext;

    /**
     * buildUrl prepends this only when it is non-empty, so with the empty default the apiName
     * alone must form an absolute URL that Request.Builder.url accepts.
     */
    private static String baseUrl = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor executor;
    private final OkHttpClient client;
    private static final Object lock = new Object();

    /**
     * Both callbacks are posted through mainHandler, so they run on the main thread.
     */
    public interface ResponseListener {
        void onSuccess(String result);
        void onFailure(String message);
    }

    private ApiClient() {
        // Five core and five maximum threads with an unbounded queue: with eight requests in
        // flight, five run and three wait. allowCoreThreadTimeOut lets even core threads end after
        // 5 idle seconds, so an unused pool holds no threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "OkhttpUtilsThread");
            }
        });
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;

        // getInstance is the only caller, so a second construction is refused.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }

        client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(PorsiUtils.getUserAgent(appContext)))
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .sslSocketFactory(MyApp.getInstance().createSslSocketFactory(),defaultTrustManager())
                .followRedirects(false)
                .hostnameVerifier(createHostnameVerifier())
                .followSslRedirects(false)
                .build();

    }

    private void copyHeaders(Request.Builder builder, ArrayMap<String, String> headerData) {
        for (String key : headerData.keySet()) {
            builder.addHeader(key, headerData.get(key));
        }
    }

    /**
     * Runs the call synchronously on a pool thread and reads the whole body as a string before
     * switching to the main thread, so the listener never touches the network. Only code 200
     * counts as success; a 201 or a 404 both go to onFailure with the body text. Any IOException,
     * including one from a call cancelled by cancelRequests, is reported as a fixed message
     * instead of a body.
     */
    private void executeAsync(Request.Builder builder, final ResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    System.setProperty("http.keepAlive", "false");

                    final Response response = client.newCall(builder.build()).execute();
                    final String returnStr = response.body().string();
                    // With a null listener the response is still fetched and read, and nothing is
                    // posted.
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

    private String buildUrl(String apiName, ArrayMap<String, Object> params) {
        StringBuilder urlStringBuffer = new StringBuilder();
        if (baseUrl.length() > 0) {
            urlStringBuffer.append(baseUrl);
        }

        urlStringBuffer.append(apiName);
        // With params {id=7, q=x} and apiName "item", the result is baseUrl + "item?id=7&q=x".
        // Keys are appended as given; each value is URL-encoded, so "a b&c" is sent as "a%20b%26c".
        if (params != null) {
            int count = 0;
            for (String key : params.keySet()) {
                urlStringBuffer.append(count == 0 ? "?" : "&");
                urlStringBuffer.append(key);
                urlStringBuffer.append("=");
                urlStringBuffer.append(Uri.encode(String.valueOf(params.get(key))));
                ++count;
            }
        }

        return urlStringBuffer.toString();
    }

    // Uses the platform's default host name verification.
    private HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
    
    /**
     * appContext is assigned before the null check, so the constructor sees the context of the
     * first call. The second check under lock keeps two threads racing on the first call from both
     * constructing.
     */
    public static ApiClient getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default CA certificates.
     * Exactly one X509TrustManager is expected; anything else throws, and that or any other
     * exception is caught, so every failure returns null.
     */
    private X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            return null;
        }

    }
    
    /**
     * Matches by equality with each request's tag, which request sets from its body argument.
     * Passing the same string therefore cancels both queued and running calls made with it.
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

    public void get(String apiName, final ResponseListener listener) {
        this.request(apiName, null, null, null, listener);
    }

    public void post(String apiName, String body, final ResponseListener listener) {
        this.request(apiName, null, null, body, listener);
    }

    /**
     * headerData and params may be null. The body string becomes the request tag that
     * cancelRequests compares against.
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

        executeAsync(builder, listener);
    }
}

/*
 * Builds the app's OkHttp clients and a Picasso that reports download progress. One lazily created
 * Dispatcher is shared by every client, so all requests share one queue and its limits. The main
 * client resolves hosts through httpDns. httpDns asks an HTTP DNS service through a second client,
 * which uses system DNS and a forced ten-minute disk cache. The Picasso client derives from the
 * main one and wraps each response body to count the bytes read. Each getter is a synchronized
 * lazy singleton, and both clients need the app instance to supply the external cache directory.
 */
package com.cymevio.shenhua.util;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.WorkerThread;

import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.net.RetrofitClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Cache;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 网络工具包
 */

public abstract class NetworkHelper {
    /**
     * Package-visible and created only by getDispatcher, so reading the field directly may see
     * null.
     */
    static Dispatcher dispatcher;
    private static OkHttpClient dnsCacheClient; //使用dns的本地缓存，10分钟
    private static OkHttpClient client; //okhttp客户端

    // 通过 HTTP DNS 解析域名，结果不是 IP 或请求失败时使用系统解析
    static Dns httpDns = new Dns() {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) throw new UnknownHostException("hostname == null");
            // The hostname goes out as the dn query parameter. The service URL passes through
            // RetrofitClient.endpoint before it is parsed.
            HttpUrl dnUrl = HttpUrl.parse(RetrofitClient.endpoint("http://119.29.29.29/d")).newBuilder()
                    .addQueryParameter("dn", hostname)
                    .build();

            Request dnRequest = new Request.Builder()
                    .url(dnUrl)
                    .get()
                    .build();

            List<InetAddress> addresses;
            try {
                // This uses the DNS-cache client, which sets no custom Dns, so resolving the DNS
                // service's own host never re-enters this lookup. A repeat query within ten
                // minutes can be answered from that client's disk cache.
                String response = getDnsCacheClient().newCall(dnRequest).execute().body().string();
                // String.matches needs the whole body to match, so only a body holding exactly one
                // IPv4-style address is used. That means four dot-separated groups of one to three
                // digits. An empty body, or a list of several addresses, falls back to system DNS.
                if (!response.matches("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b")) {
                    addresses = Dns.SYSTEM.lookup(hostname);
                } else {
                    addresses = Arrays.asList(InetAddress.getAllByName(response));
                }
            } catch (IOException e) {
                // Network or read failures also fall back. An UnknownHostException from the system
                // lookup then propagates to OkHttp.
                addresses = Dns.SYSTEM.lookup(hostname);
            }

            return addresses;
        }
    };

    public static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    public static synchronized OkHttpClient getDnsCacheClient() {
        if (dnsCacheClient == null) {
            final File externalCacheDir = ClubApp.getInstance().getExternalCacheDir();
            // The network interceptor replaces Cache-Control on each network response with
            // max-age=600, so the 5 MB "httpdns" cache keeps answers for ten minutes whatever the
            // server sends.
            dnsCacheClient = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            return chain
                                    .proceed(chain.request())
                                    .newBuilder()
                                    .header("Cache-Control", "max-age=" + 600)
                                    .build();
                        }
                    })
                    .cache(new okhttp3.Cache(new File(externalCacheDir, "httpdns"), 5 * 1024 * 1024))
                    .build();
        }
        return dnsCacheClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            File externalCacheDir = ClubApp.getInstance().getExternalCacheDir();
            // The 60 MB "okhttp" cache is a separate Cache in its own directory, so its size limit
            // is independent of the DNS cache.
            client = new OkHttpClient.Builder()
                    .cache(new okhttp3.Cache(new File(externalCacheDir, "okhttp"), 60 * 1024 * 1024))
                    .dispatcher(getDispatcher())
                    .dns(httpDns)
                    .build();
        }
        return client;
    }

    private static OkHttpClient buildProgressClient(final ProgressListener listener) {
        // newBuilder carries over the shared client's cache, dispatcher and httpDns, then adds one
        // more network interceptor. Each call returns a new client bound to its listener.
        return getClient()
                .newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
    }

    public static Picasso createPicasso(Context context, ProgressListener listener) {
        OkHttpClient client = buildProgressClient(listener);
        OkHttp3Downloader okHttpDownloader = new OkHttp3Downloader(client);
        Picasso.Builder picassoBuilder = new Picasso.Builder(context);
        return picassoBuilder
                .downloader(okHttpDownloader)
                .memoryCache(Cache.NONE)
                .build();
    }

    /**
     * 为Picasso加载图片专用的ResponseBody，用于Picasso的下载进度回调
     */
    private static class ProgressResponseBody extends ResponseBody {
        /**
         * The real body; content type and length are taken from it unchanged.
         */
        private final ResponseBody delegate;
        private final ProgressListener progressListener;
        /**
         * Built on the first source() call so that later calls share one buffer and one byte
         * count.
         */
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.delegate = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(delegate.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // Running total for this body; it is never reset between reads.
                long totalBytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // A length of -1 (unknown) or 0 sends no callbacks. For example, 50,000 bytes
                    // read of 200,000 gives 100 × 50,000 / 200,000 = 25.
                    long contentLength = delegate.contentLength();
                    if (progressListener != null && contentLength > 0) {
                        // The product is computed in long before dividing, so it does not overflow
                        // int. The callback runs on whichever thread reads the body.
                        progressListener.onProgress((int) (100 * totalBytesRead / contentLength));
                    }
                    return bytesRead;
                }
            };
        }
    }

    /**
     * May receive the same percentage several times, since it is reported after every read.
     */
    public interface ProgressListener {
        @WorkerThread
        void onProgress(@IntRange(from = 0, to = 100) int progress);
    }

}

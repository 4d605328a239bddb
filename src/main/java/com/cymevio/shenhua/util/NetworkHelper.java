package com.cymevio.shenhua.util;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.WorkerThread;

import com.cymevio.shenhua.config.ClubApp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 网络工具包
 */

public abstract class NetworkHelper {
    static okhttp3.m dispatcher;
    private static okhttp3.s dnsCacheClient; //使用dns的本地缓存，10分钟
    private static okhttp3.s client; //okhttp客户端

    // 通过 HTTP DNS 解析域名，结果不是 IP 或请求失败时使用系统解析
    static okhttp3.n httpDns = new okhttp3.n() {

        @Override
        public List<InetAddress> a(String hostname) throws UnknownHostException {
            if (hostname == null) throw new UnknownHostException("hostname == null");
            // The lookup goes through dnsCacheClient, which is built without httpDns, so resolving
            // this request never calls this method again.
            HttpUrl dnUrl = new HttpUrl.Builder()
                    .a("http")
                    .b("119.29.29.29")
                    .c("d")
                    .a("dn", hostname)
                    .c();

            okhttp3.u dnRequest = new okhttp3.u.a_2()
                    .a(dnUrl)
                    .a()
                    .b();

            List<InetAddress> addresses;
            try {
                String response = getDnsCacheClient().a(dnRequest).a().g().f();
                if (!response.matches("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b")) {
                    addresses = okhttp3.n.a.a(hostname);
                } else {
                    // A literal IP is parsed directly by getAllByName, with no further name
                    // lookup.
                    addresses = Arrays.asList(InetAddress.getAllByName(response));
                }
            } catch (IOException e) {
                // UnknownHostException is an IOException, so a failure inside getAllByName also
                // lands here.
                addresses = okhttp3.n.a.a(hostname);
            }

            return addresses;
        }
    };

    /**
     * One instance, created on first use, is passed to both dnsCacheClient and client, so they
     * share it.
     */
    public static synchronized okhttp3.m getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new okhttp3.m();
        }
        return dispatcher;
    }

    /**
     * Lookups are kept under "httpdns" in the external cache dir, sized 5 * 1024 * 1024 =
     * 5,242,880 bytes.
     */
    public static synchronized okhttp3.s getDnsCacheClient() {
        if (dnsCacheClient == null) {
            final File externalCacheDir = ClubApp.getInstance().getExternalCacheDir();
            dnsCacheClient = new okhttp3.s.a_2()
                    .a(getDispatcher())
                    .a(new okhttp3.q() {
                        @Override
                        public okhttp3.w a(okhttp3.q.a_2 chain) throws IOException {
                            // max-age=600 is set whatever the server sent, so a host's answer is
                            // reused for 600 s (10 minutes).
                            return chain
                                    .a(chain.a())
                                    .h()
                                    .a("Cache-Control", "max-age=" + 600)
                                    .a();
                        }
                    })
                    .a(new okhttp3.c(new File(externalCacheDir, "httpdns"), 5 * 1024 * 1024))
                    .a();
        }
        return dnsCacheClient;
    }

    /**
     * Built once with a 60 * 1024 * 1024 = 62,914,560 byte "okhttp" cache, the shared dispatcher
     * and httpDns for name lookup.
     */
    public static synchronized okhttp3.s getClient() {
        if (client == null) {
            File externalCacheDir = ClubApp.getInstance().getExternalCacheDir();
            client = new okhttp3.s.a_2()
                    .a(new okhttp3.c(new File(externalCacheDir, "okhttp"), 60 * 1024 * 1024))
                    .a(getDispatcher())
                    .a(httpDns)
                    .a();
        }
        return client;
    }

    /**
     * Derived from getClient() on every call with this listener attached. The shared client field
     * is not reassigned.
     */
    private static okhttp3.s buildProgressClient(final ProgressListener listener) {
        return getClient()
                .y()
                .a(new okhttp3.q() {
                    @Override
                    public okhttp3.w a(okhttp3.q.a_2 chain) throws IOException {
                        // The body is wrapped so that each read of it reports progress to
                        // listener.
                        okhttp3.w response = chain.a(chain.a());
                        return response.h()
                                .a(new ProgressResponseBody(response.g(), listener))
                                .a();
                    }
                })
                .a();
    }

    /**
     * Each call returns a new Picasso bound to this one listener.
     */
    public static Picasso createPicasso(Context context, ProgressListener listener) {
        okhttp3.s client = buildProgressClient(listener);
        com.squareup.picasso.n okHttpDownloader = new com.squareup.picasso.n(client);
        Picasso.a_2 picassoBuilder = new Picasso.a_2(context);
        return picassoBuilder
                .a(okHttpDownloader)
                .a(com.squareup.picasso.d.a)
                .a();
    }

    /**
     * 为Picasso加载图片专用的ResponseBody，用于Picasso的下载进度回调
     */
    private static class ProgressResponseBody extends okhttp3.x {
        private final okhttp3.x delegate;
        private final ProgressListener progressListener;
        private okio.e bufferedSource;

        public ProgressResponseBody(okhttp3.x responseBody, ProgressListener progressListener) {
            this.delegate = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public okhttp3.r a() {
            return delegate.a();
        }

        @Override
        public long b() {
            return delegate.b();
        }

        @Override
        public okio.e c() {
            // Wrapped once and then reused, so every caller shares one read position and one
            // running total.
            if (bufferedSource == null) {
                bufferedSource = okio.l.a(wrapSource(delegate.c()));
            }
            return bufferedSource;
        }

        private okio.r wrapSource(okio.r source) {
            return new okio.h(source) {
                long totalBytesRead = 0;

                @Override
                public long a(okio.c sink, long byteCount) throws IOException {
                    long bytesRead = super.a(sink, byteCount);
                    // returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Percent uses long math with the multiply first, e.g. 512 of 2,048 bytes
                    // gives 25. When the length is unknown or 0 nothing is reported, which also
                    // avoids dividing by zero.
                    long contentLength = delegate.b();
                    if (progressListener != null && contentLength > 0) {
                        progressListener.onProgress((int) (100 * totalBytesRead / contentLength));
                    }
                    return bytesRead;
                }
            };
        }
    }

    /**
     * Called from inside the body read. The annotations declare a worker thread and a value from 0
     * to 100.
     */
    public interface ProgressListener {
        @WorkerThread
        void onProgress(@IntRange(from = 0, to = 100) int progress);
    }

}

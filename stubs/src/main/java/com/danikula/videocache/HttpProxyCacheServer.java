package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for com.danikula:videocache 2.x (not served by any registry). No caching proxy runs: the
 * proxy URL of a video is the URL it was given, so players read the source directly.
 */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /**
     * Takes the settings of a cache; with no cache kept, they have nothing to limit.
     */
    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}

/*
 * Request interceptor bound to one string: each request it sees goes to RetrofitClient.addHeaders
 * with that string, which is sent as X-Page-Num.
 */
package com.cymevio.shenhua.net;

import retrofit.RequestInterceptor;

/**
 * 为分页请求添加请求头的拦截器
 */
final class HeaderInterceptor implements RequestInterceptor {
    private final String url;

    private HeaderInterceptor(String url) {
        this.url = url;
    }

    public static RequestInterceptor getFloorServiceForUrl(String url) {
        return new HeaderInterceptor(url);
    }

    @Override
    public void intercept(RequestFacade request) {
        RetrofitClient.addHeaders(url, request);
    }
}

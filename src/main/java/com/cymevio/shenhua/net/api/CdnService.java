package com.cymevio.shenhua.net.api;

import com.cymevio.shenhua.entity.QiniuVideoInfo;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * 专用于视频的信息获取
 */
public interface CdnService {
    /**
     * 获取七牛视频信息
     */
    @GET("/{path}?avinfo")
    rx.Observable<QiniuVideoInfo> getVideoInfo(@Path("path") String path);
}

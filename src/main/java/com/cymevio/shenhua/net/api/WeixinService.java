/*
 * Exchanges a WeChat OAuth authorization code for an access token through one Retrofit GET.
 */
package com.cymevio.shenhua.net.api;

import com.cymevio.shenhua.wxapi.WxAccessTokenEntity;

import retrofit.http.GET;
import retrofit.http.Query;

public interface WeixinService {

    /**
     * grant_type is fixed in the path, and appid, secret and code are appended as query
     * parameters.
     */
    @GET("/oauth2/access_token?&grant_type=authorization_code")
    rx.Observable<WxAccessTokenEntity> getWXAccessToken(@Query("appid") String app_id,
                                                 @Query("secret") String secret,
                                                 @Query("code") String code);
}

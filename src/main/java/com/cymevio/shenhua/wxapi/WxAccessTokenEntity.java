/*
 * Fields of the WeChat token reply; onResp forwards all but expires_in to the login call.
 */
package com.cymevio.shenhua.wxapi;

import com.cymevio.shenhua.entity.BaseEntity;

public class WxAccessTokenEntity extends BaseEntity {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String unionid;
}

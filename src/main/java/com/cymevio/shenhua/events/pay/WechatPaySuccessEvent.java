package com.cymevio.shenhua.events.pay;

/**
 * A WeChat payment finished successfully.
 */
public class WechatPaySuccessEvent {
}

package com.cymevio.shenhua.events.pay;

/**
 * A WeChat payment failed or was cancelled.
 */
public class WechatPayFailEvent {
}

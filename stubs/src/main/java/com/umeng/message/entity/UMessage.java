package com.umeng.message.entity;

/**
 * Stand-in for the Umeng Push SDK 3.x (com.umeng.message, not served by any registry): one pushed
 * message, as the handlers read it.
 */
public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String after_open;
    public String custom;
}

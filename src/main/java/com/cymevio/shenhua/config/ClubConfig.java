package com.cymevio.shenhua.config;

/**
 * Settings of the older screens that AppConfig has no counterpart for.
 */
public class ClubConfig {
    /**
     * Set to "0" when the other-user profile opens.
     */
    public static String Change = "0";
}

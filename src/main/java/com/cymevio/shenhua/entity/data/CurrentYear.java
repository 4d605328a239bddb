package com.cymevio.shenhua.entity.data;

/**
 * One key/value entry of the club config list, e.g. key "U17TeamH5" with the page address.
 */
public class CurrentYear {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

package com.cymevio.shenhua.entity;

/**
 * One entry of the club config list, e.g. key "CurrentYear" with value "2017".
 */
public class ConfigEntity {
    public String key;
    public String value;
}

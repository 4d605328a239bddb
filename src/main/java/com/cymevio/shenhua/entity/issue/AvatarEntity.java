/*
 * Holds an operation code, an avatar URL and a key, all as Strings.
 */
package com.cymevio.shenhua.entity.issue;

public class AvatarEntity {

    public String oper_code;
    public String avatarUrl;
    public String key;

}

package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;

/**
 * A section admin user; such users get the manager actions on topics.
 */
public class UsersEntity implements Serializable {
    public String userId;
    public String nickName;
    public String avatar;
}

/*
 * Plain holder for account and profile data: token, ids, display fields, region ids and personal
 * details.
 */
package com.cymevio.shenhua.entity.user;

public class User {
    public String token;
    public String unionuserid;
    public int id;
    public String signature;
    public String nickName;
    public String portrait;
    /**
     * provinceid, cityid and sex are ints, while authorizedtypeid is a String.
     */
    public int provinceid;
    public int cityid;
    public String phoneNumber;
    public int sex;
    public String name;
    public String authorizedtypeid;
    public String idnum;
    public String birthday;
}

/*
 * Holds one advert record in which every field, sort, readTimes and the times included, is a
 * String, so callers must parse numbers themselves.
 */
package com.cymevio.shenhua.entity.home;

public class Advert {

    public String id;
    public String title;
    public String logo;
    public String links;
    public String createTime;
    public String advertTypeId;
    public String advertTypeName;
    public String sort;
    public String readTimes;
    public String updateTime;
    public String videoTime;


}

/*
 * Holds one coach record as public string fields, with no behaviour. It is Serializable without a
 * declared serialVersionUID, so the runtime derives one from the class shape, and any field change
 * alters it.
 */
package com.cymevio.shenhua.entity.data;

import java.io.Serializable;

public class Coach implements Serializable {
    public String age;
    public String birthday;
    public String birthplace;
    public String coachName;
    public String coachTypeId;
    public String coachId;
    public String createTime;
    public String englishName;
    public String halfLogo;
    public String id;
    public String infoLogo;
    public String logo;
    public String nationality;
    public String coachTypeName;
    public String teamHistoryId;
    public String teamId;
    public String teamLogo;
    public String teamName;
    public String updateTime;
    public String years;
}

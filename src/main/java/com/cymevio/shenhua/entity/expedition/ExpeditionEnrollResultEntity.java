/*
 * Holds the outcome of an enrollment request: the usual status fields plus a TagBean carrying the
 * enrolled person's record.
 */
package com.cymevio.shenhua.entity.expedition;

public class ExpeditionEnrollResultEntity {
    public int errCode;
    public String message;
    public boolean success;
    /**
     * Typed as TagBean rather than Object, so the enrollment record can be read directly without
     * casting.
     */
    public TagBean tag;

    public static class TagBean {
        public long createdAt;//报名时间
        public String enterId;//报名id
        public int expeditionaryId;
        public int id;
        public int isDelete;
        public String userId;
        public String userIdcard;//身份证号
        public String userName;
        public String userPhone;
        public int viewId;
        public Object viewNum;//成员编号
    }
}

/*
 * Builds in-memory sample posts for screens that need list data without a server. Icons and images
 * are stored as drawable resource ids, and every entry gets the same fixed placeholder text and
 * counts.
 */
package com.cymevio.shenhua.entity.test;

import com.cymevio.shenhua.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitationEntity implements Serializable{

    public String userMame;
    public String time;
    /**
     * An int here means an Android resource id from R.drawable, not a URL.
     */
    public int userIcon;
    public String invitationTitle;
    public String invitationContent;
    public int invitationImage;
    public String test;
    public String like;
    public String reply;
    public String floor;

    /**
     * Each call returns a new list of five entries with identical content, because the loop index
     * is never used.
     */
    public static List<InvitationEntity> getEntityList(){
        List<InvitationEntity> entityList = new ArrayList<>();
        for(int i=0;i<5;i++){
            InvitationEntity entity = new InvitationEntity();
            entity.userIcon = R.drawable.test_circle_user_icon;
            entity.userMame = "用户0001";
            entity.time = "11:45";
            // The embedded newlines make the title span three lines when shown.
            entity.invitationTitle = "帖子标题，帖子标题\n" +
                    "帖子标题\n" +
                    "帖子标题";
            entity.invitationContent = "帖子内容，帖子内容";
            entity.test = "青春无悔，就是用来浪费，和过去说拜拜！珍惜曾经牵过的手！";
            entity.invitationImage = R.drawable.test_circle_invitation_image;
            // Like, reply and floor counts are strings, ready for direct display.
            entity.like = "99";
            entity.reply = "99";
            entity.floor = "3";
            entityList.add(entity);
        }

        return entityList;
    }
}

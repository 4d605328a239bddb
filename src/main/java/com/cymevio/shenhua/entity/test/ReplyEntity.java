/*
 * Builds a fixed list of sample replies for display without a server, with a drawable resource id
 * as the avatar.
 */
package com.cymevio.shenhua.entity.test;

import com.cymevio.shenhua.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyEntity implements Serializable{
    public String replyContent;
    public int userIcon;
    public String userName;
    public String replyMineContent;
    public String time;

    public static List<ReplyEntity> getEntityList(){
        List<ReplyEntity> entityList = new ArrayList<>();
        for(int i=0;i<6;i++){
            ReplyEntity entity = new ReplyEntity();
            entity.userIcon = R.drawable.test_circle_user_icon;
            // The loop index is appended to the name and to the time, so six entries give names
            // ending 0 to 5 and times 11:40 to 11:45.
            entity.userName = "用户000" +i;
            entity.time = "11:4"+i;
            entity.replyContent = "很有味道！";
            entity.replyMineContent = "谁说青春不能错！";
            entityList.add(entity);
        }

        return entityList;
    }
}

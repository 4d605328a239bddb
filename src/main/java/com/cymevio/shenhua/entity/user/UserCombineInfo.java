/*
 * Pairs a user-count response with a circle home-load result so the two travel together as one
 * value.
 */
package com.cymevio.shenhua.entity.user;

import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;

public class UserCombineInfo {
    public int errCode;
    public UserInfoCount userInfoCount;
    public CircleHomeLoadEntity circleHomeLoadEntity;

    /**
     * Sets errCode explicitly along with both payloads.
     */
    public UserCombineInfo(int errCode, UserInfoCount userInfoCount, CircleHomeLoadEntity circleHomeLoadEntity) {
        this.errCode = errCode;
        this.userInfoCount = userInfoCount;
        this.circleHomeLoadEntity = circleHomeLoadEntity;
    }

    /**
     * Leaves errCode at its default 0 and stores only the two payloads.
     */
    public UserCombineInfo(UserInfoCount userInfoCount, CircleHomeLoadEntity circleHomeLoadEntity) {
        this.userInfoCount = userInfoCount;
        this.circleHomeLoadEntity = circleHomeLoadEntity;
    }
}

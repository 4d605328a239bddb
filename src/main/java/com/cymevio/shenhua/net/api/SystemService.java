/*
 * Declares Retrofit 1 endpoints for the message center: an unread count, paged lists of replies to
 * the user's posts, @-mentions, replies to the user's news comments and system notices, and calls
 * that mark each kind as read. By path, each list has a mark-read partner: at-me pairs with
 * setAtRead, comment-me with setReplyRead, news-comment-me with postNewsComment, and the system
 * notice GET with the PUT on the same path. getReply alone uses a Callback and takes its paging as
 * Strings; the other methods return rx.Observable.
 */
package com.cymevio.shenhua.net.api;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.circle.SystemNoticeReceiveEntity;
import com.cymevio.shenhua.entity.notification.AppointEntity;
import com.cymevio.shenhua.entity.notification.CommentReplyEntity;
import com.cymevio.shenhua.entity.notification.ReplyEntity;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SystemService {
    /**
     * 获取首页回复我的未读消息数量
     *
     * @param userId userId
     * @return Observable<MessageEntity>
     */
    @GET("/v1/group/gateway/message/unread-count/{userId}")
    rx.Observable<MessageEntity> getMessageCount(@Path("userId") String userId);

    /**
     * 消息回复
     * 页面 分页请求回复我的帖子列表
     *
     * @param userId   userId
     * @param pageNuml 分页参数
     * @param pageRow  分页参数
     */
    @GET("/v1/group/gateway/message/comment-me/{userId}")
    void getReply(@Path("userId") String userId, @Query("page-num") String pageNuml, @Query("page-row") String pageRow, Callback<ReplyEntity> callback);

    /**
     * Paging is sent as query parameters, so getAppoint("7", 1, 20) requests
     * /v1/group/gateway/message/at-me/7?page-num=1&page-row=20.
     */
    @GET("/v1/group/gateway/message/at-me/{userId}")
    rx.Observable<AppointEntity> getAppoint(@Path("userId") String userId, @Query("page-num") int pageNum, @Query("page-row") int pageRow);

    /**
     * 设置已上阅读消息接口 主贴@消息
     *
     * @param userId         userId
     * @param bodyParameters body
     * @return call
     */
    @POST("/v1/group/gateway/message/set-at-me-all-read/{userId}")
    rx.Observable<BaseEntity> setAtRead(@Path("userId") String userId, @Body JsonObject bodyParameters);


    /**
     * 参数 主贴回复我 全部置为已读
     *
     * @param userId         userId
     * @param bodyParameters body
     * @return call
     */
    @POST("/v1/group/gateway/message/set-comment-me-all-read/{userId}")
    rx.Observable<BaseEntity> setReplyRead(@Path("userId") String userId, @Body JsonObject bodyParameters);

    /**
     * 参数
     * 新闻评论 全部置为已读
     *
     * @param userId         userId
     * @param bodyParameters body
     * @return call
     */
    @POST("/v1/group/gateway/message/set-news-comment-me-all-read/{user_id}")
    rx.Observable<BaseEntity> postNewsComment(@Path("user_id") String userId, @Body JsonObject bodyParameters);

    @GET("/v1/group/gateway/message/news-comment-me/{user_id}")
    rx.Observable<CommentReplyEntity> getCommentReplay(@Path("user_id") String userId, @Query("page-num") int pageNum, @Query("page-row") int pageRow);


    /**
     * 获取系统公告列表
     *
     * @param userId
     */
    @GET("/common-mix/message/system/{user_id}")
    rx.Observable<SystemNoticeReceiveEntity> getSystemNotice(@Path("user_id") String userId,
                                                      @Query("method") String method, @Query("timestamp") String timestamp);

    /**
     * 修改未读的系统公告消息
     *
     * @param userId
     */
    @PUT("/common-mix/message/system/{user_id}")
    rx.Observable<BaseEntity> setSystemNoticeRead(@Path("user_id") String userId, @Body JsonObject parameters);
}

/*
 * Retrofit 1 declarations for the topic forum under /v1/group/gateway (sections, topics, replies,
 * praises, reports, follow lists, admin users), plus a POST to /users/validateversion. Many calls
 * exist twice on one path, once returning an rx Observable and once as void with a trailing
 * Callback. Base address and headers come from whichever RetrofitClient adapter made the proxy, so
 * getCircleServiceForUrl adds paging headers to every call here. Topic, reply and comment removals
 * are POSTs to a /delete path with a JSON body, while praise removal uses HTTP DELETE.
 */
package com.cymevio.shenhua.net.api;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.entity.circle.UsersEntity;
import com.cymevio.shenhua.entity.circle.VersionEntity;
import com.cymevio.shenhua.entity.user.AttentionEntity;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface CircleService {

    @GET("/v1/group/gateway/sections/{section_id}/topics")
    Observable<CircleHomeEntity> getCircleHome(@Path("section_id") String id, @Query("method") String order, @Query("timestamp") String timestamp, @Query("order_by") String orderBy);


    /**
     * Fetches the section path itself with only order_by, yet maps into the same CircleHomeEntity.
     */
    @GET("/v1/group/gateway/sections/{section_id}")
    Observable<CircleHomeEntity> getCircleHome(@Path("section_id") String id, @Query("order_by") String orderBy);

    /**
     * The four getUserTopic forms share one path and differ only in whether method and timestamp
     * are sent and whether the result comes as an Observable or through a Callback.
     */
    @GET("/v1/group/gateway/topics")
    Observable<CircleHomeLoadEntity> getUserTopic(@Query("user_id") String userId);

    @GET("/v1/group/gateway/topics")
    Observable<CircleHomeLoadEntity> getUserTopic(@Query("user_id") String userId, @Query("method") String order, @Query("timestamp") String timestamp);

    /**
     * A trailing Callback makes Retrofit 1 run the request asynchronously and hand the parsed body
     * or the error to it; the method returns nothing.
     */
    @GET("/v1/group/gateway/topics")
    void getUserTopic(@Query("user_id") String userId, Callback<CircleHomeLoadEntity> callback);

    @GET("/v1/group/gateway/topics")
    void getUserTopic(@Query("user_id") String userId, @Query("method") String order, @Query("timestamp") String timestamp, Callback<CircleHomeLoadEntity> callback);

    /**
     * 回复楼主和楼主回复
     */
    @POST("/v1/group/gateway/topics/{topicId}/replys")
    void postCircleReplyLandlord(
            @Path("topicId") String topicId,
            @Body JsonObject param,
            Callback<JsonObject> callback);

    /**
     * 获取帖子详情
     */
    @GET("/v1/group/gateway/sections/{section_id}/topics/{topicId}")
    Observable<CircleDetailEntity> getCircleDetail(
            @Path("section_id") String section_id,
            @Path("topicId") String topicId,
            @Query("orderType") String orderType,
            @Query("topic_collect_user_id") String userID);

    /**
     * Same path as the overload above, but sends user_id instead of topic_collect_user_id and adds
     * method and timestamp; since every parameter is a String, the overload is picked by argument
     * count.
     */
    @GET("/v1/group/gateway/sections/{section_id}/topics/{topicId}")
    Observable<CircleDetailEntity> getCircleDetail(
            @Path("section_id") String section_id,
            @Path("topicId") String topicId,
            @Query("method") String method,
            @Query("timestamp") String timestamp,
            @Query("user_id") String userID,
            @Query("orderType") String orderType);

    /**
     * Shares the detail path, so its result differs from getCircleDetail only through the user_id
     * and orderType the server receives.
     */
    @GET("/v1/group/gateway/sections/{section_id}/topics/{topicId}")
    Observable<CircleDetailEntity> getCircleDetailOfAuthor(
            @Path("section_id") String section_id,
            @Path("topicId") String topicId,
            @Query("user_id") String userID,
            @Query("orderType") String orderType);


    //修改话题
    @PUT("/v1/group/gateway/topics/{topicId}")
    void putTopic(@Path("topicId") String id,
                  @Body JsonObject param,
                  Callback<BaseEntity> callback);


    //点赞
    @GET("/v1/group/gateway/topics/{topicId}/praises")
    Observable<JsonObject> getPraises(@Path("topicId") String topicId, @Query("authorId") String authorId);

    //删除点赞
    @DELETE("/v1/group/gateway/topics/{topicId}/praises/{praise_id}")
    Observable<BaseEntity> getDelete(@Path("topicId") String recipientIds, @Path("praise_id") String picture);

    //楼主关注
    @GET("/v1/group/gateway/user-follows/{userId}")
    void getAttention(@Path("userId") String userId, Callback<AttentionEntity> callback);

    @GET("/v1/group/gateway/user-follows/{user_id}")
    Observable<AttentionEntity> getAttentionNew(@Path("user_id") String userId, @Query("page-num") String pageNum, @Query("page-row") String pageRow);

    @GET("/v1/group/gateway/user-follows/{user_id}")
    void getAttentionNew(@Path("user_id") String userId, @Query("page-num") String pageNum, @Query("page-row") String pageRow, Callback<AttentionEntity> callback);

    /**
     * Observable twin of the unpaged Callback getAttention above.
     */
    @GET("/v1/group/gateway/user-follows/{userId}")
    Observable<AttentionEntity> getAttention(@Path("userId") String userId);

    /**
     * Followers use the same pattern on user-follow-bys: unpaged Callback and Observable forms
     * here, paged ones below.
     */
    @GET("/v1/group/gateway/user-follow-bys/{userId}")
    void getFans(@Path("userId") String userId, Callback<AttentionEntity> callback);

    @GET("/v1/group/gateway/user-follow-bys/{userId}")
    Observable<AttentionEntity> getFans(@Path("userId") String userId);

    @GET("/v1/group/gateway/user-follow-bys/{user_id}")
    void getFansNew(@Path("user_id") String userId, @Query("page-num") String pageNum, @Query("page-row") String pageRow, Callback<AttentionEntity> callback);

    @GET("/v1/group/gateway/user-follow-bys/{user_id}")
    Observable<AttentionEntity> getFansNew(@Path("user_id") String userId, @Query("page-num") String pageNum, @Query("page-row") String pageRow);


    //楼主回复楼中楼
    @POST("/v1/group/gateway/topics/{topicId}/replys/{reply_id}/comments")
    void postCircleCommentReply(@Path("topicId") String topicId, @Path("reply_id") String replyId, @Body JsonObject param, Callback<BaseEntity> callback);

    //帖子点赞
    @POST("/v1/group/gateway/topics/{topicId}/praises")
    void postCircleMainPraises(@Path("topicId") String topicId, @Body JsonObject param, Callback<JsonObject> callback);

    //帖子举报
    @POST("/v1/group/gateway/topics/{topicId}/reports")
    void postCircleMainReports(@Path("topicId") String topicId, @Body JsonObject param, Callback<BaseEntity> callback);

    //帖子锁定或解锁
    @PUT("/v1/group/gateway/topics/{topic_id}")
    Observable<BaseEntity> lockOrUnlockPost(@Path("topic_id") String topicId, @Body JsonObject param);

    //楼中楼删除
    @POST("/v1/group/gateway/topics/{topic_id}/replys/{reply_id}/comment/{comment_id}/delete")
    Observable<BaseEntity> deleteComment(@Path("topic_id") String topicId, @Path("reply_id") String replyId, @Path("comment_id") String commentId, @Body JsonObject body);

    //删除话题
    @POST("/v1/group/gateway/topics/{topicId}/delete")
    Observable<BaseEntity> deleteTopic(@Path("topicId") String topicId, @Body JsonObject body);

    /**
     * Callback twin of the Observable deleteTopic, on the same POST path with a body.
     */
    @POST("/v1/group/gateway/topics/{topicId}/delete")
    void deleteTopic(@Path("topicId") String topicId, @Body JsonObject body, Callback<BaseEntity> callback);

    //删除楼层
    @POST("/v1/group/gateway/topics/{topicId}/replys/{reply_id}/delete")
    void deleteReply(@Path("topicId") String topicId, @Path("reply_id") String replyId, @Body JsonObject body, Callback<BaseEntity> callback);

    //楼层举报
    @POST("/v1/group/gateway/topics/{postID}/replys/{replyID}/reports")
    Observable<BaseEntity> postCircleReplyReports(@Path("postID") String postID, @Path("replyID") String replyID, @Body JsonObject param);

    //管理员用户接口
    @GET("/v1/group/gateway/sections/admin-users")
    void getUsers(Callback<List<UsersEntity>> callback);

    /**
     * The response must be a JSON array, which Gson maps into the list of UsersEntity.
     */
    @GET("/v1/group/gateway/sections/admin-users")
    Observable<List<UsersEntity>> getUsers();

    //安卓版本更新
    @POST("/users/validateversion")
    void getVersion(@Body JsonObject param, Callback<VersionEntity> callback);
}

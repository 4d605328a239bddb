/*
 * Fetches one reply of a topic by both ids, delivered through a Callback; RetrofitClient creates
 * it with or without paging headers.
 */
package com.cymevio.shenhua.net.api;

import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface FloorService {

    @GET("/v1/group/gateway/topics/{topicId}/replies/{reply_id}")
    void getFloor(@Path("topicId") String postId, @Path("reply_id") String replyId, Callback<ReplyDetailEntity> callback);
}

/*
 * Retrofit 1 calls for posting a topic into a section, editing a topic through the same PUT path
 * CircleService uses, and uploading a file as a multipart part named file.
 */
package com.cymevio.shenhua.net.api;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.issue.AvatarEntity;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;
import rx.Observable;

public interface IssueService {
    //发布页发帖
    @POST("/v1/group/gateway/sections/{section_id}/topics")
    Observable<BaseEntity> getIssue(@Path("section_id") String id, @Body JsonObject param);

    //修改页修改帖子
    @PUT("/v1/group/gateway/topics/{topic_id}")
    Observable<BaseEntity> reeditPost(@Path("topic_id") String id, @Body JsonObject param);

    /**
     * Both uploadAvatar forms hit the same endpoint, one returning an Observable and one
     * delivering to a Callback.
     */
    @Multipart
    @POST("/filebase/upload")
    Observable<AvatarEntity> uploadAvatar(@Part("file") TypedFile photo);

    @Multipart
    @POST("/filebase/upload")
    void uploadAvatar(@Part("file") TypedFile photo, Callback<AvatarEntity> callback);
}

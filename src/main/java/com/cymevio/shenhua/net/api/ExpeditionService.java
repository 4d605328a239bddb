/*
 * Retrofit 1 calls, each returning an rx Observable, for expedition messages, a user's join result
 * and submitting a join form, all keyed by user id.
 */
package com.cymevio.shenhua.net.api;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.expedition.ExpeditionCommitEnrollEntity;
import com.cymevio.shenhua.entity.expedition.ExpeditionEnrollResultEntity;
import com.cymevio.shenhua.entity.expedition.ExpeditionEntity;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface ExpeditionService {

    @GET("/users/expeditionary/messages")
    Observable<ExpeditionEntity> getExpeditionItem(@Query("userId") String userId);

    @GET("/users/expeditionary/join-user")
    Observable<ExpeditionEnrollResultEntity> getUserExpeditionEnrollResult(@Query("userId") String userId, @Query("expeditionaryId") String expeditionaryId);

    /**
     * The user id travels in the path here, while the two GETs send it as the userId query
     * parameter.
     */
    @POST("/users/expeditionary/join-user/{user_id}")
    Observable<ExpeditionCommitEnrollEntity> commitEnrollDetail(@Path("user_id") String userId, @Body JsonObject param);
}

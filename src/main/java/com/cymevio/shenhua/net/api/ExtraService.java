/*
 * Declares one Retrofit search call that sends type, term and paging as query parameters and
 * returns an rx.Observable.
 */
package com.cymevio.shenhua.net.api;

import com.cymevio.shenhua.entity.search.UserSearchEntity;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 顺便放一下其他的接口
 */
public interface ExtraService {

    @GET("/common-mix/search")
    rx.Observable<UserSearchEntity> search(@Query("type") String type, @Query("q") String value,
                                    @Query("page-num") int pageNum, @Query("page-row") int pageRow);
}

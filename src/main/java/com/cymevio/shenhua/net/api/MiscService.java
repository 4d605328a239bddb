/*
 * Declares Retrofit 1 endpoints for the club home page, news lists and articles, news comments
 * with praise and unpraise, read counting and launch adverts. Every method returns rx.Observable,
 * so a request is sent only when the caller subscribes, and each new subscription sends it again.
 * News, comment and praise ids are ints placed in the URL path. Unpraising needs the praise id as
 * a third path segment after the news and comment ids.
 */
package com.cymevio.shenhua.net.api;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.home.Advert;
import com.cymevio.shenhua.entity.home.HomeInfo;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.entity.news.NewsCommentListEntity;
import com.cymevio.shenhua.entity.news.NewsCommentPraiseListEntity;
import com.cymevio.shenhua.entity.news.NewsList;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Boolean and int query values are written as text, so getNews(1, 20, 2, true) requests
 * /club/news/1?pageSize=20&pageNo=2&canPage=true. getAdvert needs a top-level JSON array to fill
 * its List. postNewsReadTimes maps its response to a plain Object rather than to an entity class.
 */
public interface MiscService {

    /**
     * 首页信息
     *
     * @return Observable<HomeInfo>
     */
    @GET("/club/home")
    rx.Observable<HomeInfo> getHomeInfo();

    /**
     * 新闻列表
     *
     * @param newsType 新闻类型
     * @param pageSize 新闻页面一页多少新闻
     * @param pageNo   新闻页面页码
     * @param canPage  是否允许分页
     * @return Observable<NewsList>
     */
    @GET("/club/news/{newsType}")
    rx.Observable<NewsList> getNews(@Path("newsType") int newsType, @Query("pageSize") int pageSize,
                             @Query("pageNo") int pageNo, @Query("canPage") boolean canPage);

    /**
     * 根据id获取新闻
     */
    @GET("/club/newsbyid/{id}")
    rx.Observable<News> getNewsById(@Path("id") int id);

    /**
     * 根据新闻id获取到评论列表
     *
     * @param id      新闻id
     * @param pageNum 页码
     * @param pageRow 每页评论数
     */
    @GET("/club/news/{news_id}/comments")
    rx.Observable<NewsCommentListEntity> getNewsComments(@Path("news_id") int id, @Query("user-id") String userId,
                                                  @Query("page-num") int pageNum, @Query("page-row") int pageRow,
                                                  @Query("isHot") boolean isHot);

    /**
     * 发表新闻评论
     *
     * @param newsID
     * @param bodyParameters
     */
    @POST("/club/news/{news_id}/comments")
    rx.Observable<BaseEntity> postNewsComment(@Path("news_id") int newsID, @Body JsonObject bodyParameters);

    /**
     * 点赞新闻评论
     *
     * @param newsID
     * @param commentID
     * @param bodyParameters
     */
    @POST("/club/news/{news_id}/comments/{comment_id}/praise")
    rx.Observable<NewsCommentPraiseListEntity> postNewsCommentPraise(@Path("news_id") int newsID, @Path("comment_id") int commentID, @Body JsonObject bodyParameters);

    /**
     * 取消点赞新闻评论
     *
     * @param newsID
     * @param commentID
     * @param praiseId
     */
    @DELETE("/club/news/{news_id}/comments/{comment_id}/praise/{praise_id}")
    rx.Observable<NewsCommentPraiseListEntity> deleteNewsCommentPraise(@Path("news_id") int newsID, @Path("comment_id") int commentID, @Path("praise_id") int praiseId);

    /**
     * 记录新闻阅读次数
     */
    @POST("/club/news/times/{id}")
    rx.Observable<Object> postNewsReadTimes(@Path("id") int id, @Body Map<String, String> params);

    /**
     * 获取启动图
     */
    @GET("/club/advert")
    rx.Observable<List<Advert>> getAdvert();

}

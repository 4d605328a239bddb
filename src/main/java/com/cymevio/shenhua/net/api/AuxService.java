package com.cymevio.shenhua.net.api;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.UserCollectionEntity;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 一些次要的Service放在这里
 */
public interface AuxService {
    /**
     * 用户登录第一步(wechat)提交手机号码 获取验证码
     *
     * @param phone          手机号码
     * @param bodyParameters
     */
    @POST("/users/validatemobile/{phone}")
    rx.Observable<BaseEntity> validateMobile(@Path("phone") String phone, @Body Map<String, String> bodyParameters);

    /**
     * 用户登录第二步(wechat)提交验证码登录
     *
     * @param phone          手机号
     * @param smsCode        验证码
     * @param bodyParameters
     */
    @POST("/users/validatecode/{phone}/{code}")
    rx.Observable<BaseEntity> checkVerifyCode(@Path("phone") String phone, @Path("code") String smsCode,
                                       @Body Map<String, String> bodyParameters);

    /**
     * 用户登录
     *
     * @param phone          手机号码
     * @param password       密码
     * @param bodyParameters
     */
    @POST("/users/login/{phone}/{password}")
    rx.Observable<BaseEntity> login(@Path("phone") String phone, @Path("password") String password,
                                    @Body Map<String, String> bodyParameters);

    /**
     * 注册
     *
     * @param phone
     * @param smsCode
     * @param bodyParameters
     */
    @POST("/users/register/{phone}/{password}/{code}")
    rx.Observable<BaseEntity> register(@Path("phone") String phone, @Path("password") String password,
                                @Path("code") String smsCode, @Body Map<String, String> bodyParameters);


    /**
     * tokenlogin
     *
     * @param bodyParameters
     */
    @POST("/users/tokenlogin")
    rx.Observable<BaseEntity> tokenLogin(@Body Map<String, String> bodyParameters);

    /**
     * 获取短信验证码
     *
     * @param bodyParameters
     */
    @POST("/users/sendcode/{phone}")
    rx.Observable<BaseEntity> getVerifyCode(@Path("phone") String phone, @Body Map<String, String> bodyParameters);

    /**
     * 忘记密码
     *
     * @param phone
     * @param smsCode
     * @param bodyParameters
     */
    @POST("/users/resetpassword/{phone}/{password}/{code}")
    rx.Observable<BaseEntity> resetPassword(@Path("phone") String phone, @Path("password") String password,
                                     @Path("code") String smsCode, @Body Map<String, String> bodyParameters);

    /**
     * 获取第三方登陆用户信息
     *
     * @param authorizedtypeid
     * @param openid
     * @param unionid
     * @param accesstoken
     * @param refreshtoken
     */
    @POST("/users/authorizedlogin/v2/{authorizedtypeid}/{openid}/{unionid}/{accesstoken}/{refreshtoken}")
    rx.Observable<BaseEntity> loginByThirdParty(@Path("authorizedtypeid") String authorizedtypeid, @Path("openid") String openid,
                                         @Path("unionid") String unionid, @Path("accesstoken") String accesstoken,
                                         @Path("refreshtoken") String refreshtoken, @Body Map<String, String> bodyParameters);

    /**
     * 用户退出登录
     *
     * @param bodyParameters
     */
    @POST("/users/logout")
    rx.Observable<BaseEntity> logout(@Body Map<String, String> bodyParameters);

    /**
     * 用户意见反馈
     *
     * @param bodyParameters
     */
    @POST("/users/sendfeedback/")
    rx.Observable<BaseEntity> sendFeedBack(@Body Map<String, String> bodyParameters);

    /**
     * 验证是否是自己的账号登陆
     *
     * @param params
     */
    @POST("/users/validatetoken")
    rx.Observable<BaseEntity> checkToken(@Body Map<String, ?> params);

    /**
     * 取消联盟关注人
     *
     * @param user_id
     * @param playerID
     * @param bodyParameters
     */
    @POST("/unionclub/cancelattentionplayer/{user_id}/{playerID}")
    rx.Observable<BaseEntity> unionCancelFollowPlayer(@Path("user_id") String user_id, @Path("playerID") String playerID, @Body Map<String, String> bodyParameters);

    /**
     * 关注联盟关注人
     *
     * @param user_id
     * @param playerID
     * @param bodyParameters
     */
    @POST("/unionclub/attentionplayer/{user_id}/{playerID}")
    rx.Observable<BaseEntity> unionFollowPlayer(@Path("user_id") String user_id, @Path("playerID") String playerID, @Body Map<String, String> bodyParameters);

    /**
     * 收藏帖子
     *
     * @param userId
     */
    @POST("/v1/group/gateway/user/{userId}/favor-topics")
    rx.Observable<BaseEntity> collectPost(@Path("userId") String userId, @Body Map<String, String> bodyParameters);

    /**
     * 取消收藏帖子
     *
     * @param userId
     * @param collectId
     */
    @DELETE("/v1/group/gateway/user/{userId}/favor-topics/{favor_topic_id}")
    rx.Observable<BaseEntity> unCollectPost(@Path("userId") String userId, @Path("favor_topic_id") String collectId);

    /**
     * 收藏帖子列表
     *
     * @param userId  userId
     * @param pageNum 页码
     * @param pageRow 条数
     */
    @GET("/v1/group/gateway/user/{userId}/favor-topics")
    rx.Observable<UserCollectionEntity> getColleactions(@Path("userId") String userId, @Query("page-num") int pageNum,
                                                 @Query("page-row") int pageRow);

}

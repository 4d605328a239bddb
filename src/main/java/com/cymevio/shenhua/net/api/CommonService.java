/*
 * Declares Retrofit 1 endpoints for the account side of the app: verifying SMS codes, binding or
 * changing the phone number, password login, reading user info and statistics, and profile edits.
 * It also covers daily sign-in with its calendar, ranking and make-up cards, following users, and
 * followed players. Several endpoints are declared twice under one name, once as a void method
 * taking a Callback and once returning rx.Observable, so the caller picks the style by whether it
 * passes a Callback. Request bodies are Gson JsonObject values built by the caller. In the bind,
 * login and reset-mobile calls, the phone number, password and SMS code travel as URL path
 * segments rather than in the body. The Observable variants send nothing until they are
 * subscribed.
 */
package com.cymevio.shenhua.net.api;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.entity.user.BirthdayEntity;
import com.cymevio.shenhua.entity.user.LevelEntity;
import com.cymevio.shenhua.entity.user.MemberSignEntity;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.entity.user.RepairSignCardEntity;
import com.cymevio.shenhua.entity.user.RepairSignSuccessEntity;
import com.cymevio.shenhua.entity.user.SignRankEntity;
import com.cymevio.shenhua.entity.user.SignSuccessEntity;
import com.cymevio.shenhua.entity.user.UserFollowEntity;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.entity.user.UserProps;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface CommonService {
    /**
     * 修改密码的时候，验证验证码
     *
     * @param phone
     * @param smscode
     * @param bodyParameters
     * @param callback
     */
    @POST("/users/validatecode/{phone}/{code}")
    void checkVerifyCode(@Path("phone") String phone, @Path("code") String smscode,
                         @Body Map<String, String> bodyParameters, Callback<BaseEntity> callback);

    /**
     * 绑定手机号
     *
     * @param mobilenum      mobilenum
     * @param mobilePWd      mobilePWd
     * @param smscode        短信验证码
     * @param bodyParameters bodyParameters
     * @param callback
     */
    @POST("/users/binduser/{mobilenum}/{password}/{smscode}")
    void bindPhone(@Path("mobilenum") String mobilenum, @Path("password") String mobilePWd,
                   @Path("smscode") String smscode, @Body JsonObject bodyParameters, Callback<BaseEntity> callback);


    /**
     * 用户登录
     *
     * @param phone          手机号码
     * @param password       密码
     * @param bodyParameters
     */
    @POST("/users/login/{phone}/{password}")
    void postLogin(@Path("phone") String phone, @Path("password") String password, @Body JsonObject bodyParameters, Callback<BaseEntity> callback);

    /**
     * 修改绑定手机号（设置页发送 修改绑定手机号）
     *
     * @param mobilenum      mobilenum
     * @param mobilePWd      mobilePWd
     * @param smsCode        短信验证码 小写
     * @param bodyParameters bodyParameters
     */
    @POST("/users/resetmobile/{mobilenum}/{password}/{smscode}")
    void postResetMobile(@Path("mobilenum") String mobilenum, @Path("password") String mobilePWd,
                         @Path("smscode") String smsCode, @Body JsonObject bodyParameters, Callback<BaseEntity> callback);

    /**
     * 通过用户id获取其他用户信息
     *
     * @param userId ID
     */
    @POST("/users/getuserbyid/{userId}")
    rx.Observable<UserInfoCount> postOtherInfo(@Path("userId") String userId, @Body JsonObject jsonBody);

    /**
     * This is the Callback twin of the Observable postOtherInfo above, and it hits the same POST
     * /users/getuserbyid/{userId} with the same JsonObject body. Retrofit 1 runs a void method
     * with a trailing Callback asynchronously. It hands the parsed UserInfoCount to success or a
     * RetrofitError to failure, while the Observable twin reports errors through onError. If the
     * path or body of one twin changes without the other, the two calling styles send different
     * requests. The same twin pattern holds for deleteUserFollows, postUserFollows and
     * putUserInfo. getSignins differs: its Observable form takes only the user id and yields raw
     * JsonObject, while its Callback form adds year and month path segments.
     */
    @POST("/users/getuserbyid/{userId}")
    void postOtherInfo(@Path("userId") String userId, @Body JsonObject jsonBody, Callback<UserInfoCount> callback);


    /**
     * 通过用户token 获取用户信息（忘记密码发送数据)
     *
     * @param bodyParameters
     */
    @POST("/users/getuserbytoken")
    void postUserInfo(@Body JsonObject bodyParameters, Callback<UserInfoPhone> callback);


    /**
     * 获取用户id与比分
     *
     * @param userId userId
     */
    @GET("/users/statistics/{userId}")
    void getUserInfo(@Path("userId") String userId, Callback<UserInfoCount> callback);

    /**
     * 获取用户信息
     *
     * @param params 请求参数
     */
    @POST("/users/getuserbytoken")
    rx.Observable<UserInfoPhone> postUserInfo(@Body JsonObject params);

    /**
     * 获取用户道具
     */
    @GET("/users/items/list/{userId}")
    rx.Observable<UserProps> getUserProps(@Path("userId") String phone);

    /**
     * 获取用户等级
     *
     * @param callback
     */
    @GET("/users/levels")
    void getLevels(Callback<LevelEntity> callback);


    /**
     * 签到
     *
     * @param userId
     * @param bodyParameters
     */
    @POST("/users/signin/{userId}")
    rx.Observable<SignSuccessEntity> postSignin(@Path("userId") String userId, @Body JsonObject bodyParameters);
    /**
     * 获取用户签到列表
     *
     * @param userId userId
     */
    @GET("/users/getsignins/{userId}")
    rx.Observable<JsonObject> getSignins(@Path("userId") String userId);

    /**
     * 获取用户某月签到列表
     *
     * @param userId userId
     */
    @GET("/users/getsignins/{userId}/{year}/{mouth}")
    void getSignins(@Path("userId") String userId, @Path("year") String year, @Path("mouth") String mouth,
                    Callback<MemberSignEntity> callback);

    /**
     * 签到排名
     *
     * @param count 排名数目
     */
    @GET("/users/statisticslist/{count}")
    void getStatistics(@Path("count") String count, Callback<SignRankEntity> callback);

    /**
     * 获取专属签到的生日信息
     *
     * @param year
     * @param month
     */
    @GET("/users/signin/special_days")
    rx.Observable<BirthdayEntity> getBirthdayLogo(@Query("param_year") int year, @Query("param_month") int month);

    /**
     * 检查补签的天数
     */
    @GET("/users/SignCard/validity/{userId}")
    rx.Observable<RepairSignCardEntity> getNumOfDays(@Path("userId") String userId, @Query("startDate") String startDate, @Query("endDate") String endDate);


    /**
     * 补签商品使用
     */
    @GET("/users/doAddSign/{userId}")
    rx.Observable<RepairSignSuccessEntity> commitRepairSign(@Path("userId") String userId, @QueryMap Map<String, String> options);


    /**
     * 取消粉丝
     */
    @DELETE("/v1/group/gateway/user-follows/{fans_id}/{userId}")
    rx.Observable<BaseEntity> deleteUserFollows(@Path("fans_id") String fans_id, @Path("userId") String userId);

    /**
     * 取消关注粉丝 判断是否
     */
    @DELETE("/v1/group/gateway/user-follows/{fans_id}/{userId}")
    void deleteUserFollows(@Path("fans_id") String fans_id, @Path("userId") String userId, Callback<BaseEntity> callback);

    /**
     * 关注粉丝 判断是否
     */
    @POST("/v1/group/gateway/user-follows/{userId}")
    void postUserFollows(@Path("userId") String userId, @Body JsonObject jsonObject, Callback<UserFollowEntity> callback);

    /**
     * 关注粉丝 判断是否
     */
    @POST("/v1/group/gateway/user-follows/{userId}")
    rx.Observable<UserFollowEntity> postUserFollows(@Path("userId") String userId, @Body JsonObject jsonObject);

    /**
     * 获取用户联赛与球员的关系
     *
     * @param user_id 用户Id
     * @param year
     */
    @GET("/unionclub/getuserplayerrelation/{user_id}")
    rx.Observable<UnionPlayerList> getUnionPlaysList(@Path("user_id") String user_id,
                                              @Query("year") String year);

    /**
     * 获取用户关注的球员（原始 JSON，球员列表在 tag 中）
     */
    @GET("/unionclub/getuserplayerrelation/{user_id}")
    void getPlaysList(@Path("user_id") String user_id, @Query("year") String year, Callback<JsonObject> callback);

    /**
     * 修改用户资料
     *
     * @param bodyParameters body请求参数体
     */
    @PUT("/users/completeinfo")
    rx.Observable<ModificationDataEntity> putUserInfo(@Body JsonObject bodyParameters);

    /**
     * 修改用户资料
     *
     * @param bodyParameters body请求参数体
     * @param callback
     */
    @PUT("/users/completeinfo")
    void putUserInfo(@Body JsonObject bodyParameters, Callback<ModificationDataEntity> callback);

}

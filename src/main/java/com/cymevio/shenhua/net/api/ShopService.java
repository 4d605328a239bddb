package com.cymevio.shenhua.net.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.MallBanner;
import com.cymevio.shenhua.entity.mall.PayEntity;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.entity.mall.address.DefaultAddressEntity;
import com.cymevio.shenhua.entity.mall.category.Category;
import com.cymevio.shenhua.entity.mall.comment.GoodComment;
import com.cymevio.shenhua.entity.mall.comment.GoodCommentNumber;
import com.cymevio.shenhua.entity.mall.good.Good;
import com.cymevio.shenhua.entity.mall.good.GoodAttrStock;
import com.cymevio.shenhua.entity.mall.good.GoodCategories;
import com.cymevio.shenhua.entity.mall.good.GoodList;
import com.cymevio.shenhua.entity.mall.good.SignCardIdEntity;
import com.cymevio.shenhua.entity.mall.order.AfterSellOrderDetailEntity;
import com.cymevio.shenhua.entity.mall.order.AfterSellOrderEntity;
import com.cymevio.shenhua.entity.mall.order.CreateOrderEntity;
import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.entity.mall.order.PostAfterSellServiceBodyEntity;
import com.cymevio.shenhua.entity.mall.order.PostGoodsCommentBodyEntity;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;
import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;
import com.cymevio.shenhua.entity.mall.shoppingcar.InquireCarItemStock;
import com.cymevio.shenhua.net.DeleteRequestWithBody;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ShopService {
    /**
     * 获取所有分类
     *
     * @return Observable<Category>
     */
    @GET("/shenhua/categoriesAll")
    rx.Observable<Category> getAllCategory();

    /**
     * 获取商品详细信息
     *
     * @param goodID 商品id
     * @return Observable<Good>
     */
    @GET("/shenhua/goods/{goodID}")
    rx.Observable<Good> getGoodDetail(@Path("goodID") long goodID);

    /**
     * 获取商品价格
     *
     * @param goodID 商品ID
     * @param attrID 属性ID
     * @return Observable<GoodAttrStock>
     */
    @GET("/shenhua/goods/{goods_id}/stocks/{attr_id}")
    rx.Observable<GoodAttrStock> getGoodInfoByAttr(@Path("goods_id") String goodID, @Path("attr_id") String attrID);

    /**
     * 获取品类商品列表
     *
     * @param categoryID 品类ID
     * @param pageNum    页数
     * @param pageRow    每页物品数
     * @param orderBy    排序方式
     * @param asc        是否升序
     * @return Observable<GoodList>
     */
    @GET("/shenhua/categories/{cat_id}/goods")
    rx.Observable<GoodList> getCategoryGoods(@Path("cat_id") String categoryID, @Query("page-num") int pageNum,
                                      @Query("page-row") int pageRow, @Query("orderby") int orderBy,
                                      @Query("asc") boolean asc);


    /**
     * 商品评论数量
     *
     * @param goodsID 商品ID
     * @return Observable<GoodCommentNumber>
     */
    @GET("/shenhua/goods/{goods_id}/comments/number")
    rx.Observable<GoodCommentNumber> getCommentCounts(@Path("goods_id") String goodsID, @Query("type") int type);

    /**
     * 获取商城推荐分类的实时商品
     *
     * @param recommend 是否推荐
     * @return Observable<GoodCategories>
     */
    @GET("/shenhua/categories")
    rx.Observable<GoodCategories> getRecommendCategories(@Query("recommend") Boolean recommend);

    /**
     * 获取轮播图
     *
     * @return Observable<MallBanner>
     */
    @GET("/shenhua/sliders")
    rx.Observable<MallBanner> getMallBanner();

    /**
     * 获取专题商品
     *
     * @param recommend true 1/false 0
     * @return Observable<SpecialSubject>
     */
    @GET("/shenhua/special-subjects")
    rx.Observable<SpecialSubject> getSpecialSubjects(@Query("recommend") boolean recommend);

    /**
     * 获取地址列表
     *
     * @param userId 用户ID
     */
    @GET("/shenhua/users/{user_id}/deliveries")
    rx.Observable<AddressListEntity.AddressOuterEntity> getUserAddressLists(@Path("user_id") String userId);

    /**
     * 获取默认地址
     *
     * @param userId 用户ID
     */
    @GET("/shenhua/users/{user_id}/deliveries/default")
    rx.Observable<DefaultAddressEntity> getUserDefaultAddress(@Path("user_id") String userId);

    /**
     * 添加新的地址
     *
     * @param userId         用户ID
     * @param bodyParameters 请求body
     */
    @POST("/shenhua/users/{user_id}/deliveries")
    rx.Observable<BaseEntityNew> addNewAddress(@Path("user_id") String userId, @Body JsonObject bodyParameters);

    /**
     * 修改地址信息
     *
     * @param userId            用户ID
     * @param addressDeliveryId 地址ID
     * @param bodyParameters    body请求参数体
     */
    @PUT("/shenhua/users/{user_id}/deliveries/{delivery_id}")
    rx.Observable<BaseEntityNew> editUserAddress(@Path("user_id") String userId, @Path("delivery_id") String addressDeliveryId, @Body JsonObject bodyParameters);

    /**
     * 删除地址
     *
     * @param userId            用户ID
     * @param addressDeliveryId 地址ID
     */
    @DELETE("/shenhua/users/{user_id}/deliveries/{delivery_id}")
    rx.Observable<BaseEntityNew> deleteUserAddress(@Path("user_id") String userId, @Path("delivery_id") String addressDeliveryId);

    /**
     * 设置默认地址
     *
     * @param userId            用户ID
     * @param addressDeliveryId 地址ID
     * @param bodyParameters    body请求参数体
     */
    @PUT("/shenhua/users/{user_id}/deliveries/{delivery_id}/default")
    rx.Observable<BaseEntityNew> setUserDefaultAddress(@Path("user_id") String userId, @Path("delivery_id") String addressDeliveryId, @Body JsonObject bodyParameters);

    /*===================================Shopping Car API==================================================*/

    /**
     * 获取购物车的物品数量
     *
     * @param userId 用户ID
     */
    @GET("/shenhua/carts/items/number")
    rx.Observable<CartItemCount> getCartItemCount(@Query("user_id") String userId);


    /**
     * 获取购物车商品
     *
     * @param userID 用户ID
     * @return Observable<Cart>
     */
    @GET("/shenhua/carts")
    rx.Observable<Cart> getUserCartInfo(@Query("user_id") String userID);

    /**
     * 批量修改购物车商品
     *
     * @param userID          用户ID
     * @param bodyParamsArray body请求的参数数组
     */
    @PUT("/shenhua/carts/items/batch")
    rx.Observable<BaseEntity> modifyMultiCartItemCount(@Query("user_id") String userID, @Body JsonArray bodyParamsArray);

    /**
     * 查看购物车库存数量
     *
     * @param userId 用户ID
     */
    @POST("/shenhua/carts/items/stocks")
    rx.Observable<InquireCarItemStock> inquireShoppingCarItemStocks(@Query("user_id") String userId, @Body JsonArray bodyParameters);

    /**
     * 添加商品进购物车
     *
     * @param userId         用户ID
     * @param bodyParameters body请求参数体
     */
    @POST("/shenhua/carts/items")
    rx.Observable<BaseEntity> addGoodToCart(@Query("user_id") String userId, @Body JsonObject bodyParameters);

    /**
     * 从购物车删除商品
     *
     * @param userId         用户ID
     * @param bodyParameters body请求参数体
     */
    @DeleteRequestWithBody("/shenhua/carts/items")
    rx.Observable<BaseEntity> deleteCartItem(@Query("user_id") String userId, @Body JsonArray bodyParameters);

    /*==============================Order Related API==============================*/
    /**
     * 获取订单列表
     *
     * @param userId  用户id
     * @param pageNum 页码
     * @param pageRow 页面每页多少数据
     * @param type    订单类型
     * @return Observable实例
     */
    @GET("/shenhua/users/{user_id}/orders")
    rx.Observable<OrderListEntity.OrderListOuterEntity> getUserOrderLists(@Path("user_id") String userId, @Query("page-num") int pageNum,
                                                                   @Query("page-row") int pageRow, @Query("type") int type);

    /**
     * 获取订单详情
     *
     * @param userId  用户id
     * @param orderId 订单id
     * @return Observable实例
     */
    @GET("/shenhua/users/{user_id}/orders/{order_id}")
    rx.Observable<OrderDetailEntity.OrderDetailEntityOuter> getUserOrderDetail(@Path("user_id") String userId, @Path("order_id") String orderId);


    /**
     * 从购物车创建订单
     *
     * @param userId         用户ID
     * @param bodyParameters body请求参数体
     */
    @POST("/shenhua/users/{user_id}/orders")
    rx.Observable<CreateOrderEntity> createOrder(@Path("user_id") String userId, @Body JsonObject bodyParameters);

    /**
     * 对当前订单进行售后服务
     *
     * @param userId         用户ID
     * @param bodyParameters body请求参数体
     */
    @POST("/shenhua/post-sales/users/{user_id}/orders/{order_id}")
    rx.Observable<BaseEntityNew> postAfterSellService(@Path("user_id") String userId, @Path("order_id") String orderId,
                                               @Query("type") String type, @Body PostAfterSellServiceBodyEntity bodyParameters);

    /**
     * 获取售后订单列表
     *
     * @param userId 用户ID
     */
    @GET("/shenhua/post-sales/users/{user_id}")
    rx.Observable<AfterSellOrderEntity.AfterSellOrderListEntity> getUserAfterSellOrderLists(@Path("user_id") String userId);

    /**
     * 获取售后订单详情
     *
     * @param postSalesId 售后订单ID
     * @param userId      用户ID
     */
    @GET("/shenhua/post-sales/{postsales_id}//users/{user_id}")
    rx.Observable<AfterSellOrderDetailEntity.ServiceDetailEntityOuter> getUserServiceOrderDetail(@Path("postsales_id") int postSalesId, @Path("user_id") String userId);

    /**
     * 填写退货物流信息
     *
     * @param userId         用户ID
     * @param bodyParameters body请求参数体 退货的物流信息
     */
    @POST("/shenhua/post-sales/{postsales_id}/users/{user_id}/return")
    rx.Observable<BaseEntityNew> postBackDeliverInfos(@Path("postsales_id") int postSalesId, @Path("user_id") String userId, @Body JsonObject bodyParameters);

    /**
     * 发表商品评论
     *
     * @param goodsId        商品ID
     * @param bodyParameters body请求参数
     */
    @POST("/shenhua/goods/{goods_id}/comments")
    rx.Observable<BaseEntityNew> postGoodsComment(@Path("goods_id") String goodsId, @Body PostGoodsCommentBodyEntity bodyParameters);


    /**
     * 确认收货/退货完的更新订单状态
     *
     * @param userId  用户ID
     * @param orderId 订单ID
     */
    @PUT("/shenhua/users/{user_id}/orders/{order_id}/status")
    rx.Observable<BaseEntityNew> confirmUserOrder(@Path("user_id") String userId, @Path("order_id") String orderId, @Body JsonObject bodyParameters);

    /**
     * 取消订单
     *
     * @param userId
     * @param orderId
     * @param bodyParameters
     */
    @PUT("/shenhua/users/{user_id}/orders/{order_id}/cancel")
    rx.Observable<BaseEntityNew> cancalUserOrder(@Path("user_id") String userId, @Path("order_id") String orderId, @Body JsonObject bodyParameters);

    /**
     * 发起支付
     *
     * @param userId
     * @param orderId
     * @param bodyParameters
     */
    @POST("/shenhua/users/{user_id}/orders/{order_id}/pay")
    rx.Observable<PayEntity> postOrderPayReq(@Path("user_id") String userId, @Path("order_id") String orderId, @Body JsonObject bodyParameters);

    /**
     * 活动签到ID
     */
    @GET("/users/config/{SignCardGoodsId}")
    rx.Observable<SignCardIdEntity> getSignCardId(@Path("SignCardGoodsId") String signCardGoodsId);

    /**
     * 立即创建订单
     *
     * @param userId 用户ID
     * @param body   body请求参数体
     */
    @POST("/shenhua/users/{user_id}/orders/fast")
    rx.Observable<CreateOrderEntity> createOrderRightNow(@Path("user_id") String userId, @Body JsonObject body);

    @GET("/shenhua/goods/{goods_id}/comments")
    rx.Observable<GoodComment> getGoodComments(@Path("goods_id") String goods_id, @Query("type") int type, @Query("page-num") int pageNum,
                                        @Query("page-row") int pageRow);

}

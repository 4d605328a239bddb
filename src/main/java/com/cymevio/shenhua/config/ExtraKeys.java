/*
 * Collects string constants used as Intent extra names and shared-preference key names for the
 * shop, order and after-sales screens, together with the labels of the three after-sales service
 * types and two payment type identifiers. All fields are public static and non-final, so they can
 * be reassigned at run time. A sender and a receiver should read the same field rather than repeat
 * its literal, so that both sides keep matching.
 */
package com.cymevio.shenhua.config;

public class ExtraKeys {

    public static String orderEntityExtra = "intent_order_entity";
    public static String imageListExtra = "intent_image_list";

    public static String goodsEntityExtra = "intent_goods_entity";
    public static String addressItemExtra = "intent_address_list_item";
    public static String orderItemIndexExtra = "intent_order_item_idnex";
    public static String orderServiceTypeExtra = "intent_order_service_type";
    public static String afterSellBodyExtra = "intent_after_sell_service_body_entity";
    public static String postSalesIdExtra = "intent_postsalesId";
    public static String serviceTypeNameExtra = "intent_service_type_name";
    /**
     * Chinese labels for the return, exchange and repair service types; these are text values, not
     * key names.
     */
    public static String refundServiceName = "退货";
    public static String barterServiceName = "换货";
    public static String repairServiceName = "维修";
    public static String commentTypeExtra = "intent_comment_type";
    public static String orderIdExtra = "intent_order_id";
    public static String orderTotalPriceExtra = "intent_order_total_price";

    /**
     * Identifiers for the two payment types.
     */
    public static String alipayType = "alipay";
    public static String wxpayType = "wxpay";

    /**
     * Keys with the sp_ prefix name shared-preference entries, while the intent_ keys above name
     * Intent extras.
     */
    public static String goodsPrefKey = "sp_goods_entity";
    public static String orderPrefKey = "sp_order_entity";
    public static String orderListItemIndexPrefKey = "sp_order_list_item_index";

    public static String unusedExtraKey1 = "";
    public static String unusedExtraKey2 = "";
    public static String unusedExtraKey3 = "";
    public static String unusedExtraKey4 = "";
    public static String unusedExtraKey5 = "";
    public static String unusedExtraKey6 = "";
    public static String unusedExtraKey7 = "";
    public static String unusedExtraKey8 = "";
    public static String unusedExtraKey9 = "";
    public static String unusedExtraKey10 = "";

    public static String instructionSaleUrl = "http://www.club.example/clubapp/instruction_sale.html";

}

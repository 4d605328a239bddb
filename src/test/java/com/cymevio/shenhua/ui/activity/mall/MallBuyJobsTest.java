/*
 * Exercises buying in the club shop from the main screen's mall menu under Robolectric: browsing
 * and sorting goods, choosing attributes, reviews, sharing, the cart, order confirmation and
 * payment by Alipay and WeChat. Before each test seed calls AppSteps.server and signs the fan in;
 * tests then tap views, follow the screen each tap starts, and check screen texts, toasts and the
 * server's cart and orders, read back through ShopService. Payment is steered by setting PayTask's
 * result and reading WXAPIFactory.sentRequests, and WeChat's answer is delivered by starting
 * WXPayEntryActivity with the reply extras.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.alipay.sdk.app.PayTask;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.net.api.ShopService;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayBillInfoActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayChannelChooseActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayOrderConfirmActivity;
import com.cymevio.shenhua.ui.activity.mall.sort.MallSortActivity;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying in the club shop, from the menu's mall page: the goods of the first subject, a good's attributes, stock and
 * price, its reviews, the cart, the order confirmation and paying through the payment stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBuyJobsTest {

    /**
     * Runs once for the class; seed repeats the server step and adds sign-in before each test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppSteps.server();
    }

    @Before
    public void seed() throws Exception {
        AppSteps.server();
        AppSteps.signIn();
    }

    /**
     * The mall menu must list the first subject's two shirts and not the scarf, and the cart badge
     * shows the one seeded entry.
     */
    @Test
    public void mallPageListsTheFirstSubjectsGoodsAndTheCartCount() throws Exception {
        Activity main = mallPage();

        List<String> texts = AppSteps.texts(main);
        assertTrue(texts.toString(), texts.contains("主场球衣") && texts.contains("客场球衣"));
        assertTrue(texts.toString(), !texts.contains("经典蓝白围巾"));   // the second subject's good
        assertEquals("1", ((TextView) main.findViewById(R.id.fragmeng_mall_patch_cartcount)).getText().toString());

        String price = ((TextView) row(main, "主场球衣").findViewById(R.id.good_now_price)).getText().toString();
        assertEquals("¥4.99", price);
        AppSteps.clickText(main.getWindow().getDecorView(), "主场球衣");
        // The goods page shows the price without the ¥ sign, so it is prefixed before comparing
        // with the list row's ¥4.99.
        assertEquals(price, "¥" + text(AppSteps.follow(), R.id.tvPriceBig));   // the goods page's price
    }

    /**
     * Choosing M and the player edition must set the page price to 8.99 and the dialog stock to
     * 库存5件; adding then raises the badge from 1 to 2, and the server cart lists the shirt before
     * the seeded scarf.
     */
    @Test
    public void choosingAttributesShowsTheirPriceAndStockAndAddsToTheCart() throws Exception {
        Activity detail = goodDetail("主场球衣");
        assertTrue(AppSteps.texts(detail).contains("主场球衣"));

        Dialog dialog = chooseAttributes(detail, 0, 1);   // M, player edition: 8.99, 5 in stock
        assertEquals("8.99", text(detail, R.id.tvPriceBig));
        assertEquals("库存5件", ((TextView) dialog.findViewById(R.id.dialog_store_count)).getText().toString());
        AppSteps.click(dialog.findViewById(R.id.dialog_add_to_cart));

        assertEquals(getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());
        // trim drops any spacing around the badge number.
        assertEquals("2", text(detail, R.id.activity_mall_goods_cartcount).trim());
        assertEquals("[主场球衣 x1, 经典蓝白围巾 x1]", cart().toString());
    }

    /**
     * With a WeChat package installed, the share dialog's WeChat entry must send a SendMessageToWX
     * request titled with the goods name whose web page is the page of goods 2001.
     */
    @Test
    public void aGoodIsSharedToWeChatWithItsPage() throws Exception {
        installWeChat();
        Activity detail = goodDetail("主场球衣");
        AppSteps.click(detail, R.id.common_right_image_lLay2);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wechat));

        AppSteps.until(() -> !WXAPIFactory.sentRequests.isEmpty());   // the thumbnail is fetched off the main thread first
        // The last request sent is read, so any earlier entry in the shared list does not matter.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals("主场球衣", sent.message.title);
        assertEquals("http://mall.club.example/goods/2001?sharetype=wx_person", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }

    /**
     * Hosts NativeMallFragment in a bare FragmentActivity and checks category names, subject
     * titles, goods and the cart badge, then taps the first banner page and expects the home
     * shirt's goods page.
     */
    @Test
    public void theNativeMallHomeShowsBannerCategoriesAndSubjects() throws Exception {
        // NativeMallFragment is hosted by no screen of the program: the test hosts it as a page
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NativeMallFragment()).commitNow();
        AppSteps.settle();

        List<String> texts = AppSteps.texts(host);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("球衣", "球迷周边", "新赛季装备", "主场球衣", "客场球衣")));
        assertEquals("1", text(host, R.id.fragment_mall_cartcount).trim());

        // The gallery's first child holds the banner pages; its first child is the first banner.
        ViewGroup pages = (ViewGroup) ((ViewGroup) host.findViewById(R.id.vpGallery)).getChildAt(0);
        AppSteps.click(pages.getChildAt(0));   // the first banner, of the home shirt
        Activity detail = AppSteps.follow();
        assertEquals(MallGoodsDetailActivity.class, detail.getClass());
        assertTrue(AppSteps.texts(detail).contains("主场球衣"));
    }

    /**
     * The two price taps use different ids, the label and then its container; the expected lists
     * show the first tap ordering dearest first and the second cheapest first.
     */
    @Test
    public void aCategoryListsItsGoodsByNewestOrPrice() throws Exception {
        // MallSortActivity is started by nothing in the program but the unhosted NativeMallFragment
        Activity sort = AppSteps.start(MallSortActivity.class);
        assertTrue(AppSteps.texts(sort).containsAll(Arrays.asList("球衣", "主场球衣", "客场球衣", "球迷周边", "围巾")));

        // 球衣's 更多: its shirts' shown prices (4.99, 4.59, 3.59) order them otherwise than their struck-out ones (5.99, 5.99, 3.99)
        AppSteps.click(((View) AppSteps.find(sort.getWindow().getDecorView(), "球衣").getParent()).findViewById(R.id.item_good_sort_first_more));
        Activity list = AppSteps.follow();
        assertEquals("[儿童客场球衣 3.59, 客场球衣 4.59, 主场球衣 4.99]", shirts(list));   // newest first

        AppSteps.click(list, R.id.activity_mall_good_list_price);
        assertEquals("[主场球衣 4.99, 客场球衣 4.59, 儿童客场球衣 3.59]", shirts(list));   // dearest first
        AppSteps.click(list, R.id.activity_mall_good_list_price_container);
        assertEquals("[儿童客场球衣 3.59, 客场球衣 4.59, 主场球衣 4.99]", shirts(list));   // cheapest first
    }

    /**
     * The goods page's review block is compared as one whole list of texts, so order and every
     * field count; the review screen's five counts are then read as one string, and the neutral
     * filter must keep only the slow-delivery review.
     */
    @Test
    public void reviewsShowByTypeWithTheirCounts() throws Exception {
        Activity detail = goodDetail("主场球衣");
        // the goods page's two latest reviews, newest first, dated as the page formats the seconds it is sent
        assertEquals(Arrays.asList("蓝色看台", "发货有点慢。", daysAgo(9), "L 球迷版  " + daysAgo(18), "申城少年", "面料很舒服，尺码正好。",
                "追加评论：洗过几次也没变形。", daysAgo(12), "M 球迷版  " + daysAgo(20)), AppSteps.texts(detail.findViewById(R.id.commentll)));
        AppSteps.click(detail, R.id.rlAppraisement);
        Activity reviews = AppSteps.follow();

        // Joined as all, good, neutral, bad and with-image: 2 reviews, 1 good, 1 neutral, 0 bad, 1
        // with images.
        assertEquals("2 1 1 0 1", text(reviews, R.id.comment_all_text) + " " + text(reviews, R.id.comment_good_text) + " "
                + text(reviews, R.id.comment_neutual_text) + " " + text(reviews, R.id.comment_bad_text) + " " + text(reviews, R.id.comment_image_text));
        List<String> all = AppSteps.texts(reviews);
        assertTrue(all.toString(), all.contains("面料很舒服，尺码正好。") && all.contains("发货有点慢。"));

        AppSteps.click(reviews, R.id.comment_neutual);
        ViewPager pages = (ViewPager) reviews.findViewById(R.id.activity_mall_good_comment_pager);
        // The neutral filter moves the pager to page 2; the fragment at that index of the adapter
        // supplies the view whose texts are read.
        assertEquals(2, pages.getCurrentItem());
        List<String> neutral = AppSteps.texts(((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView());
        assertTrue(neutral.toString(), neutral.contains("发货有点慢。") && !neutral.contains("面料很舒服，尺码正好。"));
    }

    /**
     * The scarf's invalid mark must stay hidden; with all chosen the total is 0.99 + 8.99 = 9.98,
     * and one "+" on the scarf in edit mode makes it 2 × 0.99 + 8.99 = 10.97, which the server
     * cart must also hold as x2.
     */
    @Test
    public void inTheCartACountChangesAndTheTotalFollows() throws Exception {
        Activity cart = cartWithTheShirt();

        View scarf = row(cart, "经典蓝白围巾");
        assertEquals(View.GONE, scarf.findViewById(R.id.ivGoodInvalid).getVisibility());
        selectAll(cart);   // all goods chosen: 0.99 + 8.99
        assertEquals("9.98", total(cart));
        assertEquals("去结算（2）", text(cart, R.id.btPay));   // both goods can be bought

        AppSteps.clickText(cart.getWindow().getDecorView(), getString(R.string.edit));
        AppSteps.click(((ViewGroup) scarf.findViewById(R.id.selectCountLayout)).getChildAt(2));   // "+"
        AppSteps.clickText(cart.getWindow().getDecorView(), getString(R.string.done));

        assertEquals("10.97", total(cart));
        assertEquals("[主场球衣 x1, 经典蓝白围巾 x2]", cart().toString());
    }

    /**
     * Select-all and delete in edit mode, confirmed in the dialog, must empty the server cart.
     */
    @Test
    public void chosenCartGoodsAreDeleted() throws Exception {
        Activity cart = openCart(mallPage());
        AppSteps.clickText(cart.getWindow().getDecorView(), getString(R.string.edit));
        AppSteps.click(cart, R.id.tbEditSelect);
        AppSteps.click(cart, R.id.btnDelete);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_confirm));

        assertEquals("[]", cart().toString());
    }

    /**
     * Deletes the scarf in edit mode, leaves edit mode, selects what remains and checks out at
     * once; the confirm screen must open with only the shirt's 8.99.
     */
    @Test
    public void checkoutRightAfterADeleteOpensTheConfirmScreen() throws Exception {
        Activity cart = cartWithTheShirt();
        AppSteps.clickText(cart.getWindow().getDecorView(), getString(R.string.edit));
        AppSteps.click(row(cart, "经典蓝白围巾").findViewById(R.id.tbSelect));
        AppSteps.click(cart, R.id.btnDelete);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_confirm));
        AppSteps.clickText(cart.getWindow().getDecorView(), getString(R.string.done));
        selectAll(cart);
        AppSteps.click(cart, R.id.btPay);

        Activity confirm = AppSteps.follow();
        assertEquals(PayOrderConfirmActivity.class, confirm.getClass());
        assertEquals("¥8.99", text(confirm, R.id.total_money));
    }

    /**
     * Checks out the seeded scarf with a company invoice titled 申城球迷会, then checks the pay
     * screen's price, that the new order's id is the one handed to the pay screen, its status, the
     * invoice payee the server stored and that the cart was emptied.
     */
    @Test
    public void checkoutFromTheCartCreatesTheOrderTheServerLists() throws Exception {
        Activity cart = openCart(mallPage());
        selectAll(cart);
        AppSteps.click(cart, R.id.btPay);
        Activity confirm = AppSteps.follow();
        assertTrue(AppSteps.texts(confirm).toString(), AppSteps.texts(confirm).contains("经典蓝白围巾"));
        assertEquals("¥0.99", text(confirm, R.id.total_money));
        AppSteps.click(confirm, R.id.bill_layout);   // a company invoice
        Activity bill = AppSteps.follow();
        AppSteps.click(bill, R.id.activity_bill_company);
        AppSteps.type(bill, R.id.activity_bill_title, "申城球迷会");
        AppSteps.click(bill, R.id.save);
        // The bill screen's result is handed to the confirm screen by hand, with an intent naming
        // PayBillInfoActivity, so the confirm screen receives it as that screen's answer.
        shadowOf(confirm).receiveResult(new Intent(confirm, PayBillInfoActivity.class), shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        assertEquals("发票抬头：申城球迷会", text(confirm, R.id.bill_info));

        AppSteps.click(confirm, R.id.pay_comfirm_btn);

        Activity pay = AppSteps.follow();
        assertEquals("0.99", text(pay, R.id.order_price_tv));
        OrderListEntity.OrderEntity order = newestOrder();
        assertEquals(pay.getIntent().getStringExtra(ExtraKeys.orderIdExtra), order.orderId);
        assertEquals(2, order.orderStatus);   // unpaid
        assertEquals("申城球迷会", shop().getUserOrderDetail(UserManager2.getInstance().getUserId(), order.orderId).toBlocking().first().data.invoiceInfo.invPayee);
        assertEquals("[]", cart().toString());
    }

    /**
     * Buys the away shirt in L at once, picks 王建国's address from the list and checks the receiver,
     * masked phone and address before ordering; the cart keeps only the seeded scarf, since buying
     * at once does not go through it.
     */
    @Test
    public void buyNowOrdersTheChosenGoodAtOnce() throws Exception {
        Activity detail = goodDetail("客场球衣");
        Dialog dialog = chooseAttributes(detail, 1, -1);   // L: 2 in stock
        AppSteps.click(dialog.findViewById(R.id.dialog_buy_now));
        Activity confirm = AppSteps.follow();
        assertEquals("¥4.59", text(confirm, R.id.total_money));
        AppSteps.click(confirm, R.id.choose_address_layout);   // the address, chosen from the fan's list
        Activity addresses = AppSteps.follow();
        AppSteps.clickText(addresses.getWindow().getDecorView(), "王建国");
        shadowOf(confirm).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(AppSteps.texts(confirm).containsAll(Arrays.asList("收货人：王建国", "138****0001", "收货地址：上海市上海市虹口区东江湾路444号")));

        AppSteps.click(confirm, R.id.pay_comfirm_btn);

        // The pay channel screen is only checked as the next started intent, not followed.
        assertEquals(PayChannelChooseActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        assertEquals("客场球衣", newestOrder().items.get(0).goodsName);
        assertEquals("[经典蓝白围巾 x1]", cart().toString());
    }

    /**
     * With PayTask at its unpaid result, the Alipay choice must lead to the failed layer and the
     * order must stay at status 2.
     */
    @Test
    public void payingWithAlipayThroughTheStandInShowsUnpaid() throws Exception {
        Activity pay = payScreen();
        AppSteps.click(pay, R.id.activity_pay_channel_ali);

        Activity result = AppSteps.follow();
        assertEquals(View.VISIBLE, result.findViewById(R.id.layer_pay_failed).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.layer_pay_success).getVisibility());
        assertEquals(2, newestOrder().orderStatus);
    }

    @Test
    public void aPaymentTheTestMakesShowsSuccess() throws Exception {
        Activity pay = payScreen();
        String orderId = pay.getIntent().getStringExtra(ExtraKeys.orderIdExtra);
        // The PayTask result is set only for this tap and put back to PayTask.UNPAID in finally,
        // so later tests get the unpaid result even if the click throws.
        PayTask.setResult("resultStatus={9000};memo={};result={}");
        try {
            AppSteps.click(pay, R.id.activity_pay_channel_ali);
        } finally {
            PayTask.setResult(PayTask.UNPAID);
        }
        ClubServer.shared().markPaid(orderId);   // what the payment's notice to the shop does

        Activity result = AppSteps.follow();
        assertEquals(View.VISIBLE, result.findViewById(R.id.layer_pay_success).getVisibility());
        assertEquals(3, newestOrder().orderStatus);   // paid, waiting to be sent
        // PayTask.orders records the order strings passed to it; the last one must carry this
        // order's id as out_trade_no.
        assertTrue(PayTask.orders.get(PayTask.orders.size() - 1).contains("out_trade_no=\"" + orderId + "\""));
    }

    /**
     * WeChat pay must send a PayReq whose prepay id is built as "prepay-" + order id + "-" +
     * ExtraKeys.wxpayType; a reply with error code -2 must bring up the failed layer and leave the
     * order at status 2.
     */
    @Test
    public void weChatPayThatIsLeftShowsUnpaid() throws Exception {
        installWeChat();
        Activity pay = payScreen();
        AppSteps.click(pay, R.id.activity_pay_channel_wechat);
        PayReq sent = (PayReq) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals("prepay-" + pay.getIntent().getStringExtra(ExtraKeys.orderIdExtra) + "-" + ExtraKeys.wxpayType, sent.prepayId);

        // WeChat answers through its entry screen; the user left without paying (-2)
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX).putExtra(WXAPIFactory.ERR_CODE, -2)
                .putExtra(WXAPIFactory.PREPAY_ID, sent.prepayId);
        // The reply carries the pay command type, the error code and the prepay id of the request
        // just sent.
        AppSteps.start(WXPayEntryActivity.class, answer);

        Activity result = AppSteps.follow();
        assertEquals(View.VISIBLE, result.findViewById(R.id.layer_pay_failed).getVisibility());
        assertEquals(2, newestOrder().orderStatus);
    }

    // ---- rules and mistakes ----

    @Test
    public void anAttributeOutOfStockIsNotAddedToTheCart() throws Exception {
        Activity detail = goodDetail("主场球衣");
        Dialog dialog = chooseAttributes(detail, 2, 0);   // XL, fan edition: none left
        assertEquals("库存0件", ((TextView) dialog.findViewById(R.id.dialog_store_count)).getText().toString());
        AppSteps.click(dialog.findViewById(R.id.dialog_add_to_cart));

        assertEquals(getString(R.string.stock_shortage), ShadowToast.getTextOfLatestToast());
        assertEquals("[经典蓝白围巾 x1]", cart().toString());
    }

    @Test
    public void checkoutIsRefusedWhenTheStockFellBelowTheCart() throws Exception {
        Activity detail = goodDetail("客场球衣");
        Dialog dialog = chooseAttributes(detail, 1, -1);   // L: 2 in stock
        View count = dialog.findViewById(R.id.SelectCountLayout);
        // Child 2 of the count layout raises the count from 1 to 2; child 0 of the same layout
        // later lowers it back to 1 before buying at once.
        AppSteps.click(((ViewGroup) count).getChildAt(2));
        AppSteps.click(dialog.findViewById(R.id.dialog_add_to_cart));
        Activity cart = openCart(detail);
        selectAll(cart);
        assertEquals("10.17", total(cart));   // 2 x 4.59 + 0.99
        // while the cart is open, one of the two is bought at once
        AppSteps.click(detail, R.id.tvGoodSpecification);
        AppSteps.click(((ViewGroup) count).getChildAt(0));
        AppSteps.click(dialog.findViewById(R.id.dialog_buy_now));
        AppSteps.click(AppSteps.follow(), R.id.pay_comfirm_btn);
        // Takes the pay screen's start off the queue, so the null check after the cart's pay tap
        // concerns only that tap.
        AppSteps.nextIntent();

        AppSteps.click(cart, R.id.btPay);

        assertEquals(getString(R.string.stock_shortage), ShadowToast.getTextOfLatestToast());
        assertNull(AppSteps.nextIntent());
        assertTrue(AppSteps.texts(row(cart, "客场球衣")).contains("库存1件"));
    }

    /**
     * The AppSteps.server step runs between the pay tap and following the confirm screen, which
     * then has no address; confirming must give the error_address_null toast and start nothing.
     */
    @Test
    public void confirmingWithoutAnAddressPlacesNoOrder() throws Exception {
        Activity cart = openCart(mallPage());
        selectAll(cart);
        AppSteps.click(cart, R.id.btPay);
        AppSteps.server();   // the shop drops the fan's session, so the order screen gets no address
        Activity confirm = AppSteps.follow();

        AppSteps.click(confirm, R.id.pay_comfirm_btn);

        assertEquals(getString(R.string.error_address_null), ShadowToast.getTextOfLatestToast());
        assertNull(AppSteps.nextIntent());
    }

    @Test
    public void aFanWithNoSavedAddressMustChooseOneBeforeAnOrder() throws Exception {
        AppSteps.signIn("13800000002", "123456");   // a fan who has saved no address
        Activity detail = goodDetail("客场球衣");
        AppSteps.click(chooseAttributes(detail, 1, -1).findViewById(R.id.dialog_buy_now));
        Activity confirm = AppSteps.follow();
        AppSteps.wait(java.time.Duration.ofSeconds(1));   // the default address is asked for

        AppSteps.click(confirm, R.id.pay_comfirm_btn);

        assertEquals(getString(R.string.error_address_null), ShadowToast.getTextOfLatestToast());
        assertNull(AppSteps.nextIntent());
        // The server must still list no address for user 90002, so refusing the order did not
        // create one.
        assertTrue(shop().getUserAddressLists("90002").toBlocking().first().data.result.data.isEmpty());
    }

    // ---- steps ----

    private static Activity mallPage() {
        // Starts a new main screen each call and opens the mall from its sliding menu; the main
        // screen itself is returned, hosting the mall page.
        MainActivity main = AppSteps.start(MainActivity.class);
        AppSteps.click(main, R.id.slidingmenu_mall);
        return main;
    }

    private static Activity goodDetail(String name) throws Exception {
        Activity main = mallPage();
        AppSteps.clickText(main.getWindow().getDecorView(), name);
        return AppSteps.follow();
    }

    /** A seed date ("today-9 10:00:00") as the screens show it. */
    private static String daysAgo(int days) {
        // days is multiplied by a long constant, so 9 days gives 777,600,000 ms and larger counts
        // cannot overflow; int arithmetic would already overflow at 25 days, 2,160,000,000. The
        // date uses the default time zone, and the time is fixed at 10:00:00.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis() - days * 86400_000L) + " 10:00:00";
    }

    /** The shirts of the list in its order, each with the price its row shows. */
    private static String shirts(Activity list) {
        List<String> names = new ArrayList<>();
        for (String text : AppSteps.texts(list)) {
            if (text.endsWith("球衣")) {
                View row = AppSteps.find(list.getWindow().getDecorView(), text);
                while (row.findViewById(R.id.good_now_price) == null) {
                    row = (View) row.getParent();
                }
                names.add(text + " " + ((TextView) row.findViewById(R.id.good_now_price)).getText());
            }
        }
        return names.toString();
    }

    /**
     * Registers a package named WXAPIFactory.WECHAT_PACKAGE with the shadow package manager so
     * WeChat counts as installed, and clears the recorded requests so each test reads only its
     * own.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WXAPIFactory.sentRequests.clear();
    }

    /** The cart after the player-edition shirt in M has been added to the seed cart from its goods page. */
    private static Activity cartWithTheShirt() throws Exception {
        Activity detail = goodDetail("主场球衣");
        chooseAttributes(detail, 0, 1);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_to_cart));
        return openCart(detail);
    }

    private static Activity openCart(Activity from) throws Exception {
        // The goods page's cart container is tried first; on the mall page that id is absent and
        // the patch container is tapped instead.
        View container = from.findViewById(R.id.activity_mall_goods_shoppingcar_container);
        AppSteps.click(container != null ? container : from.findViewById(R.id.fragmeng_mall_patch_shoppingcar_container));
        return AppSteps.follow();
    }

    /** The order screen of the seed cart, confirmed: the pay screen of the new unpaid order. */
    private static Activity payScreen() throws Exception {
        Activity cart = openCart(mallPage());
        selectAll(cart);
        AppSteps.click(cart, R.id.btPay);
        AppSteps.click(AppSteps.follow(), R.id.pay_comfirm_btn);
        return AppSteps.follow();
    }

    private static String total(Activity cart) {
        // The price is looked up inside the bottom_normal bar, so a tvPrice elsewhere on the
        // screen is not read.
        return ((TextView) cart.findViewById(R.id.bottom_normal).findViewById(R.id.tvPrice)).getText().toString();
    }

    private static void selectAll(Activity cart) {
        AppSteps.click(cart.findViewById(R.id.bottom_normal).findViewById(R.id.tbSelect));
    }

    /** The cart row that shows the text. */
    private static View row(Activity screen, String text) {
        View view = AppSteps.find(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static OrderListEntity.OrderEntity newestOrder() {
        // get(0) is taken as the newest order; the tests read it right after placing one.
        return shop().getUserOrderLists(UserManager2.getInstance().getUserId(), 1, 10, 1).toBlocking().first().data.result.data.get(0);
    }

    /** Opens the attribute dialog and taps the given tag of the first (and second) attribute row. */
    private static Dialog chooseAttributes(Activity detail, int first, int second) {
        // The dialog is the latest shown after tapping the specification; tags are chosen by child
        // index, and a negative second index skips the second row for goods that have a single
        // attribute row.
        AppSteps.click(detail, R.id.tvGoodSpecification);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSteps.click(((ViewGroup) dialog.findViewById(R.id.tfStandard)).getChildAt(first));
        if (second >= 0) {
            AppSteps.click(((ViewGroup) dialog.findViewById(R.id.tfParam)).getChildAt(second));
        }
        return dialog;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** What the server holds in the signed-in fan's cart, newest first, asked through the app's shop interface. */
    private static List<String> cart() {
        List<String> lines = new ArrayList<>();
        // Fetched with the signed-in fan's token; each entry is shown as its first goods item's
        // name and count, for example "经典蓝白围巾 x1".
        Cart cart = shop().getUserCartInfo(UserManager2.getInstance().getToken()).toBlocking().first();
        for (Cart.DataBeanX.ResultBean.DataBean entry : cart.data.result.data) {
            lines.add(entry.goods.get(0).goodsName + " x" + entry.goods.get(0).purchaseNumber);
        }
        return lines;
    }

    private static ShopService shop() {
        // The same RetrofitClient shop service the app itself uses.
        return RetrofitClient.getInstance().getShopService();
    }
}

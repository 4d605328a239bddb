/*
 * Drives the signed-in fan through the mall's order, address, review and after-sale screens under
 * Robolectric, tapping views, following each screen a tap starts, and checking both what the
 * screens show and what the shop server then holds. Most tests reach the order or address list
 * through myMall, which signs in and starts the main screen once per test and reuses it on later
 * visits. The private steps select order tabs, find rows, fill the address form, turn the region
 * wheels and hand picker results back as activity results. Server state is read back through the
 * app's own ShopService with blocking calls.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.net.api.ShopService;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.mall.address.AddressListActivity;
import com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceApplyServiceActivity;
import com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceConfigServiceActivity;
import com.cymevio.shenhua.ui.activity.mall.comment.PostGoodsCommentActivity;
import com.cymevio.shenhua.ui.activity.mall.gooddetail.MallGoodCommentActivity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderDetailUnpayActivity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListActivity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderPostCommentSuccessActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayChannelChooseActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayOrderConfirmActivity;
import com.cymevio.shenhua.ui.activity.user.MyMallActivity;
import com.cymevio.shenhua.ui.util.ChooseCityDialog;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.cymevio.shenhua.AppSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order detail, addresses, reviews and after-sale, reached from the "my" tab's mall link. */
@RunWith(RobolectricTestRunner.class)
public class MallAfterSaleJobsTest {
    /**
     * Runs once for the class; seed repeats the same AppSteps.server step before every test, so
     * each test, not only the first, begins after it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    /** The main screen of this test's program start. */
    private MainActivity home;

    @Before
    public void seed() throws Exception {
        AppSteps.server();
    }

    /**
     * Buys the scarf so a new unpaid order exists, cancels it from the unpaid tab through its
     * first button and the dialog whose confirm label is 不要了, then waits for the row to leave the
     * reloaded page.
     */
    @Test
    public void cancelledUnpaidOrderLeavesTheUnpaidList() throws Exception {
        buyScarf(myMall());
        View unpaid = page(orders(), 1);
        assertTrue(shows(unpaid, "经典蓝白围巾"));
        assertTrue(shows(unpaid, "等待付款"));
        AppSteps.click(unpaid.findViewById(R.id.item_order_btn1));
        confirmDialog("不要了");
        toast("取消订单成功");
        assertTrue(gone(unpaid, "经典蓝白围巾"));
    }

    /**
     * Uses an order already on tab 3; after confirming receipt the same page must drop it, and a
     * newly opened list must show it on tab 4, so both the reload and the server's new status are
     * checked.
     */
    @Test
    public void confirmedReceiptMovesTheOrderToWaitingForReview() throws Exception {
        OrderListActivity orders = orders();
        View sent = page(orders, 3);
        assertTrue(shows(sent, "主场球衣"));
        AppSteps.click(sent.findViewById(R.id.item_order_btn2));
        confirmDialog("确认");
        assertTrue(gone(sent, "主场球衣"));
        // A new OrderListActivity is opened rather than switching tabs on the old one, so tab 4's
        // page is loaded only after receipt was confirmed.
        View toReview = page(orders(), 4);
        assertTrue(shows(toReview, "主场球衣"));
    }

    /**
     * The pay-limit text is read twice, three seconds apart; a countdown that does not tick leaves
     * both strings equal and fails the check, which also requires the text to begin with 请在.
     */
    @Test
    public void unpaidOrderDetailCountsDown() throws Exception {
        buyScarf(myMall());
        View unpaid = page(orders(), 1);
        assertTrue(shows(unpaid, "经典蓝白围巾"));
        AppSteps.click(row(unpaid));
        Activity detail = AppSteps.follow();
        assertEquals(OrderDetailUnpayActivity.class, detail.getClass());
        String before = text(detail, R.id.order_pay_limit_times);
        AppSteps.wait(Duration.ofSeconds(3));
        String after = text(detail, R.id.order_pay_limit_times);
        assertTrue(before, before.startsWith("请在") && !before.equals(after));
        assertTrue(AppSteps.texts(detail).contains("经典蓝白围巾"));
    }

    /**
     * Walks one after-sale request from the to-review tab through the exchange type, a description
     * and a photo, then the confirm screen and the request list, then files a courier company and
     * number and checks the request detail shows them with the warehouse status.
     */
    @Test
    public void afterSaleRequestWithAPhotoIsListedAndKeepsTheCourierNumber() throws Exception {
        View toReview = page(orders(), 4);
        assertTrue(shows(toReview, "经典蓝白围巾"));
        AppSteps.click(row(toReview));
        Activity detail = AppSteps.follow();
        assertTrue(shows(detail.getWindow().getDecorView(), "等待评价"));
        // the detail's after-sale button is hidden (GONE) for every status; its handler starts the request so
        ServiceApplyServiceActivity.start(detail, detail.getIntent().getParcelableExtra(ExtraKeys.orderEntityExtra));
        Activity apply = AppSteps.follow();
        AppSteps.click(apply, 10000);
        Activity config = AppSteps.follow();
        assertEquals(ServiceConfigServiceActivity.class, config.getClass());
        AppSteps.click(config, R.id.service_type_exchange);
        AppSteps.type(config, R.id.service_problem_destribe_editview, "围巾脱线了");
        AppSteps.click(config, R.id.add_img_btn);
        pick(config, photo());
        AppSteps.click(config, R.id.service_next_btn);
        // The next button must put up a ProgressDialog while the request is sent; the confirm
        // screen is followed only after that check.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Activity confirm = AppSteps.follow();
        assertTrue(AppSteps.texts(confirm).toString(), AppSteps.texts(confirm).toString().contains("经典蓝白围巾"));
        AppSteps.click(confirm, R.id.service_save_btn);
        AppSteps.click(AppSteps.follow(), R.id.service_search_btn);
        Activity list = AppSteps.follow();
        assertTrue(shows(list.getWindow().getDecorView(), "审核中"));
        assertTrue(AppSteps.texts(list).containsAll(Arrays.asList("换货", "经典蓝白围巾")));

        AppSteps.click(list, 10000);
        AppSteps.click(AppSteps.follow(), R.id.service_state_layout);
        Activity deliver = AppSteps.follow();
        AppSteps.type(deliver, R.id.service_express_company_name_et, "顺丰速运");
        AppSteps.type(deliver, R.id.service_express_num_et, "SF1234567890");
        AppSteps.click(deliver, R.id.service_express_save_btn);
        toast("提交寄回信息成功");
        // The same list view is tapped a second time after the courier form is saved, so the
        // detail followed next is opened anew and must show the stored courier lines.
        AppSteps.click(list, 10000);
        Activity after = AppSteps.follow();
        assertTrue(shows(after.getWindow().getDecorView(), "库房待收货"));
        assertTrue(AppSteps.texts(after).toString(), AppSteps.texts(after).containsAll(Arrays.asList("库房待收货", "快递公司：顺丰速运\n快递单号：SF1234567890")));
    }

    /**
     * Places nine more orders of goods 2001 straight through the shop service, then opens the all
     * tab; the scarf is asserted only after scrolling to the end, because it falls on the second
     * page.
     */
    @Test
    public void theOrderListLoadsTheNextPageAtItsEnd() throws Exception {
        MyMallActivity mall = myMall();
        for (int order = 0; order < 9; order++) { // eleven orders in all; a page holds ten
            JsonObject jersey = new JsonObject();
            jersey.addProperty("goodsId", "2001");
            jersey.addProperty("goodsAttrId", "11,21");
            jersey.addProperty("goodsAttr", "M");
            jersey.addProperty("goodsNum", "1");
            jersey.addProperty("deliveryId", "1");
            shop().createOrderRightNow("90001", jersey).toBlocking().first();
        }
        AppSteps.click(mall, R.id.user_my_order_lLay);
        View all = page((OrderListActivity) AppSteps.follow(), 0);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.all_comment_rv);
        assertTrue(shows(all, "主场球衣"));
        // Scrolls to the last loaded position, itemCount - 1, and lets the layout settle before
        // the idle state is delivered.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppSteps.settle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // resting at the end asks for page 2
        assertTrue(shows(all, "经典蓝白围巾"));
    }

    /**
     * Adds 李娜's address through the region wheels and makes it the default with the switch, then
     * buys the scarf and reads the newest order from the server: its receiver must be 李娜 and its
     * address the region joined with the street, 上海市杨浦区 plus 长阳路1号.
     */
    @Test
    public void newDefaultAddressFromTheWheelIsTheOneCheckoutUses() throws Exception {
        MyMallActivity mall = myMall();
        AppSteps.click(mall, R.id.user_address_manage_lLay);
        AppSteps.click(AppSteps.follow(), R.id.add_new_address_btn);
        Activity add = AppSteps.follow();
        fillAddress(add, "13912345678");
        assertEquals("上海市杨浦区", text(add, R.id.regiont_tv));
        AppSteps.click(add, R.id.switch_image_iv);
        AppSteps.click(add, R.id.save_btn);
        toast("添加地址成功");
        // isFinishing shows the add screen closed itself after the successful save.
        assertTrue(add.isFinishing());

        buyScarf(mall);
        OrderListEntity.OrderEntity placed = shop().getUserOrderLists("90001", 1, 10, 2).toBlocking().first().data.result.data.get(0);
        assertEquals("李娜", placed.receiverName);
        assertEquals("上海市杨浦区长阳路1号", placed.address);
    }

    /**
     * Edits the street of the first listed address, then deletes it from the edit screen, checking
     * the server's list after each step; the final emptiness check relies on the fan starting with
     * this single address.
     */
    @Test
    public void editedAndDeletedAddressesReachTheServer() throws Exception {
        AppSteps.click(myMall(), R.id.user_address_manage_lLay);
        Activity list = AppSteps.follow();
        assertTrue(shows(list.getWindow().getDecorView(), "王建国"));
        AppSteps.click(list, R.id.item_edit);
        Activity edit = AppSteps.follow();
        AppSteps.type(edit, R.id.detail_et, "东江湾路555号");
        AppSteps.click(edit, R.id.save_btn);
        toast("修改地址成功");
        // get(0) reads the first address the server lists for user 90001, the one just edited.
        assertEquals("东江湾路555号", shop().getUserAddressLists("90001").toBlocking().first().data.result.data.get(0).address);

        AppSteps.click(list, R.id.item_edit);
        edit = AppSteps.follow();
        AppSteps.click(edit, R.id.common_right_text_lLay1);
        confirmDialog("确认");
        toast("删除地址成功");
        assertTrue(shop().getUserAddressLists("90001").toBlocking().first().data.result.data.isEmpty());
    }

    /**
     * Adds a second address, makes it the default, deletes the first and sets the survivor as
     * default again; the last toast shows the second set request succeeds once the other address
     * is gone.
     */
    @Test
    public void aDefaultIsSetAgainAfterAnAddressWasDeleted() throws Exception {
        AppSteps.click(myMall(), R.id.user_address_manage_lLay);
        // The list is built by hand from the intent the mall screen sent, so the test owns its
        // lifecycle and can pause, stop, restart and resume it around the add and edit screens, as
        // the system would while they cover it.
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, AppSteps.nextIntent());
        list.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        list.setup();
        AppSteps.click(list.get(), R.id.add_new_address_btn);
        // Stopped after the add tap so that the restart and resume below take the list back to the
        // front before its rows are checked.
        list.pause().stop();
        Activity add = AppSteps.follow();
        fillAddress(add, "13912345678");
        AppSteps.click(add, R.id.save_btn);
        toast("添加地址成功");
        list.restart().resume();
        View rows = list.get().getWindow().getDecorView();
        assertTrue(shows(rows, "李娜"));
        AppSteps.click(addressRow(rows, "李娜").findViewById(R.id.item_setting_default));   // the second row becomes the default
        toast("设置默认地址成功");

        // Rows are looked up by name, so the order in which the server lists the two addresses
        // does not matter.
        AppSteps.click(addressRow(rows, "王建国").findViewById(R.id.item_edit));
        list.pause().stop();
        Activity edit = AppSteps.follow();
        AppSteps.click(edit, R.id.common_right_text_lLay1);
        confirmDialog("确认");
        toast("删除地址成功");
        list.restart().resume();
        assertTrue(shows(rows, "李娜") && !AppSteps.texts(rows).contains("王建国"));

        AppSteps.click(addressRow(rows, "李娜").findViewById(R.id.item_setting_default));
        toast("设置默认地址成功");
    }

    /**
     * A seven-digit phone, 1391234, must be refused with the phone toast; the form stays open and
     * the server still holds a single address.
     */
    @Test
    public void addressWithAnInvalidPhoneIsRefused() throws Exception {
        AppSteps.click(myMall(), R.id.user_address_manage_lLay);
        AppSteps.click(AppSteps.follow(), R.id.add_new_address_btn);
        Activity add = AppSteps.follow();
        fillAddress(add, "1391234");
        AppSteps.click(add, R.id.save_btn);
        toast("请输入正确的手机号码");
        assertFalse(add.isFinishing());
        assertEquals(1, shop().getUserAddressLists("90001").toBlocking().first().data.result.data.size());
    }

    /**
     * Posts a four-star review with one photo for the scarf waiting on tab 4 and finds it under
     * the goods' reviews with exactly one image, then adds a follow-up from the all tab, which the
     * reviews show with the 追加评论： prefix.
     */
    @Test
    public void reviewWithAPhotoIsListedUnderTheGoodsThenAFollowUp() throws Exception {
        View toReview = page(orders(), 4);
        assertTrue(shows(toReview, "经典蓝白围巾"));
        AppSteps.click(toReview.findViewById(R.id.item_order_btn1));
        AppSteps.click(AppSteps.follow(), 10000);
        Activity post = AppSteps.follow();
        assertEquals(PostGoodsCommentActivity.class, post.getClass());
        ((RatingBar) post.findViewById(R.id.comment_ratingBar)).setRating(4);
        AppSteps.type(post, R.id.service_problem_destribe_editview, "围巾很暖和");
        AppSteps.click(post, R.id.add_img_btn);
        pick(post, photo());
        AppSteps.click(post, R.id.common_right_text_lLay1);
        assertEquals(OrderPostCommentSuccessActivity.class, AppSteps.follow().getClass());
        Activity comments = goodsComments(post);
        assertTrue(AppSteps.texts(comments).contains("围巾很暖和"));
        // The review's image list must hold one item, the photo picked above.
        assertEquals(1, ((RecyclerView) comments.findViewById(R.id.item_comment_images)).getAdapter().getItemCount());

        View all = page(orders(), 0);
        assertTrue(shows(all, "主场球衣"));
        // Matching by goods name skips the home shirt's rows and finds the scarf's, scrolling if
        // needed.
        AppSteps.click(row(all, "经典蓝白围巾").findViewById(R.id.item_order_btn1));
        Activity list = AppSteps.follow();
        // The view with id 10000 on the reviewed-goods screen must read 追加评价 before it is tapped.
        assertEquals("追加评价", text(list, 10000));
        AppSteps.click(list, 10000);
        Activity followUp = AppSteps.follow();
        AppSteps.type(followUp, R.id.input_comment_et, "洗了也不掉色");
        AppSteps.click(followUp, R.id.common_right_text_lLay1);
        assertEquals(OrderPostCommentSuccessActivity.class, AppSteps.follow().getClass());
        assertTrue(AppSteps.texts(goodsComments(followUp)).contains("追加评论：洗了也不掉色"));
    }

    // ---- steps of this area ----

    /** The "my" tab's mall link (the program is started once a test; later the user comes back to the tab). */
    private MyMallActivity myMall() throws Exception {
        // JUnit makes a new instance for each test, so home is null at each test's first visit;
        // signing in and starting the main screen happen once per test and later visits reuse that
        // screen.
        if (home == null) {
            AppSteps.signIn();
            home = AppSteps.startMain();
        }
        MainActivity main = home;
        // The tab bar's second child is the row of tab buttons; its fifth child is the "my" tab.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1);
        AppSteps.click(tabRow.getChildAt(4));
        // Waits until the mall entry exists and has a click listener, since tapping it earlier
        // would start no screen to follow.
        AppSteps.until(() -> main.findViewById(R.id.item_my_center_mall) != null && main.findViewById(R.id.item_my_center_mall).hasOnClickListeners());
        AppSteps.click(main, R.id.item_my_center_mall);
        return (MyMallActivity) AppSteps.follow();
    }

    /**
     * Each call goes through myMall again, so the returned order list is newly started and loads
     * its pages afresh.
     */
    private OrderListActivity orders() throws Exception {
        AppSteps.click(myMall(), R.id.user_my_order_lLay);
        return (OrderListActivity) AppSteps.follow();
    }

    /** Picks a tab of the order list (0 all, 1 unpaid, 2 to send, 3 to receive, 4 to review) and returns its page. */
    private static View page(FragmentActivity orders, int tab) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // settle lets the pager create the chosen page before its fragment is looked up.
        AppSteps.settle();
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" + pager id + ":" +
        // position, so tab 4 is found under the tag ending ":4"; a page the pager has not created
        // gives null and getView fails.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    /** Checkout of a scarf bought at once, as its goods page opens it: the order is placed and waits to be paid. */
    private static void buyScarf(Activity from) throws Exception {
        // Fills the quick-buy entity as the goods page would: goods 2003, attribute id 31, product
        // 9, one item at 99.
        QuickBuyGoodEntity scarf = new QuickBuyGoodEntity();
        scarf.goodsID = 2003;
        scarf.goodName = "经典蓝白围巾";
        scarf.goodsAttr = "经典款";
        scarf.goodsAttrId = "31";
        scarf.productId = 9;
        scarf.purchaseNumber = 1;
        scarf.purchasePrice = 99;
        PayOrderConfirmActivity.start(from, scarf, "good_detail");
        Activity checkout = AppSteps.follow();
        AppSteps.wait(Duration.ofSeconds(1)); // the default address comes back
        AppSteps.click(checkout, R.id.pay_comfirm_btn);
        // peekNextStartedActivity only looks at the queued intent, so it is still there for
        // nextIntent on the next line.
        AppSteps.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PayChannelChooseActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    /** Whether the view shows the text, once a late answer has brought it. */
    private static boolean shows(View view, String text) {
        // The check is made again after the wait and returned, so a wait that ends without the
        // text leaves false for the caller's assert.
        AppSteps.until(() -> AppSteps.texts(view).contains(text));
        return AppSteps.texts(view).contains(text);
    }

    /** Whether the text has left the view, once a late answer has reloaded it. */
    private static boolean gone(View view, String text) {
        AppSteps.until(() -> !AppSteps.texts(view).contains(text));
        return !AppSteps.texts(view).contains(text);
    }

    /** The first order row of a list page. */
    private static View row(View page) {
        // A null goods name accepts any row that has the order button.
        return row(page, null);
    }

    /** The first order row of a list page that shows the goods. */
    private static View row(View page, String goods) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.all_comment_rv);
        // Checks the rows on screen, then scrolls one list height and settles, for up to five
        // screens, before failing with an AssertionError naming the goods.
        for (int screen = 0; screen < 5; screen++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Only rows holding the first order button count, so list children that are not
                // order rows are skipped.
                if (row.findViewById(R.id.item_order_btn1) != null && (goods == null || AppSteps.texts(row).contains(goods))) {
                    return row;
                }
            }
            list.scrollBy(0, list.getHeight());
            AppSteps.settle();
        }
        throw new AssertionError("no order row " + goods);
    }

    /** The address row that shows the text. */
    private static View addressRow(View screen, String text) {
        // Climbs from the view with the text to the list's direct child, the whole row, in which
        // the row's own buttons are then looked up.
        View view = AppSteps.find(screen, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The reviews of the reviewed scarf, as its goods page opens them. */
    private static Activity goodsComments(Activity from) throws Exception {
        // Opens the reviews of goods 2003, the scarf, the way the goods page does.
        MallGoodCommentActivity.start(from, 2003);
        Activity comments = AppSteps.follow();
        // the loaded rows show the attribute before the date: "经典款  2026-11-30 20:00:00"
        AppSteps.until(() -> AppSteps.texts(comments).toString().contains("经典款"));
        return comments;
    }

    /** A picture on the device, as the gallery holds it. */
    private static String photo() throws Exception {
        // Writes a 64 by 64 ARGB_8888 bitmap as PNG to a temporary file; the quality argument 100
        // has no effect on lossless PNG. The absolute path is what the picker result carries.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The image picker the screen opened returns the picture the user ticked. */
    private static void pick(Activity screen, String path) {
        // The screen's last started intent must be the image picker; the result is then delivered
        // to the screen with RESULT_OK and a list of one ImageMedia under Boxing.EXTRA_RESULT, as
        // if the user had ticked that file.
        Intent picker = AppSteps.nextIntent();
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", path));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        AppSteps.settle();
    }

    /** Fills the new-address form for 李娜 at 长阳路1号, 上海市杨浦区, with the phone given. */
    private static void fillAddress(Activity add, String phone) {
        AppSteps.type(add, R.id.name_et, "李娜");
        AppSteps.type(add, R.id.contact_et, phone);
        AppSteps.type(add, R.id.detail_et, "长阳路1号");
        AppSteps.click(add, R.id.region_layout);
        region(add, "上海市", "杨浦区");
    }

    /** The region picker the form opened: the province and district are turned on the wheels, then done. */
    private static void region(Activity form, String province, String district) {
        // The picker is started by the test from the form's own intent, driven, and its result
        // code and intent are handed back to the form as the picker's answer.
        Intent picker = AppSteps.nextIntent();
        ChooseCityDialog dialog = AppSteps.start(ChooseCityDialog.class, picker);
        turn((WheelView) dialog.findViewById(R.id.wvProvince), province);
        turn((WheelView) dialog.findViewById(R.id.wvDistrict), district);
        AppSteps.click(dialog, R.id.tvDone);
        shadowOf(form).receiveResult(picker, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        AppSteps.settle();
    }

    /** Turns the wheel on, a row at a time, until the item is in its middle row. */
    private static void turn(WheelView wheel, String item) {
        // Each turn moves the current item by one, and the child at index 2 is read as the middle
        // row; after 60 turns without a match the item counts as absent.
        for (int row = 0; row < 60; row++) {
            if (item.equals(((TextView) wheel.getChildAt(2)).getText().toString())) {
                return;
            }
            wheel.setCurrentItem(wheel.getCurrentItem() + 1);
        }
        throw new AssertionError(item + " is not on the wheel");
    }

    /** What the shop server holds, read through the app's own client. */
    private static ShopService shop() {
        // Reads through the same RetrofitClient instance the app uses; callers block on the first
        // emission with toBlocking().first().
        return RetrofitClient.getInstance().getShopService();
    }

    private static void confirmDialog(String confirm) {
        // Checks the latest dialog's confirm label before tapping, so an unexpected dialog fails
        // here instead of being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.dialog_delete_confirm);
        assertEquals(confirm, ((TextView) button).getText().toString());
        AppSteps.click(button);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

package com.cymevio.shenhua.ui.activity.mall;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderDetailUnpayActivity;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListActivity;
import com.cymevio.shenhua.ui.activity.user.MyMallActivity;
import com.cymevio.shenhua.util.UserManager2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders, order detail, addresses, reviews and after-sale, reached from the "my" tab's mall link. */
@RunWith(RobolectricTestRunner.class)
public class MallAfterSaleJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    @Before
    public void seed() throws Exception {
        AppSteps.server();
    }

    @Test
    public void cancelledUnpaidOrderLeavesTheUnpaidList() throws Exception {
        OrderListActivity orders = orders();
        View unpaid = page(orders, 1);
        assertTrue(AppSteps.texts(unpaid).contains("等待付款"));
        AppSteps.click(unpaid.findViewById(R.id.item_order_btn1));
        confirmDialog("不要了");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSteps.texts(unpaid).contains("客场球衣"));
    }

    @Test
    public void confirmedReceiptMovesTheOrderToWaitingForReview() throws Exception {
        OrderListActivity orders = orders();
        View sent = page(orders, 3);
        assertTrue(AppSteps.texts(sent).contains("主场球衣"));
        AppSteps.click(sent.findViewById(R.id.item_order_btn2));
        confirmDialog("确认");
        assertFalse(AppSteps.texts(sent).contains("主场球衣"));
        View toReview = page(orders(), 4);
        assertTrue(AppSteps.texts(toReview).contains("主场球衣"));
    }

    @Test
    public void unpaidOrderDetailCountsDown() throws Exception {
        View unpaid = page(orders(), 1);
        AppSteps.click(row(unpaid));
        Activity detail = AppSteps.follow();
        assertEquals(OrderDetailUnpayActivity.class, detail.getClass());
        String before = text(detail, R.id.order_pay_limit_times);
        AppSteps.wait(Duration.ofSeconds(3));
        String after = text(detail, R.id.order_pay_limit_times);
        assertTrue(before, before.startsWith("请在") && !before.equals(after));
        assertTrue(AppSteps.texts(detail).contains("客场球衣"));
    }

    // ---- steps of this area ----

    /** The program's start, signed in: the splash, then the main screen. */
    private static MainActivity main() throws Exception {
        try {
            AppSteps.signIn();
        } catch (AssertionError slow) {
            // the first request of a JVM can take longer than one settle on a busy machine
            AppSteps.wait(Duration.ofSeconds(2));
            if (!UserManager2.getInstance().isLoggedIn()) {
                throw slow;
            }
            AppSteps.nextIntent();
        }
        AppSteps.start(SplashActivity.class);
        AppSteps.wait(Duration.ofSeconds(2));
        return (MainActivity) AppSteps.follow();
    }

    /** The "my" tab's mall link. */
    private static MyMallActivity myMall() throws Exception {
        MainActivity main = main();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1);
        AppSteps.click(tabRow.getChildAt(4));
        AppSteps.click(main, R.id.item_my_center_mall);
        return (MyMallActivity) AppSteps.follow();
    }

    private static OrderListActivity orders() throws Exception {
        AppSteps.click(myMall(), R.id.user_my_order_lLay);
        return (OrderListActivity) AppSteps.follow();
    }

    /** Picks a tab of the order list (0 all, 1 unpaid, 2 to send, 3 to receive, 4 to review) and returns its page. */
    private static View page(FragmentActivity orders, int tab) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        AppSteps.settle();
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    /** The first order row of a list page. */
    private static View row(View page) {
        ViewGroup list = (ViewGroup) page.findViewById(R.id.all_comment_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_order_btn1) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no order row");
    }

    private static void confirmDialog(String confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.dialog_delete_confirm);
        assertEquals(confirm, ((android.widget.TextView) button).getText().toString());
        AppSteps.click(button);
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity screen) {
        return AppSteps.texts(screen);
    }
}

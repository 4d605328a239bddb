/*
 * Tests that drive the app's Retrofit services, as RetrofitClient exposes them, against a
 * ClubServer, covering login, profile, registration, news paging and the cart, order and payment
 * flow. The class gets the server once, then resets it before each test. Before each test it also
 * clears UserManager2, so no session carries over. The login helper saves the returned user and
 * token into UserManager2, and later calls such as the profile and cart requests rely on that
 * saved session. Every request blocks on its Observable's first item, so each test reads as a
 * straight sequence of calls.
 */
package com.cymevio.shenhua.net;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.mall.PayEntity;
import com.cymevio.shenhua.entity.mall.order.CreateOrderEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.entity.news.NewsList;
import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;
import com.cymevio.shenhua.util.UserManager2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's net layer as RetrofitClient joins it, against the stand-in for the club backend. */
@RunWith(RobolectricTestRunner.class)
public class ClubBackendTest {
    /**
     * Shared by all tests in the class; its state is wiped in freshSession rather than by creating
     * a new server.
     */
    private static ClubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ClubServer.shared();
    }

    @Before
    public void freshSession() throws Exception {
        // The server is reset first so seeded accounts, codes and orders start from the same state
        // in every test.
        server.reset();
        // Robolectric builds a new application for each test, so the manager is re-initialised
        // with it before being cleared.
        UserManager2.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager2.getInstance().clear();
    }

    /**
     * Encrypts the password with PasswordEncryptor before sending it, fails the test with the
     * server's message unless errCode is 0, and stores the user and tag.token as the current
     * session.
     */
    private static User login(String phone, String password) {
        BaseEntity entity = RetrofitClient.getInstance().getAuxService()
                .login(phone, PasswordEncryptor.encrypt(password), new HashMap<>()).toBlocking().first();
        assertEquals(entity.message, 0, entity.errCode);
        UserManager2.getInstance().saveLoginUser(entity.tag, entity.tag.token, false);
        return entity.tag;
    }

    @Test
    public void loginThenProfileByTokenAlone() {
        login("13800000001", "123456");

        // The body is empty, so the profile can only be found through the session saved by login.
        UserInfoPhone profile = RetrofitClient.getInstance().getCommonService().postUserInfo(new JsonObject()).toBlocking().first();

        assertEquals(0, profile.errCode);
        assertEquals("13800000001", profile.tag.phoneNumber);
        assertEquals("蓝魔老炮", profile.tag.nickName);
    }

    @Test
    public void wrongPasswordAndLapsedTokenAreRefusedInTheEnvelope() throws Exception {
        BaseEntity wrong = RetrofitClient.getInstance().getAuxService()
                .login("13800000001", PasswordEncryptor.encrypt("000000"), new HashMap<>()).toBlocking().first();
        // toBlocking().first() would throw on an error emission, so reaching this line shows the
        // refusal came back as an ordinary response carrying a non-zero errCode.
        assertNotEquals(0, wrong.errCode);
        assertFalse(wrong.message.isEmpty());

        login("13800000001", "123456");
        // Resetting the server drops its tokens, while UserManager2 still holds the one from
        // login.
        server.reset();
        BaseEntity lapsed = RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<String, String>()).toBlocking().first();
        assertEquals(1001, lapsed.errCode);
    }

    @Test
    public void registerWithTheTextedCodeThenLogin() {
        RetrofitClient.getInstance().getAuxService().getVerifyCode("13900000009", new HashMap<>()).toBlocking().first();
        // Reads the code the server generated for this phone number when the verify-code request
        // was handled.
        String code = server.smsCode("13900000009");

        // Appending a digit makes a code that cannot match the real one; this bad attempt is made
        // before the correct one, so the good registration also shows that a failed try leaves the
        // code usable.
        BaseEntity bad = RetrofitClient.getInstance().getAuxService()
                .register("13900000009", PasswordEncryptor.encrypt("secret"), code + "1", new HashMap<>()).toBlocking().first();
        BaseEntity registered = RetrofitClient.getInstance().getAuxService()
                .register("13900000009", PasswordEncryptor.encrypt("secret"), code, new HashMap<>()).toBlocking().first();

        assertNotEquals(0, bad.errCode);
        assertEquals(0, registered.errCode);
        assertEquals("13900000009", login("13900000009", "secret").phoneNumber);
    }

    @Test
    public void newsPagesFollowPageNumberAndSize() {
        // With 16 seeded items and a page size of 12, page 1 returns 12 with hasNext true and page
        // 2 returns the remaining 4 with hasNext false.
        NewsList first = RetrofitClient.getInstance().getMiscService().getNews(0, 12, 1, true).toBlocking().first();
        NewsList second = RetrofitClient.getInstance().getMiscService().getNews(0, 12, 2, true).toBlocking().first();

        assertEquals(12, first.list.size());
        assertTrue(first.hasNext);
        assertEquals(4, second.list.size());
        assertFalse(second.hasNext);
        // Collects page 1's ids so the loop below can check that no item appears on both pages.
        List<Integer> ids = new ArrayList<>();
        for (News news : first.list) {
            ids.add(news.id);
        }
        for (News news : second.list) {
            assertFalse(ids.contains(news.id));
        }
    }

    @Test
    public void cartToOrderStaysUnpaidUntilPaymentIsRecorded() {
        User user = login("13800000001", "123456");
        String token = UserManager2.getInstance().getToken();
        JsonObject good = new JsonObject();
        good.addProperty("goodsId", 2002);
        good.addProperty("goodsAttrId", "12");
        good.addProperty("goodsAttr", "L");
        good.addProperty("goodsNumber", 2);
        good.addProperty("shopCode", "shenhua");

        // Shop calls report success through oper_code 1, not errCode 0.
        BaseEntity added = RetrofitClient.getInstance().getShopService().addGoodToCart(UserManager2.getInstance().getUserId(), good).toBlocking().first();
        assertEquals(1, added.oper_code);
        Cart cart = RetrofitClient.getInstance().getShopService().getUserCartInfo(token).toBlocking().first();
        Cart.DataBeanX.ResultBean.DataBean.GoodsBean line = null;
        // Only each group's first good is compared, and the last matching group wins.
        for (Cart.DataBeanX.ResultBean.DataBean group : cart.data.result.data) {
            if (group.goods.get(0).goodsId == 2002) {
                line = group.goods.get(0);
            }
        }
        assertNotNull(line);
        assertEquals(2, line.purchaseNumber);

        // Uses the first address returned as the delivery target.
        String deliveryId = RetrofitClient.getInstance().getShopService().getUserDefaultAddress(user.unionuserid).toBlocking().first().data.get(0).deliveryId;
        JsonObject order = new JsonObject();
        order.addProperty("inv_payee", "个人");
        order.addProperty("inv_content", "明细");
        order.addProperty("deliveryId", deliveryId);
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        // The order item is built from the cart line's itemId and count, so the order is for
        // exactly what was added to the cart.
        item.addProperty("itemId", line.itemId);
        item.addProperty("itemCount", line.purchaseNumber);
        items.add(item);
        order.add("items", items);
        CreateOrderEntity created = RetrofitClient.getInstance().getShopService().createOrder(token, order).toBlocking().first();
        assertEquals(1, created.oper_code);
        String orderId = created.data.orderId;

        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", orderId);
        pay.addProperty("type", "1");
        // Asking for payment must not change the order's status, which the status-2 check below
        // confirms.
        PayEntity payRequest = RetrofitClient.getInstance().getShopService().postOrderPayReq(user.unionuserid, orderId, pay).toBlocking().first();
        assertEquals(1, payRequest.oper_code);
        assertEquals(orderId, payRequest.pay.out_trade_no);
        assertEquals(orderId, onlyOrder(user, 2).orderId);

        // Records the payment on the server side; only after this does the order move to status 3.
        server.markPaid(orderId);
        assertEquals(orderId, onlyOrder(user, 3).orderId);
        // Checks each group's first good only; none may still be the ordered item.
        for (Cart.DataBeanX.ResultBean.DataBean group : RetrofitClient.getInstance().getShopService().getUserCartInfo(token).toBlocking().first().data.result.data) {
            assertNotEquals(line.itemId, group.goods.get(0).itemId);
        }
    }

    /** The one order the user's list shows under the status tab (2 unpaid, 3 paid and waiting to be sent). */
    private static OrderListEntity.OrderEntity onlyOrder(User user, int status) {
        // Asks for page 1 with up to 10 orders under the given status, then requires exactly one
        // order whose orderStatus equals that status.
        List<OrderListEntity.OrderEntity> orders = RetrofitClient.getInstance().getShopService()
                .getUserOrderLists(user.unionuserid, 1, 10, status).toBlocking().first().data.result.data;
        assertEquals(1, orders.size());
        assertEquals(status, orders.get(0).orderStatus);
        return orders.get(0);
    }
}

/*
 * Registers the shop routes on a ClubServer; each handler reads and edits rows of the server's
 * tables (goods, cartItems, addresses, orders, goodsComments, postSales) in place, so a change is
 * seen by later calls. Placing an order first checks every line against its product's stock, and
 * only then takes the counts out and stores the order as unpaid with a pay deadline; cancelling
 * puts those counts back. Within this file, an unpaid order past its deadline is cancelled only
 * when myOrder next reads it. An order moves to paid through markPaid, to received when the buyer
 * confirms, and to reviewed once every item has a review.
 */
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static clubserver.ClubServer.Family.SHOP;
import static clubserver.ClubServer.array;
import static clubserver.ClubServer.now;
import static clubserver.ClubServer.num;
import static clubserver.ClubServer.obj;
import static clubserver.ClubServer.page;
import static clubserver.ClubServer.pageInfo;
import static clubserver.ClubServer.refuse;
import static clubserver.ClubServer.same;
import static clubserver.ClubServer.shop;
import static clubserver.ClubServer.str;
import static clubserver.ClubServer.time;

/**
 * Stands in for the club shop's client API: special subjects, banner, categories, goods with attributes and stock,
 * cart, delivery addresses, orders (from the cart or bought at once; list by status, detail, cancel, confirm),
 * the pay request, reviews with follow-ups, and after-sale requests with the return delivery. Payment itself is a
 * third-party service: a pay request is answered with what the payment SDK needs, and the order stays unpaid
 * until {@link ClubServer#markPaid} records a payment.
 */
final class ShopRoutes {
    static final String SHENHUA_SHOP = ClubServer.SHOP + "/shenhua";
    /** orderStatus: 2 unpaid, 3 paid and waiting to be sent, 4 sent, 5 received (to review), 6 reviewed, 7 cancelled */
    static final int UNPAID = 2, PAID = 3, SENT = 4, RECEIVED = 5, REVIEWED = 6, CANCELLED = 7;
    static final long PAY_WINDOW = 30 * 60_000L;

    private ShopRoutes() {
    }

    static void register(ClubServer s) {
        // ---- shop front ----
        s.on("GET", SHENHUA_SHOP + "/special-subjects", SHOP, c -> {
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : s.rows("subjects", r -> !"true".equals(c.queryParam("recommend")) || r.get("recommend").getAsBoolean())) {
                JsonObject v = ClubServer.copy(subject);
                JsonArray goods = new JsonArray();
                for (JsonElement id : subject.getAsJsonArray("goodsIds")) {
                    JsonObject good = s.existing("goods", "goodsId", id.getAsLong());
                    goods.add(obj("goodsId", str(good, "goodsId"), "goodsName", str(good, "goodsName"), "goodsIntro", str(good, "goodsIntro"),
                            "goodsListImage", str(good, "goodsListImage"), "salePrice", str(good, "salePrice"), "preferentialPrice", str(good, "preferentialPrice")));
                }
                v.remove("goodsIds");
                v.remove("recommend");
                v.add("goods", goods);
                subjects.add(v);
            }
            return shop(subjects);
        });
        s.on("GET", SHENHUA_SHOP + "/sliders", SHOP, c -> shop(s.rows("sliders", r -> num(r, "enabled") == 1)));
        s.on("GET", SHENHUA_SHOP + "/categories", SHOP, c -> {
            JsonArray categories = new JsonArray();
            for (JsonObject r : s.rows("categories", r -> num(r, "parentId") == 0 && (!"true".equals(c.queryParam("recommend")) || r.get("recommend").getAsBoolean()))) {
                categories.add(category(r));
            }
            return shop(categories);
        });
        s.on("GET", SHENHUA_SHOP + "/categoriesAll", SHOP, c -> {
            JsonArray categories = new JsonArray();
            for (JsonObject top : s.rows("categories", r -> num(r, "parentId") == 0)) {
                JsonObject v = category(top);
                JsonArray subs = new JsonArray();
                for (JsonObject sub : s.rows("categories", r -> num(r, "parentId") == num(top, "categoryId"))) {
                    subs.add(category(sub));
                }
                v.add("subCategories", subs);
                categories.add(v);
            }
            return shop(categories);
        });
        s.on("GET", SHENHUA_SHOP + "/categories/{catId}/goods", SHOP, c -> {
            JsonObject category = s.existing("categories", "categoryId", c.pathParam("catId"));
            List<JsonObject> goods = s.rows("goods", g -> num(g, "categoryId") == num(category, "categoryId")
                    || num(s.existing("categories", "categoryId", num(g, "categoryId")), "parentId") == num(category, "categoryId"));
            boolean asc = "true".equals(c.queryParam("asc"));
            if (c.queryInt("orderby", 1) == 2) {
                goods.sort(Comparator.comparingLong((JsonObject g) -> asc ? num(g, "preferentialPrice") : -num(g, "preferentialPrice")));
            } else {
                goods.sort(Comparator.comparingLong((JsonObject g) -> -num(g, "goodsId")));
            }
            int pageNum = c.queryInt("page-num", 1), pageRow = c.queryInt("page-row", 10);
            JsonArray rows = new JsonArray();
            for (JsonObject g : page(goods, pageNum, pageRow)) {
                rows.add(obj("goodsId", num(g, "goodsId"), "goodsName", str(g, "goodsName"), "goodsIntro", str(g, "goodsIntro"),
                        "goodsListImage", str(g, "goodsListImage"), "salePrice", num(g, "salePrice"), "preferentialPrice", num(g, "preferentialPrice"),
                        "purchaseNumber", num(g, "purchaseNumber"), "stocks", stocks(g)));
            }
            return shop(obj("result", obj("page", pageInfo(goods.size(), pageNum, pageRow), "data", rows)));
        });
        s.on("GET", SHENHUA_SHOP + "/goods/{goodsId}", SHOP, c -> {
            JsonObject good = ClubServer.copy(s.existing("goods", "goodsId", c.pathParam("goodsId")));
            List<JsonObject> comments = comments(s, c.pathParam("goodsId"), 1);
            JsonArray latest = new JsonArray();
            for (JsonObject comment : page(comments, 1, 2)) {
                latest.add(commentView(s, comment, true));
            }
            good.addProperty("stocks", stocks(good));
            good.addProperty("commentNumber", String.valueOf(comments.size()));
            good.add("comments", latest);
            good.remove("products");
            return shop(good);
        });
        s.on("GET", SHENHUA_SHOP + "/goods/{goodsId}/stocks/{attrId}", SHOP, c -> {
            JsonObject product = product(s.existing("goods", "goodsId", c.pathParam("goodsId")), c.pathParam("attrId"));
            return shop(obj("productId", str(product, "productId"), "stocks", str(product, "stocks"), "goodsAttrPrice", num(product, "price")));
        });

        // ---- reviews ----
        s.on("GET", SHENHUA_SHOP + "/goods/{goodsId}/comments/number", SHOP, c -> shop(obj("number", comments(s, c.pathParam("goodsId"), c.queryInt("type", 1)).size())));
        s.on("GET", SHENHUA_SHOP + "/goods/{goodsId}/comments", SHOP, c -> {
            List<JsonObject> comments = comments(s, c.pathParam("goodsId"), c.queryInt("type", 1));
            int pageNum = c.queryInt("page-num", 1), pageRow = c.queryInt("page-row", 10);
            JsonArray rows = new JsonArray();
            for (JsonObject comment : page(comments, pageNum, pageRow)) {
                rows.add(commentView(s, comment, false));
            }
            return shop(obj("result", obj("page", pageInfo(comments.size(), pageNum, pageRow), "data", rows)));
        });
        s.on("POST", SHENHUA_SHOP + "/goods/{goodsId}/comments", SHOP, c -> {
            JsonObject me = s.me(c);
            JsonObject order = myOrder(s, me, c.bodyText("orderId"));
            JsonObject item = null;
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (same(e.getAsJsonObject().get("goodsId"), c.pathParam("goodsId")) && same(e.getAsJsonObject().get("productId"), c.bodyText("productId"))) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                throw refuse(0, "订单中没有该商品");
            }
            if (num(order, "orderStatus") != RECEIVED && num(order, "orderStatus") != REVIEWED) {
                throw refuse(0, "确认收货后才能评价");
            }
            if (c.bodyText("content") == null || c.bodyText("content").trim().isEmpty()) {
                throw refuse(0, "评价内容不能为空");
            }
            long parentId = c.bodyText("parentId") == null ? 0 : Long.parseLong(c.bodyText("parentId"));
            if (parentId == 0 ? num(item, "commentId") != 0 : parentId != num(item, "commentId")) {
                throw refuse(0, parentId == 0 ? "该商品已评价" : "只能追评自己的评价");
            }
            if (parentId != 0 && s.row("goodsComments", "parentId", parentId) != null) {
                throw refuse(0, "已经追评过了");
            }
            JsonObject comment = s.insert("goodsComments", "commentId", obj("goodsId", Long.parseLong(c.pathParam("goodsId")), "productId", num(item, "productId"),
                    "orderId", str(order, "orderId"), "userId", str(me, "id"), "parentId", parentId,
                    "startLevel", c.body().has("starLevel") ? c.body().get("starLevel").getAsInt() : 5, "content", c.bodyText("content"),
                    "specifications", str(item, "attrValue"), "commentGallery", c.body().get("commentGallery"),
                    "purchaseDate", str(order, "orderCreateTime"), "commentDate", time(now())));
            if (parentId == 0) {
                item.addProperty("commentId", num(comment, "commentId"));
            }
            // every item reviewed: the order is done (6); every review followed up too: review 1, nothing left to add
            boolean all = true, followedUp = true;
            for (JsonElement e : order.getAsJsonArray("items")) {
                all &= num(e.getAsJsonObject(), "commentId") != 0;
                followedUp &= s.row("goodsComments", "parentId", num(e.getAsJsonObject(), "commentId")) != null;
            }
            if (all) {
                order.addProperty("orderStatus", REVIEWED);
                order.addProperty("review", followedUp ? 1 : 0);
            }
            return shop(null);
        });

        // ---- cart ----
        s.on("GET", SHENHUA_SHOP + "/carts/items/number", SHOP, c -> {
            long count = 0;
            for (JsonObject item : cart(s, buyer(s, c))) {
                count += num(item, "goodsNumber");
            }
            return shop(obj("itemsNumber", count));
        });
        s.on("GET", SHENHUA_SHOP + "/carts", SHOP, c -> {
            JsonArray groups = new JsonArray();
            for (JsonObject item : cart(s, buyer(s, c))) {
                JsonObject good = s.existing("goods", "goodsId", num(item, "goodsId"));
                JsonObject product = product(good, str(item, "goodsAttrId"));
                groups.add(obj("goods", array(java.util.Collections.singletonList(obj("itemId", str(item, "itemId"), "goodsId", num(good, "goodsId"),
                        "goodsName", str(good, "goodsName"), "goodsCartImage", str(good, "goodsListImage"), "specificationses", str(item, "goodsAttr"),
                        "purchasePrice", num(product, "price"), "purchaseNumber", num(item, "goodsNumber"), "stocks", num(product, "stocks"),
                        "isInvalid", num(product, "stocks") < num(item, "goodsNumber") ? 0 : 1, "gifts", good.get("gifts"))))));
            }
            return shop(obj("result", obj("data", groups)));
        });
        s.on("POST", SHENHUA_SHOP + "/carts/items", SHOP, c -> {
            JsonObject me = buyer(s, c);
            JsonObject good = s.existing("goods", "goodsId", c.bodyText("goodsId"));
            JsonObject product = product(good, c.bodyText("goodsAttrId"));
            long number = Long.parseLong(c.bodyText("goodsNumber"));
            JsonObject item = null;
            for (JsonObject i : cart(s, me)) {
                if (same(i.get("productId"), num(product, "productId"))) {
                    item = i;
                }
            }
            long total = number + (item == null ? 0 : num(item, "goodsNumber"));
            if (number <= 0 || total > num(product, "stocks")) {
                throw refuse(0, "库存不足");
            }
            if (item == null) {
                s.insert("cartItems", "itemId", obj("userId", str(me, "id"), "goodsId", num(good, "goodsId"), "productId", num(product, "productId"),
                        "goodsAttrId", str(product, "goodsAttrId"), "goodsAttr", c.bodyText("goodsAttr"), "goodsNumber", total, "shopCode", c.bodyText("shopCode")));
            } else {
                item.addProperty("goodsNumber", total);
            }
            return shop(null);
        });
        s.on("PUT", SHENHUA_SHOP + "/carts/items/batch", SHOP, c -> {
            JsonObject me = buyer(s, c);
            for (JsonElement e : c.bodyArray()) {
                JsonObject item = cartItem(s, me, e.getAsJsonObject().get("itemId").getAsString());
                long value = e.getAsJsonObject().get("value").getAsLong();
                if (value <= 0) {
                    throw refuse(0, "数量必须大于0");
                }
                item.addProperty("goodsNumber", value);
            }
            return shop(null);
        });
        s.on("POST", SHENHUA_SHOP + "/carts/items/stocks", SHOP, c -> {
            JsonObject me = buyer(s, c);
            JsonArray shortages = new JsonArray();
            for (JsonElement e : c.bodyArray()) {
                JsonObject asked = e.getAsJsonObject();
                JsonObject item = cartItem(s, me, asked.get("itemId").getAsString());
                long stocks = num(product(s.existing("goods", "goodsId", num(item, "goodsId")), str(item, "goodsAttrId")), "stocks");
                long wanted = asked.has("value") ? asked.get("value").getAsLong() : num(item, "goodsNumber");
                if (wanted > stocks) {
                    shortages.add(obj("itemId", str(item, "itemId"), "stocks", String.valueOf(stocks), "error", stocks == 0 ? "1" : "0"));
                }
            }
            return shop(shortages);
        });
        s.on("DELETE", SHENHUA_SHOP + "/carts/items", SHOP, c -> {
            JsonObject me = buyer(s, c);
            for (JsonElement e : c.bodyArray()) {
                s.delete("cartItems", cartItem(s, me, e.getAsJsonObject().get("itemId").getAsString()));
            }
            return shop(null);
        });

        // ---- addresses ----
        s.on("GET", SHENHUA_SHOP + "/users/{userId}/deliveries", SHOP, c -> shop(obj("result", obj("data", array(addresses(s, s.me(c, c.pathParam("userId"))))))));
        s.on("GET", SHENHUA_SHOP + "/users/{userId}/deliveries/default", SHOP, c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : addresses(s, s.me(c, c.pathParam("userId")))) {
                if (a.get("isDefault").getAsBoolean()) {
                    found.add(a);
                }
            }
            return shop(array(found));
        });
        s.on("POST", SHENHUA_SHOP + "/users/{userId}/deliveries", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject address = s.insert("addresses", "deliveryId", obj("userId", str(me, "id"), "isDefault", false));
            fill(address, c.body());
            if (address.get("isDefault").getAsBoolean() || addresses(s, me).size() == 1) {
                makeDefault(s, me, address);
            }
            return shop(addressView(address));
        });
        s.on("PUT", SHENHUA_SHOP + "/users/{userId}/deliveries/{deliveryId}", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject address = address(s, me, c.pathParam("deliveryId"));
            fill(address, c.body());
            if (address.get("isDefault").getAsBoolean()) {
                makeDefault(s, me, address);
            }
            return shop(addressView(address));
        });
        s.on("PUT", SHENHUA_SHOP + "/users/{userId}/deliveries/{deliveryId}/default", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            makeDefault(s, me, address(s, me, c.pathParam("deliveryId")));
            return shop(null);
        });
        s.on("DELETE", SHENHUA_SHOP + "/users/{userId}/deliveries/{deliveryId}", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject address = address(s, me, c.pathParam("deliveryId"));
            s.delete("addresses", address);
            List<JsonObject> left = addresses(s, me);
            if (address.get("isDefault").getAsBoolean() && !left.isEmpty()) {
                makeDefault(s, me, s.existing("addresses", "deliveryId", num(left.get(0), "deliveryId")));
            }
            return shop(null);
        });

        // ---- orders ----
        s.on("POST", SHENHUA_SHOP + "/users/{userId}/orders", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            List<JsonObject> lines = new ArrayList<>();
            List<JsonObject> used = new ArrayList<>();
            JsonArray asked = c.body().has("items") ? c.body().getAsJsonArray("items") : new JsonArray();
            for (JsonElement e : asked) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = cartItem(s, me, line.get("itemId").getAsString());
                long count = line.has("itemCount") ? line.get("itemCount").getAsLong() : num(item, "goodsNumber");
                lines.add(obj("goodsId", num(item, "goodsId"), "goodsAttrId", str(item, "goodsAttrId"), "attrValue", str(item, "goodsAttr"), "count", count));
                used.add(item);
            }
            JsonObject order = placeOrder(s, me, c, lines);
            for (JsonObject item : used) {
                s.delete("cartItems", item);
            }
            return shop(obj("orderId", str(order, "orderId")));
        });
        s.on("POST", SHENHUA_SHOP + "/users/{userId}/orders/fast", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject order = placeOrder(s, me, c, java.util.Collections.singletonList(obj("goodsId", Long.parseLong(c.bodyText("goodsId")),
                    "goodsAttrId", c.bodyText("goodsAttrId"), "attrValue", c.bodyText("goodsAttr"), "count", Long.parseLong(c.bodyText("goodsNum")))));
            return shop(obj("orderId", str(order, "orderId")));
        });
        s.on("GET", SHENHUA_SHOP + "/users/{userId}/orders", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            int type = c.queryInt("type", 1);
            List<JsonObject> orders = s.rows("orders", o -> same(o.get("userId"), num(me, "id")) && (type == 1 || num(o, "orderStatus") == type));
            orders.sort(Comparator.comparing((JsonObject o) -> str(o, "orderCreateTime")).reversed());
            int pageNum = c.queryInt("page-num", 1), pageRow = c.queryInt("page-row", 10);
            JsonArray rows = new JsonArray();
            for (JsonObject o : page(orders, pageNum, pageRow)) {
                JsonObject v = orderView(s, o);
                JsonObject delivery = o.getAsJsonObject("deliveryInfo");
                v.addProperty("deliveryId", str(delivery, "deliveryId"));
                v.addProperty("receiverName", str(delivery, "receiverName"));
                v.addProperty("receiverPhone", str(delivery, "receiverPhone"));
                v.addProperty("address", str(delivery, "province") + str(delivery, "city") + str(delivery, "area") + str(delivery, "address"));
                rows.add(v);
            }
            return shop(obj("result", obj("page", pageInfo(orders.size(), pageNum, pageRow), "data", rows)));
        });
        s.on("GET", SHENHUA_SHOP + "/users/{userId}/orders/{orderId}", SHOP, c -> shop(orderView(s, myOrder(s, s.me(c, c.pathParam("userId")), c.pathParam("orderId")))));
        s.on("PUT", SHENHUA_SHOP + "/users/{userId}/orders/{orderId}/cancel", SHOP, c -> {
            JsonObject order = myOrder(s, s.me(c, c.pathParam("userId")), c.pathParam("orderId"));
            if (status(order) != UNPAID) {
                throw refuse(0, "只能取消未付款的订单");
            }
            cancel(s, order);
            return shop(null);
        });
        s.on("PUT", SHENHUA_SHOP + "/users/{userId}/orders/{orderId}/status", SHOP, c -> {
            JsonObject order = myOrder(s, s.me(c, c.pathParam("userId")), c.pathParam("orderId"));
            if (status(order) != PAID && status(order) != SENT) {
                throw refuse(0, "该订单不能确认收货");
            }
            order.addProperty("orderStatus", RECEIVED);
            return shop(null);
        });
        s.on("POST", SHENHUA_SHOP + "/users/{userId}/orders/{orderId}/pay", SHOP, c -> {
            JsonObject me = s.me(c);
            JsonObject order = myOrder(s, me, c.pathParam("orderId"));
            if (status(order) != UNPAID) {
                throw refuse(0, status(order) == CANCELLED ? "订单已取消" : "订单已支付");
            }
            JsonObject answer = shop(null);
            answer.remove("data");
            answer.add("pay", obj("out_trade_no", str(order, "orderId"), "total_fee", String.valueOf(num(order, "orderPrice") + num(order, "shippingfee")),
                    "subject", "订单" + str(order, "orderId"), "body", str(order.getAsJsonArray("items").get(0).getAsJsonObject(), "goodsName"),
                    "payment_type", "1", "prepayid", "prepay-" + str(order, "orderId") + "-" + c.bodyText("type"),
                    "noncestr", Long.toHexString(now()), "timestamp", String.valueOf(now() / 1000), "partnerid", "club-shop",
                    "partner", "club-shop", "seller_id", "club-shop", "sign_type", "RSA", "it_b_pay", "30m",
                    "notify_url", "", "sign", ""));
            return answer;
        });

        // ---- after-sale ----
        s.on("POST", SHENHUA_SHOP + "/post-sales/users/{userId}/orders/{orderId}", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject order = myOrder(s, me, c.pathParam("orderId"));
            if (status(order) < PAID || status(order) == CANCELLED) {
                throw refuse(0, "该订单不能申请售后");
            }
            JsonObject item = null;
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (same(e.getAsJsonObject().get("itemId"), c.bodyText("itemId"))) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                throw refuse(0, "订单中没有该商品");
            }
            if (num(item, "isServive") == 1) {
                throw refuse(0, "该商品已申请售后");
            }
            long number = c.bodyText("goodsNumber") == null ? num(item, "purchaseNumber") : Long.parseLong(c.bodyText("goodsNumber"));
            if (number <= 0 || number > num(item, "purchaseNumber")) {
                throw refuse(0, "售后数量不正确");
            }
            item.addProperty("isServive", 1);
            JsonObject good = s.existing("goods", "goodsId", num(item, "goodsId"));
            s.insert("postSales", "postsalesId", obj("userId", str(me, "id"), "orderId", str(order, "orderId"), "itemId", num(item, "itemId"),
                    "goodsId", num(item, "goodsId"), "productId", num(item, "productId"), "goodsName", str(item, "goodsName"),
                    "goodsAttr", str(item, "attrValue"), "goodsAttrs", str(item, "attrValue"), "goodsImage", str(good, "goodsListImage"),
                    "goodsNumber", number, "postsalesType", c.queryParam("type"), "description", c.bodyText("description"), "gallery", c.body().get("gallery"),
                    "status", 1, "createTime", time(now()), "suppliersAddress", str(good, "suppliersAddress"),
                    "deliveryInfo", order.get("deliveryInfo"), "deliveryName", "", "deliveryNo", ""));
            return shop(null);
        });
        s.on("GET", SHENHUA_SHOP + "/post-sales/users/{userId}", SHOP, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            List<JsonObject> rows = s.rows("postSales", r -> same(r.get("userId"), num(me, "id")));
            rows.sort(Comparator.comparingLong((JsonObject r) -> -num(r, "postsalesId")));
            return shop(array(rows));
        });
        s.on("GET", SHENHUA_SHOP + "/post-sales/{postsalesId}//users/{userId}", SHOP, c -> shop(postSale(s, s.me(c, c.pathParam("userId")), c.pathParam("postsalesId"))));
        s.on("POST", SHENHUA_SHOP + "/post-sales/{postsalesId}/users/{userId}/return", SHOP, c -> {
            JsonObject request = postSale(s, s.me(c, c.pathParam("userId")), c.pathParam("postsalesId"));
            if (num(request, "status") != 1 && num(request, "status") != 2) {
                throw refuse(0, "该售后单不需要寄回");
            }
            if (c.bodyText("expressName") == null || c.bodyText("trackingNumber") == null || c.bodyText("trackingNumber").trim().isEmpty()) {
                throw refuse(0, "请填写物流公司和运单号");
            }
            request.addProperty("deliveryName", c.bodyText("expressName"));
            request.addProperty("deliveryNo", c.bodyText("trackingNumber"));
            request.addProperty("status", 4);
            return shop(null);
        });
    }

    /** What a completed payment does: an unpaid order becomes paid (3); sign-in cards bought become the buyer's props. */
    static void markPaid(ClubServer s, String orderId) {
        JsonObject order = s.existing("orders", "orderId", orderId);
        if (status(order) != UNPAID) {
            throw new IllegalStateException("order " + orderId + " is not unpaid");
        }
        order.addProperty("orderStatus", PAID);
        JsonObject buyer = s.user(str(order, "userId"));
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject prop = s.row("items", "goodsId", num(item, "goodsId"));
            if (prop != null) {
                JsonObject owned = UserRoutes.owned(s, buyer, num(prop, "itemId"));
                if (owned == null) {
                    owned = s.insert("userItems", "id", obj("userId", num(buyer, "id"), "itemId", num(prop, "itemId"), "count", 0, "createdAt", now()));
                }
                owned.addProperty("count", num(owned, "count") + num(item, "purchaseNumber"));
                owned.addProperty("updatedAt", now());
            }
        }
    }

    // ---- helpers ----

    private static JsonObject category(JsonObject r) {
        return obj("categoryId", str(r, "categoryId"), "categoryName", str(r, "categoryName"), "categoryLogo", str(r, "categoryLogo"));
    }

    private static long stocks(JsonObject good) {
        long total = 0;
        for (JsonElement p : good.getAsJsonArray("products")) {
            total += num(p.getAsJsonObject(), "stocks");
        }
        return total;
    }

    /** The product (stock unit) of a good for the chosen attribute ids ("3" or "3,5", in any order). */
    private static JsonObject product(JsonObject good, String attrIds) {
        java.util.Set<String> wanted = new java.util.TreeSet<>(java.util.Arrays.asList((attrIds == null ? "" : attrIds).split(",")));
        for (JsonElement p : good.getAsJsonArray("products")) {
            String ids = str(p.getAsJsonObject(), "goodsAttrId");
            if (wanted.equals(new java.util.TreeSet<>(java.util.Arrays.asList(ids.split(","))))) {
                return p.getAsJsonObject();
            }
        }
        throw refuse(0, "请选择商品规格");
    }

    /** Comments (not follow-ups) of a good for a tab: 1 all, 2 good (4-5 stars), 3 medium (2-3), 4 bad (1), 5 with pictures. */
    private static List<JsonObject> comments(ClubServer s, String goodsId, int type) {
        List<JsonObject> found = s.rows("goodsComments", r -> same(r.get("goodsId"), goodsId) && num(r, "parentId") == 0 && matches(r, type));
        found.sort(Comparator.comparingLong((JsonObject r) -> -num(r, "commentId")));
        return found;
    }

    private static boolean matches(JsonObject comment, int type) {
        long stars = num(comment, "startLevel");
        JsonElement gallery = comment.get("commentGallery");
        switch (type) {
            case 2:
                return stars >= 4;
            case 3:
                return stars == 2 || stars == 3;
            case 4:
                return stars <= 1;
            case 5:
                return gallery != null && gallery.isJsonArray() && gallery.getAsJsonArray().size() > 0;
            default:
                return true;
        }
    }

    /** A comment as its screen reads it: the goods page takes its dates in seconds, the comment list shows the date text. */
    private static JsonObject commentView(ClubServer s, JsonObject comment, boolean seconds) {
        JsonObject author = s.user(str(comment, "userId"));
        JsonArray gallery = new JsonArray();
        JsonElement images = comment.get("commentGallery");
        if (images != null && images.isJsonArray()) {
            for (JsonElement url : images.getAsJsonArray()) {
                gallery.add(obj("imageUrl", url.getAsString()));
            }
        }
        JsonObject followUp = s.row("goodsComments", "parentId", num(comment, "commentId"));
        return obj("commentId", str(comment, "commentId"), "content", str(comment, "content"), "userNickname", str(author, "nickName"),
                "userAvata", str(author, "portrait"), "userLevel", String.valueOf(num(UserRoutes.level(s, author), "id")),
                "specifications", str(comment, "specifications"), "purchaseDate", date(comment, "purchaseDate", seconds),
                "commentDate", date(comment, "commentDate", seconds), "startLevel", num(comment, "startLevel"), "commentGallery", gallery,
                "comments", followUp == null ? null : obj("commentId", str(followUp, "commentId"), "content", str(followUp, "content")));
    }

    private static String date(JsonObject comment, String field, boolean seconds) {
        return seconds ? String.valueOf(ClubServer.ms(str(comment, field)) / 1000) : str(comment, field);
    }

    /** The shopper a cart call names (?user_id= is sent as user id, shop id or token), who must be the signed-in user. */
    private static JsonObject buyer(ClubServer s, ClubServer.Call c) {
        return s.me(c, c.queryParam("user_id"));
    }

    private static List<JsonObject> cart(ClubServer s, JsonObject me) {
        List<JsonObject> items = s.rows("cartItems", i -> same(i.get("userId"), num(me, "id")));
        items.sort(Comparator.comparingLong((JsonObject i) -> -num(i, "itemId")));
        return items;
    }

    private static JsonObject cartItem(ClubServer s, JsonObject me, String itemId) {
        JsonObject item = s.row("cartItems", "itemId", itemId);
        if (item == null || !same(item.get("userId"), num(me, "id"))) {
            throw refuse(0, "购物车中没有该商品");
        }
        return item;
    }

    private static List<JsonObject> addresses(ClubServer s, JsonObject me) {
        List<JsonObject> found = s.rows("addresses", a -> same(a.get("userId"), num(me, "id")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject a : found) {
            views.add(addressView(a));
        }
        return views;
    }

    /** AddressListEntity.AddressEntity */
    private static JsonObject addressView(JsonObject address) {
        JsonObject v = ClubServer.copy(address);
        v.addProperty("deliveryId", str(address, "deliveryId"));
        v.remove("userId");
        return v;
    }

    private static JsonObject address(ClubServer s, JsonObject me, String deliveryId) {
        JsonObject address = s.row("addresses", "deliveryId", deliveryId);
        if (address == null || !same(address.get("userId"), num(me, "id"))) {
            throw refuse(0, "地址不存在");
        }
        return address;
    }

    private static void fill(JsonObject address, JsonObject body) {
        for (String key : new String[]{"receiverName", "receiverPhone", "province", "city", "area", "address"}) {
            if (body.has(key)) {
                address.add(key, body.get(key));
            }
            // a municipality's address has no city apart from its province (the region picker sends it blank)
            if (!"city".equals(key) && (str(address, key) == null || str(address, key).trim().isEmpty())) {
                throw refuse(0, "请填写完整的收货信息");
            }
        }
        if (body.has("default")) {
            address.addProperty("isDefault", "true".equals(body.get("default").getAsString()) || "1".equals(body.get("default").getAsString()));
        }
    }

    private static void makeDefault(ClubServer s, JsonObject me, JsonObject address) {
        for (JsonObject a : s.rows("addresses", a -> same(a.get("userId"), num(me, "id")))) {
            a.addProperty("isDefault", a == address);
        }
    }

    /** Creates an unpaid order from lines {goodsId, goodsAttrId, attrValue, count}, taking the goods out of stock. */
    private static JsonObject placeOrder(ClubServer s, JsonObject me, ClubServer.Call c, List<JsonObject> lines) {
        if (lines.isEmpty()) {
            throw refuse(0, "商品不能为空");
        }
        JsonObject delivery = address(s, me, c.bodyText("deliveryId"));
        JsonArray items = new JsonArray();
        long price = 0;
        for (JsonObject line : lines) {
            JsonObject good = s.existing("goods", "goodsId", num(line, "goodsId"));
            JsonObject product = product(good, str(line, "goodsAttrId"));
            long count = num(line, "count");
            if (count <= 0 || count > num(product, "stocks")) {
                throw refuse(0, str(good, "goodsName") + " 库存不足");
            }
            price += count * num(product, "price");
            items.add(obj("itemId", items.size() + 1, "goodsId", num(good, "goodsId"), "productId", num(product, "productId"),
                    "goodsName", str(good, "goodsName"), "attrValue", str(line, "attrValue"), "purchaseNumber", count,
                    "purchasePrice", num(product, "price"), "salePrice", num(good, "salePrice"), "goodsCartImage", str(good, "goodsListImage"),
                    "suppliersAddress", str(good, "suppliersAddress"), "gifts", good.get("gifts"), "commentId", 0, "isServive", 0));
        }
        for (JsonObject line : lines) {
            JsonObject product = product(s.existing("goods", "goodsId", num(line, "goodsId")), str(line, "goodsAttrId"));
            product.addProperty("stocks", num(product, "stocks") - num(line, "count"));
        }
        long created = now();
        String orderId = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(created) + String.format("%04d", s.table("orders").size() + 1);
        JsonObject order = obj("orderId", orderId, "userId", str(me, "id"), "orderStatus", UNPAID, "review", 0, "items", items,
                "itemCount", lines.size(), "orderPrice", price, "shippingfee", price >= 99 ? 0 : 10, "subOrderId", 0,
                "orderCreateTime", time(created), "expireTime", time(created + PAY_WINDOW),
                "invoiceInfo", obj("invPayee", c.bodyText("inv_payee"), "invContent", c.bodyText("inv_content")), "deliveryInfo", addressView(delivery));
        s.table("orders").add(order);
        return order;
    }

    /** The order of this user; an unpaid order past its pay window is cancelled first. */
    private static JsonObject myOrder(ClubServer s, JsonObject me, String orderId) {
        JsonObject order = s.row("orders", "orderId", orderId);
        if (order == null || !same(order.get("userId"), num(me, "id"))) {
            throw refuse(0, "订单不存在");
        }
        if (num(order, "orderStatus") == UNPAID && now() > ClubServer.ms(str(order, "expireTime"))) {
            cancel(s, order);
        }
        return order;
    }

    private static int status(JsonObject order) {
        return (int) num(order, "orderStatus");
    }

    /** Cancels an unpaid order and puts its goods back in stock. */
    private static void cancel(ClubServer s, JsonObject order) {
        order.addProperty("orderStatus", CANCELLED);
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            for (JsonElement p : s.existing("goods", "goodsId", num(item, "goodsId")).getAsJsonArray("products")) {
                if (same(p.getAsJsonObject().get("productId"), num(item, "productId"))) {
                    p.getAsJsonObject().addProperty("stocks", num(p.getAsJsonObject(), "stocks") + num(item, "purchaseNumber"));
                }
            }
        }
    }

    private static JsonObject orderView(ClubServer s, JsonObject order) {
        JsonObject v = ClubServer.copy(order);
        v.remove("userId");
        v.addProperty("currentTime", time(now()));
        return v;
    }

    private static JsonObject postSale(ClubServer s, JsonObject me, String postsalesId) {
        JsonObject request = s.row("postSales", "postsalesId", postsalesId);
        if (request == null || !same(request.get("userId"), num(me, "id"))) {
            throw refuse(0, "售后单不存在");
        }
        return request;
    }
}

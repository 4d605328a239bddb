/*
 * Checks the cart total and price text shown on the cart and order screens, and the checks and
 * formats of the receiver's phone. entry builds a cart entry holding one goods item with a price
 * in fen, a quantity and a checked flag. CartPriceCalculator.getTotalPrice sums price times
 * quantity of checked goods, and PriceFormatter turns the fen total into yuan text with two
 * decimals.
 */
package com.cymevio.shenhua.util;

import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart and order screens show totals in yuan from prices in fen, and check the receiver's phone. */
public class CartPriceTest {

    /**
     * One goods item per entry, in a mutable list, so each entry adds at most price times number
     * to the total.
     */
    private static Cart.DataBeanX.ResultBean.DataBean entry(long price, int number, boolean selected) {
        Cart.DataBeanX.ResultBean.DataBean.GoodsBean goods = new Cart.DataBeanX.ResultBean.DataBean.GoodsBean();
        goods.purchasePrice = price;
        goods.purchaseNumber = number;
        goods.isSelect = selected;
        Cart.DataBeanX.ResultBean.DataBean entry = new Cart.DataBeanX.ResultBean.DataBean();
        entry.goods = new ArrayList<>(Collections.singletonList(goods));
        return entry;
    }

    @Test
    public void totalCountsOnlyCheckedGoods() {
        List<Cart.DataBeanX.ResultBean.DataBean> cart = Arrays.asList(
                entry(1990, 3, true), entry(25900, 1, false), entry(500, 2, true),
                new Cart.DataBeanX.ResultBean.DataBean());

        long total = CartPriceCalculator.getTotalPrice(cart);

        // 1990 × 3 + 500 × 2 = 6970 fen; the unchecked 25900 is left out, and 6970 fen prints as
        // 69.70.
        assertEquals(1990 * 3 + 500 * 2, total);
        assertEquals("69.70", PriceFormatter.format(total));
        // A null cart totals zero.
        assertEquals(0, CartPriceCalculator.getTotalPrice(null));
        assertEquals("0.00", PriceFormatter.format(0.0));
    }

    @Test
    public void pricesAreShownInYuanWithTwoDecimals() {
        assertEquals("59.70", PriceFormatter.format(5970));
        // 5 fen gives 0.05, so the leading zero and padding are kept.
        assertEquals("0.05", PriceFormatter.format(5L));
        // formatPrice takes the fen amount as a double and gives the same yuan text.
        assertEquals("19.90", PriceFormatter.formatPrice(1990.0));
    }

    @Test
    public void receiverPhoneIsCheckedAndMasked() {
        assertTrue(PriceFormatter.isPhoneNumber("13812345678"));
        // A second digit of 2 is rejected even with eleven digits.
        assertFalse(PriceFormatter.isValidPhone("12812345678"));
        // Ten digits are too short.
        assertFalse(PriceFormatter.isPhoneNumber("1381234567"));
        assertEquals("138****5678", PriceFormatter.maskPhone("13812345678"));
        assertEquals("138 1234 5678", PriceFormatter.formatPhone("13812345678"));
        // A number too short to mask comes back unchanged.
        assertEquals("12345", PriceFormatter.maskPhone("12345"));
    }
}

package com.cymevio.shenhua.util;

import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import java.util.List;

/**
 * Cart totals.
 */
public class CartPriceCalculator {

    /**
     * Sum in fen of price x quantity over the checked goods of the cart entries. Unchecked goods
     * and entries without goods add nothing; a null list totals 0.
     */
    public static long getTotalPrice(List<Cart.DataBeanX.ResultBean.DataBean> entries) {
        long total = 0;
        if (entries == null) {
            return total;
        }
        for (Cart.DataBeanX.ResultBean.DataBean entry : entries) {
            if (entry == null || entry.goods == null) {
                continue;
            }
            for (Cart.DataBeanX.ResultBean.DataBean.GoodsBean goods : entry.goods) {
                if (goods != null && goods.isSelect) {
                    total += goods.purchasePrice * goods.purchaseNumber;
                }
            }
        }
        return total;
    }
}

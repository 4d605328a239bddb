/*
 * Checks that a QuickBuyGoodEntity survives the trip an intent extra takes between screens. The
 * entity is put into an Intent, the extras Bundle is written to a Parcel and read back, and every
 * field that was set is compared with the copy that comes out.
 */
package com.cymevio.shenhua.entity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** "Buy now" hands the chosen goods to the order screen as the Parcelable extra "extra_buy_good". */
@RunWith(RobolectricTestRunner.class)
public class QuickBuyGoodParcelTest {
    @Test
    public void buyNowGoodsReachTheOrderScreenUnchanged() {
        QuickBuyGoodEntity good = new QuickBuyGoodEntity();
        good.goodsID = 7;
        good.goodsAttr = "尺码:L";
        good.goodsAttrId = "3,9";
        good.productId = 42;
        good.purchaseNumber = 2;
        good.purchasePrice = 19900;
        good.salePrice = 25900;
        good.goodImage = "http://img/7.png";
        good.goodName = "主场球衣";
        good.goodDesc = "2016赛季";

        Bundle extras = new Intent().putExtra("extra_buy_good", good).getExtras();
        // Parcel.obtain takes a Parcel from the platform pool.
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; without this, readBundle would begin reading at the
        // end of the written data.
        parcel.setDataPosition(0);
        // The class loader lets the Bundle find QuickBuyGoodEntity's CREATOR when the entry is
        // unparcelled by getParcelable.
        Bundle read = parcel.readBundle(QuickBuyGoodEntity.class.getClassLoader());
        QuickBuyGoodEntity back = read.getParcelable("extra_buy_good");

        assertEquals(7, back.goodsID);
        assertEquals("尺码:L", back.goodsAttr);
        assertEquals("3,9", back.goodsAttrId);
        assertEquals(42, back.productId);
        assertEquals(2, back.purchaseNumber);
        assertEquals(19900, back.purchasePrice);
        assertEquals(25900, back.salePrice);
        assertEquals("http://img/7.png", back.goodImage);
        assertEquals("主场球衣", back.goodName);
        assertEquals("2016赛季", back.goodDesc);
    }
}

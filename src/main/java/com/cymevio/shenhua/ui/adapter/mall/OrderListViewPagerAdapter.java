/*
 * Supplies the five order-list tabs of a ViewPager: all orders, waiting for payment, waiting for
 * shipment, waiting for receipt and waiting for review. Each tab is created by its fragment's
 * newInstance. FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem
 * runs only for a page not yet present.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymevio.shenhua.ui.activity.mall.order.OrderListAllFragment;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListBaseFragment;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListWaitCommentFragment;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListWaitPayFragment;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListWaitReceiveFragment;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListWaitSendFragment;

public class OrderListViewPagerAdapter extends FragmentPagerAdapter{

    public OrderListViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        OrderListBaseFragment orderListBaseFragment = null;
        // Positions map to the tabs in order from 0 to 4; a position outside that range returns
        // null.
        switch (position){
            case 0:
                orderListBaseFragment = OrderListAllFragment.newInstance();//全部订单
                break;
            case 1:
                orderListBaseFragment = OrderListWaitPayFragment.newInstance();//等待付款
                break;
            case 2:
                orderListBaseFragment = OrderListWaitSendFragment.newInstance();//等待发货
                break;
            case 3:
                orderListBaseFragment = OrderListWaitReceiveFragment.newInstance();//等待收货
                break;
            case 4:
                orderListBaseFragment = OrderListWaitCommentFragment.newInstance();//等待评价
                break;
        }

        return orderListBaseFragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem, since the pager asks for positions 0 up to
        // this count minus one.
        return 5;
    }

}

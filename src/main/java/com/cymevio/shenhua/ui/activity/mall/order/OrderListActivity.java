/*
 * Shows the user's orders as five tabs kept in step with a view pager of fragments. Header back
 * either finishes the screen or opens the main screen, depending on a static flag set by launch.
 * The activity registers on the EventBus when resumed and finishes when an OrderListFinishEvent is
 * posted.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.events.mall.OrderListFinishEvent;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.adapter.mall.OrderListViewPagerAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.TabLayout;

import de.greenrobot.event.EventBus;

public class OrderListActivity extends BaseActivity {
    Context hostContext;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Because this is static, every instance shares it, and it keeps the value from the most
     * recent launch call.
     */
    private static boolean returnToMain;

    public static void launch(Context context, boolean returnMain) {
        returnToMain = returnMain;
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        setContentView(R.layout.activity_order_order_list);
    }

    /*头部title*/
    @Override
    public void initHeader() {
        // The annotated fields are bound here, so tabLayout and viewPager can only be used after
        // initHeader has run.
        ButterKnife.bind(this);
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClick);
        //设置头部显示
        setCommonTitle(" • 我的订单");
    }

    final void onBackClick(View view) {
        if (!returnToMain) {
            finish();
        } else {
            // This opens the main screen without finishing this one.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void initWidget() {
        setupTabs();
    }

    @Override
    protected void setWidgetState() {
    }

    private void setupTabs() {
        tabLayout.setTabMode(1);
        tabLayout.addTab((tabLayout.newTab()).setText("全部"));
        tabLayout.addTab((tabLayout.newTab()).setText("待支付"));
        tabLayout.addTab((tabLayout.newTab()).setText("待发货"));
        tabLayout.addTab((tabLayout.newTab())
                .setText("待收货"));
        tabLayout.addTab((tabLayout.newTab()).setText("待评价"));

        OrderListViewPagerAdapter adapter = new OrderListViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The offscreen limit is set to the page count so every tab's fragment stays alive, and
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Swiping the pager moves the tab selection here, and the listener below moves the pager
        // when a tab is tapped, so the two stay in sync both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * EventBus finds this method by its onEvent name and parameter type, and calls it whenever an
     * OrderListFinishEvent is posted while the activity is registered.
     */
    public void onEvent(OrderListFinishEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs many times, and the check stops a second register call, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only on destroy means a finish event posted while the screen is paused
        // still closes it.
        EventBus.getDefault().unregister(this);
    }
}

package com.cymevio.shenhua.ui.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.adapter.club.ClubMemberAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Club members: the first team and the reserves, one page each, chosen by tab or by swiping. Each
 * page loads its coaches and players itself and opens a player's profile.
 */
public class ClubMemberActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClubMemberActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 俱乐部成员");
        setCommonLeft(R.drawable.home_navigation_back, "", ClubMemberClickListener.create(this));
    }

    @Override
    protected void initWidget() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void setWidgetState() {
        // The pages are set once the pager is attached, so the tabs take their titles from them.
        viewPager.post(ClubMemberReloadRunnable.create(this));
    }

    /**
     * Puts fresh first-team and reserves pages into the pager and the tabs over them.
     */
    void reload() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FirstTeamFragment());
        fragments.add(new ReservesFragment());
        viewPager.setAdapter(new ClubMemberAdapter(getSupportFragmentManager(), fragments, Arrays.asList("一线队", "预备队")));
        tabLayout.setupWithViewPager(viewPager);
    }

    static void onClickView(ClubMemberActivity activity, View view) {
        activity.finish();
    }
}

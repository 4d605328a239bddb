/*
 * Screen for followed players. Tapping the players-count view opens the club member list.
 * initHeader sets the title and a back control whose listener comes from
 * AttentionPlayersClickListener. initWidget binds the @OnClick handler through ButterKnife.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.activity.club.ClubMemberActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;

public class AttentionPlayersActivity extends BaseActivity {
    @OnClick(R.id.activity_attention_players_num)
    void PlaysClick(){
        ClubMemberActivity.start(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_players);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" \u2022 关注球员");
        setCommonLeft(R.drawable.home_navigation_back,"",AttentionPlayersClickListener.of(this));
    }

    @Override
    protected void initWidget() {
        // Runs the generated binder, which attaches PlaysClick to the players-count view. Without
        // this call, taps on that view do nothing.
        ButterKnife.bind(this);
    }

    @Override
    protected void setWidgetState() {

    }

    void onBackClick(View v) {
        this.finish();
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, AttentionPlayersActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Shows a menu of seven club rows. Six of them open BaseWebViewActivity with a title and an
 * AppConfig URL, and the member row opens ClubMemberActivity. initView binds the rows through
 * ButterKnife and registers this fragment as their single click listener. onClick then dispatches
 * on the clicked view's id.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;

public class ClubFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.club_member_rl)
    RelativeLayout club_member_rl;

    @Bind(R.id.club_home_rl)
    RelativeLayout club_home_rl;

    @Bind(R.id.club_intro_rl)
    RelativeLayout club_intro_rl;

    @Bind(R.id.club_histroy_rl)
    RelativeLayout club_histroy_rl;

    @Bind(R.id.club_logo_rl)
    RelativeLayout club_logo_rl;

    @Bind(R.id.club_uniform_rl)
    RelativeLayout club_uniform_rl;

    @Bind(R.id.club_honor_rl)
    RelativeLayout club_honor_rl;

    /**
     * A factory with no arguments, so the fragment carries no state in a Bundle.
     */
    public static ClubFragment newInstance(){
        return new ClubFragment();
    }


    @Override
    protected int getLayoutId() {
        // BaseFragment inflates this layout and passes the resulting root to initView.
        return R.layout.fragment_club;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The bound fields are null until this call, so it must come before any setOnClickListener
        // below.
        ButterKnife.bind(this,view);
        club_member_rl.setOnClickListener(this);
        club_intro_rl.setOnClickListener(this);
        club_home_rl.setOnClickListener(this);
        club_histroy_rl.setOnClickListener(this);
        club_logo_rl.setOnClickListener(this);
        club_uniform_rl.setOnClickListener(this);
        club_honor_rl.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Ids outside these seven cases are ignored, since this listener is only attached to the
        // seven rows.
        switch (view.getId()) {
            case R.id.club_intro_rl:
                openWebPage(" • 简介", AppConfig.introductionUrl);
                break;
            case R.id.club_home_rl:
                openWebPage(" • 主场", AppConfig.homeCourtUrl);
                break;
            case R.id.club_histroy_rl:
                openWebPage(" • 历史", AppConfig.historyUrl);
                break;
            case R.id.club_logo_rl:
                openWebPage(" • 队徽", AppConfig.badgeUrl);
                break;
            case R.id.club_uniform_rl:
                openWebPage(" • 队服", AppConfig.jerseyUrl);
                break;
            case R.id.club_honor_rl:
                openWebPage(" • 荣誉", AppConfig.honorUrl);
                break;
            case R.id.club_member_rl:
                // The member list is a native screen rather than a web page, so it is the one row
                // that skips openWebPage.
                ClubMemberActivity.start(getActivity());
                break;
        }
    }

    /**
     * The extra keys "web_title" and "web_url" must match what BaseWebViewActivity reads.
     * getActivity() is dereferenced, so this may only run while the fragment is attached, which a
     * click on its rows implies.
     */
    private void openWebPage(String title,String url){
        Intent intent=new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("web_title",title);
        intent.putExtra("web_url",url);
        getActivity().startActivity(intent);
    }
}

/*
 * Shows the players for AppConfig.currentYear in a ViewPager with a name and position caption,
 * left and right arrows, and a bottom strip of small avatar items. newInstance hands out one
 * cached instance. onResume fetches only while list is null, and onDestroyView clears both the
 * instance and the list, so the next view fetches again. handleData stores the list, builds the
 * strip, sets the pager adapter and wires the page listener and arrows. handleError only closes
 * the progress dialog and shows a toast.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.PlayerResume;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.WaitProgressDialog;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.PicassoManager;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerFragment extends BaseFragment {

    @Bind(R.id.vpMember)
    ViewPager vpMember;

    /**
     * member's name
     */
    @Bind(R.id.tvMemberName)
    TextView tvMemberName;

    /**
     * member's position
     */
    @Bind(R.id.tvMemberPostion)
    TextView tvMemberPostion;

    /**
     * left control
     */
    @Bind(R.id.ivLeft)
    ImageView ivLeft;

    /**
     * right control
     */
    @Bind(R.id.ivRight)
    ImageView ivRight;

    /**
     * bottom control of the list
     */
    @Bind(R.id.llPlayer)
    LinearLayout llPlayer;

    private MemberAdapter adapter;
    private int mBannerPosition = 0;
    List<PlayerResume> list;

    public static PlayerFragment instance;

    /**
     * Returns the shared instance, creating it only when none exists. It lives until onDestroyView
     * sets it back to null.
     */
    public static PlayerFragment newInstance() {
        if (instance == null) {
            instance = new PlayerFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_club_coach, null);
        return root;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // list is set only after a non-empty answer. An empty or failed answer leaves it null, so
        // the next onResume asks again.
        if (list == null) {
            fetchData();
        }
    }

    private void fetchData() {
        WaitProgressDialog.showProgressBar("加载中", true);
        RetrofitClient.getInstance()
                .getUnionService()
                .getPlayerList(AppConfig.currentYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(o -> handleData(o), o -> handleError(o));
    }

    final void handleData(List<PlayerResume> players) {
        WaitProgressDialog.dismissProgressBar();
        if (players == null || players.size() == 0) return;
        list = players;
        populateItems(players, llPlayer);
        adapter = new MemberAdapter(getActivity(), vpMember, mBannerPosition, players);
        vpMember.setAdapter(adapter);
        vpMember.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes can run past the list size, so the modulo maps them back onto a
                // player: with 4 players, page 5 shows player 1.
                tvMemberName.setText(players.get(i % players.size()).name);
                tvMemberPostion.setText(players.get(i % players.size()).positionName);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Steps one page right without animation. When the next index would be 2*size-1, it jumps
        // to size-1 instead: with 4 players, page 6 goes to 3 rather than 7.
        ivRight.setOnClickListener(v -> vpMember.setCurrentItem(vpMember.getCurrentItem() + 1 == players.size() * 2 - 1 ? players.size() - 1 : vpMember.getCurrentItem() + 1, false));
        // Steps one page left without animation. When that would reach page 0, it jumps to page
        // size instead: with 4 players, page 1 goes to 4.
        ivLeft.setOnClickListener(v -> vpMember.setCurrentItem(vpMember.getCurrentItem() - 1 == 0 ? players.size() : vpMember.getCurrentItem() - 1, false));
        // The caption starts at the first player, the same one whose strip item populateItems
        // marks as selected.
        tvMemberName.setText(players.get(0).name);
        tvMemberPostion.setText(players.get(0).positionName);
    }

    final void handleError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Adds one item per player to parent. Each item is a fifth of the screen wide and matches the
     * parent's height (-1), with its name and avatar filled in. Only the first item starts with
     * ivSelect visible.
     */
    private void populateItems(List<PlayerResume> list, LinearLayout parent) {
        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_player_small, parent, false);
            if (i == 0) {
                itemView.findViewById(R.id.ivSelect).setVisibility(View.VISIBLE);
            }
            Observable.just(list.get(i))
                    .subscribe(playerResume -> {
                        ((TextView) itemView.findViewById(R.id.tvName)).setText(playerResume.name);
                        PicassoManager.setImage(getActivity(), playerResume.halfLogo, R.drawable.default_small_avatar, R.drawable.default_small_avatar, (ImageView) itemView.findViewById(R.id.ivAvatar));
                    });
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(getActivity()) / 5, -1));
            final int finalI = i;
            // A tap moves the pager to this player's index, shows ivSelect on this item and hides
            // it on every other child of parent. Only taps move this mark; swipes and arrows
            // change the caption alone.
            itemView.setOnClickListener(v -> {
                vpMember.setCurrentItem(finalI);
                itemView.findViewById(R.id.ivSelect).setVisibility(View.VISIBLE);
                for (int x = 0; x < parent.getChildCount(); x++) {
                    if (x != finalI) {
                        View view = parent.getChildAt(x);
                        view.findViewById(R.id.ivSelect)
                                .setVisibility(View.GONE);
                    }
                }
            });
            parent.addView(itemView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        list = null;
    }
}

/*
 * Shows one match's lineup for two sides: a formation image and a bench list of substitutes.
 * loadLineup fetches the lineup for matchId, and showLineup stores it. updateTeamSelection then
 * chooses the starting side from homeClubId and draws it through refreshBench. The two team
 * buttons act as a toggle in which the disabled button marks the side on show, and onClick redraws
 * the image and bench from the stored lineup. As in HistoryFragment, a TextHolder event replaces
 * matchId and reloads, and EventBus registration follows visibility.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLineupList;
import com.cymevio.shenhua.events.TextHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.CircleImageView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LineupFragment extends BaseFragment {

    @Bind(R.id.llBench)
    LinearLayout llBench;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.btn_home_team)
    Button btnHomeTeam;
    @Bind(R.id.btn_guest_team)
    Button btnGuestTeam;

    private String matchId;
    /**
     * This is compared with "7" in updateTeamSelection and onClick to decide which bench list goes
     * with which button. It must be non-null there, because equals is called on it.
     */
    private String homeClubId;
    private LayoutInflater inflater;
    /**
     * This is null until the first successful load; onClick checks it before reading the bench
     * lists.
     */
    private UnionLineupList.TagBean lineup;

    /**
     * These are copied from the lineup and stay null until a load succeeds; the image loaders then
     * fall back to the placeholder drawable.
     */
    private String homeLineUrl;
    private String guestLineUrl;

    public static LineupFragment newInstance() {
        return new LineupFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lineup;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        matchId = getArguments().getString("id");
        homeClubId = getArguments().getString("home_club_id");
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(getActivity());
        tvEmptyInfo.setText(R.string.no_data);
        btnRetry.setOnClickListener(this::onRetryClick);
    }

    final void onRetryClick(View v){
        loadLineup(matchId);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadLineup(matchId);
    }

    private void loadLineup(String matchId) {

        mMultiStateView.setViewState(3); // 加载中

        RetrofitClient.getInstance().getUnionService().getUnionLineup(matchId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLineup, this::showError)
        ;

    }

    private void showLineup(UnionLineupList unionLineupList) {

        // The content state is set before the success flag is checked, so a response with success
        // false shows the content area unchanged.
        mMultiStateView.setViewState(0); // 内容
        if (unionLineupList.success) {

            lineup = unionLineupList.tag;
            homeLineUrl = lineup.lineUrl;
            guestLineUrl = lineup.guestLineUrl;

            updateTeamSelection();

        }

    }

    void showError(Throwable throwable) {
        mMultiStateView.setViewState(1); // 错误
        ToastUtil.showToast("网络错误");
    }

    /**
     * When homeClubId is "7" the home button starts disabled, otherwise the guest button does.
     * Both branches end in refreshBench, which reads the button states just set.
     */
    private void updateTeamSelection(){

        if( homeClubId.equals("7") ){
            btnHomeTeam.setEnabled(false);
            btnGuestTeam.setEnabled(true);
            refreshBench();
        }else {
            btnHomeTeam.setEnabled(true);
            btnGuestTeam.setEnabled(false);
            refreshBench();
        }

    }

    private void refreshBench(){

        // updateTeamSelection leaves exactly one button disabled, so exactly one of these blocks
        // runs. Both fill the bench from lineup.substitutes.
        if (!btnHomeTeam.isEnabled()){
            loadHomeLineupImage();
            addSubstitutes(lineup.substitutes, llBench);
        }

        if (!btnGuestTeam.isEnabled()){
            loadGuestLineupImage();
            addSubstitutes(lineup.substitutes, llBench);
        }

    }

    private void loadHomeLineupImage(){

        // The placeholder and the error image are the same drawable, so a slow or failed download
        // looks the same as a missing URL.
        if (!EmptyUtils.isEmpty(homeLineUrl)) {
            Picasso.with(getActivity()).load(homeLineUrl).placeholder(R.drawable.lineup_green_bg).error(R.drawable.lineup_green_bg).into(ivImage);
        } else {
            ivImage.setImageResource(R.drawable.lineup_green_bg);
        }

    }

    private void loadGuestLineupImage(){

        if (!EmptyUtils.isEmpty(guestLineUrl)) {
            Picasso.with(getActivity()).load(guestLineUrl).placeholder(R.drawable.lineup_green_bg).error(R.drawable.lineup_green_bg).into(ivImage);
        } else {
            ivImage.setImageResource(R.drawable.lineup_green_bg);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TextHolder event){
        if (event.getText() != null) {
            matchId = event.getText();
            loadLineup(event.getText());
        }
    }

    // 显示时重新注册并加载，隐藏时注销
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                loadLineup(matchId);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    private void addSubstitutes(List<UnionLineupList.TagBean.SubstitutesBean> substitutes, LinearLayout llBench) {
        // Clearing first makes each call replace the bench rather than append to it.
        // Observable.from without a scheduler emits on the calling thread, so rows are added in
        // list order before this returns.
        llBench.removeAllViews();
        if (substitutes != null && substitutes.size() != 0) {
            Observable.from(substitutes).subscribe(substitutesBean -> addSubstituteView(llBench, substitutesBean));
        }
    }

    void addSubstituteView(LinearLayout llBench, UnionLineupList.TagBean.SubstitutesBean substitutesBean) {

        View view = inflater.inflate(R.layout.item_bench, llBench, false);

        ((TextView)view.findViewById(R.id.tvBenchName)).setText(TextUtils.isEmpty(substitutesBean.playerName) ? "" : substitutesBean.playerName);
        ((TextView)view.findViewById(R.id.tvBenchNumber)).setText(" - " + substitutesBean.playerNumber + "号");
        ((TextView)view.findViewById(R.id.tv_position)).setText(TextUtils.isEmpty(substitutesBean.position) ? "" : substitutesBean.position);

        // An avatar URL made only of spaces counts as missing and gets the default icon instead of
        // a request.
        if (!TextUtils.isEmpty(substitutesBean.avaterMini) && substitutesBean.avaterMini.trim().length() != 0) {
            Picasso.with(getActivity()).load(substitutesBean.avaterMini).error(R.drawable.slidingmenu_user_icon).placeholder(R.drawable.slidingmenu_user_icon).into((ImageView) view.findViewById(R.id.ivAvatar));
        } else {
            (((ImageView) view.findViewById(R.id.ivAvatar))).setImageResource(R.drawable.slidingmenu_user_icon);
        }

        llBench.addView(view);

    }

    private void addGuestSubstitutes(List<UnionLineupList.TagBean.SubstitutesGuestBean> substitutesGuest, LinearLayout llBench) {

        llBench.removeAllViews();
        if (substitutesGuest != null && substitutesGuest.size() != 0) {
            Observable.from(substitutesGuest).subscribe(substitutesBean -> addGuestSubstituteView(llBench, substitutesBean));
        }

    }

    private void addGuestSubstituteView(LinearLayout llBench, UnionLineupList.TagBean.SubstitutesGuestBean substitutesBean) {

        View view = inflater.inflate(R.layout.item_bench, llBench, false);

        ((TextView)view.findViewById(R.id.tvBenchName)).setText(TextUtils.isEmpty(substitutesBean.playerName) ? "" : substitutesBean.playerName);
        ((TextView)view.findViewById(R.id.tvBenchNumber)).setText(" - " + substitutesBean.playerNumber + "号");
        ((TextView)view.findViewById(R.id.tv_position)).setText(TextUtils.isEmpty(substitutesBean.position) ? "" : substitutesBean.position);

        // positionNumber 1 gets the goalkeeper avatar drawable and any other value gets the player
        // drawable; these rows download no image.
        if (substitutesBean.positionNumber == 1) {

            ((CircleImageView) view.findViewById(R.id.ivAvatar)).setImageResource(R.drawable.lineup_goalkeeper_avatar);

        } else {

            ((CircleImageView) view.findViewById(R.id.ivAvatar)).setImageResource(R.drawable.lineup_player_avatar);

        }

        llBench.addView(view);

    }

    /**
     * A tap disables the tapped button and enables the other one. When homeClubId is "7", home
     * shows the home image with substitutes and guest shows the guest image with substitutesGuest;
     * otherwise each image stays with its button but the two bench lists swap. Before a load the
     * lineup check skips the bench, so only the placeholder image changes.
     */
    @OnClick({R.id.btn_home_team, R.id.btn_guest_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home_team:
                btnGuestTeam.setEnabled(true);
                btnHomeTeam.setEnabled(false);
                if( homeClubId.equals("7") ){
                    loadHomeLineupImage();
                    if( !EmptyUtils.isEmpty(lineup) )
                    addSubstitutes(lineup.substitutes, llBench);
                }else{

                    loadHomeLineupImage();
                    if( !EmptyUtils.isEmpty(lineup) )
                    addGuestSubstitutes(lineup.substitutesGuest, llBench);

                }
                break;
            case R.id.btn_guest_team:
                btnHomeTeam.setEnabled(true);
                btnGuestTeam.setEnabled(false);
                if( homeClubId.equals("7") ){
                    loadGuestLineupImage();
                    if( !EmptyUtils.isEmpty(lineup) )
                    addGuestSubstitutes(lineup.substitutesGuest, llBench);
                }else{
                    loadGuestLineupImage();
                    if( !EmptyUtils.isEmpty(lineup) )
                    addSubstitutes(lineup.substitutes, llBench);
                }
                break;
        }

    }

}

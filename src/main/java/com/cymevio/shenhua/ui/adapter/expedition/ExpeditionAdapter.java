/*
 * Shows a list of matches open for expedition sign-up in a RecyclerView and routes taps on each
 * row's button to a listener. The list arrives through the constructor or setTags.
 * onCreateViewHolder inflates a row, and onBindViewHolder delegates to bindItem. bindItem fills
 * texts and images through bindData, and bindButton sets the button label and background from the
 * item's state and the user's login status. bindItem then subscribes a throttled click handler
 * chosen from the same state and login status. Each handler either calls a listener method with
 * the row position or shows a toast. Click handlers are attached only if a non-null listener was
 * set before the row was bound.
 */
package com.cymevio.shenhua.ui.adapter.expedition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.expedition.ExpeditionEntity.TagBean;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExpeditionAdapter extends RecyclerView.Adapter<ExpeditionAdapter.ViewHolder> {

    //尚未开始
    private final int STATE_NOT_STARTED = 1;

    //报名结束
    private final int STATE_CLOSED = 2;

    //报名中,未报名
    private final int STATE_ENROLLING = 3;

    //已报名,查看按钮
    private final int STATE_VIEW_DETAIL = 4;

    //报名人数已满
    private final int STATE_FULL = 5;

    //点击按钮类型的每个item的监听器
    private OnExpeditionActionListener listener;

    private Context context;

    /**
     * Kept by reference, and getItemCount calls size() on it directly.
     */
    private List<TagBean> tags;

    public ExpeditionAdapter(Context context, List<TagBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setOnActionListener(OnExpeditionActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据源
     */
    public void setTags(List<TagBean> tags) {
        // Replaces the list reference and rebinds every row through notifyDataSetChanged, which
        // also re-attaches click handlers using the current listener.
        this.tags = tags;
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expedition_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        if (!EmptyUtils.isEmpty(tags)) {
            TagBean bean = tags.get(position);
            //绑定数据
            bindData(holder, bean);
            if (listener != null) {
                // A logged-in user gets one callback per state: 1 goes to onPrimaryAction, 2 to
                // onSecondaryAction, 3 to onRemoveEnroll through dispatchWatch, 4 to
                // onClosedAction through dispatchRemove, and 5 to onWatchDetails through
                // dispatchClosed. This matches the labels in OnExpeditionActionListener's
                // comments.
                if (UserManager2.getInstance().isLogin()) {
                    switch (bean.expeditionaryState) {
                        case STATE_NOT_STARTED:
                            // throttleFirst passes the first tap and drops further taps for two
                            // seconds. For example, taps at 0 s and 1.5 s dispatch once, and a tap
                            // at 2.1 s dispatches again. The position captured is the one at bind
                            // time.
                            RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> dispatchPrimary(position, o));
                            break;
                        case STATE_CLOSED:
                            RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> dispatchSecondary(position, o));
                            break;
                        case STATE_ENROLLING:
                            RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> dispatchWatch(position, o));
                            break;
                        case STATE_VIEW_DETAIL:
                            RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> dispatchRemove(position, o));
                            break;
                        case STATE_FULL:
                            RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> dispatchClosed(position, o));
                    }
                } else {
                    // A logged-out user gets only a toast for closed (2) or full (5). Every other
                    // value, including not started (1) and values outside 1–5, goes to
                    // onQuickJoin.
                    if (bean.expeditionaryState == STATE_CLOSED) {
                        RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> showEnrollClosed(o));
                    } else if (bean.expeditionaryState == STATE_FULL) {
                        RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> showQuotaFull(o));
                    } else {
                        RxView.clicks(holder.btnExpedition).throttleFirst(2, TimeUnit.SECONDS).subscribe((o) -> dispatchQuickJoin(position, o));
                    }
                }
            }
        }
    }

    /**
     * The dispatch methods ignore the click event and forward only the captured position. They
     * read the listener field at click time, so they call whichever listener is set at that
     * moment.
     */
    final void dispatchPrimary(int position, Void aVoid) {
        listener.onPrimaryAction(position);
    }

    final void dispatchSecondary(int position, Void aVoid) {
        listener.onSecondaryAction(position);
    }

    final void dispatchWatch(int position, Void aVoid) {
        listener.onRemoveEnroll(position);
    }

    final void dispatchRemove(int position, Void aVoid) {
        listener.onClosedAction(position);
    }

    private void dispatchClosed(int position, Void aVoid) {
        listener.onWatchDetails(position);
    }

    /**
     * These toast handlers serve logged-out users and need neither a position nor the listener.
     */
    static void showEnrollClosed(Void aVoid) {
        ToastUtil.showToast("报名结束");
    }

    static void showQuotaFull(Void aVoid) {
        ToastUtil.showToast("名额已满,报名结束");
    }

    private void dispatchQuickJoin(int position, Void aVoid) {
        listener.onQuickJoin(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    private void bindData(ViewHolder holder, TagBean bean) {
        holder.tvHomeTeamName.setText(bean.homeClubName);
        holder.tvGuestTeamName.setText(bean.guestClubName);
        ImageLoader2.load(context, bean.homeClubLogo, holder.ivHomeTeamIcon);
        ImageLoader2.load(context, bean.guestClubLogo, holder.ivGuestTeamIcon);
        // For example, a leagueTypeName of "Cup" with round 3 gives "Cup\t第3轮", with a tab between
        // the name and the round.
        holder.tvMatchRound.setText(bean.leagueTypeName + "\t第" + bean.round + "轮");
        holder.tvMatchCourt.setText(bean.court);
        // kickAt, startTime and endTime are treated as epoch milliseconds, because that is what
        // Date(long) takes. They are shown in the device's default time zone.
        holder.tvMatchTime.setText(formatTime(bean.kickAt, "yyyy-MM-dd HH:mm"));
        holder.tvRangeTime.setText("报名时间:\t" + formatTime(bean.startTime,
                "yyyy-MM-dd HH:mm:ss") + "~" + formatTime(bean.endTime, "yyyy-MM-dd HH:mm:ss"));
        //设置按钮状态
        bindButton(holder, bean);
    }

    /**
     * Mirrors the branches in bindItem so the label matches the click handler. States 1, 2 and 5
     * get the gray shape and states 3 and 4 get the blue one, while states 2 and 5 share the same
     * label. For a logged-out user, any state other than 1, 2 or 5 shows the blue join label.
     */
    private void bindButton(ViewHolder holder, TagBean bean) {
        if (UserManager2.getInstance().isLogin()) {
            switch (bean.expeditionaryState) {
                case STATE_NOT_STARTED:
                    holder.btnExpedition.setText("未开始");
                    holder.btnExpedition.setBackgroundResource(R.drawable.expedition_gray_button_shape);
                    break;
                case STATE_CLOSED:
                    holder.btnExpedition.setText("报名结束");
                    holder.btnExpedition.setBackgroundResource(R.drawable.expedition_gray_button_shape);
                    break;
                case STATE_ENROLLING:
                    holder.btnExpedition.setText("我要远征");
                    holder.btnExpedition.setBackgroundResource(R.drawable.expedition_blue_button_shape);
                    break;
                case STATE_VIEW_DETAIL:
                    holder.btnExpedition.setText("查看详情");
                    holder.btnExpedition.setBackgroundResource(R.drawable.expedition_blue_button_shape);
                    break;
                case STATE_FULL:
                    holder.btnExpedition.setText("报名结束");
                    holder.btnExpedition.setBackgroundResource(R.drawable.expedition_gray_button_shape);
            }
        } else {
            if (bean.expeditionaryState == STATE_CLOSED) {
                holder.btnExpedition.setText("报名结束");
                holder.btnExpedition.setBackgroundResource(R.drawable.expedition_gray_button_shape);
            } else if (bean.expeditionaryState == STATE_FULL) {
                holder.btnExpedition.setText("报名结束");
                holder.btnExpedition.setBackgroundResource(R.drawable.expedition_gray_button_shape);
            } else if (bean.expeditionaryState == STATE_NOT_STARTED) {
                holder.btnExpedition.setText("未开始");
                holder.btnExpedition.setBackgroundResource(R.drawable.expedition_gray_button_shape);
            } else {
                holder.btnExpedition.setText("我要远征");
                holder.btnExpedition.setBackgroundResource(R.drawable.expedition_blue_button_shape);
            }
        }
    }

    /**
     * 格式化日期时间
     */
    private static String formatTime(long time, String resString) {
        // A new SimpleDateFormat is built on each call, using the pattern the caller passes in.
        Date date = new Date(time);
        //指定输出时间的模版
        SimpleDateFormat sdf = new SimpleDateFormat(resString);
        //调用format()方法，传入时间参数，会将时间按照模版输出
        return sdf.format(date);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_home_team_icon)
        ImageView ivHomeTeamIcon;
        @Bind(R.id.tv_home_team_name)
        TextView tvHomeTeamName;

        @Bind(R.id.tv_match_round)
        TextView tvMatchRound;
        @Bind(R.id.tv_match_court)
        TextView tvMatchCourt;
        @Bind(R.id.tv_match_time)
        TextView tvMatchTime;

        @Bind(R.id.iv_guest_team_icon)
        ImageView ivGuestTeamIcon;
        @Bind(R.id.tv_guest_team_name)
        TextView tvGuestTeamName;

        @Bind(R.id.btn_expedition)
        Button btnExpedition;

        @Bind(R.id.tv_range_time)
        TextView tvRangeTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each method receives the position captured when the row was bound. Which method fires
     * depends on the state and login mapping in bindItem.
     */
    public static interface OnExpeditionActionListener {

        //登录后,未开始(灰色)
        void onPrimaryAction(int position);

        //登录后,报名结束(灰色)
        void onSecondaryAction(int position);

        //登录后,名额已满(灰色)
        void onWatchDetails(int position);

        //登录后,我要远征(蓝色)
        void onRemoveEnroll(int position);

        //登录后,查看详情(蓝色)
        void onClosedAction(int position);

        //未登录,报名未结束且名额未满
        void onQuickJoin(int position);

    }

}

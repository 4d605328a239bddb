/*
 * Feeds a RecyclerView one flat list made of a coach header, the coaches, a player header and then
 * the players, with view type 1 for the two headers and 0 for member rows. getItemViewType and
 * onBindViewHolder share the same position arithmetic: coach rows read coaches at position minus
 * one, and player rows read players at position minus the coach count minus two. The lists only
 * grow, through addMembers. Releasing a touch on a coach row records an analytics event and opens
 * the coach screen directly, while a player row passes the player index to the registered
 * OnMemberTouchListener.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionCoachList;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.util.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UnionCoachList.UnionCoach> coaches;
    private List<UnionPlayerList.UnionPlayer> players;
    private Activity activity;

    public void setOnMemberTouchListener(OnMemberTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Optional; player taps do nothing while it is null.
     */
    private OnMemberTouchListener touchListener;

    /**
     * Both lists start empty and non-null, which getItemViewType relies on when it calls
     * coaches.size().
     */
    MemberListAdapter(Activity context) {
        activity = context;
        coaches = new LinkedList<>();
        players = new LinkedList<>();

    }

    /**
     * Appends to the current lists rather than replacing them; null or empty arguments are
     * skipped, and the whole list is redrawn afterwards.
     */
    public void addMembers(List<UnionPlayerList.UnionPlayer> players, List<UnionCoachList.UnionCoach> coaches) {
        if (players != null && players.size() > 0)
            this.players.addAll(players);

        if (coaches != null && coaches.size() > 0)
            this.coaches.addAll(coaches);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Any view type other than 1 falls back to a member row.
        switch (viewType) {
            case 0:
                vh = new EventVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
                break;
            case 1:
                vh = new EventHeadVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_head, parent, false));
                break;
            default:
                vh = new EventVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A NullPointerException or IndexOutOfBoundsException while binding is swallowed, leaving
        // the row with whatever was set before it.
        try {
            if (holder instanceof EventVH) {
                final EventVH eventHolder = (EventVH) holder;
                if (coaches != null) {
                    // Example with 3 coaches and 2 players (7 items): rows 1 to 3 are coaches at
                    // indices 0 to 2, row 4 is the player header, and rows 5 and 6 are players at
                    // indices 0 and 1. Member rows below coaches.size()+2 are always coaches,
                    // because row coaches.size()+1 is a header, not an EventVH.
                    if (position < coaches.size() + 2) {
                        if (!TextUtils.isEmpty(coaches.get(position - 1).coachName)) {
                            eventHolder.tvMemberName.setText(coaches.get(position - 1).coachName);
                        } else {
                            eventHolder.tvMemberName.setText("");
                        }
                        // Coaches have no shirt number, so the number view is hidden; player rows
                        // make it visible again because the same holders are recycled for both
                        // kinds.
                        eventHolder.tvNumber.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(coaches.get(position - 1).typeName)) {
                            eventHolder.tvPosition.setText(coaches.get(position - 1).typeName);
                        } else {
                            eventHolder.tvPosition.setText("");
                        }

                        if (!TextUtils.isEmpty(coaches.get(position - 1).coachAvaterMini)) {
                            ImageLoader2.display(activity, coaches.get(position - 1).coachAvaterHalf, R.drawable.slidingmenu_user_icon,
                                    R.drawable.slidingmenu_user_icon, eventHolder.ivAvatar);
                        } else {
                            eventHolder.ivAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                        }
                        // setTransitionName exists only from API 21, so older devices skip the
                        // shared-element name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            eventHolder.ivAvatar.setTransitionName(activity.getString(R.string.transtion_clubmember_image));
                        }
                        // Returning true consumes every event of the gesture, so the row acts only
                        // on ACTION_UP and hands the raw touch point, half the row width and the
                        // avatar with its transition name to CoachInfoActivity.start.
                        eventHolder.rlMember.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("俱乐部成员","教练");
                                    MobclickAgent.onEventValue(activity,"click_club_member",map,1);
                                    CoachInfoActivity.start(activity, coaches.get(position - 1), (int) event.getRawX(), (int) event.getRawY(), v.getWidth() / 2, eventHolder.ivAvatar, activity.getString(R.string.transtion_clubmember_image));
                                }
                                return true;
                            }
                        });
                    } else {
                        if (players != null && players.size() != 0) {
                            if (!TextUtils.isEmpty(players.get(position - coaches.size() - 2).playerName)) {
                                eventHolder.tvMemberName.setText(players.get(position - coaches.size() - 2).playerName);
                            } else {
                                eventHolder.tvMemberName.setText("");
                            }
                            eventHolder.tvNumber.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(players.get(position - coaches.size() - 2).serialNumber)) {
                                // Shows the number as " - N号", for example " - 10号" for serial
                                // number 10.
                                eventHolder.tvNumber.setText(" - " + players.get(position - coaches.size() - 2).serialNumber + "号");
                            } else {
                                eventHolder.tvNumber.setText("");
                            }
                            if (!TextUtils.isEmpty(players.get(position - coaches.size() - 2).position)) {
                                eventHolder.tvPosition.setText(players.get(position - coaches.size() - 2).position);
                            } else {
                                eventHolder.tvPosition.setText("");
                            }
                            if (!TextUtils.isEmpty(players.get(position - coaches.size() - 2).playerAvaterMini)) {
                                ImageLoader2.display(activity, players.get(position - coaches.size() - 2).playerAvaterHalf, R.drawable.slidingmenu_user_icon,
                                        R.drawable.slidingmenu_user_icon, eventHolder.ivAvatar);
                            } else {
                                eventHolder.ivAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                            }
                            eventHolder.rlMember.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (touchListener != null) {
                                            // Passes the index into players, not the adapter
                                            // position.
                                            touchListener.onMemberTouch(position - coaches.size() - 2, eventHolder.ivAvatar, activity.getString(R.string.transtion_clubmember_image), event);
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                    }

                }

            } else {
                EventHeadVH vh = (EventHeadVH) holder;
                // Position 0 is the coach header; the only other header position is
                // coaches.size()+1, the player header.
                if (position == 0) {
                    vh.headName.setText("教练组");
                } else {
                    vh.headName.setText("球员组");
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {

        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (coaches != null) {
            size = size + coaches.size();
        }
        if (players != null) {
            size = size + players.size();
        }
        // Two is always added for the headers, so both headers show even when both lists are
        // empty.
        size = size + 2;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Example with 3 coaches: positions 0 and 4 are headers (type 1), every other position is
        // a member row (type 0).
        if (position == 0 || position == coaches.size() + 1) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    /**
     * Inner, non-static holder for the two header rows; headName is filled by ButterKnife through
     * the generated binder.
     */
    class EventHeadVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv1)
        TextView headName;

        EventHeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Holder for both coach and player rows; onBindViewHolder resets name, number, position,
     * avatar and touch listener on each bind that has data.
     */
    static class EventVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;
        @Bind(R.id.tvMemberName)
        TextView tvMemberName;
        @Bind(R.id.tvPosition)
        TextView tvPosition;
        @Bind(R.id.tvNumber)
        TextView tvNumber;
        @Bind(R.id.rlMember)
        RelativeLayout rlMember;
        EventVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives player taps with the player index, the avatar view, its transition name and the
     * releasing MotionEvent.
     */
    public interface OnMemberTouchListener {
        void onMemberTouch(int position, View view, String mTransitionName, MotionEvent event);
    }
}

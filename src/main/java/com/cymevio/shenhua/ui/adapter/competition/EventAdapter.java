/*
 * Shows a match's event list in a RecyclerView, one row per UnionLeagueEvent in the list handed to
 * the constructor. getItemViewType turns each eventType into a view type, onCreateViewHolder
 * inflates one of three layouts for it, and onBindViewHolder fills only the ordinary event rows.
 * For an ordinary row it shows the home or the guest container according to clubType, and
 * bindEventDetails writes the player texts and picks which panel each side displays. Both methods
 * index the list by position, so the list must match what the RecyclerView was last told about it.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueEventList;

import java.util.List;

/**
 * 事件适配器
 */
public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as the caller's list, not copied; every position the RecyclerView asks for is read
     * straight from it.
     */
    private List<UnionLeagueEventList.UnionLeagueEvent> events;

    /**
     * 0 and 6 are the eventType codes that getItemViewType tests for the kick-off and full-time
     * rows.
     */
    private final int kickOffType = 0;//开场类型
    private final int fullTimeType = 6;//完场类型

    public EventAdapter(List<UnionLeagueEventList.UnionLeagueEvent> events) {
        this.events = events;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // view types as returned by getItemViewType
        switch (viewType) {
            // View type 0 is an ordinary event row, 1 the full-time row for eventType 6, and 2 the
            // kick-off row for eventType 0.
            case 0:
                viewHolder = new EventVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false));
                break;
            case 1:
                viewHolder = new OverEventVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_over, parent, false));
                break;
            case 2:
                viewHolder = new StartEventVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_start, parent, false));
                break;
            // Any other view type also gets an ordinary event row, so onBindViewHolder will treat
            // it as one.
            default:
                viewHolder = new EventVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Kick-off and full-time holders have no data fields and are skipped, so they show only
        // what their layouts inflate with.
        if (holder instanceof EventVH) {
            EventVH eVH = (EventVH) holder;
            // Concatenating with an empty string turns eventPoint into the time text whatever its
            // type; for example, 45 becomes "45".
            eVH.tvEventTime.setText("" + events.get(position).eventPoint);
            // Only clubType 1 counts as the home side; every other value, including unknown ones,
            // puts the event on the guest side.
            if (events.get(position).clubType == 1) {//主队
                eVH.rlEventHome.setVisibility(View.VISIBLE);
                eVH.rlEventGuest.setVisibility(View.GONE);
                // The hidden side's panels are still filled by bindEventDetails, because it writes
                // texts to both sides unconditionally.
                bindEventDetails(events.get(position).eventType, eVH, true, events.get(position));
            } else {
                eVH.rlEventHome.setVisibility(View.GONE);
                eVH.rlEventGuest.setVisibility(View.VISIBLE);
                bindEventDetails(events.get(position).eventType, eVH, false, events.get(position));
            }
        }
    }

    /**
     * Sets the texts and panel visibility of one ordinary row. It first writes default texts into
     * every name view on both sides, so the substitution and goal panels never keep a recycled
     * row's names. The switch on type then picks one of the three panels per side. For the
     * single-line types it also rewrites that line and sets the icon on the side given by home.
     * The icon on the other side is left as it was, which does not show because onBindViewHolder
     * hides that container.
     */
    private void bindEventDetails(int type, EventVH holder, boolean home, UnionLeagueEventList.UnionLeagueEvent event) {
        // This plain playerName stays the normal line for types 8 and 13, which set only an icon.
        holder.homeNormalName.setText(event.playerName);
        holder.guestNormalName.setText(event.playerName);

        // The goal panel shows playerName with a 进球 label on the first line and
        // playerSecondaryName with a 助攻 label on the second; only type 9 shows this panel.
        holder.homeGoalName1.setText(event.playerName + " - 进球");
        holder.homeGoalName2.setText(event.playerSecondaryName + " - 助攻");

        // The substitution panel shows playerSecondaryName alone on top and playerName after 换下
        // below; only type 5 shows it.
        holder.homeSubsName1.setText(event.playerSecondaryName);
        holder.homeSubsName2.setText("换下 " + event.playerName);

        holder.guestGoalName1.setText(event.playerName + " - 进球");
        holder.guestGoalName2.setText(event.playerSecondaryName + " - 助攻");

        holder.guestSubsName1.setText(event.playerSecondaryName);
        holder.guestSubsName2.setText("换下 " + event.playerName);
        // Each listed case sets all six panels, home and guest alike, so exactly one panel kind is
        // visible per side. A type with no case, such as 14, changes no visibility or icon. The
        // row then keeps what the recycled holder last showed, and only the default texts above
        // are renewed.
        switch (type) {
            // Type 1 uses the normal panel with the goal icon and the name followed by 进球.
            case 1:
                //进球
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(event.playerName + " - 进球");
                holder.guestNormalName.setText(event.playerName + " - 进球");
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_goal_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_goal_ic);
                }
                break;
            case 2:
                //助攻
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(event.playerName + " - 助攻");
                holder.guestNormalName.setText(event.playerName + " - 助攻");
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_assist_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_assist_ic);
                }
                break;
            case 3:
                //红牌
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                // Html.fromHtml renders the name in black and the label in its own colour; types
                // 4, 7, 11 and 12 follow the same pattern with their own label and colour.
                holder.homeNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"red\">红牌</font>"));
                holder.guestNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"red\">红牌</font>"));
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_red_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_red_ic);
                }
                break;
            case 4:
                //黄牌
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"#D9B815\">黄牌</font>"));
                holder.guestNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"#D9B815\">黄牌</font>"));
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_yellow_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_yellow_ic);
                }

                break;
            // Type 5 sets no icon or text; the substitution panel shows the default texts written
            // before the switch.
            case 5:
                //换人
                holder.event_home_normal.setVisibility(View.GONE);
                holder.event_guest_normal.setVisibility(View.GONE);
                holder.event_home_subs.setVisibility(View.VISIBLE);
                holder.event_guest_subs.setVisibility(View.VISIBLE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                break;
            case 7:
                //双黄牌
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"red\">双黄牌</font>"));
                holder.guestNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"red\">双黄牌</font>"));
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_d_yellow_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_d_yellow_ic);
                }

                break;
            // Type 8 sets only the injury icon, so the line is the plain player name.
            case 8:
                //受伤
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_injury_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_injury_ic);
                }
                break;
            // Type 9 shows the two-line goal panel, with scorer and assist both taken from the
            // defaults, and sets no icon.
            case 9:
                //进球及助攻
                holder.event_home_normal.setVisibility(View.GONE);
                holder.event_guest_normal.setVisibility(View.GONE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.VISIBLE);
                holder.event_guest_goal.setVisibility(View.VISIBLE);
                break;
            // Type 10 renders the same as type 1: goal icon and the name followed by 进球.
            case 10:
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(event.playerName + " - 进球");
                holder.guestNormalName.setText(event.playerName + " - 进球");
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_goal_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_goal_ic);
                }
                break;
            case 11:
                //点球
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"#25AC31\">点球</font>"));
                holder.guestNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"#25AC31\">点球</font>"));
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_point_goal_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_point_goal_ic);
                }

                break;
            case 12:
                //乌龙球
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                holder.homeNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"#FFB4B4\">乌龙球</font>"));
                holder.guestNormalName.setText(Html.fromHtml("<font color=\"black\">" + event.playerName + " - " + "</font><font color=\"#FFB4B4\">乌龙球</font>"));
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_owngoal_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_owngoal_ic);
                }
                break;
            // Type 13 sets only the event_point_miss_ic icon and leaves the plain player name.
            case 13:
                //失点球
                holder.event_home_normal.setVisibility(View.VISIBLE);
                holder.event_guest_normal.setVisibility(View.VISIBLE);
                holder.event_home_subs.setVisibility(View.GONE);
                holder.event_guest_subs.setVisibility(View.GONE);
                holder.event_home_goal.setVisibility(View.GONE);
                holder.event_guest_goal.setVisibility(View.GONE);
                if (home) {
                    holder.homeEventIcon.setImageResource(R.drawable.event_point_miss_ic);
                } else {
                    holder.guestEventIcon.setImageResource(R.drawable.event_point_miss_ic);
                }
                break;

        }
    }

    /**
     * Reads the size of the list the constructor stored, so a null list throws here.
     */
    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Traced: eventType 0 gives 2 (kick-off layout), 6 gives 1 (full-time layout), and
        // anything else, such as 3, gives 0. These numbers must match the cases in
        // onCreateViewHolder.
        return events.get(position).eventType == 0 ? 2 : (events.get(position).eventType == 6 ? 1 : 0);
    }

    /**
     * Holder for ordinary event rows. The ViewBinder in this package writes the annotated fields
     * directly, so they cannot be private.
     */
    public static class EventVH extends RecyclerView.ViewHolder {
        @Bind(R.id.rlEventHome)
        RelativeLayout rlEventHome;
        @Bind(R.id.rlEventGuest)
        RelativeLayout rlEventGuest;
        @Bind(R.id.event_guest_goal)
        View event_guest_goal;
        @Bind(R.id.event_guest_normal)
        View event_guest_normal;
        @Bind(R.id.event_guest_subs)
        View event_guest_subs;
        @Bind(R.id.event_home_goal)
        View event_home_goal;
        @Bind(R.id.event_home_normal)
        View event_home_normal;
        @Bind(R.id.event_home_subs)
        View event_home_subs;
        @Bind(R.id.tvEventTime)
        TextView tvEventTime;

        /**
         * These views are looked up by hand inside each panel, because the panels share ids such
         * as tvName1 and only the panel's own subtree tells them apart.
         */
        ImageView homeEventIcon;
        ImageView guestEventIcon;
        TextView homeNormalName;
        TextView guestNormalName;
        TextView homeSubsName1;
        TextView homeSubsName2;
        TextView homeGoalName1;
        TextView homeGoalName2;
        TextView guestSubsName1;
        TextView guestSubsName2;
        TextView guestGoalName1;
        TextView guestGoalName2;
        LinearLayout homeGoalLayout;
        LinearLayout homeAssistLayout;
        LinearLayout guestGoalLayout;
        LinearLayout guestAssistLayout;

        public EventVH(View itemView) {

            super(itemView);
            // Binding must come first, because the lookups below call findViewById on the panel
            // fields it assigns. A lookup that finds nothing leaves its field null, and
            // bindEventDetails would then throw when writing to it.
            ButterKnife.bind(this, itemView);
            homeEventIcon = (ImageView) event_home_normal.findViewById(R.id.ivEvent);
            guestEventIcon = (ImageView) event_guest_normal.findViewById(R.id.ivEvent);
            homeNormalName = (TextView) event_home_normal.findViewById(R.id.tvName1);
            guestNormalName = (TextView) event_guest_normal.findViewById(R.id.tvName1);
            homeSubsName1 = (TextView) event_home_subs.findViewById(R.id.tvName1);
            homeSubsName2 = (TextView) event_home_subs.findViewById(R.id.tvName2);
            homeGoalName1 = (TextView) event_home_goal.findViewById(R.id.tvName1);
            homeGoalName2 = (TextView) event_home_goal.findViewById(R.id.tvName2);
            guestSubsName1 = (TextView) event_guest_subs.findViewById(R.id.tvName1);
            guestSubsName2 = (TextView) event_guest_subs.findViewById(R.id.tvName2);
            guestGoalName1 = (TextView) event_guest_goal.findViewById(R.id.tvName1);
            guestGoalName2 = (TextView) event_guest_goal.findViewById(R.id.tvName2);
            homeGoalLayout = (LinearLayout) event_home_goal.findViewById(R.id.goal_layout);
            homeAssistLayout = (LinearLayout) event_home_goal.findViewById(R.id.assist_layout);
            guestGoalLayout = (LinearLayout) event_guest_goal.findViewById(R.id.goal_layout);
            guestAssistLayout = (LinearLayout) event_guest_goal.findViewById(R.id.assist_layout);
        }
    }

    /**
     * Full-time row holder; nothing is bound to it, so the row shows only what item_event_over
     * inflates. Unlike EventVH, it is an inner class and keeps a reference to the adapter.
     */
    public class OverEventVH extends RecyclerView.ViewHolder {

        public OverEventVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Kick-off row holder, used the same way for item_event_start.
     */
    public class StartEventVH extends RecyclerView.ViewHolder {

        public StartEventVH(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Feeds a RecyclerView with match statistics compared between two teams, read from the first two
 * entries of stats. Positions 0 to 13 are fixed rows, and getItemCount appends up to four optional
 * rows, rebuilding statKeys so bindStatKey can tell which optional stat each extra position shows.
 * Each numeric row goes through bindStatRow, which shows the two values, computes each side's
 * share of their sum and sets a two-colour ProgressBar built by setProgressStyle. Because statKeys
 * is rebuilt inside getItemCount, binding the optional rows depends on the count having been
 * requested first, which RecyclerView does during layout.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionLeagueStatList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**全国联赛赛事统计
 */
public class StatAdapter extends RecyclerView.Adapter<StatAdapter.StatViewHolder> {

    Context context;
    /**
     * Expected to hold two entries, at index 0 and index 1; every row reads both, and a list with
     * one entry makes get(1) throw.
     */
    List<UnionLeagueStatList.UnionLeagueStat> stats;
    /**
     * Colour of the filled part of each bar, as a hex string for Color.parseColor.
     */
    String homeColor = "#" + "00418b";
    /*客队颜色*/
    String guestColor = "#" + "ADC2D9";
    /**
     * Names of the optional stats present in both entries, in the order pauses, steal, stealRate,
     * runningDis; cleared and refilled on every getItemCount call.
     */
    List<String> statKeys;
    public StatAdapter(Context context, List<UnionLeagueStatList.UnionLeagueStat> stats) {
        this.context = context;
        this.stats = stats;
        statKeys = new ArrayList<>();
    }

    public StatAdapter.StatViewHolder createStatViewHolder(ViewGroup viewGroup, int viewType){
        // Inflated with no parent, so the layout root's layout_ attributes are not turned into
        // layout params here.
        View view = View.inflate(context, R.layout.item_stat_new, null);
        StatAdapter.StatViewHolder leagueVideoViewHolder = new StatAdapter.StatViewHolder(view);
        return  leagueVideoViewHolder;
    }

    @Override
    public void onBindViewHolder(StatAdapter.StatViewHolder viewHolder, int position) {
        bindStatViewHolder(viewHolder, position);
    }

    @Override
    public StatAdapter.StatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createStatViewHolder(viewGroup,viewType);
    }

    /**
     * Here position is an index into statKeys, not an adapter position: index 0 is the first
     * optional stat found. A key outside the four cases binds nothing, and an index past the end
     * of the list is swallowed by the catch.
     */
    private void bindStatKey(StatViewHolder holder,int position){
        try{
            if (holder != null && statKeys != null && statKeys.size() > 0) {
                switch (statKeys.get(position)) {
                    case "pauses":
                        bindStatRow(holder, "比赛停顿次数", stats.size() != 0 ? stats.get(0).pauses : "0", stats.size() != 0 ? stats.get(1).pauses : "0", false);
                        break;
                    case "steal":
                        bindStatRow(holder, "抢断", stats.size() != 0 ? stats.get(0).steal : "0", stats.size() != 0 ? stats.get(1).steal : "0", false);
                        break;
                    case "stealRate":
                        bindStatRow(holder, "抢断成功率", stats.size() != 0 ? stats.get(0).stealRate : "0", stats.size() != 0 ? stats.get(1).stealRate : "0", true);
                        break;
                    case "runningDis":
                        bindStatRow(holder, "跑动距离", stats.size() != 0 ? stats.get(0).runningDis : "0", stats.size() != 0 ? stats.get(1).runningDis : "0", false);
                        break;
                }
            }
        }catch(IndexOutOfBoundsException e){

        }
    }

    //根据isPercent判断是否要转换成百分比
    private void bindStatRow(StatViewHolder holder, String name, String value1, String value2, boolean isPercent) {
        if (holder != null) {
            // Null or empty values become "0" so the sums below work; any other value must parse
            // as a float.
            if (value2 == null || "".equals(value2)) value2 = "0";
            if (value1 == null || "".equals(value1)) value1 = "0";
            float v1 = Float.valueOf(value1);
            float v2 = Float.valueOf(value2);
            float total = v1 + v2;
            // Each side's percentage of the sum, or zero when the sum is zero; values 3 and 1 give
            // 75 and 25.
            float r1 = total == 0 ? 0 : v1 * 100f / total;
            float r2 = total == 0 ? 0 : v2 * 100f / total;
            BigDecimal b1 = new BigDecimal(r1);
            BigDecimal b2 = new BigDecimal(r2);
            // Rounded to one decimal, half up, from the exact binary value of the float.
            float f1 = b1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            float f2 = b2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            // Display values for percent rows are the raw values rounded to one decimal, so
            // "56.25" shows as 56.3%.
            BigDecimal b3 = new BigDecimal(Float.valueOf(value1));
            BigDecimal b4 = new BigDecimal(Float.valueOf(value2));
            float f3 = b3.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            float f4 = b4.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            holder.tvStatName.setText(name);
            // Non-percent rows show the original strings, unrounded.
            holder.tvStatHome.setText(isPercent ? f3 + "%" : value1);
            holder.tvStatGuest.setText(isPercent ? f4 + "%" : value2);

            // Bar fills from the left when the first entry is the configured club
            if (stats.size() != 0 && stats.get(0).clubId == AppConfig.clubId) {
                // A row where both values are zero shows an even split.
                if (total == 0) {
                    holder.pbHomeStat.setProgress(50);
                } else {
                    // The first entry's share of the rounded percentages; with 75 and 25, the bar
                    // is set to 75.
                    holder.pbHomeStat.setProgress((int) (f1 / (f1 + f2) * 100 + 0));
                }
                setProgressStyle(holder.pbHomeStat, homeColor, true);

            } else {
                if (total == 0) {
                    holder.pbHomeStat.setProgress(50);
                } else {
                    // Here the bar shows the second entry's share (25 in the example above), and
                    // the false flag anchors the fill at the right.
                    holder.pbHomeStat.setProgress((int) (f2 / (f1 + f2) * 100 + 0));
                }
                setProgressStyle(holder.pbHomeStat, homeColor, false);

            }
        }
    }

    /**
     * Shows both values as text without parsing them and fixes the bar at 50; it is used only for
     * the net match time row at position 13.
     */
    private void bindDefaultRow(StatViewHolder holder,String name,String value1, String value2) {
        if (holder != null) {
            holder.tvStatName.setText(name);
            holder.tvStatHome.setText(value1);
            holder.tvStatGuest.setText(value2);

            // Both branches set the same progress; only the side the fill is anchored to differs,
            // as in bindStatRow.
            if (stats.size() != 0 && stats.get(0).clubId == AppConfig.clubId) {
                holder.pbHomeStat.setProgress(50);
                setProgressStyle(holder.pbHomeStat, homeColor, true);
            } else {
                holder.pbHomeStat.setProgress(50);
                setProgressStyle(holder.pbHomeStat, homeColor, false);
            }
        }
    }

    /**
     * Builds a fresh three-layer drawable on each call, with background and secondary progress in
     * guestColor and progress in the given colour. The ScaleDrawable scales the fill's width by
     * the level that ProgressBar sets from the progress value. The fill is anchored by gravity 3
     * (Gravity.LEFT) when hideEmptyBar is true, or 5 (Gravity.RIGHT) when false, and -1 leaves the
     * height unscaled.
     */
    private void setProgressStyle(ProgressBar progress, String color, boolean hideEmptyBar) {
        Drawable bgDrawable = new ColorDrawable(Color.parseColor(guestColor));
        Drawable secondDrawable = new ColorDrawable(Color.parseColor(guestColor));
        Drawable progressDrawable = new ScaleDrawable(new ColorDrawable(Color.parseColor(color)), hideEmptyBar ? 3 : 5, 1f, -1);
        LayerDrawable ld = new LayerDrawable(new Drawable[]{bgDrawable, secondDrawable, progressDrawable});
        // These ids let ProgressBar find the layer it drives for each role.
        ld.setId(0, android.R.id.background);
        ld.setId(1, android.R.id.secondaryProgress);
        ld.setId(2, android.R.id.progress);
        progress.setProgressDrawable(ld);
    }

    /**
     * Positions 0 to 12 are numeric rows, with possession (0) and pass completion (4) shown as
     * percentages; 13 is the plain row, and 14 to 17 map to statKeys indexes 0 to 3. Each case
     * catches IndexOutOfBounds and NullPointer exceptions, so a short or null stats list leaves
     * that row's views as they were. Positions above 17 bind nothing.
     */
    public void bindStatViewHolder(final StatAdapter.StatViewHolder holder, final int position){
        switch (position) {
            case 0:
                try{
                    bindStatRow(holder, "控球率", stats.size() != 0 ? stats.get(0).possession : "0", stats.size() != 0 ? stats.get(1).possession : "0", true);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 1:
                try {
                    bindStatRow(holder, "射门总数", stats.size() != 0 ? stats.get(0).toShoot : "0", stats.size() != 0 ? stats.get(1).toShoot : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 2:
                try {
                    bindStatRow(holder, "射正球门", stats.size() != 0 ? stats.get(0).inTarget : "0", stats.size() != 0 ? stats.get(1).inTarget : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 3:
                try {
                    bindStatRow(holder, "传球次数", stats.size() != 0 ? stats.get(0).passTimes : "0", stats.size() != 0 ? stats.get(1).passTimes : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 4:
                try {
                    bindStatRow(holder, "传球成功率", stats.size() != 0 ? stats.get(0).passCompl : "0", stats.size() != 0 ? stats.get(1).passCompl : "0", true);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;

            case 5:
                try {
                    bindStatRow(holder, "点球", stats.size() != 0 ? stats.get(0).spotKick : "0", stats.size() != 0 ? stats.get(1).spotKick : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 6:
                try {
                    bindStatRow(holder, "任意球", stats.size() != 0 ? stats.get(0).freeKick : "0", stats.size() != 0 ? stats.get(1).freeKick : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 7:
                try {
                    bindStatRow(holder, "角球", stats.size() != 0 ? stats.get(0).corner : "0", stats.size() != 0 ? stats.get(1).corner : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;

            case 8:
                try {
                    bindStatRow(holder, "界外球", stats.size() != 0 ? stats.get(0).outOfBounds : "0", stats.size() != 0 ? stats.get(1).outOfBounds : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 9:
                try {
                    bindStatRow(holder, "越位", stats.size() != 0 ? stats.get(0).offside : "0", stats.size() != 0 ? stats.get(1).offside : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 10:
                try {
                    bindStatRow(holder, "犯规次数", stats.size() != 0 ? stats.get(0).fouls : "0", stats.size() != 0 ? stats.get(1).fouls : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 11:
                try {
                    bindStatRow(holder, "黄牌", stats.size() != 0 ? stats.get(0).yellowCards : "0", stats.size() != 0 ? stats.get(1).yellowCards : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 12:
                try {
                    bindStatRow(holder, "红牌", stats.size() != 0 ? stats.get(0).redCards : "0", stats.size() != 0 ? stats.get(1).redCards : "0", false);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 13:
                try {
                    bindDefaultRow(holder, "净比赛时间", stats.size() != 0 ? stats.get(0).realMatchAt : "0", stats.size() != 0 ? stats.get(1).realMatchAt : "0");
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 14:
                try{
                    // Adapter position 14 shows the first optional stat found, whichever of the
                    // four that is.
                    bindStatKey(holder,0);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 15:
                try{
                    bindStatKey(holder,1);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 16:
                try{
                    bindStatKey(holder,2);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
            case 17:
                try{
                    bindStatKey(holder,3);
                }catch (IndexOutOfBoundsException e){

                }catch (NullPointerException e){

                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // 14 fixed rows, plus one for each optional stat both teams have
        int number = 14;
        // Cleared on every call, so repeated counts do not add duplicate keys.
        if(statKeys != null){
            statKeys.clear();
        }
        // A non-empty list must also have a second entry, since get(1) is read here without a size
        // check.
        if(stats != null && stats.size() > 0){
            // A stat is added only when both entries have non-empty text. For example, if only
            // steal and runningDis are present, the count is 16 and statKeys is [steal,
            // runningDis], so position 14 shows steal and 15 shows runningDis.
            if(!TextUtils.isEmpty(stats.get(0).pauses) && !TextUtils.isEmpty(stats.get(1).pauses)){
                number++;
                statKeys.add("pauses");
            }
            if(!TextUtils.isEmpty(stats.get(0).steal) && !TextUtils.isEmpty(stats.get(1).steal)){
                number++;
                statKeys.add("steal");
            }
            if(!TextUtils.isEmpty(stats.get(0).stealRate) && !TextUtils.isEmpty(stats.get(1).stealRate)){
                number++;
                statKeys.add("stealRate");
            }
            if(!TextUtils.isEmpty(stats.get(0).runningDis) && !TextUtils.isEmpty(stats.get(1).runningDis)){
                number++;
                statKeys.add("runningDis");
            }
        }
        return number;
    }


    /**
     * Holds the row's label, the two value texts and the comparison bar; ButterKnife.bind fills
     * them in the constructor.
     */
    static class StatViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvStatName)
        TextView tvStatName;
        @Bind(R.id.tvStatHome)
        TextView tvStatHome;
        @Bind(R.id.tvStatGuest)
        TextView tvStatGuest;
        @Bind(R.id.pbHomeStat)
        ProgressBar pbHomeStat;
        public StatViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Builds a 42-cell (six rows of seven) month grid for a calendar view and marks the days of the
 * given matches. The constructor turns a base date plus month and year offsets into the month to
 * show, then setYearMonth and fillDays write each cell label as "solarDay.lunarDay", with days
 * from the previous and next months filling the leading and trailing cells. getView splits these
 * labels and colours each cell. For in-month cells it looks up a match on the same day of month
 * and hands it through CalendarBindAction to bindMatch, which writes the time or score and the
 * opponent logo. setMatches swaps the match list and redraws the grid.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.ui.util.CalendarHelper;
import com.cymevio.shenhua.ui.util.LunarCalendar;
import com.cymevio.shenhua.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Provides date data to the calendar view component. The calendar view
 * is implemented using a grid view, one month at a time.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;

    // The number of days in the current month being displayed.
    private int daysInMonth = 0;

    // The offset of the first day of the month we're displaying.
    private int leadingDays = 0;
    /**
     * Day count of the month before the shown one, used to number the leading cells.
     */
    private int prevMonthDays = 0;

    // Labels for each day of the month (42 elements in case we need 6 rows).
    private String[] dayLabels = new String[42];

    private CalendarHelper calendarMath = null;
    private LunarCalendar lunarFormatter = null;

    private Resources resources = null;
    // Display attributes.
    private Drawable signDrawable = null;

    public String displayYear = "";
    public String displayMonth = "";
    private String selectedDay = "";

    /**
     * The pattern has no zero padding, so today's parts read like "3" rather than "03" and compare
     * equal to String.valueOf of an int month or day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

    /**
     * Grid index of today's cell, or -1 when today is not in the shown month; fillDays sets it and
     * getView reads it.
     */
    private int todayPosition = -1;

    private List<UnionLeagueCalendarList.UnionLeagueCalendar> matches;
    /**
     * Day-of-month strings parallel to matches, rebuilt on every in-month getView call; an index
     * here is also an index into matches.
     */
    private List<String> matchDays;

    // 需要进行标记的日期
    private int[] markedPositions = null;
    private String year = "";
    private String month = "";
    private String yearGanzhi = "";
    private String lunarMonth = "";
    private String solarTerm = "";

    private boolean yearDays = false;

    /**
     * Today's date in the pattern above, split into year, month and day strings once at
     * construction.
     */
    private String today = "";
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";

    /**
     * Only records today's date; the grid stays empty labels until setYearMonth runs.
     */
    public CalendarAdapter() {
        super();
        today = dateFormat.format(new Date());
        todayYear = today.split("-")[0];
        todayMonth = today.split("-")[1];
        todayDay = today.split("-")[2];
    }

    /**
     * jumpMonth and jumpYear shift the base date year_c/month_c; day_c is only kept in
     * selectedDay.
     */
    public CalendarAdapter(Context context, Resources resources, int jumpMonth, int jumpYear,
                           int year_c, int month_c, int day_c, List<UnionLeagueCalendarList.UnionLeagueCalendar> matches) {
        this();
        this.matches = matches;

        this.context = context;
        calendarMath = new CalendarHelper();
        lunarFormatter = new LunarCalendar(false);
        this.resources = resources;

        // Example: month_c 11, jumpMonth 3 gives stepMonth 14, so the year goes up by 14 / 12 = 1
        // and the month becomes 14 % 12 = 2; a sum of exactly 12 keeps month 12 in the same year.
        int stepYear = year_c + jumpYear;
        int stepMonth = month_c + jumpMonth;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                stepYear = stepYear + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = stepYear + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // A sum of zero or less counts back from December of the year before; Java's % keeps
            // the sign, so -2 gives year - 1 + 0 and month -2 + 12 = 10, and 0 gives month 12.
            stepYear = stepYear - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {

            }
        }
        displayYear = String.valueOf(stepYear);
        displayMonth = String.valueOf(stepMonth);
        selectedDay = String.valueOf(day_c);
        // Fills dayLabels and todayPosition for the chosen month before the adapter is used.
        setYearMonth(Integer.parseInt(displayYear), Integer.parseInt(displayMonth));

    }

    @Override
    public int getCount() {
        // Always 42, so the grid shows six full weeks whatever the month's length.
        return dayLabels.length;
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int itemIndex, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its old text, colours and visibility, so each of them is
        // reset below before the cell's own state is applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_match_item, null);
        }
        TextView theDay = (TextView) convertView.findViewById(R.id.tvtext);
        TextView tvResult = (TextView) convertView.findViewById(R.id.tvResult);
        ImageView ivMatchCalendar = (ImageView) convertView.findViewById(R.id.ivMatchCalendar);
        ImageView ivToday = (ImageView) convertView.findViewById(R.id.ivToday);
        LinearLayout linearLayout1 = (LinearLayout) convertView.findViewById(R.id.llItem1);
        RelativeLayout linearLayout2 = (RelativeLayout) convertView.findViewById(R.id.llItem2);
        RelativeLayout rlMatchItem = (RelativeLayout) convertView.findViewById(R.id.rlMatchItem);
        TextView tvLunar = (TextView) convertView.findViewById(R.id.calendar_item_lunar);
        // Labels are "solarDay.lunarDay", so index 0 is the Gregorian number and index 1 the lunar
        // text.
        String theday = dayLabels[itemIndex].split("\\.")[0];
        String thedayLunar = dayLabels[itemIndex].split("\\.")[1];
        SpannableString spLunar = new SpannableString(thedayLunar);
        SpannableString msp = new SpannableString(theday);
        // Defaults are grey text with the plain layout; only cells of the shown month switch to
        // dark text and may show a match.
        theDay.setVisibility(View.VISIBLE);
        tvLunar.setVisibility(View.VISIBLE);
        theDay.setText(msp);
        tvLunar.setText(spLunar);
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
        theDay.setTextColor(Color.parseColor("#ababab"));
        tvLunar.setTextColor(Color.parseColor("#ababab"));
        // Example: with leadingDays 3 and daysInMonth 30, indexes 3 to 32 are the shown month.
        if (itemIndex < (daysInMonth + leadingDays) && itemIndex >= leadingDays) {
            theDay.setTextColor(Color.parseColor("#333333"));
            tvLunar.setTextColor(Color.parseColor("#333333"));
            if (matches != null && matches.size() != 0) {
                matchDays = new ArrayList<>();
                for (int i = 0; i < matches.size(); i++) {
                    long millis = DateUtil.parseToMillisOrZero(matches.get(i).kickAt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(millis);
                    // A kickAt that parses to 0 gives "", which never equals a day label, so that
                    // match is never shown.
                    matchDays.add(millis == 0 ? "" : "" + calendar.get(Calendar.DAY_OF_MONTH));
                }
                if (matchDays.contains(msp.toString())) {
                    // Only the day of month is compared, and indexOf takes the first match in the
                    // list for that day.
                    int pos = matchDays.indexOf(msp.toString());
                    linearLayout1.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.VISIBLE);

                    // Observable.just with no scheduler emits on the calling thread, so bindMatch
                    // runs before getView returns.
                    rx.Observable.just(matches.get(pos))
                            .subscribe(CalendarBindAction.create(this, tvResult, ivMatchCalendar));
                } else {
                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);
                }
            }
            theDay.setVisibility(View.VISIBLE);
            tvLunar.setVisibility(View.VISIBLE);
        }

        // 设置背景
        if (markedPositions != null && markedPositions.length > 0) {
            for (int i = 0; i < markedPositions.length; i++) {
                if (markedPositions[i] == itemIndex) {
                    theDay.setBackgroundResource(R.drawable.mark);
                }
            }
        }

        // 设置背景
        if (todayPosition == itemIndex) {
            // Today's cell gets highlight text colour, a background and the today icon, and this
            // overrides the match layout only in colour.
            signDrawable = resources.getDrawable(R.drawable.calendar_sign_day);
            theDay.setTextColor(Color.parseColor("#d93600"));
            tvLunar.setTextColor(Color.parseColor("#d93600"));
            rlMatchItem.setBackgroundResource(R.drawable.today_bg);
            ivToday.setVisibility(View.VISIBLE);
        } else {
            // Recycled cells must lose a previous today background and icon.
            ivToday.setVisibility(View.GONE);
            rlMatchItem.setBackground(null);
        }
        return convertView;
    }

    /**
     * Fills one match cell: the time text for statuses 3 and 4, otherwise the score "home -
     * guest", then one club logo.
     */
    final void bindMatch(TextView tvResult, ImageView ivMatchCalendar, UnionLeagueCalendarList.UnionLeagueCalendar item) {
        long kickMillis = DateUtil.parseToMillisOrZero(item.kickAt);
        Calendar kickCalendar = Calendar.getInstance();
        kickCalendar.setTimeInMillis(kickMillis);
        int hour = kickCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = kickCalendar.get(Calendar.MINUTE);
        if (item.matchStatus == 3 || item.matchStatus == 4) {
            tvResult.setText(hour + ":" + minute);
            try {
                // Replaces the text above with characters at indexes 11 to 15 of kickAt; a null or
                // too-short kickAt leaves the cell text empty.
                tvResult.setText(item.kickAt.substring(11, 16));
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                tvResult.setText("");
            }
        } else {
            tvResult.setText(item.homeScore + " - " + item.guestScore);
        }
        // Shows the home logo unless homeClubId equals AppConfig.clubId, in which case
        // it shows the guest logo. A blank URL loads nothing.
        if (item.homeClubId != AppConfig.clubId){
            if (item.homeClubLogo.trim().length() != 0) {
                Picasso.with(context).load(item.homeClubLogo)
                        .placeholder(R.drawable.default_news_bg)
                        .error(R.drawable.default_news_bg)
                        .into(ivMatchCalendar);
            }
        } else {
            if (item.guestClubLogo.trim().length() != 0) {
                Picasso.with(context).load(item.guestClubLogo)
                        .placeholder(R.drawable.default_news_bg)
                        .error(R.drawable.default_news_bg)
                        .into(ivMatchCalendar);
            }
        }
    }

    /**
     * 设置月日期类
     */
    public void setYearMonth(int year, int month) {
        // Leap-year flag, day count and first weekday of the month come from CalendarHelper and
        // feed the cell ranges used by fillDays and getView.
        yearDays = calendarMath.isLeapYear(year);
        daysInMonth = calendarMath.getDaysInMonth(yearDays, month);
        leadingDays = calendarMath.getFirstWeekday(year, month);
        prevMonthDays = calendarMath.getDaysInMonth(yearDays, month - 1);
        Log.d("DAY", yearDays + " ======  " + daysInMonth + "  ============  " + leadingDays + "  =========   " + prevMonthDays);
        fillDays(year, month);
    }

    /**
     * <p>填充日数据，需要显示的日期上个月的部分和下个月的部分，同样需要显示上个月、下个月的农历信息</p>
     *
     * @param month 1-12
     */
    private void fillDays(int year, int month) {
        todayPosition = -1;
        for (int i = 0; i < dayLabels.length; i++) {
            if (i < leadingDays) {
                // 加载上个月数据
                int tempDay = prevMonthDays - leadingDays + 1;
                // Leading cells count up to the previous month's end, e.g. prevMonthDays 31 and
                // leadingDays 3 give tempDay 29, so cells 0 to 2 read 29, 30 and 31.
                String lunarDay = lunarFormatter.getLunarDate(year, month - 1, tempDay + i, false);
                dayLabels[i] = (tempDay + i) + "." + lunarDay;
            } else if (i < (daysInMonth + leadingDays)) {
                // 加载当前月数据
                String globalDay = String.valueOf(i - leadingDays + 1);
                // Cell i holds day i - leadingDays + 1, so cell leadingDays is the 1st.
                String lunarDay = lunarFormatter.getLunarDate(year, month, i - leadingDays + 1, false);
                // 阳历数字和农历数字
                dayLabels[i] = (i - leadingDays + 1) + "." + lunarDay;

                // 设置默认日期记号
                if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(month)) && todayDay.equals(globalDay)) {
                    // Matched by string parts, so this only happens when the shown year and month
                    // are today's.
                    todayPosition = i;
                }
                setYear(String.valueOf(year));
                setMonth(String.valueOf(month));
                setYearGanzhi(lunarFormatter.getYearGanzhi(year));
                // Read right after each in-month getLunarDate call, so after the loop it holds the
                // value left by the month's last day; zero is stored as "".
                setLunarMonth(lunarFormatter.lunarMonth == 0 ? "" : String.valueOf(lunarFormatter.lunarMonth));
                setSolarTerm(lunarFormatter.getSolarTerm(year));
            } else {
                // 加载下个月数据
                int templeadingDays = i - (daysInMonth + leadingDays) + 1;

                // Trailing cells restart at 1, e.g. daysInMonth 30 and leadingDays 3 make cell 33
                // the 1st of the next month.
                String lunarDay = lunarFormatter.getLunarDate(year, month + 1, templeadingDays, false);
                dayLabels[i] = (templeadingDays) + "." + lunarDay;
            }
        }

        String tmp = "";
        for (int i = 0; i < dayLabels.length; i++) {
            tmp += dayLabels[i] + ":";
        }

    }

    /**
     * Keeps the given list itself and redraws; getView rebuilds matchDays from it on each in-month
     * cell.
     */
    public void setMatches(List<UnionLeagueCalendarList.UnionLeagueCalendar> matches) {
        this.matches = matches;
        notifyDataSetChanged();
    }

    /**
     * Returns only the solar day number of cell i, including days from the neighbouring months.
     */
    public String getDayLabel(int i) {
        String result = dayLabels[i].split("\\.")[0];
        return result;

    }

    /**
     * leadingDays + 7, e.g. 10 when leadingDays is 3.
     */
    public int getFirstWeekEnd() {
        return leadingDays + 7;
    }

    /**
     * Index of the month's last cell plus 7, e.g. 3 + 30 + 7 - 1 = 39.
     */
    public int getLastDayPosition() {
        return leadingDays + daysInMonth + 7 - 1;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYearGanzhi(String year) {
        this.yearGanzhi = year;
    }

    public void setLunarMonth(String month) {
        this.lunarMonth = month;
    }

    public void setSolarTerm(String template) {
        this.solarTerm = template;
    }
}

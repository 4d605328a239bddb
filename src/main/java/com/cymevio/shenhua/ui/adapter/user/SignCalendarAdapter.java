/*
 * Builds a 42-cell month grid for a sign-in calendar and binds each cell. The constructor resolves
 * the target year and month from a base date plus a month offset. updateMonth and fillDays then
 * write trailing days of the previous month, the month's own days and leading days of the next
 * month into the shared days array, each encoded as a "year:month-day.lunar" string. getView reads
 * that array and marks a cell as signed when a sign tag matches its day. It also shows a match
 * layout when a league fixture falls on that day and highlights today.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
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
import com.cymevio.shenhua.entity.home.LeagueCalendar;
import com.cymevio.shenhua.entity.user.DayViewModel;
import com.cymevio.shenhua.entity.user.MemberSignEntity;
import com.cymevio.shenhua.ui.util.CalendarHelper;
import com.cymevio.shenhua.ui.util.LunarCalendar;
import com.cymevio.shenhua.util.DateUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * 比赛日历 适配器
 */
public class SignCalendarAdapter extends BaseAdapter {

    /**
     * The text after the dash is the unpadded day of the month, so a tag time formats to something
     * like "03-5" and its second part "5" can be compared directly with a cell's day text.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM-d", Locale.CHINA);  //定义日期显示格式
    /**
     * leadingDays is both the number of cells taken by the previous month and the grid index of
     * day 1; daysInMonth and previousMonthDays come from CalendarHelper.
     */
    private int daysInMonth = 0, leadingDays = 0, previousMonthDays = 0;
    /**
     * Today's date parts without zero padding, so they compare equal to String.valueOf of the
     * year, month and day in fillDays.
     */
    private String currentYear, currentMonth, currentDay;
    private CalendarHelper calendarUtil = null;
    private LunarCalendar lunarUtil = null;
    private Context context;
    /**
     * The array comes from the caller and is filled in place by fillDays; getView also writes
     * isSign and isSelect into its entries, so the caller sees those changes.
     */
    private DayViewModel[] days;
    /**
     * Grid index of today, or -1 when today is not in the displayed month.
     */
    private int todayIndex = -1;
    private String yearText;
    private String monthText;
    /**
     * Replaced by reference in setSignData; getView matches these by day of month only.
     */
    private List<MemberSignEntity.Tag> signTags = new ArrayList<>();
    /**
     * Year and month that the sign tags belong to; getView only shows sign icons when they equal
     * yearString and monthString.
     */
    private int month;
    private int year;
    /**
     * Starts empty, so the match-layout branch in getView is skipped until this list holds
     * entries.
     */
    private List<LeagueCalendar> leagueCalendars = new ArrayList<>();

    /**
     * Triggers a full rebind, and getView then recomputes each cell's isSign from the new tags.
     */
    public void setSignData(List<MemberSignEntity.Tag> members, int month, int year) {
        signTags = members;
        this.month = month;
        this.year = year;
        notifyDataSetChanged();
    }

    /**
     * Captures today's date once, so todayIndex reflects the day the adapter was created.
     */
    private SignCalendarAdapter() {
        // The "yyyy-M-d" pattern gives unpadded parts, so a date of month 3, day 5 splits into "3"
        // and "5".
        String[] date = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(new Date()).split("-");
        currentYear = date[0];
        currentMonth = date[1];
        currentDay = date[2];
    }

    /**
     * days must hold at least 42 entries, because getView indexes it for every position up to
     * getCount.
     */
    public SignCalendarAdapter(Context context, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c, DayViewModel[] days) {
        this();
        this.context = context;
        calendarUtil = new CalendarHelper();
        lunarUtil = new LunarCalendar(false);
        this.days = days;
        // When the sum is positive it is treated as a month count from the start of year_c; for
        // example, month_c 11 plus jumpMonth 3 gives 14, which is month 2 of year_c + 1, while 24
        // is an exact multiple of 12 and gives month 12 of year_c + 1.
        if (jumpMonth + month_c > 0) {
            if ((jumpMonth + month_c) % 12 == 0) {
                yearString = String.valueOf(year_c - 1 + (jumpMonth + month_c) / 12);
                monthString = String.valueOf(12);
            } else {
                yearString = String.valueOf(year_c + (jumpMonth + month_c) / 12);
                monthString = String.valueOf((jumpMonth + month_c) % 12);
            }

        } else {
            // For a zero or negative sum the month wraps backwards; for example, a sum of 0 gives
            // month 12 of year_c - 1, and -1 gives month 11 of year_c - 1, because -1 / 12
            // truncates to 0.
            yearString = String.valueOf(year_c - 1 + (jumpMonth + month_c) / 12);
            monthString = String.valueOf(12 + (jumpMonth + month_c) % 12);
        }
        // Must run after days is assigned, since fillDays writes into that array.
        updateMonth(Integer.parseInt(yearString), Integer.parseInt(monthString));
    }

    /**
     * Written only by the constructor and parsed again in getView for the sign-data month check.
     */
    public String yearString;
    public String monthString;

    @Override
    public int getCount() {
        // Six rows of seven cells, which is enough for any month whatever its first weekday.
        return 42;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself; callers wanting the day data use getDay.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SignCalendarViewHolder viewHolder;
        // Standard view-holder reuse: the child views are looked up once per inflated row and then
        // cached in its tag.
        if (convertView == null) {
            viewHolder = new SignCalendarViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_repair_sign_item, viewGroup, false);
            viewHolder.dayNumber = (TextView) convertView.findViewById(R.id.tvtext);
            viewHolder.lunarText = (TextView) convertView.findViewById(R.id.calendar_item_lunar);
            viewHolder.signIcon = (ImageView) convertView.findViewById(R.id.ivSign);
            /*比赛日历的*/
            viewHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.llItem1);
            viewHolder.matchLayout = (RelativeLayout) convertView.findViewById(R.id.llItem2);
            viewHolder.resultText = (TextView) convertView.findViewById(R.id.tvResult);
            viewHolder.matchIcon = (ImageView) convertView.findViewById(R.id.ivMatchCalendar);
            /*今日的*/
            viewHolder.todayLayout = (RelativeLayout) convertView.findViewById(R.id.rlMatchItem);
            viewHolder.todayIcon = (ImageView) convertView.findViewById(R.id.ivToday);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_repair_sign);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SignCalendarViewHolder) convertView.getTag();
        }

        // For a day string such as "<year>:3-15.<lunar>", the text after the dash and before the
        // dot is "15", and the text after the dot is the lunar label.
        String day = days[position].day.split("-")[1].split("\\.")[0];
        String lunar = days[position].day.split("\\.")[1];
        SpannableString spannableString = new SpannableString(day);
        SpannableString spannableString1 = new SpannableString(lunar);
        viewHolder.dayNumber.setText(spannableString);
        viewHolder.lunarText.setText(spannableString1);
        // The default colour is applied first on every bind, so a recycled cell does not keep
        // another cell's colours; later branches override it for the current month and for today.
        viewHolder.dayNumber.setTextColor(0xffababab);
        viewHolder.lunarText.setTextColor(0xffababab);

        //判断有没有被补签了

        viewHolder.signIcon.setVisibility(View.INVISIBLE);
        // For each tag, only the day of month is compared here, while the year and month are
        // checked against the values passed to setSignData.
        if (!EmptyUtils.isEmpty(signTags)) {
            for (int i = 0; i < signTags.size(); i++) {
                String time = DateUtils.format(signTags.get(i).time, DATE_FORMAT);
                if (!EmptyUtils.isEmpty(time)) {
                    String[] s = time.split("-");
                    if (!EmptyUtils.isEmpty(s[1])) {
                        if ((spannableString + "").equals(s[1])) {
                            // This stops tags from another month from marking the same day number
                            // in the displayed month.
                            if (Integer.parseInt(yearString) == year && Integer.parseInt(monthString) == month) {
                                if (viewHolder.dayNumber.getVisibility() == View.VISIBLE
                                        && position >= leadingDays && position < leadingDays + daysInMonth) {
                                    viewHolder.signIcon.setVisibility(View.VISIBLE);
                                    days[position].isSign = true;
                                    days[position].isSelect = false;
                                    // The first matching tag marks the cell and clears its
                                    // selection, so a signed day cannot also show the select icon.
                                    break;
                                } else {
                                    // A matching day outside the current-month range, or one whose
                                    // day text is hidden, is explicitly left unsigned.
                                    viewHolder.signIcon.setVisibility(View.INVISIBLE);
                                    days[position].isSign = false;
                                }
                            }
                        }
                    }

                }
            }

        }
        // This reads isSelect after the sign loop, so it reflects any clearing done just above.
        if (days[position].isSelect) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        // days in this month
        if (position >= leadingDays && position < leadingDays + daysInMonth) {
            // Only current-month cells get the darker text and forced visibility; cells from the
            // neighbouring months keep the default colour.
            viewHolder.dayNumber.setTextColor(0xff333333);
            viewHolder.lunarText.setTextColor(0xff333333);
            viewHolder.dayNumber.setVisibility(View.VISIBLE);
            viewHolder.lunarText.setVisibility(View.VISIBLE);
            // Fixture dates are compared with the bare day text, so a fixture matches when its
            // date string equals, for example, "15".
            if (leagueCalendars != null && leagueCalendars.size() != 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < leagueCalendars.size(); i++) {
                    list.add(leagueCalendars.get(i).date);
                }
                // If several fixtures share a date, indexOf returns the first one.
                if (list.contains(spannableString.toString())) {
                    int index = list.indexOf(spannableString.toString());
                    viewHolder.normalLayout.setVisibility(View.GONE);
                    viewHolder.matchLayout.setVisibility(View.VISIBLE);
                    // Observable.just emits at once on the subscribing thread, so the action binds
                    // the fixture into this holder before getView returns.
                    Observable.just(leagueCalendars.get(index)).subscribe(SignCalendarItemAction.create(this, viewHolder));
                } else {
                    viewHolder.normalLayout.setVisibility(View.VISIBLE);
                    viewHolder.matchLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Cells from the previous or next month never show a sign icon.
            viewHolder.signIcon.setVisibility(View.GONE);
        }

        // 今天的日期背景色
        if (todayIndex == position) {
            // Today's colours override both the default and the current-month colours set above.
            viewHolder.dayNumber.setTextColor(Color.parseColor("#d93600"));
            viewHolder.lunarText.setTextColor(Color.parseColor("#d93600"));
            viewHolder.todayLayout.setBackgroundResource(R.drawable.today_bg);
            viewHolder.todayIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.todayIcon.setVisibility(View.GONE);
            // The background is cleared for other cells, so a recycled former today cell loses its
            // highlight.
            viewHolder.todayLayout.setBackground(null);
        }
        return convertView;
    }

    /**
     * Called through SignCalendarItemAction with the fixture whose date matched the cell.
     */
    void bindLeagueCalendar(SignCalendarViewHolder holder, LeagueCalendar leagueCalendar) {
        // State id 3 shows the score as "master - guest"; any other state shows "hours:minutes".
        if (leagueCalendar.leagueStateId != 3) {
            holder.resultText.setText(leagueCalendar.hours + ":" + leagueCalendar.minutes);
        } else {
            holder.resultText.setText(leagueCalendar.masterScore + " - " + leagueCalendar.guestScore);
        }
        // show the logo of the team that is not the app's own team
        if (!leagueCalendar.homeTeamId.equals(AppConfig.clubId + "")) {
            // A blank logo URL skips the Picasso load, so matchIcon keeps whatever image it
            // already holds.
            if (leagueCalendar.homeTeamLogo.trim().length() == 0) {

            } else {
                Picasso.with(context).load(leagueCalendar.homeTeamLogo).placeholder(R.drawable.default_news_bg).error(R.drawable.default_news_bg).into(holder.matchIcon);
            }

        } else {
            if (leagueCalendar.guestTeamLogo.trim().length() == 0) {

            } else {
                Picasso.with(context).load(leagueCalendar.guestTeamLogo).placeholder(R.drawable.default_news_bg).error(R.drawable.default_news_bg).into(holder.matchIcon);
            }
        }
    }

    /**
     * Caches each cell's child views so that getView does not repeat findViewById on recycled
     * rows.
     */
    static class SignCalendarViewHolder {
        private TextView dayNumber;
        private TextView lunarText;
        private ImageView signIcon;
        private LinearLayout normalLayout;
        private RelativeLayout matchLayout;
        private TextView resultText;
        private ImageView matchIcon;
        private RelativeLayout todayLayout;
        private ImageView todayIcon;
        private ImageView selectIcon;
    }

    /**
     * Computes the month's length, the offset of its first weekday and the previous month's
     * length, which fillDays needs before it can lay out the grid.
     */
    private void updateMonth(int year_c, int month_c) {
        Boolean isLeapyear = calendarUtil.isLeapYear(year_c);
        daysInMonth = calendarUtil.getDaysInMonth(isLeapyear, month_c);
        leadingDays = calendarUtil.getFirstWeekday(year_c, month_c);
        previousMonthDays = calendarUtil.getDaysInMonth(isLeapyear, month_c - 1);
        fillDays(year_c, month_c);
    }

    /**
     * Fills every entry of days in three bands: previous-month days for positions below
     * leadingDays, then days 1 to daysInMonth, then next-month days counted up from 1.
     */
    private void fillDays(int year_c, int month_c) {

        int nextdays = 1;
        for (int position = 0; position < days.length; position++) {
            if (position < leadingDays) {
                // With a 31-day previous month and leadingDays 3, lastDay is 29, so positions 0 to
                // 2 become days 29, 30 and 31.
                int lastDay = previousMonthDays - leadingDays + 1;
                int y = year_c, m = month_c;
                // For January, m is set to 13 so that m - 1 gives month 12 of the previous year.
                if (month_c == 1) {
                    y -= 1;
                    m = 13;
                }
                String lunarday = lunarUtil.getLunarText(y, m - 1, lastDay + position, false);
                // Every cell uses the "year:month-day.lunar" form that getView splits on "-" and
                // ".".
                DayViewModel prevM = new DayViewModel(y + ":" + (m - 1) + "-" + (lastDay + position)
                        + "." + lunarday, false, false);
                days[position] = prevM;
            } else if (position < daysInMonth + leadingDays) {
                // Day numbers run from 1, so position leadingDays holds day 1.
                String currDay = String.valueOf(position - leadingDays + 1);
                String lunarday = lunarUtil.getLunarText(year_c, month_c, position - leadingDays + 1, false);
                DayViewModel currM = new DayViewModel(year_c + ":" + month_c + "-" + (position - leadingDays + 1) + "." + lunarday, false, false);
                days[position] = currM;
                // Compares string forms, which works because today's parts were parsed without
                // zero padding.
                if (currentYear.equals(String.valueOf(year_c))
                        && currentMonth.equals(String.valueOf(month_c))
                        && currentDay.equals(currDay)) {
                    todayIndex = position;
                }
                // This runs for every current-month cell, but the values stay the same within one
                // fill.
                setYearText(String.valueOf(year_c));
                setMonthText(String.valueOf(month_c));
            } else {
                int y = year_c, m = month_c;
                // For December, m is set to 0 so that m + 1 gives month 1 of the next year.
                if (month_c == 12) {
                    y += 1;
                    m = 0;
                }
                String lunarday = lunarUtil.getLunarText(y, m + 1, nextdays, false);
                DayViewModel nextM = new DayViewModel(y + ":" + (m + 1) + "-" + nextdays + "." + lunarday, false, false);
                days[position] = nextM;
                ++nextdays;
            }

        }

    }

    /**
     * Returns the live array entry, so changes to its flags are seen by getView.
     */
    public DayViewModel getDay(int position) {
        return days[position];
    }

    public int getStartPosition() {
        // Returns the grid index of day 1 plus 7; with leadingDays 3 the result is 10.
        return leadingDays + 7;
    }

    public int getEndPosition() {
        // Returns the grid index of the month's last day plus 7; with leadingDays 3 and 30 days,
        // that is 3 + 30 + 7 - 1 = 39.
        return leadingDays + daysInMonth + 7 - 1;
    }

    public String getYearText() {
        return yearText;
    }

    public void setYearText(String yearText) {
        this.yearText = yearText;
    }

    public String getMonthText() {
        return monthText;
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }
}

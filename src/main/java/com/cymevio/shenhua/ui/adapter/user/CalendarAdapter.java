/*
 * Builds a 42-cell month grid for a calendar view and draws each day with its lunar date, sign-in
 * mark, match result or opponent logo, birthday icon and a highlight for today. The public
 * constructor shifts a base year and month by jump offsets, then initMonth asks CalendarHelper for
 * the month's length and first weekday and fillCells writes one "day.lunarText" string per cell.
 * getView splits the string for its position and uses leadingDays and currentMonthDays to tell
 * days of the shown month from the grey overflow days before and after it. setSigns, setMatches
 * and setBirthdays replace their lists and redraw the grid.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.graphics.Color;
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
import com.cymevio.shenhua.entity.user.BirthdayEntity;
import com.cymevio.shenhua.entity.user.MemberSignEntity;
import com.cymevio.shenhua.ui.util.CalendarHelper;
import com.cymevio.shenhua.ui.util.LunarCalendar;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DateUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Number of days in the displayed month; cells from leadingDays up to leadingDays +
     * currentMonthDays - 1 belong to it.
     */
    private int currentMonthDays = 0;

    /**
     * Number of previous-month cells placed before day 1, as returned by getFirstWeekday.
     */
    private int leadingDays = 0;

    /**
     * Length of the month before the displayed one, used to number the leading cells.
     */
    private int previousMonthDays = 0;

    /**
     * Each entry is "day.lunarText", for example "28." followed by the lunar text, and getView
     * splits it on the first dot.
     */
    private String[] cells = new String[CalendarAdapter.DAY_SPACE];

    private Context context = null;

    private CalendarHelper calendarHelper = null;

    private LunarCalendar lunarCalendar = null;

    private String yearStr = "";

    private String monthStr = "";

    private String displayYear;
    private String displayMonth;
    private String lunarYear;
    private String leapMonth;
    private String zodiac;

    /**
     * Every date part is stored without leading zeros, so it can be compared as a string with
     * String.valueOf(month) and with the cell day numbers.
     */
    private String selectedDay = "";
    private String todayYear;
    private String todayMonth;
    private String todayDay;

    /**
     * Grid index of today's cell, or -1 when today is not in the displayed month, so no cell is
     * highlighted.
     */
    public int todayPosition = -1;

    /**
     * The pattern gives an unpadded day, which is the form the cell day text uses, so both can be
     * compared as strings.
     */
    private static final DateFormat dayFormat = new SimpleDateFormat("MM-d", Locale.CHINA);

    /**
     * Grid positions that get the mark background; null or empty means no marks.
     */
    private int[] markedDays = null;

    private List<MemberSignEntity.Tag> signs;

    private List<UnionLeagueCalendarList.UnionLeagueCalendar> matches;

    private List<BirthdayEntity.TagBean> birthdays;

    /**
     * Six rows of seven cells, enough for any month plus its overflow days.
     */
    private static final int DAY_SPACE = 42;

    /**
     * Shared setup for the public constructor: it makes empty sign and match lists and splits
     * today's date ("yyyy-M-d") into unpadded year, month and day strings.
     */
    private CalendarAdapter() {
        signs = new ArrayList<>();
        matches = new ArrayList<>();
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String ss = sdf.format(date);
        todayYear = ss.split("-")[0];
        todayMonth = ss.split("-")[1];
        todayDay = ss.split("-")[2];
    }

    public void setSigns(List<MemberSignEntity.Tag> tags) {
        this.signs = tags;
        notifyDataSetChanged();
    }

    public void setMatches(List<UnionLeagueCalendarList.UnionLeagueCalendar> matches) {
        this.matches = matches;
        notifyDataSetChanged();
    }

    public void setBirthdays(List<BirthdayEntity.TagBean> tags) {
        this.birthdays = tags;
        notifyDataSetChanged();
    }


    /**
     * The jump values are offsets from year_c/month_c, and the combined month is brought back into
     * 1..12 with the year adjusted. For example, month 3 with jump -15 gives -12, so the year
     * drops by 2 and the month becomes 12; month 1 with jump -1 gives 0, which becomes December of
     * the previous year; 14 becomes month 2 of the next year.
     */
    public CalendarAdapter(Context contextVal, int jumpMonthVal, int jumpYearVal, int year_c, int month_c, int day_c) {
        this();
        this.context = contextVal;
        calendarHelper = new CalendarHelper();
        lunarCalendar = new LunarCalendar(false);
        int stepYear = year_c + jumpYearVal;
        int stepMonth = month_c + jumpMonthVal;
        if (stepMonth > 0) {
            // A positive multiple of 12 must map to December of the year before, because a plain
            // modulo would give month 0.
            if (stepMonth % 12 == 0) {
                stepYear = stepYear + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = stepYear + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // For zero or negative months, Java's truncating division and its signed remainder
            // give the year step and a month in 1..12: -13 gives year - 2 and month 11.
            stepYear = stepYear - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
        }
        yearStr = String.valueOf(stepYear);
        monthStr = String.valueOf(stepMonth);
        // Stored but never read by getView.
        selectedDay = String.valueOf(day_c);
        initMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr));
    }

    /**
     * The grid always has 42 cells, whatever the month length.
     */
    public int getCount() {
        return DAY_SPACE;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call resets the recycled view's colours and visibilities, then applies the layers in
     * order: in-month styling, marks, sign image, match or birthday content, and last the today
     * highlight, so the later layers win.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_match_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.tvtext);
        TextView llundarTv = (TextView) convertView.findViewById(R.id.calendar_item_lunar);
        ImageView signImage = (ImageView) convertView.findViewById(R.id.ivSign);
        LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.llItem1);
        RelativeLayout matchContenLayout = (RelativeLayout) convertView.findViewById(R.id.llItem2);
        TextView matchResult = (TextView) convertView.findViewById(R.id.tvResult);
        ImageView matchIcon = (ImageView) convertView.findViewById(R.id.ivMatchCalendar);
        RelativeLayout matchlayout = (RelativeLayout) convertView.findViewById(R.id.rlMatchItem);
        ImageView todayImage = (ImageView) convertView.findViewById(R.id.ivToday);
        RelativeLayout birthdayLayout = (RelativeLayout) convertView.findViewById(R.id.rl_birthday);
        ImageView birthdayImage = (ImageView) convertView.findViewById(R.id.iv_birthday);
        // The cell string must contain a dot, or split[1] throws; fillCells always writes one.
        String[] split = cells[position].split("\\.");
        String day = split[0];
        String lunarDay = split[1];
        SpannableString lunarDay_spannable = new SpannableString(lunarDay);
        SpannableString day_spannable = new SpannableString(day);
        textView.setText(day_spannable);
        llundarTv.setText(lunarDay_spannable);
        // Every cell starts grey with the plain day layout; later steps restyle only the cells
        // that need it.
        textView.setTextColor(0xffababab);
        llundarTv.setTextColor(0xffababab);
        llContent.setVisibility(View.VISIBLE);
        matchContenLayout.setVisibility(View.GONE);
        birthdayLayout.setVisibility(View.GONE);
        // True only for days of the displayed month; overflow cells skip this step.
        if (position < currentMonthDays + leadingDays && position >= leadingDays) {
            textView.setTextColor(context.getResources().getColor(R.color.activity_member_sign_prompt_text));
            textView.setVisibility(View.VISIBLE);
            llundarTv.setVisibility(View.VISIBLE);
        }
        if (markedDays != null && markedDays.length > 0) {
            for (int markedDay : markedDays) {
                if (markedDay == position) {
                    textView.setBackgroundResource(R.drawable.mark);
                }
            }
        }
        // A sign matches when its day of month equals the cell's day and the displayed month
        // number equals today's month. On a match the image is shown and the loop stops; each miss
        // hides it, so without a break the last sign decides, and that is always a miss.
        if (!EmptyUtils.isEmpty(signs)) {
            for (int i = 0; i < signs.size(); i++) {
                String formatStr = DateUtils.formatDate(signs.get(i).time, dayFormat);
                if (EmptyUtils.isEmpty(formatStr)) {
                    continue;
                }
                String[] strings = formatStr.split("-");
                if (EmptyUtils.isEmpty(strings[1])) {
                    continue;
                }

                if (("" + day_spannable).equals(strings[1]) && monthStr.equals(todayMonth)) {
                    if (textView.getVisibility() == View.VISIBLE) {
                        signImage.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        signImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    signImage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            signImage.setVisibility(View.INVISIBLE);
        }
        // Overflow cells skip match and birthday lookups, and the else branch hides their sign
        // image whatever the loop above set.
        if (position < currentMonthDays + leadingDays && position >= leadingDays) {
            textView.setTextColor(0xff333333);
            llundarTv.setTextColor(0xff333333);
            if (matches != null && matches.size() != 0) {
                // Holds one day-of-month string per match, in the same order as matches, so
                // indexOf maps a cell day back to its match. An unparseable kickAt becomes "" and
                // can never equal a day number.
                List<String> dateList = new ArrayList<>();
                for (int i = 0; i < matches.size(); i++) {
                    long dateLong = DateUtil.parseToMillisOrZero(matches.get(i).kickAt);
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(dateLong);
                    dateList.add(dateLong == 0 ? "" : calendar2.get(Calendar.DATE) + "");
                }
                // When several matches share a day, indexOf picks the first one in the list.
                if (dateList.contains(day_spannable.toString())) {
                    int index = dateList.indexOf(day_spannable.toString());
                    llContent.setVisibility(View.GONE);
                    matchContenLayout.setVisibility(View.VISIBLE);
                    // Observable.just with subscribe runs bindMatch at once on this thread.
                    rx.Observable.just(matches.get(index))
                            .subscribe(match -> bindMatch(matchResult, matchIcon, match));
                } else {
                    llContent.setVisibility(View.VISIBLE);
                    matchContenLayout.setVisibility(View.GONE);
                }
            }
            textView.setVisibility(View.VISIBLE);
            llundarTv.setVisibility(View.VISIBLE);

            if (birthdays != null && birthdays.size() > 0) {
                // Works like the match lookup but with special_day millis; if two birthdays share
                // a day, the first one's icon is loaded.
                List<String> dateList = new ArrayList<>();
                for (int i = 0; i < birthdays.size(); i++) {
                    long dateLong = birthdays.get(i).special_day;
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(dateLong);
                    dateList.add(calendar2.get(Calendar.DATE) + "");
                }
                if (dateList.contains(day_spannable.toString())) {
                    birthdayLayout.setVisibility(View.VISIBLE);
                    int index = dateList.indexOf(day_spannable.toString());
                    rx.Observable.just(birthdays.get(index))
                            .subscribe(birthday -> loadBirthdayIcon(birthdayImage, birthday));
                }
            }

        } else {
            signImage.setVisibility(View.GONE);
        }
        // Runs last, so today's red text replaces any colour set above.
        if (todayPosition == position) {
            textView.setTextColor(Color.parseColor("#d93600"));
            llundarTv.setTextColor(Color.parseColor("#d93600"));
            matchlayout.setBackgroundResource(R.drawable.today_bg);
            todayImage.setVisibility(View.VISIBLE);
        } else {
            todayImage.setVisibility(View.GONE);
            matchlayout.setBackground(null);
        }
        return convertView;
    }

    /**
     * Statuses 3 and 4 show the kick-off time, and all other statuses show the score as "home -
     * guest". The icon shows the other club: the home logo unless the home club is
     * AppConfig.clubId, then the guest logo.
     */
    final void bindMatch(TextView matchResult, ImageView matchIcon, UnionLeagueCalendarList.UnionLeagueCalendar bean) {

        long kickMillis = DateUtil.parseToMillisOrZero(bean.kickAt);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(kickMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (bean.matchStatus == 3 || bean.matchStatus == 4) {
            // This unpadded hour:minute (9:05 shows as "9:5") is replaced at once by the substring
            // below when that succeeds.
            matchResult.setText(hour + ":" + minute);
            try {
                // Characters 11 to 15 are the HH:mm part of a "yyyy-MM-dd HH:mm..." timestamp; a
                // shorter or null kickAt falls into the catch and blanks the text.
                String time = bean.kickAt.substring(11, 16);
                matchResult.setText(time);
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                matchResult.setText("");
            }
        } else {
            matchResult.setText(bean.homeScore + " - " + bean.guestScore);
        }


        if (bean.homeClubId != AppConfig.clubId) {
            // A blank logo URL skips the load, so the icon keeps whatever image the view already
            // had.
            if (bean.homeClubLogo.trim().length() != 0) {
                Picasso.with(context).load(bean.homeClubLogo).placeholder(R.drawable.default_news_bg)
                        .error(R.drawable.default_news_bg).into(matchIcon);
            }
        } else {
            if (bean.guestClubLogo.trim().length() != 0) {
                Picasso.with(context).load(bean.guestClubLogo).placeholder(R.drawable.default_news_bg)
                        .error(R.drawable.default_news_bg).into(matchIcon);
            }
        }

    }

    private void loadBirthdayIcon(ImageView iconView, BirthdayEntity.TagBean bean) {
        Picasso.with(context).load(bean.image_url).placeholder(R.drawable.default_news_bg)
                .error(R.drawable.default_news_bg).into(iconView);
    }


    /**
     * The same leap-year flag is passed for both the current month and the month before it.
     */
    private void initMonth(int years, int months) {
        boolean isLeapyear = calendarHelper.isLeapYear(years);
        currentMonthDays = calendarHelper.getDaysInMonth(isLeapyear, months);
        leadingDays = calendarHelper.getFirstWeekday(years, months);
        previousMonthDays = calendarHelper.getDaysInMonth(isLeapyear, months - 1);
        Log.d("DAY", isLeapyear + " ======  " + currentMonthDays + "  ============  " + leadingDays + "  =========   " + previousMonthDays);
        fillCells(years, months);

    }

    // pls input the year and month.
    private void fillCells(int year, int month) {

        // Day counter for the trailing next-month cells, which restart at 1.
        int k = 1;
        for (int i = 0; i < cells.length; i++) {
            if (i < leadingDays) { // last month
                // The first leading cell number is the previous month's length minus leadingDays
                // plus 1: with a 30-day previous month and 3 leading cells, the cells read 28, 29
                // and 30.
                int startDay = previousMonthDays - leadingDays + 1;
                String lunarDay = lunarCalendar.getLunarText(year, month - 1, startDay + i, false);
                cells[i] = startDay + i + "." + lunarDay;
            } else if (i < currentMonthDays + leadingDays) { // current month
                String days = String.valueOf(i - leadingDays + 1);
                String lunarDay = lunarCalendar.getLunarText(year, month, i - leadingDays + 1, false);
                cells[i] = (i - leadingDays + 1) + "." + lunarDay;
                // This sets todayPosition only when the displayed year and month are today's.
                if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(month)) && todayDay.equals(days)) {
                    todayPosition = i;
                }
                // The same header values are written again for every in-month cell, and at least
                // one such cell always exists.
                setDisplayYear(String.valueOf(year));
                setDisplayMonth(String.valueOf(month));
                setLunarYear(lunarCalendar.getLunarYear(year));
                setLeapMonth(lunarCalendar.leapMonth == 0 ? "" : String.valueOf(lunarCalendar.leapMonth));
                setZodiac(lunarCalendar.getZodiac(year));
            } else { // next month
                String lunarDay = lunarCalendar.getLunarText(year, month + 1, k, false);
                cells[i] = k + "." + lunarDay;
                k++;
            }
        }

        String sDay = "";
        for (String cell : cells) sDay += cell + ":";
    }

    /**
     * Year of the displayed month as set by fillCells, or null before any in-month cell was
     * filled.
     */
    public String getDisplayYear() {
        return displayYear;
    }

    private void setDisplayYear(String mDisplayYear) {
        this.displayYear = mDisplayYear;
    }

    public String getDisplayMonth() {
        return displayMonth;
    }

    private void setDisplayMonth(String mDisplayMonth) {
        this.displayMonth = mDisplayMonth;
    }

    private void setLunarYear(String mLunarYear) {
        this.lunarYear = mLunarYear;
    }

    private void setLeapMonth(String mLeapMonth) {
        this.leapMonth = mLeapMonth;
    }

    private void setZodiac(String mZodiac) {
        this.zodiac = mZodiac;
    }

}

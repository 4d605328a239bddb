/*
 * Lets a user mark past days on a month calendar for make-up sign-in and spend cards on them. The
 * constructor fixes today's date. onCreate builds the grid adapter and loads the shown month's
 * sign-ins, the user's creation time (the lower bound of the allowed range) and the card goods id.
 * Day taps build a selection in startCalendar and endCalendar that the days array mirrors. Month
 * changes by button, fling or picked date adjust monthOffset, rebuild the adapter and reload.
 * Submitting gets a card count, confirms it in a dialog and commits; on a shortage it offers the
 * card's goods page.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.good.SignCardIdEntity;
import com.cymevio.shenhua.entity.user.DayViewModel;
import com.cymevio.shenhua.entity.user.MemberSignEntity;
import com.cymevio.shenhua.entity.user.RepairSignCardEntity;
import com.cymevio.shenhua.entity.user.RepairSignSuccessEntity;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.ui.adapter.user.SignCalendarAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.NoScrollGridView;
import com.cymevio.shenhua.ui.util.utils.ChooseMatchDateDialog;
import com.cymevio.shenhua.util.CalendarUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 补签
 *
 */
public class RepairSignActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    private SignCalendarAdapter calendarAdapter = null; // 日历Adapter
    /**
     * Static, so the offset outlives this activity and a later instance opens on the month last
     * shown. It counts months from currentMonth and is negative for earlier months.
     */
    private static int monthOffset = 0;
    /**
     * Set only from a picked date and handed to the adapter; loadMonthData takes the year from
     * monthOffset alone.
     */
    private static int yearOffset = 0;
    /**
     * Today's date with a 1-based month, fixed when the instance is constructed.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    private GestureDetector gestureDetector = null;

    @Bind(R.id.btn_prev_month)
    LinearLayout btnPrevMonth;

    @Bind(R.id.tv_month)
    TextView tvMonth;

    @Bind(R.id.btn_next_month)
    LinearLayout btnNextMonth;

    @Bind(R.id.gridview)
    NoScrollGridView calendarViwe;

    @Bind(R.id.btn_repair_sign)
    Button btnRepairSign;


    /**
     * One model per grid cell. The same array is handed to each new adapter, and the selection
     * code writes isSelect into it directly.
     */
    private DayViewModel[] days = new DayViewModel[42];
    private DayViewModel selectedDay; // 用户当前所选的日期

    /**
     * startMonth holds Calendar.MONTH, so it is 0-based, unlike currentMonth; all three stay 0
     * until the user info arrives.
     */
    private int startYear;       // 补签时间范围: 最小值
    private int startMonth;
    private int startDay;
    /**
     * The year and month last requested; a sign-in response for any other month is discarded.
     */
    private int queryYear;       // 用户当前页面日期
    private int queryMonth;

    /**
     * startCalendar alone means one day, and with endCalendar it is a range that onDayClick keeps
     * with start not after end. Both null means nothing is selected.
     */
    private Calendar startCalendar; // 选择的开始结束时间
    private Calendar endCalendar;
    private String startDateText;
    private String endDateText;
    private long signStartTime; // 用户创建时间, 补签起点
    private long goodsId;
    private Map<String, String> commitParams;


    public static void start(Context context) {
        Intent intent = new Intent(context, RepairSignActivity.class);
        context.startActivity(intent);
    }

    public RepairSignActivity() {
        // 获取系统时间
        Date date = new Date();
        // The pattern yyyy-M-d gives unpadded parts, so the third of a month parses as day 3, and
        // the month stays 1-based.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String currentDate = f.format(date);
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        currentDay = Integer.parseInt(currentDate.split("-")[2]);
    }

    @OnClick({R.id.btn_prev_month, R.id.tv_month, R.id.btn_next_month, R.id.btn_repair_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_prev_month:
                prevMonth();      // 上月
                break;
            case R.id.tv_month:
                // The picked month comes back in onActivityResult under request code 503.
                Intent chooseDateIntent = new Intent(RepairSignActivity.this, ChooseMatchDateDialog.class);
                startActivityForResult(chooseDateIntent, 503);
                break;
            case R.id.btn_next_month:
                nextMonth();   // 下月
                break;
            case R.id.btn_repair_sign:   // 提交补签

                // 单一日期
                if (startCalendar != null && endCalendar == null) {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    startDateText = dateFormatter.format(startCalendar.getTime());
                    showConfirmDialog("1");
                }

                // 多个日期
                if (startCalendar != null && endCalendar != null) {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    startDateText = dateFormatter.format(startCalendar.getTime());
                    endDateText = dateFormatter.format(endCalendar.getTime());
                    RetrofitClient.getInstance().getCommonService()
                            .getNumOfDays(UserManager2.getInstance().getToken(), startDateText, endDateText)
                            .compose(bindToLifecycle())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onSignCardLoaded, RepairSignActivity::onNetworkError);
                }
                break;

        }
    }

    /**
     * The tag of a successful reply is the card count shown in the dialog and later passed to
     * commitSign as its tag.
     */
    private void onSignCardLoaded(RepairSignCardEntity entity) {
        if (null == entity) {
            return;                          // 无效数据.
        }
        if (entity.success) {
            showConfirmDialog(entity.tag);
        }
    }

    static void onNetworkError(Throwable throwable) {
        ToastUtil.showToast("网络错误");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_sign);
        // The grid and title are set up before any request, so the network callbacks find
        // calendarAdapter in place.
        initCalendarView();

        gestureDetector = new GestureDetector(this);
        // Sign-ins are fetched only with a token; user info and the goods id are requested in any
        // case.
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
            loadMonthData();
        }
        loadUserAndSignCard();         // 用户信息与补签卡商品ID
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 补签");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
    }

    @Override
    protected void initWidget() {

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 503:
                    // Expects the picked date as text whose first two dash-separated parts are the
                    // year and the month.
                    String dateText = data.getExtras().getString("intent_entity");
                    if (EmptyUtils.isEmpty(dateText)) {
                        return;
                    }
                    int year = Integer.parseInt(dateText.split("-")[0]);
                    int month = Integer.parseInt(dateText.split("-")[1]);
                    yearOffset = year - currentYear;
                    // Example: with currentMonth 3, picking month 11 of the previous year gives
                    // (-1)*12 + 8 = -4.
                    monthOffset = (year - currentYear) * 12 + (month - currentMonth);
                    refreshCalendar();
                    updateNavButtons();
                    showMonthTitle(tvMonth);
                    loadMonthData();
                    break;
            }
        }
    }

    private void loadUserAndSignCard() {
        RetrofitClient.getInstance().getCommonService()
                .postUserInfo(new JsonObject())
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, RepairSignActivity::ignoreUserInfoError);

        // The goods id is what the buy button opens when the server reports too few cards; until
        // it arrives goodsId stays 0.
        RetrofitClient.getInstance().getShopServiceDefault().getSignCardId("SignCardGoodsId")
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSignCardIdLoaded, RepairSignActivity::ignoreSignCardError);
    }

    private void onUserInfoLoaded(UserInfoPhone entity) {
        if (null != entity && entity.errCode == 0 && null != entity.tag) {
            // createdAt is read as epoch milliseconds and split into the year, 0-based month and
            // day that form the lower bound of the sign range.
            signStartTime = entity.tag.createdAt;
            Date date = new Date(signStartTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    static void ignoreUserInfoError(Throwable throwable) {

    }

    private void onSignCardIdLoaded(SignCardIdEntity entity) {
        if (entity.success && null != entity.tag) {
            goodsId = Long.parseLong(entity.tag);
        }
    }

    static void ignoreSignCardError(Throwable throwable) {

    }

    /**
     * 提示框.
     *
     * @param days : 消耗的补签卡数量.
     */
    private void showConfirmDialog(String days) {
        final Dialog alertDialog = new Dialog(this, R.style.repairSignDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_repair_sign_alertdialog, null);
        TextView descText = (TextView) layout.findViewById(R.id.tv_desc);
        descText.setText("确定消耗" + days + "张补签卡进行补签?");
        // Confirm passes the same count on to commitSign as its tag; a touch outside the dialog
        // cancels it like close does.
        layout.findViewById(R.id.tvDone).setOnClickListener(v -> commitSign(alertDialog, days, v));
        layout.findViewById(R.id.tvClose).setOnClickListener(v -> dismissAlertDialog(alertDialog, v));
        alertDialog.setContentView(layout);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    private void commitSign(Dialog dialog, String tag, View view) {
        dialog.dismiss();
        // A count of exactly "1" sends only startDate, and any other count also sends endDate, so
        // both date texts must come from the latest submit click.
        if (tag.equals("1")) {
            commitParams = new HashMap<>();
            commitParams.put("startDate", startDateText);
        } else {
            commitParams = new HashMap<>();
            commitParams.put("startDate", startDateText);
            commitParams.put("endDate", endDateText);
        }
        // Bound until DESTROY rather than through bindToLifecycle, so the result is still handled
        // if the activity is paused or stopped meanwhile.
        RetrofitClient.getInstance().getCommonService()
                .commitRepairSign(UserManager2.getInstance().getToken(), commitParams)
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRepairSignResult, RepairSignActivity::ignoreCommitError);
    }

    private void onRepairSignResult(RepairSignSuccessEntity entity) {
        // On success the month is reloaded to show the new sign-ins, and the selection is dropped,
        // which also disables the submit button.
        if (entity.success) { // 成功
            ToastUtil.showToast("补签成功");
            loadMonthData();
            clearSelection();
        } else {
            // The shortage dialog reuses the confirm layout: it shows the server message and turns
            // the confirm text into a buy link.
            if (entity.errCode == 20161) { // 补签卡不足
                final Dialog alertDialog = new Dialog(this, R.style.repairSignDialog);
                View layout = LayoutInflater.from(this).inflate(R.layout.activity_repair_sign_alertdialog, null);
                TextView descText = (TextView) layout.findViewById(R.id.tv_desc);
                TextView doneText = (TextView) layout.findViewById(R.id.tvDone);
                descText.setText(entity.message);
                doneText.setText("去购买");
                doneText.setOnClickListener(v -> onGoodsClick(alertDialog, v));
                layout.findViewById(R.id.tvClose).setOnClickListener(v -> dismissDialog(alertDialog, v));
                alertDialog.setContentView(layout);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
            // A reply with errCode 0 but no success shows nothing.
            if (entity.errCode != 0 && entity.errCode != 20161) { // 其他处理
                ToastUtil.showToast("补签失败");
            }
        }
    }

    final void onGoodsClick(Dialog dialog, View view) {
        dialog.dismiss();
        // goodsId is still 0 if the id request has not answered yet.
        MallGoodsDetailActivity.launch(this, goodsId);
    }

    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static void ignoreCommitError(Throwable throwable) {
        ToastUtil.showToast("补签失败");
    }

    static void dismissAlertDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void initCalendarView() {
        // The adapter receives the offsets, today's date and the shared days array;
        // refreshCalendar builds it the same way.
        calendarAdapter = new SignCalendarAdapter(this, monthOffset, yearOffset, currentYear, currentMonth, currentDay, days);
        bindCalendarListeners();
        calendarViwe.setAdapter(calendarAdapter);
        showMonthTitle(tvMonth);
    }

    private void bindCalendarListeners() {
        calendarViwe.setOnItemClickListener(this::onDayClick);
        // Touches on the grid go to the gesture detector, so a fling over it changes the month.
        calendarViwe.setOnTouchListener(this::onCalendarTouch);
    }

    final void onDayClick(AdapterView<?> parent, View v, int position, long id) {
        int startPosition = calendarAdapter.getStartPosition();
        int endPosition = calendarAdapter.getEndPosition();
        selectedDay = calendarAdapter.getDay(position);
        // The day text is split as the year before ':', the month between ':' and '-', and the day
        // between '-' and '.'.
        int year = Integer.parseInt(selectedDay.day.split(":")[0]);
        int month = Integer.parseInt(selectedDay.day.split("-")[0].split(":")[1]);
        int day = Integer.parseInt(selectedDay.day.split("-")[1].split("\\.")[0]);
        Calendar currentDate = CalendarUtils.getCalendar();
        // Calendar months are 0-based, hence month - 1.
        currentDate.set(year, month - 1, day);

        // 判断是否在补签范围内.
        if (!isInSignRange(currentDate)) {
            // startMonth is 0-based, hence +1; currentMonth is already 1-based.
            ToastUtil.showToast("补签区间" + startYear + "-" + (startMonth + 1) + "-" + startDay + "到"
                    + currentYear + "-" + currentMonth + "-" + currentDay);
            return;
        }

        // Tapping the start or end day again clears the whole selection.
        if (CalendarUtils.isSameDay(currentDate, startCalendar)) {
            clearSelection();
            return;
        }

        if (CalendarUtils.isSameDay(currentDate, endCalendar)) {
            clearSelection();
            return;
        }

        // Once a full range is selected, any other day is ignored until the selection is cleared.
        if (startCalendar != null && endCalendar != null && !CalendarUtils.isSameDay(currentDate, startCalendar)
                && !CalendarUtils.isSameDay(currentDate, endCalendar)) {
            return;
        }

        // The tap counts only when position is at least startPosition - 7 and at most endPosition
        // - 7, as the adapter reports them; other cells do nothing.
        if (startPosition <= position + 7 && position <= endPosition - 7 && days.length > 0) {
            if (selectedDay.isSign) {
                Toast.makeText(this, "用户今天已经签到", Toast.LENGTH_SHORT).show();
                selectedDay.isSelect = false;
            } else {
                // The first valid tap sets the start and enables submit. The second sets the end,
                // swapping the two so start is never after end. Example: with the start on day 10,
                // tapping day 4 gives start 4 and end 10.
                if (startCalendar == null) {
                    startCalendar = CalendarUtils.getCalendar();
                    startCalendar.setTimeInMillis(currentDate.getTimeInMillis());
                    btnRepairSign.setEnabled(true);
                } else {
                    if (currentDate.after(startCalendar)) {
                        endCalendar = CalendarUtils.getCalendar();
                        endCalendar.setTimeInMillis(currentDate.getTimeInMillis());
                    } else {
                        endCalendar = CalendarUtils.getCalendar();
                        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                        startCalendar.setTimeInMillis(currentDate.getTimeInMillis());
                    }
                }
                // updateSelection rewrites isSelect for every cell, and notifyDataSetChanged then
                // redraws the grid with those marks.
                updateSelection(startCalendar, endCalendar);
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean onCalendarTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Both comparisons are strict. maxDate is today, so only earlier days pass. minDate is the day
     * before the creation day, so the creation day itself passes. currentMonth is 1-based, hence -
     * 1; startMonth is already 0-based.
     */
    private boolean isInSignRange(Calendar currentDate) {
        Calendar maxDate = CalendarUtils.getCalendar();
        maxDate.set(currentYear, currentMonth - 1, currentDay);
        Calendar minDate = CalendarUtils.getCalendar();
        minDate.set(startYear, startMonth, startDay - 1);
        return currentDate.before(maxDate) && currentDate.after(minDate);
    }

    /**
     * 重置日期选择.
     */
    private void clearSelection() {
        // Resets every cell, then drops both ends and disables submit.
        for (DayViewModel day : days) {
            day.isSelect = false;
        }
        startCalendar = null;
        endCalendar = null;
        btnRepairSign.setEnabled(false);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * 更新所选日期.
     *
     * @param start : 开始日期
     * @param end   : 结束日期.
     */
    private void updateSelection(Calendar start, Calendar end) {
        // A start alone marks only the cell on that day. A start with an end marks every cell in
        // the inclusive range through isBetween.
        if (start == null && end == null) {
            return;
        }
        if (start != null && end == null) {
            Calendar currentDate = CalendarUtils.getCalendar();
            for (DayViewModel day : days) {
                // Cells are parsed the same way as in onDayClick, and one Calendar instance is
                // reused through the loop.
                currentDate.set(Integer.parseInt(day.day.split(":")[0]), Integer.parseInt(day.day.split("-")[0].split(":")[1]) - 1, Integer.parseInt(day.day.split("-")[1].split("\\.")[0]));
                day.isSelect = CalendarUtils.isSameDay(currentDate, start);
            }
        } else {
            Calendar currentDate = CalendarUtils.getCalendar();
            for (DayViewModel day : days) {
                currentDate.set(Integer.parseInt(day.day.split(":")[0]), Integer.parseInt(day.day.split("-")[0].split(":")[1]) - 1, Integer.parseInt(day.day.split("-")[1].split("\\.")[0]));
                day.isSelect = isBetween(currentDate, start, end);
            }
        }
    }

    private void refreshCalendar() {
        // A new adapter is built for the changed offsets. The selection is then written back into
        // days before the grid gets the adapter, so a range that spans months stays marked.
        calendarAdapter = new SignCalendarAdapter(this, monthOffset, yearOffset, currentYear, currentMonth, currentDay, days);
        updateSelection(startCalendar, endCalendar);
        calendarViwe.setAdapter(calendarAdapter);
    }

    /**
     * 判断给定的date是否在start和end 之间
     *
     * @param date  : 用户选择.
     * @param start : 开始时间.
     * @param end   : 结束时间.
     */
    private boolean isBetween(Calendar date, Calendar start, Calendar end) {
        if (date == null || start == null || end == null) {
            return false;
        }
        Calendar ss = CalendarUtils.getCalendar();
        Calendar ee = CalendarUtils.getCalendar();
        ss.setTimeInMillis(start.getTimeInMillis());
        ee.setTimeInMillis(end.getTimeInMillis());

        // Moving the bounds out by a day makes the strict before/after test inclusive. For start
        // day 5 and end day 7, bounds 4 and 8 let days 5, 6 and 7 through.
        ss.add(Calendar.DATE, -1);
        ee.add(Calendar.DATE, +1);

        return date.before(ee) && date.after(ss);
    }


    public void showMonthTitle(TextView tv) {
        StringBuffer textDate = new StringBuffer();
        // The year and month come from the adapter, so the title follows the month the adapter was
        // built for.
        textDate.append(calendarAdapter.getYearText()).append("年").append(calendarAdapter.getMonthText()).append("月").append("\t");
        tv.setText(textDate);
        tv.setTextColor(getResources().getColor(R.color.activity_member_sign_prompt_text));
    }

    /**
     * 月份切换按钮的可见状态
     */
    private void updateNavButtons() {
        // Previous is hidden at month 1 of 1994 and in any earlier year. Next is hidden at
        // December of the current calendar year and in any later year.
        btnPrevMonth.setVisibility(calendarAdapter.yearString.equals("1994") && calendarAdapter.monthString.equals("1") || Integer.valueOf(calendarAdapter.yearString) < 1994 ?
                View.INVISIBLE : View.VISIBLE);// 上一月按钮

        btnNextMonth.setVisibility(calendarAdapter.yearString.equals(String.valueOf(CalendarUtils.getCalendar().get(Calendar.YEAR))) && calendarAdapter.monthString.equals("12") || Integer.valueOf(calendarAdapter.yearString) > CalendarUtils.getCalendar().get(Calendar.YEAR) ?
                View.INVISIBLE : View.VISIBLE); // 下一月按钮
    }


    private void loadSignins(String accessToken, String year, String month) {
        // Uses a Retrofit callback; failures are ignored and leave the grid unchanged.
        RetrofitClient.getInstance().getCommonService().getSignins(accessToken, year, month, new Callback() {
            @Override
            public void success(Object o, Response response) {
                // Only the response for the month currently shown is applied.
                if (year.equals(queryYear + "") && month.equals(queryMonth + "")) {
                    onSignsLoaded((MemberSignEntity) o, response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void onSignsLoaded(MemberSignEntity entity, Response response) {
        // An empty reply or an empty tag leaves the adapter's sign data as it was.
        if (EmptyUtils.isEmpty(entity)) {
            return;
        }
        if (EmptyUtils.isEmpty(entity.tag)) {
            return;
        }
        // The query fields equal the requested month here, because loadSignins calls this only on
        // a match.
        calendarAdapter.setSignData(entity.tag, queryMonth, queryYear);
    }

    /**
     * 交给手势识别器处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before normal dispatch, so a fling is seen even when a
        // child view consumes the events.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int gvFlag = 0;
        // A leftward move of more than 120 pixels shows the next month, and a rightward one shows
        // the previous month. The fling counts as handled only when nextMonth refused to move.
        if (e1.getX() - e2.getX() > 120) {
            gvFlag = nextMonth() ? 0 : 1;
        } else if (e1.getX() - e2.getX() < -120) {
            prevMonth();
        }

        return gvFlag == 1;
    }

    /**
     * 切换到下一月, 未切换时返回 true
     */
    private boolean nextMonth() {
        // Refuses only when the year shown is later than the current calendar year. Otherwise each
        // move rebuilds the adapter, updates the buttons and title, and reloads.
        if (Integer.valueOf(calendarAdapter.yearString) > CalendarUtils.getCalendar().get(Calendar.YEAR)) {
            return true;
        }

        monthOffset++;
        refreshCalendar();
        updateNavButtons();
        showMonthTitle(tvMonth);
        loadMonthData();
        return false;
    }

    /**
     * 切换到上一月, 未切换时返回 true
     */
    private boolean prevMonth() {
        // Refuses only when the year shown is before 1994.
        if (Integer.valueOf(calendarAdapter.yearString) < 1994) {
            return true;
        }
        monthOffset--;
        refreshCalendar();
        updateNavButtons();
        showMonthTitle(tvMonth);
        loadMonthData();
        return false;
    }


    private void loadMonthData() {
        // This first queryYear is overwritten on every branch, so the year comes from monthOffset
        // alone.
        queryYear = currentYear + yearOffset;
        queryMonth = currentMonth + monthOffset;
        // Example with currentMonth 3: offset 10 gives 13, so the next year and month 1. Offset 9
        // gives 12, which the special case turns into month 12 of the current year.
        if (queryMonth > 0) {
            if (queryMonth % 12 == 0) {
                queryYear = currentYear + queryMonth / 12 - 1;
                queryMonth = 12;
            } else {
                queryYear = currentYear + queryMonth / 12;
                queryMonth = queryMonth % 12;
            }
        } else {
            // Java division and remainder round toward zero, hence this branch. Offset -5 gives
            // -2, so the previous year and month 10. Offset -3 gives 0, so month 12 of the
            // previous year.
            queryYear = currentYear - 1 + queryMonth / 12;
            queryMonth = queryMonth % 12 + 12;
        }
        loadSignins(UserManager2.getInstance().getToken(), queryYear + "", queryMonth + "");
    }
}

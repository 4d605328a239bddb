/*
 * Shows a month calendar of league fixtures and the details of one fixture. initView anchors the
 * calendar on today, wires the clicks and asks the server for the next match, which fills the
 * match panel; onLazyLoad then loads the fixtures of the shown month. A month change comes from
 * the prev and next buttons or from the date dialog opened by a title tap. Each change builds a
 * fresh CalendarAdapter from monthOffset and the selected date, updates the title and buttons, and
 * reloads that month's fixtures. Tapping a grid day looks up a fixture kicking off on that day in
 * calendarList, and tapping the match panel opens CompetitionActivity for the shown fixture.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.competition.CalendarAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.NoScrollGridView;
import com.cymevio.shenhua.ui.util.utils.ChooseMatchDateDialog;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompetitionFragment extends BaseFragment implements View.OnClickListener{


    @Bind(R.id.gridview) NoScrollGridView gridView;
    @Bind(R.id.btn_prev_month) LinearLayout btn_prev_month;
    @Bind(R.id.btn_next_month) LinearLayout btn_next_month;
    @Bind(R.id.match) View match;
    @Bind(R.id.tvNoGame) TextView tvNoGame;
    @Bind(R.id.tv_month) TextView topText;
    @Bind(R.id.tvHome) TextView tvHome;
    @Bind(R.id.tvGuest) TextView tvGuest;
    @Bind(R.id.tvGameRound) TextView tvGameRound;
    @Bind(R.id.tvStadium) TextView tvStadium;
    @Bind(R.id.tvStartTime) TextView tvStartTime;
    @Bind(R.id.ivHomeLogo) ImageView ivHomeLogo;
    @Bind(R.id.ivGuestLogo) ImageView ivGuestLogo;
    @Bind(R.id.tvVS) TextView tvVS;
    @Bind(R.id.tvHomeScore) TextView tvHomeScore;
    @Bind(R.id.tvGuestScore) TextView tvGuestScore;
    @Bind(R.id.llScore) LinearLayout llScore;


    /**
     * Static and shared by all instances. initView resets it to 0 with the today anchor, and
     * onActivityResult resets it to 0 once a date is picked.
     */
    private static int monthOffset = 0;
    /**
     * This field is private and never reassigned in this class, so every CalendarAdapter built
     * here gets 0 for it.
     */
    private static int baseOffset = 0;
    /**
     * Anchor date of the calendar: set to today in initView and to the picked date in
     * onActivityResult. monthOffset counts months away from this anchor.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;
    private int selectedDay = 0;
    private String todayDate = "";
    int changeCount;
    private CalendarAdapter adapter = null;
    /**
     * Fixtures of the displayed month, replaced on each successful load. Null while a month's
     * load is under way.
     */
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> calendarList;
    /**
     * The fixture shown in the match panel, set by showMatchDetail; a tap on the panel opens this
     * fixture.
     */
    private UnionLeagueCalendarList.UnionLeagueCalendar selectedCalendar;

    /**
     * Host activity, used only to show and hide the progress bar. It is null when the host is not
     * a BaseActivity, and loads then run without a progress bar.
     */
    private BaseActivity activity;

    public static CompetitionFragment newInstance() {
        return new CompetitionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        //初始化日历
        todayDate = new SimpleDateFormat("yyyy-M-d").format(new Date());
        selectedYear = Integer.parseInt(todayDate.split("-")[0]);
        selectedMonth = Integer.parseInt(todayDate.split("-")[1]);
        selectedDay = Integer.parseInt(todayDate.split("-")[2]);
        monthOffset = 0;
        adapter = new CalendarAdapter(context, getResources(), monthOffset,baseOffset,selectedYear,selectedMonth,selectedDay,null);
        // The item listener reads the adapter field at tap time, not at bind time, so it always
        // works on whichever adapter was stored last.
        bindGridItemClick();
        gridView.setAdapter(adapter);
        updateMonthTitle(topText);

        this.btn_prev_month.setOnClickListener(this);
        this.btn_next_month.setOnClickListener(this);
        this.match.setOnClickListener(this);
        // The match panel and the no-game text both stay hidden until the next-match reply or a
        // day tap decides which one to show.
        match.setVisibility(View.GONE);
        tvNoGame.setVisibility(View.GONE);
        this.topText.setOnClickListener(this);

        // Fetches the next match once, off the main thread, and delivers the reply on the main
        // thread. A failure goes to the same handler as month loads, which hides the progress bar
        // and shows a network-error toast.
        RetrofitClient.getInstance().getUnionService()
                .getUnionNextLeagueCalendar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showNextMatch, this::onCalendarError);

    }

    private void showNextMatch(UnionLeagueNextMatch tag) {
        // A null reply or any non-zero errCode leaves the panel unchanged. On success,
        // showMatchDetail also sets selectedCalendar, so the panel can be tapped before any day is
        // picked.
        if(tag != null && tag.errCode == 0){
            showMatchDetail(tag.tag);
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Loads the fixtures for whichever month the adapter currently displays.
        loadMonthCalendar();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try
        {
            // The cast fails when the host is not a BaseActivity, and the catch then leaves
            // activity null.
            activity = (BaseActivity)getActivity();
        }
        catch(ClassCastException e)
        {
            activity = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prev_month:
                bindGridItemClick();
                monthOffset = monthOffset-1;
                // The new adapter is built before the bound check so that its displayYear can be
                // tested. If that year is before 1994, the offset is undone and the grid's current
                // adapter goes back into the field, so the field and the grid stay in step and no
                // load starts.
                adapter = new CalendarAdapter(context, getResources(), monthOffset,baseOffset,selectedYear,selectedMonth,selectedDay,null);

                // Buttons are updated for the candidate month, and updated again for the restored
                // adapter if the move is undone.
                updateNavButtons();
                if(Integer.valueOf(adapter.displayYear) < 1994){
                    monthOffset = monthOffset + 1;
                    adapter = (CalendarAdapter) gridView.getAdapter();
                    updateNavButtons();

                    break;
                }
                gridView.setAdapter(adapter);
                changeCount++;
                updateMonthTitle(topText);
                loadMonthCalendar();
                break;
            case R.id.btn_next_month:
                bindGridItemClick();
                monthOffset = monthOffset+1;
                adapter = new CalendarAdapter(context, getResources(), monthOffset,baseOffset,selectedYear,selectedMonth,selectedDay,null);
                updateNavButtons();
                // Guards against a month past the current calendar year, such as January of next
                // year; such a move is undone the same way as the 1994 bound.
                if(Integer.valueOf(adapter.displayYear) > Calendar.getInstance().get(Calendar.YEAR)){
                    monthOffset = monthOffset - 1;
                    adapter = (CalendarAdapter) gridView.getAdapter();
                    updateNavButtons();

                    break;
                }

                gridView.setAdapter(adapter);
                updateMonthTitle(topText);
                changeCount++;
                loadMonthCalendar();
                break;
            case R.id.tv_month:
                Intent dateIntent = new Intent(context, ChooseMatchDateDialog.class);
                // Request code 503 marks this dialog's result, which is handled in
                // onActivityResult.
                startActivityForResult(dateIntent, 503);
                break;
            case R.id.match://每场比赛
                try {
                    // Only fixtures whose year is 2017 or later open CompetitionActivity, with the
                    // fixture passed as the LeagueCalendar extra; older fixtures show a toast
                    // instead. If year does not parse as an integer, the tap does nothing.
                    if(selectedCalendar != null && Integer.parseInt(selectedCalendar.year) >= 2017){
                        Intent intent = new Intent(context, CompetitionActivity.class);
                        intent.putExtra("LeagueCalendar",selectedCalendar);
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast("暂时无法查看本赛季的详情");
                    }

                } catch (NumberFormatException e) {

                }catch (NullPointerException e){

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled dialog, leaves the calendar
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 503: {
                    // The dialog returns a '-'-separated year-month-day string under
                    // intent_entity; an empty string leaves the calendar unchanged.
                    String date = data.getExtras().getString("intent_entity");
                    if (!EmptyUtils.isEmpty(date)) {


                            int selectedYear = Integer.parseInt(date.split("-")[0]);
                            int selectedMonth = Integer.parseInt(date.split("-")[1]);
                            int selectedDay = Integer.parseInt(date.split("-")[2]);
                                this.selectedYear = selectedYear;
                                this.selectedMonth = selectedMonth;
                                this.selectedDay = selectedDay;
                                // The picked date becomes the new anchor, so the offset restarts
                                // at 0 and later prev and next moves count from the picked month.
                                monthOffset = 0;
                                adapter = new CalendarAdapter(context, getResources(), monthOffset,baseOffset,this.selectedYear,this.selectedMonth,this.selectedDay,null);
                                gridView.setAdapter(adapter);
                                updateNavButtons();
                                changeCount++;
                                updateMonthTitle(topText);
                                loadMonthCalendar();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void updateMonthTitle(TextView monthTitle) {
        StringBuffer buffer = new StringBuffer();
        // For year Y and month M, the title reads Y年M月 followed by a tab.
        buffer.append(adapter.getYear()).append("年").append(adapter.getMonth()).append("月").append("\t");
        monthTitle.setText(buffer);
        monthTitle.setTextColor(getResources().getColor(R.color.activity_member_sign_prompt_text));
    }

    private void bindGridItemClick() {
        gridView.setOnItemClickListener(onGridItemClickListener);
    }


    private AdapterView.OnItemClickListener onGridItemClickListener = (AdapterView<?> parent, View view, int position, long rowId) -> {

        // Taps at the edges of the grid are ignored. With firstWeekEnd 10, position 2 returns
        // because 10 > 9, while position 3 passes because 10 > 10 is false. Likewise, any position
        // above lastDayPosition minus 7 returns.
        int firstWeekEnd = adapter.getFirstWeekEnd();
        int lastDayPosition = adapter.getLastDayPosition();
        if (firstWeekEnd > position + 7 || position > lastDayPosition - 7)
            return;
        // Keeps the part of the cell label before the first '.', which is then compared as text
        // with the day numbers built below.
        String date = adapter.getDayLabel(position).split("\\.")[0];
        String position_in_month = adapter.getMonth();
        List<String> dates = new ArrayList<>();
        // calendarList is null while a month is loading, so a tap during a load shows the no-game
        // text.
        if(calendarList == null || calendarList.size() == 0){
            match.setVisibility(View.GONE);
            tvNoGame.setVisibility(View.VISIBLE);
        }else{
            dates.clear();
            for(int i = 0;i< calendarList.size();i++){
                // Each fixture maps to its kick-off day of month as text, or to an empty string
                // when the parse gives 0. This keeps dates aligned index for index with
                // calendarList.
                long time = DateUtil.parseToMillisOrZero(calendarList.get(i).kickAt);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                dates.add(time == 0 ? "" : ""+calendar.get(Calendar.DAY_OF_MONTH));
            }
            // When several fixtures share the tapped day, indexOf picks the first of them in list
            // order.
            if(dates.contains(date)){
                int pos = dates.indexOf(date);
                selectedCalendar = calendarList.get(pos);
                showMatchDetail(selectedCalendar);
            }else{
                match.setVisibility(View.GONE);
                tvNoGame.setVisibility(View.VISIBLE);
            }

        }
    };

    private void showMatchDetail(UnionLeagueCalendarList.UnionLeagueCalendar calendar) {

        // A null calendar changes nothing on screen.
        if(calendar != null){
            if(match != null){
                selectedCalendar = calendar;
                tvNoGame.setVisibility(View.GONE);
                match.setVisibility(View.VISIBLE);
                tvHome.setText(!TextUtils.isEmpty(selectedCalendar.homeClubName) ? selectedCalendar.homeClubName : "");
                tvGuest.setText(!TextUtils.isEmpty(selectedCalendar.guestClubName) ? selectedCalendar.guestClubName : "");
                String type = !TextUtils.isEmpty(selectedCalendar.typeName) ? selectedCalendar.typeName : " ";
                // The round label is typeName (or a single space when typeName is empty), followed
                // by roundName only when round is above 0; a round of 0 leaves just the type.
                String round = (type) + (selectedCalendar.round > 0 ? selectedCalendar.roundName : "");

                tvGameRound.setText(round);
                tvStadium.setText(!TextUtils.isEmpty(selectedCalendar.stadium) ? selectedCalendar.stadium : "");
                if(selectedCalendar != null && !TextUtils.isEmpty(selectedCalendar.kickAt)){
                    tvStartTime.setText(selectedCalendar.kickAt);
                }else{
                    tvStartTime.setText("比赛时间待定");
                }

                ImageLoader2.displayImage(getActivity(),selectedCalendar.homeClubLogo,R.drawable.default_news_bg,R.drawable.default_news_bg,ivHomeLogo);
                ImageLoader2.displayImage(getActivity(),selectedCalendar.guestClubLogo,R.drawable.default_news_bg,R.drawable.default_news_bg,ivGuestLogo);

                // A matchStatus of 3 or 4 shows VS in place of a score; every other status shows
                // both scores with the club side highlighted.
                if( 3 == selectedCalendar.matchStatus || 4 == selectedCalendar.matchStatus){
                    tvVS.setVisibility(View.VISIBLE);
                    llScore.setVisibility(View.GONE);
                    tvVS.setText("VS");
                }else{
                    tvVS.setVisibility(View.GONE);
                    llScore.setVisibility(View.VISIBLE);
                    tvHomeScore.setText(String.valueOf(selectedCalendar.homeScore));
                    tvGuestScore.setText(String.valueOf(selectedCalendar.guestScore));
                    // The side whose club id equals AppConfig.clubId gets a blue
                    // background with white text; the other side gets white with black text.
                    if(selectedCalendar.homeClubId == AppConfig.clubId){   //主场 蓝色背景
                        tvHomeScore.setBackgroundResource(R.color.blue);
                        tvGuestScore.setBackgroundResource(R.color.white);
                        tvHomeScore.setTextColor(Color.WHITE);
                        tvGuestScore.setTextColor(Color.BLACK);
                    }else{
                        tvHomeScore.setBackgroundResource(R.color.white);
                        tvGuestScore.setBackgroundResource(R.color.blue);
                        tvHomeScore.setTextColor(Color.BLACK);
                        tvGuestScore.setTextColor(Color.WHITE);
                    }
                }

            }else{
                if(match != null){
                    match.setVisibility(View.GONE);

                }
            }

        }


    }


    private void updateNavButtons(){
        // prev is hidden at January 1994 or any earlier year, and next is hidden at December of
        // the current year or any later year. Both are worked out again from the displayYear and
        // displayMonth strings on every call.
        btn_prev_month.setVisibility(adapter.displayYear.equals("1994") && adapter.displayMonth.equals("1")
                || Integer.valueOf(adapter.displayYear) < 1994 ? View.INVISIBLE : View.VISIBLE);
        btn_next_month.setVisibility((adapter.displayYear.equals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))) && adapter.displayMonth.equals("12")
                || Integer.valueOf(adapter.displayYear) > Calendar.getInstance().get(Calendar.YEAR)? View.INVISIBLE : View.VISIBLE));
    }



    /**
     * 请求获取比赛赛程
     */
    private void loadMonthCalendar() {
        // Cleared first so that grid taps during the request find no fixtures, rather than the
        // previous month's.
        calendarList = null;
        if(activity != null){
            activity.showProgressBar("加载中",true);
        }

        //根据年月加载
        RetrofitClient.getInstance().getUnionService()
                .getUnionLeagueByYearAndMonth(Integer.parseInt(adapter.displayYear),adapter.displayMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onCalendarLoaded, this::onCalendarError);

    }

    /**
     * 获取比赛赛程成功
     */
    private void onCalendarLoaded(UnionLeagueCalendarList list) {
        if(activity != null){
            activity.dismissProgressBar();
        }
        // The same list drives the day-tap lookup and is also handed to the adapter through
        // setMatches.
        calendarList = list.tag;
        adapter.setMatches(list.tag);

    }

    private void onCalendarError(Throwable error){
        if(activity != null){
            activity.dismissProgressBar();
        }
        // Handles failures of both the month load and the next-match request made in initView.
        ToastUtil.showToast("网络错误");
    }
}

/*
 * Shows the current month's sign-in calendar as a header above a ranking list, and lets a
 * logged-in user sign in by tapping today's cell. The constructor fixes today's year, month and
 * day. onCreate builds the list and the calendar, starts the loads, then binds the taps. The
 * ranking, the user's rank line, the month's sign-ins, match days and birthdays load independently
 * and fill the adapters as replies arrive, and failed loads are dropped. A tap on today runs a
 * token check and then postSignin, with tokenChecked blocking repeats, and a successful sign-in
 * shows a dialog whose callback reloads the month.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.user.BirthdayEntity;
import com.cymevio.shenhua.entity.user.MemberSignEntity;
import com.cymevio.shenhua.entity.user.SignRankEntity;
import com.cymevio.shenhua.entity.user.SignSuccessEntity;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.user.CalendarAdapter;
import com.cymevio.shenhua.ui.adapter.user.SignRankAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 会员签到查看签到历史
 */
public class MemberSignActivity extends BaseActivity
        implements GestureDetector.OnGestureListener, View.OnClickListener
{
    /**
     * Holds the calendar header and the ranking rows below it; onCreate turns off both pull
     * refresh and load-more.
     */
    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;

    @Bind(R.id.btn_repair_sign)
    ImageView btnRepairSign;

    /**
     * Created in onCreate with this activity as its listener, and fed every touch that reaches
     * onTouchEvent.
     */
    private GestureDetector gestureDetector = null;

    /**
     * Built in setupCalendar for today's month. The loads feed it sign-ins, match days and
     * birthdays, and its todayPosition decides which cell tap can sign in.
     */
    private CalendarAdapter calendarAdapter = null;

    private GridView calendarGrid = null;

    /**
     * Filled by loadUserInfo with the rank and the streak; it keeps its inflated text when there
     * is no user id.
     */
    private TextView rankInfoView; // 排名信息栏

    /**
     * Today's date, set once in the constructor; nothing in this class changes them afterwards, so
     * every load and the calendar use the same month.
     */
    private int year = 0, month = 0, day = 0;

    private List<BirthdayEntity.TagBean> birthdayTags;
    /**
     * Each successful match-day load adds its entries here; entries are added, never cleared.
     */
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> calendarList = new ArrayList<>();

    /**
     * The list the rank adapter shows. loadRankStatistics swaps in the server's list and
     * openUserCenter indexes this field, so a tapped row and its user id match.
     */
    private List<SignRankEntity.Tag> rankTags = new ArrayList<>();
    private SignRankAdapter adapter;

    /**
     * Set when the token check starts, and cleared when the check fails or the sign-in request
     * ends either way. While it is true, tapping today's cell starts no new token check.
     */
    private boolean tokenChecked;

    /**
     * Formats now as year-month-day without leading zeros and splits on '-'. For example, month 3
     * becomes the string 3 and parses to 3. The device clock and default time zone decide the
     * date.
     */
    public MemberSignActivity()
    {
        Date date = new Date();

        String formatStr = "yyyy-M-d";
        SimpleDateFormat format = new SimpleDateFormat(formatStr);

        String dateStr = format.format(date);
        year = Integer.parseInt(dateStr.split("-")[0]);
        month = Integer.parseInt(dateStr.split("-")[1]);
        day = Integer.parseInt(dateStr.split("-")[2]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_rank);

        gestureDetector = new GestureDetector(this);

        // 签到排名

        adapter = new SignRankAdapter(this, rankTags);
        // Returning false from canScrollVertically stops this list from scrolling vertically by
        // itself.
        LinearLayoutManager manager = new LinearLayoutManager(this)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        xRecyclerView.setLayoutManager(manager);

        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);

        xRecyclerView.setAdapter(adapter);

        // setupCalendar must run before loadAll, because the replies write to calendarAdapter and
        // rankInfoView. bindCalendarEvents also needs the calendarGrid that setupCalendar sets.
        setupCalendar();

        loadAll();

        bindCalendarEvents();
    }

    @Override
    protected void initWidget()
    {
    }

    @Override
    protected void initHeader()
    {
        setCommonTitle(" • 会员签到");
        setCommonLeft(R.drawable.home_navigation_back, "", this::closeActivity);
    }

    void closeActivity(View v)
    {
        this.finish();
    }

    @Override
    protected void setWidgetState()
    {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    /**
     * Activity.onTouchEvent gets only touches that no view consumed. Because onDown and the other
     * callbacks here return false, the detector reports these touches as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * Receives clicks from the two month buttons registered in setupCalendar, which hides them.
     */
    @Override
    public void onClick(View v)
    {

    }

    private void setupCalendar()
    {
        // Inflated with no parent and added as the list header, so the calendar sits above the
        // ranking rows.
        View view = View.inflate(this, R.layout.calendar, null);
        xRecyclerView.addHeaderView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_month);
        calendarGrid = (GridView) view.findViewById(R.id.gridview);
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.btn_prev_month);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.btn_next_month);

        rankInfoView = (TextView) view.findViewById(R.id.tvRankInfo);

        // 当前日期年月
        calendarAdapter = new CalendarAdapter(this, 0, 0, year, month, day);

        calendarGrid.setAdapter(calendarAdapter);

        // The title is year, 年, month, 月 and a tab, and it comes from the adapter's displayed
        // month, not from the fields.
        StringBuffer title = new StringBuffer();
        title.append(calendarAdapter.getDisplayYear()).append("年").append(calendarAdapter.getDisplayMonth())
                .append("月").append("\t");

        tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(R.color.activity_member_sign_prompt_text));

        // Both month arrows are hidden, so only the current month can be seen; their listeners
        // stay attached.
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    private void bindCalendarEvents()
    {
        adapter.setOnItemClickListener(this::openUserCenter);
        calendarGrid.setOnItemClickListener(this::onCalendarItemClick);
    }

    void openUserCenter(int position)
    {
        // position indexes rankTags, the list last given to the adapter, and the user id is passed
        // on as a string.
        OtherUserCenterActivity.start(this, "" + rankTags.get(position).userId);
    }

    /**
     * Only today's cell reacts. Signing in takes two requests: a token check, then postSignin
     * once it succeeds. Without a user id, a toast asks the user to log in again.
     */
    final void onCalendarItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (position == calendarAdapter.todayPosition)
        {
            if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
            {
                // Skips the check while a check or its sign-in is still pending. This keeps
                // repeated taps from posting twice.
                if (!tokenChecked)
                {
                    tokenChecked = true;
                    // The empty map adds no fields. The check runs on the io scheduler and its
                    // result arrives on the main thread. bindToLifecycle ends the subscription at
                    // the matching lifecycle event.
                    RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                            .subscribe(this::onCheckTokenResult, error -> {
                                // Clearing the flag on a failed check lets the next tap try again.
                                tokenChecked = false;
                                showNetworkError(error);
                            });
                }
            }
            else
            {
                Toast.makeText(this, "请重新登录！", Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.btn_repair_sign)
    public void onClick()
    {
        RepairSignActivity.start(this);
    }

    void onCheckTokenResult(final BaseEntity cr)
    {
        // errCode 0 means the token was accepted. Any other value sends the user to the login
        // screen, and tokenChecked is cleared.
        if (cr.errCode == 0)
        {
            tokenChecked = true;
            // The flag stays set until postSignin's reply; onSignSuccess or onRefreshError clears
            // it.
            postSignin(UserManager2.getInstance().getUserId());
        }
        else
        {
            tokenChecked = false;
            ToastUtil.showToast("请重新登录");
            // The login screen opens over this one without finishing it, so leaving login returns
            // here.
            Intent intent = new Intent(MemberSignActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Every failure shows the same toast; the error is not inspected.
     */
    static void showNetworkError(Throwable error)
    {
        ToastUtil.showToast("网络错误");
    }

    private void loadAll()
    {
        // The top 50 ranking loads even without a user; the other three loads need a user id.
        loadRankStatistics("50");

        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
        {
            loadUserInfo(UserManager2.getInstance().getUserId());
        }

        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
        {
            loadSignins(UserManager2.getInstance().getUserId(), year + "", month + "");
        }

        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
        {
            loadBirthdayLogo();
        }
    }

    private void loadRankStatistics(String row)
    {
        // A Retrofit callback: failures are dropped, and a reply that EmptyUtils treats as empty
        // keeps the previous ranking.
        RetrofitClient.getInstance().getCommonService().getStatistics(row, new Callback()
        {
            @Override
            public void failure(RetrofitError arg0)
            {
            }

            @Override
            public void success(Object obj, Response arg1)
            {
                onStatisticsLoaded((SignRankEntity) obj, arg1);
            }

            public void onStatisticsLoaded(SignRankEntity statistics, Response arg1)
            {
                if (!EmptyUtils.isEmpty(statistics))
                {
                    // Swapping the field keeps openUserCenter indexing the same list the adapter
                    // now shows.
                    rankTags = statistics.tag;
                    adapter.setTags(rankTags);
                }
            }
        });
    }

    private void loadUserInfo(String userId)
    {
        RetrofitClient.getInstance().getCommonService().getUserInfo(userId, new Callback()
        {
            @Override
            public void failure(RetrofitError error)
            {
            }

            @Override
            public void success(Object data, Response response)
            {
                onUserInfoLoaded((UserInfoCount) data, response);
            }

            public void onUserInfoLoaded(UserInfoCount userInfoCount, Response response)
            {
                if (!EmptyUtils.isEmpty(userInfoCount) && !EmptyUtils.isEmpty(userInfoCount.tag))
                {
                    // The adapter gets the signed-in user's id first. Then the rank and the streak
                    // fill the text: for example, rank 12 and maxDays 5 read 您的当前排名为12,已经连续签到5天.
                    adapter.setCurrentUserId(userInfoCount.tag.userId);
                    rankInfoView.setText("您的当前排名为" + userInfoCount.tag.rank + ",已经连续签到" + userInfoCount.tag.maxDays + "天");
                }
            }
        });
    }

    private void loadSignins(String userId, String year, String month)
    {
        RetrofitClient.getInstance().getCommonService().getSignins(userId, year, month, new Callback()
                {
                    @Override
                    public void failure(RetrofitError error)
                    {

                    }

                    @Override
                    public void success(Object data, Response response)
                    {
                        onSigninsLoaded((MemberSignEntity) data, response);
                    }

                    public void onSigninsLoaded(MemberSignEntity memberSignEntity, Response response)
                    {
                        // Match days load only after the sign-ins reply arrives, so a failed
                        // sign-in load also skips them. The call reads the activity's fields,
                        // because the parameters hide them.
                        loadUnionCalendar("" + MemberSignActivity.this.year, "" + MemberSignActivity.this.month);

                        if (!EmptyUtils.isEmpty(memberSignEntity) && !EmptyUtils.isEmpty(memberSignEntity.tag))
                        {
                            calendarAdapter.setSigns(memberSignEntity.tag);
                        }
                    }

                }
        );
    }

    private void loadUnionCalendar(String year, String month)
    {
        // The year goes out as an int and the month as a string. parseInt cannot fail here,
        // because each caller builds the string from an int field.
        RetrofitClient.getInstance().getUnionService()
                .getUnionLeagueByYearAndMonth(Integer.parseInt(year), month)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(this::onUnionCalendarLoaded, MemberSignActivity::ignoreError);
    }

    void onUnionCalendarLoaded(UnionLeagueCalendarList ret)
    {
        if (ret != null && ret.tag != null && !EmptyUtils.isEmpty(ret.tag))
        {
            // The adapter gets only this reply's list, while calendarList keeps everything from
            // earlier loads too.
            calendarList.addAll(ret.tag);
            calendarAdapter.setMatches(ret.tag);
        }
    }

    static void ignoreError(Throwable error)
    {

    }

    private void loadBirthdayLogo()
    {
        // Loads birthdays for today's month. Here bindToLifecycle comes before the schedulers,
        // unlike the other Rx calls in this class.
        RetrofitClient.getInstance().getCommonService().getBirthdayLogo(year, month).compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBirthdayLoaded, MemberSignActivity::ignoreBirthdayError);
    }

    void onBirthdayLoaded(BirthdayEntity birthdayEntity)
    {
        // A reply without success leaves the calendar's birthdays unchanged.
        if (birthdayEntity.success)
        {
            birthdayTags = birthdayEntity.tag;

            calendarAdapter.setBirthdays(birthdayTags);
        }
    }

    static void ignoreBirthdayError(Throwable error)
    {

    }

    /**
     * 会员签到
     */
    private void postSignin(String userId)
    {
        // Posts an empty JSON body. The reply goes to onSignSuccess and an error goes to
        // onRefreshError, both on the main thread.
        RetrofitClient.getInstance().getCommonService().postSignin(userId, new JsonObject())
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
            .subscribe(this::onSignSuccess, this::onRefreshError);
    }

    void onSignSuccess(SignSuccessEntity ret)
    {
        // The flag is cleared first, so every reply, even one that returns early, lets today's
        // cell be tapped again.
        tokenChecked = false;
        // A null reply, or a success without details, ends here with no message.
        if (ret == null || (ret.success && ret.tag == null))
        {
            return;
        }

        if (ret.success)
        {
            String prompt;
            // Example: score 5 on a match day gives 签到＋5(比赛日), and 签到＋5 on other days. count fills
            // the dialog's second line.
            if (ret.tag.isMatchDate)
            {
                prompt = "签到＋" + ret.tag.score + "(比赛日)";
            }
            else
            {
                prompt = "签到＋" + ret.tag.score;
            }

            // The dialog's callback runs refreshData, which reloads this month's sign-ins and
            // match days.
            DialogHelper.getInstance().showSignSuccessDialog(this, prompt,
                    "您今天是第" + ret.tag.count + "位签到的蓝血人！", this::refreshData);
        }
        else
        {
            // 签到失败就应该提示了
            ToastUtil.showToast(ret.message);
        }
    }

    final void refreshData()
    {
        // Sign-ins reload only when there is a user id, but match days always reload. A successful
        // sign-in reply also loads match days again through loadSignins.
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
        {
            loadSignins(UserManager2.getInstance().getUserId(), year + "", month + "");
        }
        loadUnionCalendar("" + year, "" + month);
    }

    final void onRefreshError(Throwable throwable)
    {
        // Only clears the flag: the user sees no message and can tap today again.
        tokenChecked = false;
    }
}

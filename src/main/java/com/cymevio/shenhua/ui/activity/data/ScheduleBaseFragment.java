/*
 * Fetches one league's schedule for AppConfig.currentYear from the union service and shows it in a
 * list whose MultiStateView switches between loading, error, empty and content. Subclasses supply
 * getLeagueType, which onViewCreated copies into leagueType before any load. initData loads and
 * registers with EventBus, onHiddenChanged re-registers and reloads when shown, and onEvent
 * reloads when the year differs from loadedYear. After a non-empty load the list scrolls to the
 * current entry in up to two steps, and scrollListener finishes the second step once scrolling
 * stops.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.events.YearChangedEvent;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.competition.CompetitionActivity;
import com.cymevio.shenhua.ui.adapter.data.ScheduleAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 赛程页面基类
 */
public abstract class ScheduleBaseFragment extends BaseFragment {
    @Bind(R.id.XlDataSchedule)
    XRecyclerView XlDataSchedule;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button
            btnRetry;

    @Bind(R.id.tvEmptyInfo)
    TextView
            tvEmptyInfo;//空页面提示信息
    /**
     * Replaced by a new adapter on every non-empty load; openCompetition reads calendars from it,
     * and it stays null until the first such load.
     */
    ScheduleAdapter scheduleAdapter;
    /**
     * Starts as getLeagueType, but loadSchedule rewrites it by year (1 with 2, 4 with 6), so it
     * holds the type last requested.
     */
    int leagueType;
    /**
     * Year of the last successful response, 0 before any; onEvent reloads only when
     * AppConfig.currentYear differs from it.
     */
    int
            loadedYear = 0;
    /**
     * List index of the entry to show; adapter positions are one higher, hence the +1 when
     * scrolling and the -1 in openCompetition.
     */
    int currentPosition = 0;//当前的赛季, 用于在列表中定位到对应赛季
    //滚动静止后再进行第二步移动的标记位
    private boolean
            pendingScroll;//已移动完成一次标记位
    private int pendingPosition;//当前位置


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_schedule;
    }

    public abstract int getLeagueType();

    /**
     * Reloads only when becoming visible while unregistered, which also avoids registering twice;
     * hiding unregisters, so a year change never reloads a hidden list.
     */
    @Override
    public void onHiddenChanged(boolean
                                        hidden) {
        super.onHiddenChanged(hidden);
        if
                (!hidden) {
            if
                    (!EventBus.getDefault().isRegistered(this)) {
                //可见时接收事件
                EventBus.getDefault().register(this);
                loadSchedule();
            }
        } else {

            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * leagueType must be set here before loadSchedule runs. Pull refresh and load more are off
     * because each load fetches a whole year's schedule in one request.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        leagueType = getLeagueType();
        XlDataSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        XlDataSchedule.setPullRefreshEnabled(false);
        XlDataSchedule.setLoadingMoreEnabled(false);
        XlDataSchedule.setOnScrollListener(scrollListener);
        //点击时重试

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void
            onClick(View v) {
                onRetryClick(v);
            }
        });
    }

    /**
     * 异常时点击重试
     */
    private void onRetryClick(View view) {
        loadSchedule();
    }

    @Override
    public void initData() {
        super.initData();
        loadSchedule();
        EventBus.getDefault().register(this);//订阅事件
    }

    /**
     * Unregistering here stops onEvent from starting a load after the bound views are gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 加载赛程
     */
    private void loadSchedule() {

        // Loading state comes first, so a retry replaces the error view until handleResponse or
        // showError runs.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //确认赛事类型
        if
                (leagueType == 1 || leagueType == 2) {
            // Types 1 and 2 are picked by year: currentYear 2003 requests type 2 and 2004 requests
            // type 1, whichever was set before.
            if
                    (AppConfig.currentYear < 2004) {
                leagueType = 2;
            } else {
                leagueType = 1;
            }
        }
        // Same swap for types 4 and 6 with 2003 as the boundary: 2002 requests 6, 2003 requests 4.
        // Other types pass unchanged.
        if
                (leagueType == 4 || leagueType == 6) {
            if
                    (AppConfig.currentYear < 2003) {
                leagueType = 6;
            } else {
                leagueType = 4;
            }
        }
        // The year is sent as a string; results arrive on the main thread because both handlers
        // change views.
        RetrofitClient.getInstance().getUnionService().getUnionScheduleByYear(leagueType, AppConfig
                .currentYear + "")
                .subscribeOn(rx.schedulers.Schedulers
                        .io())
                .compose(bindToLifecycle())//绑定到当前 Fragment
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> handleResponse(list), err -> showError(err));
    }

    void handleResponse
            (UnionLeagueCalendarList list) {
        // A null response, a nonzero errCode or a null tag shows the error state, and loadedYear
        // keeps its old value.
        if
                (list != null && list.errCode == 0 && list.tag != null) {
            showSchedule(list.tag);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    void showError
            (Throwable err) {
        //请求后台失败
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * 赛程列表
     */
    private void showSchedule
            (List<UnionLeagueCalendarList.UnionLeagueCalendar> list) {
        // Set before the emptiness check, so an empty season also counts as loaded and a
        // YearChangedEvent for the same year won't refetch it.
        loadedYear = AppConfig.currentYear;
        //设置空页面提示
        if
                (loadedYear == AppConfig.currentSeason) {
            if
                    (leagueType == 1) {
                tvEmptyInfo
                        .setText("暂无数据");
            } else if(leagueType == 4) {
                tvEmptyInfo
                        .setText("暂无数据");
            } else
            if
                    (leagueType == 5) {
                tvEmptyInfo
                        .setText("暂无数据");
            }
        } else {
            tvEmptyInfo.setText("暂无数据");
        }
        currentPosition = findCurrentIndex(list);
        if
                (list == null || list.size() == 0) {
            //数据为空, 去加载提示页面
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            //有数据
            scheduleAdapter = new ScheduleAdapter(getActivity(), list);
            XlDataSchedule.setAdapter(scheduleAdapter);
            //点击每个Item的处理
            scheduleAdapter.setOnItemClickListener(position -> openCompetition(position));
            //自动定位到当前赛季
            XlDataSchedule.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delayed 500 ms because scrollToPosition reads the visible children, which
                    // only exist after layout; e.g. currentPosition 5 scrolls to adapter position
                    // 6.
                    scrollToPosition(currentPosition + 1);
                }
            }, 500);
        }
    }

    /**
     * item点击响应
     */
    void openCompetition(int position) {
        // position-1 turns the adapter position into a list index. A year before 2017, e.g.
        // "2016", shows a toast; later years open CompetitionActivity with the calendar under
        // "LeagueCalendar" unless leagueType is 3. A null or non-numeric year, or a null adapter,
        // lands in the catch and the click is ignored.
        try {
            if
                    (scheduleAdapter.getCalendar(position - 1) == null || Integer.parseInt
                            (scheduleAdapter.getCalendar(position - 1).year) < 2017) {
                ToastUtil.showToast("暂时无法查看本赛季的详情");
            } else {
                if
                        (leagueType != 3) {
                    //进入赛程界面
                    Intent competition = new Intent(AppContext, CompetitionActivity
                            .class);
                    competition.putExtra("LeagueCalendar", scheduleAdapter
                            .getCalendar
                                    (position - 1));
                    startActivity(competition);
                }
            }
        } catch
                (NumberFormatException | NullPointerException e) {
            //do nothing
        }
    }

    /**
     * 判断当前赛季
     */
    private int findCurrentIndex
    (List<UnionLeagueCalendarList.UnionLeagueCalendar> list) {
        // Scans up to the first status 3 entry, keeping the last status 2 and last status 4 index
        // before it. The result is the last 2 if nonzero, else the first 3, else the last 4, else
        // 0; 0 also means not found. E.g. statuses [4,2,2,3] give 2, [4,4,3] give 2, [4,4,4] give
        // 2.
        if
                (list == null || list.size() == 0) {
            return 0;
        }
        int index = 0, running = 0, offseason = 0;
        for
                (int i = 0; i < list.size(); i++) {
            if
                    (list.get(i).matchStatus == 2) {
                running = i;
            }
            if
                    (list.get(i).matchStatus == 4) {
                offseason = i;
            }
            if
                    (list.get(i).matchStatus == 3) {
                index = i;
                break;
            }
        }
        if
                (index == 0) {
            index = offseason != 0 ? offseason : 0;
        }
        if
                (running == 0) {
            running = index;
        }
        return running;
    }

    /**
     * 年份变化时重新加载
     */
    public void onEvent
    (YearChangedEvent event) {
        // Runs on each YearChangedEvent while registered; a reload happens only if the year
        // differs from the last successful load.
        if
                (loadedYear != AppConfig.currentYear) {
            loadSchedule();
        }
    }

    /**
     * 平滑滚动到指定位置
     */
    private void scrollToPosition
    (int position) {
        // A target above the visible children is scrolled to directly; a visible one is aligned to
        // the top by its child's offset; one below is scrolled into view and left pending. E.g.
        // with 0-7 visible, target 12 first appears at the bottom, then on idle the second call
        // aligns it.
        int firstItemPosition = XlDataSchedule.getChildLayoutPosition(XlDataSchedule.getChildAt
                (0));//   RecyclerView 当前可见的第一个 item 在 Adapter 中的位置
        int endItemPosition = XlDataSchedule.getChildLayoutPosition(XlDataSchedule.getChildAt
                (XlDataSchedule.getChildCount() - 1));   // RecyclerView 当前可见的第最后一个 item 在 Adapter 中的位置
        //detect and smoothscroll to target
        if
                (position < firstItemPosition) {
            XlDataSchedule.smoothScrollToPosition(position);
        } else if
                (position <= endItemPosition) {
            //算出需要滚动的个数
            int movePosition = position - firstItemPosition;
            if
                    (movePosition >= 0 && movePosition < XlDataSchedule.getChildCount()) {
                int top = XlDataSchedule.getChildAt(movePosition).getTop();
                XlDataSchedule.smoothScrollBy(0, top);
            }
        } else {
            XlDataSchedule.smoothScrollToPosition(position);
            pendingScroll = true;
            pendingPosition = position;
        }
    }

    /**
     * 检测滚动状态
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if
                    (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 静止后继续第二步移动
                if
                        (pendingScroll) {
                    // Cleared before the call so that, if the second step again lands below the
                    // visible range, it can set the flag anew.
                    pendingScroll = false;
                    scrollToPosition(pendingPosition);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}

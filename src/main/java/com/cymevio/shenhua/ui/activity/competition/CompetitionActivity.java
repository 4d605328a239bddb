/*
 * Shows one league match: a header with the clubs, logos, round, stadium, kick-off time and score,
 * plus a tabbar of five fragments for the same match. The match record arrives as the parcelable
 * extra "LeagueCalendar". When that record has no home club name, only its id is used to fetch the
 * full record, and handleNextMatch stores the result in calendar, rebinds the header and builds
 * the tabs once. Each tab change posts a TextHolder on the EventBus, and this activity's own
 * onEvent receives it and fetches the record again. The activity also forwards its lifecycle to
 * TokTv and installs a login handler and a match-info provider for the TokTv panel.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;
import com.cymevio.shenhua.events.TextHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.LibraryTabbar;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.UserManager2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import tv.tok.TokTv;
import tv.tok.TokTvInjectedAuthHandler;
import tv.tok.TokTvSocialSelfieDataProvider;
import tv.tok.model.MatchInfo;

public class CompetitionActivity extends BaseActivity {
    /**
     * Tab items handed to the tabbar. setupTabs appends five per call, so it must run at most
     * once; tabsReady guards the fetch path.
     */
    private List<LibraryTabbar.TabItem> tabs = new ArrayList<>();
    /**
     * Current match record, read by the TokTv match-info provider and by onEvent for its id. It is
     * null until an intent carries one and is replaced by every successful fetch.
     */
    private UnionLeagueCalendarList.UnionLeagueCalendar calendar;
    /**
     * Set in onCreate from the extra "is_from_notifation_intent". When true, both back paths start
     * MainActivity before leaving.
     */
    private boolean fromNotification = false;
    /**
     * Becomes true once setupTabs has run, so later fetch results rebind the header without adding
     * a second set of tabs.
     */
    private boolean tabsReady;

    /**
     * Only logs a failed token check of AuthHandler. The login request is neither retried nor
     * reported to TokTv.
     */
    static void logCheckTokenError(Throwable error) {
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(error));
    }

    /**
     * Answers TokTv's requests to log in or out on behalf of this screen.
     */
    public class AuthHandler implements TokTvInjectedAuthHandler {
        @Override
        public void onLoginActionRequested() {
            // Checks the stored session with a checkToken call that carries an empty parameter
            // map. The call runs on the io scheduler, delivers on the main thread and is tied to
            // the activity's lifecycle; errors go to CompetitionInnerErrorAction.
            RetrofitClient.getInstance()
                    .getAuxService()
                    .checkToken(new HashMap<>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(CompetitionInnerEntityAction.create(this), CompetitionInnerErrorAction.getInstance());
        }

        /**
         * errCode 0 passes the stored access token to TokTv as its user identity under the key
         * "access_token"; any other code opens LoginActivity instead. entity must be non-null,
         * since its errCode is read directly.
         */
        final void handleCheckTokenResult(BaseEntity entity) {
            if (entity.errCode == 0) {
                TokTv.setUserIdentity("access_token", UserManager2.getInstance().getAccessToken());
            } else {
                LoginActivity.start(CompetitionActivity.this);
            }
        }

        @Override
        public void onLogoutActionRequested() {
            // Asks for confirmation with the user's name shown. Only on confirm is the TokTv
            // identity cleared and the server logout started, in that order.
            DialogHelper.getInstance().showLogoutDialog(CompetitionActivity.this,
                    UserManager2.getInstance().getUserName(),
                    new DialogHelper.DeleteListener() {
                        @Override
                        public void onDelete() {
                            TokTv.clearUserIdentity("access_token");
                            logout();
                        }
                    });
        }
    }

    public class SelfieDataProvider implements TokTvSocialSelfieDataProvider {
        @Override
        public MatchInfo getMatchInfo() {
            MatchInfo info = new MatchInfo();
            try {
                // A calendar that EmptyUtils judges empty yields a MatchInfo with none of these
                // fields assigned.
                if (!EmptyUtils.isEmpty(calendar)) {
                    info.competition = calendar.typeName + " " + calendar.roundName;
                    info.stadium = calendar.stadium;
                    info.matchday = calendar.kickAt.substring(0, 16);
                    info.matchDateTime = parseMatchDate(calendar.kickAt.substring(0, 16));
                    info.homeName = calendar.homeClubName;
                    info.homeLogoURL = calendar.homeClubLogo;

                    info.awayName = calendar.guestClubName;
                    info.awayLogoURL = calendar.guestClubLogo;

                    info.showScores = true;
                    info.homeScore = calendar.homeScore;
                    info.awayScore = calendar.guestScore;
                }
            } catch (Exception ex) {
                // Any failure here, such as a null kickAt, one shorter than 16 characters or an
                // unparsable date, is printed, and the partly filled info is still returned.
                // Fields are set in order, so a kickAt of 10 characters leaves competition and
                // stadium set and the rest at their defaults.
                ex.printStackTrace();
            }
            return info;
        }
    }

    /**
     * Views filled by the generated ViewBinder; they are usable only between its bind and unbind.
     */
    @Bind(R.id.tabbar)
    LibraryTabbar mTabbar;
    @Bind(R.id.tvHome)
    TextView mTvHome;
    @Bind(R.id.shadow)
    View mShadow;
    @Bind(R.id.tvGuest)
    TextView mTvGuest;
    @Bind(R.id.tvGameRound)
    TextView mTvGameRound;
    @Bind(R.id.tvStadium)
    TextView mTvStadium;
    @Bind(R.id.tvStartTime)
    TextView mTvStartTime;
    @Bind(R.id.ivHomeLogo)
    ImageView mIvHomeLogo;
    @Bind(R.id.ivGuestLogo)
    ImageView mIvGuestLogo;
    @Bind(R.id.tvVS)
    TextView mTvVS;
    @Bind(R.id.tvHomeScore)
    TextView mTvHomeScore;
    @Bind(R.id.tvGuestScore)
    TextView mTvGuestScore;
    @Bind(R.id.llScore)
    LinearLayout mLlScore;

    /**
     * Back from the header. A screen opened from a notification first starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so the main screen is shown once this one finishes.
     */
    void onBackClicked(View view) {
        if (fromNotification) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    @Override
    protected void initHeader() {
        // Sets the title and a back icon with empty text, whose click listener comes from
        // CompetitionClickListener.create.
        setCommonTitle(" • 赛事信息");
        setCommonLeft(R.drawable.home_navigation_back, "", CompetitionClickListener.create(this));
    }

    @Override
    protected void initWidget() {
        // With no "LeagueCalendar" extra, calendar stays null and neither the header nor the tabs
        // are set up.
        calendar = getIntent().getParcelableExtra("LeagueCalendar");

        if (calendar != null) {
            // A present home club name means the record is shown at once. Otherwise only its id is
            // sent to getUnionLeagueCalendarById, and the header stays unbound here.
            if (!TextUtils.isEmpty(calendar.homeClubName)) {
                bindCalendar(calendar);
                setupTabs(calendar);
                tabsReady = true;
            } else {
                RetrofitClient.getInstance()
                        .getUnionService()
                        .getUnionLeagueCalendarById("" + calendar.id)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(
                                CompetitionNextMatchAction.create(this),
                                CompetitionLoadErrorAction.create(this)
                        );
            }
        }
    }

    @Override
    protected void setWidgetState() {

    }

    private void setupTabs(final UnionLeagueCalendarList.UnionLeagueCalendar calendar) {
        // Five tab titles, in the same order as the fragments added below, so tab indices 0 to 4
        // follow this order.
        View tab1 = createTabView("历史记录");
        View tab2 = createTabView("首发阵容");
        View tab3 = createTabView("比赛事件");
        View tab4 = createTabView("数据统计");
        View tab5 = createTabView("比赛视频");

        // One Bundle holding the match id and the home club id, both as strings, becomes the
        // arguments of all five fragments.
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + calendar.id);
        bundle.putString("home_club_id", "" + calendar.homeClubId);

        HistoryFragment historyFragment = HistoryFragment.newInstance();
        historyFragment.setArguments(bundle);

        LineupFragment lineupFragment = LineupFragment.newInstance();
        lineupFragment.setArguments(bundle);

        EventFragment eventFragment = EventFragment.newInstance();
        eventFragment.setArguments(bundle);

        StatFragment statFragment = StatFragment.newInstance();
        statFragment.setArguments(bundle);

        MatchVideoFragment matchVideoFragment = MatchVideoFragment.newInstance();
        matchVideoFragment.setArguments(bundle);

        // Hidden at first because the first tab, HistoryFragment, is shown without the shadow. The
        // tab listener below keeps this rule on every change.
        mShadow.setVisibility(View.GONE);

        tabs.add(new LibraryTabbar.TabItem(tab1, historyFragment));
        tabs.add(new LibraryTabbar.TabItem(tab2, lineupFragment));
        tabs.add(new LibraryTabbar.TabItem(tab3, eventFragment));
        tabs.add(new LibraryTabbar.TabItem(tab4, statFragment));
        tabs.add(new LibraryTabbar.TabItem(tab5, matchVideoFragment));
        mTabbar.setTabs(tabs, getSupportFragmentManager());

        mTabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabChange(int position, Fragment tab) {
                // Posts the match id on every tab change. This activity's onEvent receives it,
                // because the activity registered in onCreate, and fetches the record again, so
                // switching tabs refreshes the header.
                de.greenrobot.event.EventBus.getDefault().post(new TextHolder("" + calendar.id));
                if (tab instanceof HistoryFragment) {
                    mShadow.setVisibility(View.GONE);
                } else {
                    mShadow.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Status 3 or 4, which bindCalendar also renders as VS without scores, leaves the tabbar
        // on its initial tab. Any other status opens index 1, the lineup tab, and shows the shadow
        // because that tab is not HistoryFragment.
        if (3 == calendar.matchStatus || 4 == calendar.matchStatus) {

        } else {
            mTabbar.setCurrentItem(1);
            mShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the extra read below comes from it
        // and not from the launching intent.
        setIntent(intent);

        calendar = getIntent().getParcelableExtra("LeagueCalendar");
        // Only the header is rebound here. The tabs, and the Bundle their fragments received, stay
        // as they were built for the first record.
        if (calendar != null && !TextUtils.isEmpty(calendar.homeClubName)) {
            bindCalendar(calendar);
        } else if (calendar != null) {
            RetrofitClient.getInstance()
                    .getUnionService()
                    .getUnionLeagueCalendarById("" + calendar.id)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(
                            CompetitionSecondMatchAction.create(this),
                            CompetitionRetryAction.create(this)
                    );
        }
    }

    /**
     * A null result or a nonzero errCode is ignored silently. Otherwise the full record replaces
     * the calendar field, which the social panel's match info reads, and the views are rebound.
     */
    private void handleNextMatch(UnionLeagueNextMatch nextMatch) {
        if (nextMatch != null && nextMatch.errCode == 0) {
            calendar = nextMatch.tag;
            bindCalendar(nextMatch.tag);

            // Tabs are built only from the first successful result. Later results, such as the
            // refreshes triggered by tab changes, update the header alone.
            if (!tabsReady) {
                setupTabs(nextMatch.tag);
                tabsReady = true;
            }
        }
    }

    /**
     * Fetch failures are only logged at error level, and the screen keeps whatever it last showed.
     */
    private void logError(Throwable error) {
        com.orhanobut.logger.Logger.e(Log.getStackTraceString(error));
    }

    private View createTabView(String title) {
        // Inflated without a parent; its tvIndicatorNews text becomes the given title.
        final View view = getLayoutInflater().inflate(R.layout.tab_indicator_news, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvIndicatorNews);
        tvTitle.setText(title);
        return view;
    }

    /**
     * Fills the header from a record and does nothing for null. Empty club names and an empty
     * stadium show as empty text, and an empty typeName shows as a single space. The round is
     * appended only when positive: typeName X with round 5 gives X第5轮, while round 0 gives just X.
     */
    private void bindCalendar(UnionLeagueCalendarList.UnionLeagueCalendar leagueCalendar) {
        if (leagueCalendar != null) {
            this.mTvHome.setText(TextUtils.isEmpty(leagueCalendar.homeClubName) ? "" : leagueCalendar.homeClubName);
            this.mTvGuest.setText(TextUtils.isEmpty(leagueCalendar.guestClubName) ? "" : leagueCalendar.guestClubName);
            String typeName = TextUtils.isEmpty(leagueCalendar.typeName) ? " " : leagueCalendar.typeName;
            String roundText = typeName;
            if (leagueCalendar.round > 0) {
                roundText = typeName + "第" + leagueCalendar.round + "轮";
            }
            this.mTvGameRound.setText(roundText);
            this.mTvStadium.setText(TextUtils.isEmpty(leagueCalendar.stadium) ? "" : leagueCalendar.stadium);
            // An empty kickAt shows a fixed placeholder text instead of the time.
            if (!TextUtils.isEmpty(leagueCalendar.kickAt)) {
                this.mTvStartTime.setText(leagueCalendar.kickAt);
            } else {
                this.mTvStartTime.setText("比赛时间待定");
            }

            // default_news_bg serves as both the placeholder and the error image for each logo.
            ImageLoader2.load(this, leagueCalendar.homeClubLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, this.mIvHomeLogo);
            ImageLoader2.load(this, leagueCalendar.guestClubLogo, R.drawable.default_news_bg, R.drawable.default_news_bg, this.mIvGuestLogo);
            // Statuses other than 3 and 4 show the score pair and hide VS; 3 and 4 show VS and
            // hide the scores.
            if (3 != leagueCalendar.matchStatus
                    && 4 != leagueCalendar.matchStatus) {
                this.mTvVS.setVisibility(View.GONE);
                this.mLlScore.setVisibility(View.VISIBLE);
                this.mTvHomeScore.setText(leagueCalendar.homeScore + "");
                this.mTvGuestScore.setText(leagueCalendar.guestScore + "");
                // The side whose club id equals AppConfig.clubId gets a blue background with white
                // text. The other side gets white with black text. If the home
                // club does not match, the guest side is highlighted even when neither club
                // matches.
                if (leagueCalendar.homeClubId == AppConfig.clubId) {
                    this.mTvHomeScore.setBackgroundResource(R.color.blue);
                    this.mTvGuestScore.setBackgroundResource(R.color.white);
                    this.mTvHomeScore.setTextColor(Color.WHITE);
                    this.mTvGuestScore.setTextColor(Color.BLACK);
                } else {
                    this.mTvHomeScore.setBackgroundResource(R.color.white);
                    this.mTvGuestScore.setBackgroundResource(R.color.blue);
                    this.mTvHomeScore.setTextColor(Color.BLACK);
                    this.mTvGuestScore.setTextColor(Color.WHITE);
                }
            } else {
                this.mTvVS.setVisibility(View.VISIBLE);
                this.mLlScore.setVisibility(View.GONE);
                this.mTvVS.setText("VS");
            }
        }
    }

    /**
     * Any TextHolder posted on the default EventBus, including those from tab changes, starts a
     * fresh fetch of the current record by calendar.id. The event's own text is not read.
     */
    public void onEvent(TextHolder event) {
        RetrofitClient.getInstance()
                .getUnionService()
                .getUnionLeagueCalendarById("" + calendar.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        CompetitionThirdMatchAction.create(this),
                        CompetitionRetryErrorAction.create(this)
                );
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm with a new formatter on each call, so no
     * formatter state is shared. Text that does not match makes parse throw ParseException, which
     * passes to the caller.
     */
    public static Date parseMatchDate(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
    }

    private void logout() {
        // handleLogoutResult and handleLogoutError each dismiss the progress bar shown here.
        showProgressBar(null, false);
        // Sends the logout request with an empty parameter map on the io scheduler, tied to the
        // activity's lifecycle, and delivers the outcome on the main thread.
        RetrofitClient.getInstance().getAuxService().logout(new HashMap<>()).subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CompetitionEntityAction.create(this), CompetitionFailureAction.create(this));
    }

    /**
     * Local user data is cleared whatever the errCode. Only a zero errCode broadcasts the action
     * "NotLogin"; any other code shows the server's message as a toast.
     */
    private void handleLogoutResult(BaseEntity entity) {
        dismissProgressBar();
        if (entity.errCode == 0) {
            UserManager2.getInstance().clear();
            Intent intent = new Intent();
            intent.setAction("NotLogin");
            this.sendBroadcast(intent);
        } else {
            UserManager2.getInstance().clear();
            Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed request only dismisses the progress bar and prints the error. Unlike a server
     * reply, it leaves the local user data in place.
     */
    private void handleLogoutError(Throwable error) {
        this.dismissProgressBar();
        error.printStackTrace();
    }

    @Override
    public void onBackPressed() {
        // TokTv gets the back press first. Only when it returns false does the screen handle it,
        // with the same MainActivity step as the header back button.
        if (!TokTv.onActivityBackPressed(this)) {
            if (fromNotification) {
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        TokTv.onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onActivityResult(int requestType, int resultCode, Intent data) {
        super.onActivityResult(requestType, resultCode, data);
        if (!TokTv.onActivityResult(this, requestType, resultCode, data)) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        // This registration pairs with the unregister in onDestroy. Between the two, the activity
        // receives the TextHolder posts that its own tab listener sends.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Read once per creation; onNewIntent does not update it.
        fromNotification = getIntent().getBooleanExtra("is_from_notifation_intent", false);
        TokTv.onActivityCreate(this, savedInstanceState);
        // The TokTv hooks are installed on every creation, each bound to this activity instance
        // through the inner classes.
        TokTv.setInjectedAuthHandler(new AuthHandler());
        TokTv.setSocialSelfieDataProvider(new SelfieDataProvider());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The TokTv button is hidden while AppConfig.isTokTvHidden is true.
        if (!AppConfig.isTokTvHidden) {
            TokTv.setButtonVisibility(true);
        } else {
            TokTv.setButtonVisibility(false);
        }
        TokTv.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TokTv.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops TextHolder posts from starting fetches for a destroyed activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        TokTv.onActivityDestroy(this);
    }

    // Static entry points used by the callback classes of this package.
    static void onBackClick(CompetitionActivity activity, View view) {
        activity.onBackClicked(view);
    }

    static void onLogoutResult(CompetitionActivity activity, BaseEntity entity) {
        activity.handleLogoutResult(entity);
    }

    /**
     * The three success hooks all end in handleNextMatch and the three failure hooks all end in
     * logError, so a result is handled the same way whichever request produced it.
     */
    static void onCalendarLoaded(CompetitionActivity activity, UnionLeagueNextMatch match) {
        activity.handleNextMatch(match);
    }

    static void onCalendarLoadFailed(CompetitionActivity activity, Throwable error) {
        activity.logError(error);
    }

    static void onCalendarReloaded(CompetitionActivity activity, UnionLeagueNextMatch match) {
        activity.handleNextMatch(match);
    }

    static void onCalendarReloadFailed(CompetitionActivity activity, Throwable error) {
        activity.logError(error);
    }

    static void onCalendarRefreshed(CompetitionActivity activity, UnionLeagueNextMatch match) {
        activity.handleNextMatch(match);
    }

    static void onCalendarRefreshFailed(CompetitionActivity activity, Throwable error) {
        activity.logError(error);
    }

    static void onLogoutFailed(CompetitionActivity activity, Throwable error) {
        activity.handleLogoutError(error);
    }
}

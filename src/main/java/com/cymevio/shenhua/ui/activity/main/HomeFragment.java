/*
 * Drives the home screen: a pull-to-refresh, load-more news list whose header holds either a
 * tappable top picture or a next-match score card, plus a marquee line and an auto-scrolling image
 * banner. A refresh zips three network calls into one HomeData and binds it on the main thread,
 * while load-more appends further news pages to the shared newsList. A java.util.Timer advances
 * the banner; it pauses while the user touches it and is recreated on resume. When the stored
 * sign-in date differs from today and the user is logged in, a version check either shows an
 * update dialog or starts a token check and sign-in request that can offer a quick sign-in dialog.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.VersionEntity;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;
import com.cymevio.shenhua.entity.home.Advert;
import com.cymevio.shenhua.entity.home.HomeInfo;
import com.cymevio.shenhua.entity.home.RollImage;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.entity.news.NewsList;
import com.cymevio.shenhua.entity.user.SignSuccessEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.club.MemberAdapter;
import com.cymevio.shenhua.ui.activity.competition.CompetitionActivity;
import com.cymevio.shenhua.ui.adapter.home.NewsAdapter;
import com.cymevio.shenhua.ui.common.BaseCommentsWebViewActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionRequest;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {
    /**
     * HomeFragment$$ViewBinder assigns these five fields and clears them again in its unbind.
     */
    @Bind(R.id.xlHome)
    XRecyclerView xlHome;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.title)
    View title;
    @Bind(R.id.common_left_lLay)
    LinearLayout common_left_lLay;
    @Bind(R.id.btnRetry)
    Button btnRetry;

    /**
     * The header views below come from the separately inflated layout_homehead, not from the
     * fragment layout.
     */
    private ImageView fakeBgImage;
    private RelativeLayout scoreLayout;
    private TextView marqueeView;
    private FrameLayout rollImageLayout;
    private ViewPager gallery;
    private LinearLayout dotLayout;
    /**
     * Holds one indicator ImageView per roll image; setupRollImages rebuilds it on every bind.
     */
    private List<ImageView> dots = new LinkedList<>();
    private MemberAdapter bannerAdapter;
    /**
     * A cancelled java.util.Timer cannot schedule again, so restartTimer replaces both the timer
     * and its task instead of reusing them.
     */
    private Timer timer;
    private AutoScrollTask scrollTask;
    /**
     * Volatile because onTouchGallery writes it on the UI thread while AutoScrollTask.run reads it
     * on the Timer thread.
     */
    volatile boolean userTouching = false;
    /**
     * Set to the selected page by onPageSelected and advanced by slideToCurrent.
     */
    private int currentPage = 0;
    private int imageCount;
    private LinearLayoutManager layoutManager;
    private View headView;
    NewsAdapter newsAdapter;
    /**
     * One-based news page: loadData resets it to 1, load-more increments it before requesting, and
     * a failed request decrements it so the next load-more asks for the same page again.
     */
    int newsPage = 1;
    /**
     * bindHomeData replaces this with the first page's list, and onNewsLoaded appends later pages
     * to it before handing it back to the adapter.
     */
    List<News> newsList = new ArrayList<>();
    List<Advert> advertList = new ArrayList<>();
    private MainActivity mainActivity;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    /**
     * Today's date as yyyy-MM-dd, set in checkDailySignIn and written to preferences by
     * handleSignError.
     */
    private String today;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView(View r) {
        super.initView(r);
        // The parameter is reassigned to the inflated header, so every findViewById below searches
        // the header. The header is then added to xlHome as its header view.
        r = View.inflate(activity, R.layout.layout_homehead,null);
        mainActivity = (MainActivity) activity;
        FrameLayout navigation = (FrameLayout) r.findViewById(R.id.flNavi);
        headView = r.findViewById(R.id.head);
        fakeBgImage = (ImageView) r.findViewById(R.id.fragment_home_fake_bg);
        scoreLayout = (RelativeLayout) r.findViewById(R.id.rlScorePlat);
        marqueeView = (TextView) r.findViewById(R.id.tvMarquee);
        rollImageLayout = (FrameLayout) r.findViewById(R.id.flRollImg);
        // Registers the banner with the sliding menu's ignored views, so horizontal swipes on it
        // reach the ViewPager instead of opening the menu.
        MainActivity.slidingMenu.addIgnoredView(rollImageLayout);
        btnRetry.setOnClickListener(this::onRetryClick);




        gallery = (ViewPager) r.findViewById(R.id.vpGallery);
        dotLayout = (LinearLayout) r.findViewById(R.id.llDot);
        layoutManager = new LinearLayoutManager(getActivity());
        xlHome.setLayoutManager(layoutManager);
        xlHome.addHeaderView(r);
        xlHome.setPullRefreshEnabled(true);
        xlHome.setLoadingMoreEnabled(true);
        // Pull-to-refresh reloads everything with showProgress false, so a failure keeps the
        // current content. Load-more fetches only the next news page.
        xlHome.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                newsPage++;
                RetrofitClient.getInstance().getMiscService()
                        .getNews(0, 10, newsPage, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::onNewsLoaded, this::onNewsError);

            }

            private void onNewsLoaded(NewsList newsList) {
                // An empty page leaves the list and adapter untouched but still ends the load-more
                // indicator.
                if (newsList.list.size() != 0) {
                    HomeFragment.this.newsList.addAll(newsList.list);
                    newsAdapter.setData(HomeFragment.this.newsList, advertList);
                    finishNewsLoad(true, newsList.hasNext);
                } else {
                    finishNewsLoad(true, newsList.hasNext);
                }
            }

            private void onNewsError(Throwable e) {
                newsPage--;
                Logger.d(Log.getStackTraceString(e));
                finishNewsLoad(false, false);

            }
        });

        checkDailySignIn();


        navigation.setOnClickListener(view -> MainActivity.closeMenu());
        common_left_lLay.setOnClickListener(view -> MainActivity.closeMenu());
        // Hides the title bar when the first visible position is 0 and shows it otherwise. This is
        // evaluated only when scrolling becomes idle or settling, not during a drag.
        xlHome.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            title.setVisibility(View.GONE);
                        } else {
                            title.setVisibility(View.VISIBLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            title.setVisibility(View.GONE);
                        } else {
                            title.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // An empty listener still makes the title clickable, so taps on it are consumed rather
        // than reaching the list beneath.
        title.setOnClickListener(view -> { });
    }

    /**
     * Compares the stored date string with today's formatted date. The version check, and the
     * sign-in chain behind it, runs only when the two differ and the user is logged in.
     */
    private void checkDailySignIn() {
        SharedPreferences timePref = getActivity().getSharedPreferences("LastLoginTime", Context.MODE_PRIVATE);
        String lastTime = timePref.getString("LoginTime", "2017-09-19");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        today = format.format(new Date());
        if (!lastTime.equals(today) && UserManager2.getInstance().isLoggedIn())
            checkVersion(PriceFormatter.getVersionName(activity));
    }

    /**
     * apply() writes the date asynchronously; the stored value is what checkDailySignIn compares
     * against on a later view creation.
     */
    private void saveLoginTime(String today) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("LastLoginTime", Context.MODE_PRIVATE).edit();
        editor.putString("LoginTime", today);
        editor.apply();
    }

    /**
     * Refreshes with showProgress true, so a failure switches to the error view. The gallery is
     * added to the menu's ignored views only once it exists.
     */
    @Override
    public void refreshPage() {
        super.refreshPage();
        loadData(true);
        if(MainActivity.slidingMenu != null && gallery != null)
            MainActivity.slidingMenu.addIgnoredView(gallery);
    }

    /**
     * zip emits only after all three calls succeed; an error from any one of them skips binding
     * and goes to onLoadError. newsPage is reset so the next load-more requests page 2.
     */
    private void loadData(boolean showProgress) {
        newsPage = 1;
        Observable.zip(
                RetrofitClient.getInstance().getMiscService().getHomeInfo(),
                RetrofitClient.getInstance().getMiscService().getAdvert(),
                RetrofitClient.getInstance().getUnionService().getUnionLeagueCalendarCurrent(),
                this::createHomeData
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(this::showHomeData, throwable -> onLoadError(showProgress, throwable));
    }

    /**
     * Only the tag of the next-match response is kept, as HomeData.calendar; the raw advert list
     * is passed through unchanged.
     */
    final HomeData createHomeData(HomeInfo homeInfo, List advertInfo, UnionLeagueNextMatch unionInfo) {
        return new HomeData(homeInfo, advertInfo, unionInfo.tag);
    }

    void onLoadError(boolean flag, Throwable throwable) {
        finishLoading(flag);
    }

    /**
     * With flag true (first load or retry) the error view with its retry button is shown.
     * Pull-to-refresh failures only stop the refresh indicator.
     */
    private void finishLoading(boolean flag) {
        if (flag) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        stopRefresh(false);

    }

    void showHomeData(HomeData homeData) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        bindHomeData(homeData);
        stopRefresh(true);
    }



    /**
     * Each bind creates a new NewsAdapter. newsList points at the same list the adapter receives,
     * so later load-more appends go into that list.
     */
    private void bindHomeData(HomeData homeData) {
        if (homeData == null || homeData.data == null) return;
        if (homeData.data.news != null) {
            newsList = homeData.data.news.list;
            advertList = homeData.advertList;
            newsAdapter = new NewsAdapter(activity, homeData.data.news.list, homeData.advertList);
            newsAdapter.setOnItemClickListener(this::loadNewsItem);
            xlHome.setAdapter(newsAdapter);

        }

        // Picks the header mode: a non-empty top picture takes precedence over the match card. If
        // neither a picture nor a calendar is present, the whole header is hidden.
        if (homeData.data.topPicture != null && !TextUtils.isEmpty(homeData.data.topPicture.urlPicture)) {
            headView.setVisibility(View.VISIBLE);
            fakeBgImage.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.INVISIBLE);
            ImageLoader2.loadImage(getActivity(), homeData.data.topPicture.urlPicture, R.drawable.default_news_bg, R.drawable.default_news_bg, fakeBgImage);

            // throttleFirst drops further taps that arrive within one second of an accepted tap.
            RxView.clicks(fakeBgImage).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> openTopPictureLink(homeData, aVoid));
        } else {
            if (homeData.calendar != null) {
                //将图片控件设置成透明
                headView.setVisibility(View.VISIBLE);
                scoreLayout.setVisibility(View.VISIBLE);
                fakeBgImage.setVisibility(View.INVISIBLE);
                //设置其他的值
                Observable.just(homeData.calendar).subscribe(this::bindMatchCard);
                headView.setOnClickListener(view -> openCompetition(homeData, view));

            } else {//头部Title不显示图片部分
                headView.setVisibility(View.GONE);
            }
        }

        if (homeData.data.marquee != null && !TextUtils.isEmpty(homeData.data.marquee)) {
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.setText(homeData.data.marquee);
        } else {
            marqueeView.setVisibility(View.GONE);
        }
        // TextView marquee scrolling runs only while the view is selected, so selection is set in
        // a post after the text is laid out.
        marqueeView.post(this::startMarquee);

        //滚动广告
        if (homeData.data.rollimage == null || homeData.data.rollimage.size() == 0) {
            rollImageLayout.setVisibility(View.GONE);
        } else {
            rollImageLayout.setVisibility(View.VISIBLE);
            setupRollImages(homeData.data.rollimage);
            android.widget.RelativeLayout.LayoutParams rollImageLayoutLp = (android.widget.RelativeLayout.LayoutParams) rollImageLayout.getLayoutParams();
            // Keeps the banner at a 726:460 aspect ratio. For example, a 1080-pixel-wide screen
            // gives 1080 * 460 / 726 = 684 pixels in integer arithmetic. The cast requires the
            // layout's parent to be a RelativeLayout.
            rollImageLayoutLp.height = DensityUtils.getScreenWidth(getActivity()) * 460 / 726;
            rollImageLayout.setLayoutParams(rollImageLayoutLp);
        }
    }

    /**
     * The adapter item can be either a News or an Advert; openDetail branches on its type.
     */
    void loadNewsItem(int position) {
        Observable.just(newsAdapter.getItem(position)).subscribe(item -> openDetail(position, item));
    }

    /**
     * News with canComment equal to 0 opens the plain web view, and any other value opens the
     * comments web view. News is started with request code 100 so onActivityResult can route the
     * returned news and position to onNewsResult. Adverts are started without a result.
     */
    void openDetail(int position, Object obj) {
        if (obj instanceof News) {
            News news = (News) obj;
            Intent intent;
            if (news.canComment == 0) {
                intent = new Intent(getActivity(), BaseWebViewActivity.class);

            } else {
                intent = new Intent(getActivity(), BaseCommentsWebViewActivity.class);
            }
            intent.putExtra("web_title", " • 新闻详情");
            intent.putExtra("web_url", news.links);
            intent.putExtra("news_id", news.id);
            intent.putExtra("is_news", true);
            intent.putExtra("news", news);
            intent.putExtra("position", position);
            startActivityForResult(intent, 100);
        } else if (obj instanceof Advert) {
            Advert advert = (Advert) obj;
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("web_title", " • 广告");
            intent.putExtra("is_news", true);
            intent.putExtra("web_url", advert.links);
            startActivity(intent);
        }
    }

    void openTopPictureLink(HomeData homeData, Void aVoid) {
        // Opens the link only when urlClick is non-null and non-blank after trimming; otherwise
        // the tap does nothing.
        if(homeData.data.topPicture.urlClick != null && !TextUtils.isEmpty(homeData.data.topPicture.urlClick.trim())){
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("web_url", TextUtils.isEmpty(homeData.data.topPicture.urlClick) ? "" : homeData.data.topPicture.urlClick);
            intent.putExtra("is_news", true);
            startActivity(intent);
        }
    }

    /**
     * matchStatus 3 or 4 shows "VS" in place of a score. Any other status shows "homeScore :
     * guestScore", for example scores 2 and 1 give "2 : 1".
     */
    void bindMatchCard(UnionLeagueCalendarList.UnionLeagueCalendar bean) {
        //比分
        if (bean.matchStatus == 4 || bean.matchStatus == 3) {
            ((TextView) headView.findViewById(R.id.tvVS)).setText("VS");
        } else {
            ((TextView) headView.findViewById(R.id.tvVS)).setText(bean.homeScore + " : " + bean.guestScore);

        }
        //主队
        ((TextView) headView.findViewById(R.id.tvHome)).setText(TextUtils.isEmpty(bean.homeClubName) ? "" : bean.homeClubName);
        //客队
        ((TextView) headView.findViewById(R.id.tvGuest)).setText(TextUtils.isEmpty(bean.guestClubName) ? "" : bean.guestClubName);
        //轮次
        String typeName = TextUtils.isEmpty(bean.typeName) ? " " : bean.typeName;
        // An empty typeName becomes a single space, and roundName is appended only when round is
        // above 0. For example, an empty typeName with round 0 yields " ".
        String matchCode = typeName + (bean.round > 0 ? bean.roundName : "");
        ((TextView) headView.findViewById(R.id.tvGameRound)).setText(matchCode);
        //场地
        ((TextView) headView.findViewById(R.id.tvStadium)).setText(TextUtils.isEmpty(bean.stadium) ? "" : bean.stadium);
        //时间
        if (!TextUtils.isEmpty(bean.kickAt)) {
            ((TextView) headView.findViewById(R.id.tvStartTime)).setText(bean.kickAt);
        } else {
            ((TextView) headView.findViewById(R.id.tvStartTime)).setText("比赛时间待定");
        }
        //主队图标图
        ImageLoader2.loadImage(getActivity(),
                bean.homeClubLogo,
                R.drawable.default_news_bg,
                R.drawable.default_news_bg,
                (ImageView) headView.findViewById(R.id.ivHomeLogo));
        //客队图标图
        ImageLoader2.loadImage(getActivity(),
                bean.guestClubLogo,
                R.drawable.default_news_bg,
                R.drawable.default_news_bg,
                (ImageView) headView.findViewById(R.id.ivGuestLogo));

    }

    /**
     * Retry uses showProgress true, so another failure returns to the error view.
     */
    final void onRetryClick(View view){
        loadData(true);
    }

    /**
     * Opens the competition screen only when the calendar's year parses to at least the threshold
     * in the check; a lower year shows a toast. A non-numeric year throws NumberFormatException,
     * which is caught, so nothing is shown.
     */
    void openCompetition(HomeData homeData, View view) {
        try{
            if(homeData.data != null && homeData.calendar != null
                    && Integer.parseInt(homeData.calendar.year) >= 2017){
                Intent competitionIntent = new Intent(activity, CompetitionActivity.class);
                competitionIntent.putExtra("LeagueCalendar", homeData.calendar);
                startActivity(competitionIntent);
            } else {
                ToastUtil.showToast("暂时无法查看本赛季的详情");
            }
        }catch(NumberFormatException  ne){

        }catch(IndexOutOfBoundsException  ii){
        }
    }

    final void startMarquee() {
        marqueeView.setSelected(true);
    }

    /**
     * Creates one padded dot per image, but none gets an image resource until onPageSelected runs.
     * The closing restartTimer call schedules auto-scroll now that bannerAdapter exists.
     */
    private void setupRollImages(List<RollImage> list) {
        imageCount = list.size();
        dotLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
            iv.setPadding(5, 5, 5, 5);
            dots.add(iv);
            dotLayout.addView(iv);
        }
        bannerAdapter = new MemberAdapter(getActivity(), list, gallery, 1);
        gallery.setAdapter(bannerAdapter);
        gallery.setOnTouchListener(this::onTouchGallery);
        gallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are mapped onto dots with position % list.size(). For example, with 3
                // images, page 4 highlights dot 1 and resets the others.
                for (int i = 0; i < dots.size(); i++) {
                    if (i == (position % list.size()))
                        dots.get(position % list.size()).setImageResource(R.drawable.dot_current_ic);
                    else
                        dots.get(i).setImageResource(R.drawable.dot_ic);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        restartTimer();
    }

    /**
     * Down and move mark the user as touching, which makes AutoScrollTask skip its ticks; up and
     * cancel clear the mark. Returning false lets the ViewPager still handle the swipe itself.
     */
    boolean onTouchGallery(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                break;
        }
        return false;
    }



    private void stopRefresh(boolean flag){
        xlHome.refreshComplete();
    }

    final void finishNewsLoad(boolean flag, boolean hasNext){
        xlHome.loadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        restartTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
        scrollTask.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A task is scheduled only once bannerAdapter exists: first after 1 second, then every 3
     * seconds. Before the banner is set up, a timer and task still exist so onPause has something
     * to cancel.
     */
    private void restartTimer() {
        if (timer != null)
            timer.cancel();
        if (scrollTask != null) {
            scrollTask.cancel();
        }
        timer = new Timer();
        scrollTask = new AutoScrollTask();
        if (bannerAdapter != null)
            timer.schedule(scrollTask, 1000, 3000);
    }

    /**
     * Uses the news and position returned by the detail screen to update that row's read count. A
     * missing position defaults to 0.
     */
    public void onNewsResult(int requestCode, Intent intent) {
        if (requestCode == 100 && intent != null) {

            if (newsAdapter != null) {
                News news = intent.getParcelableExtra("news");
                if (news != null)
                    newsAdapter.refreshReadCount(intent.getIntExtra("position", 0), layoutManager, xlHome, news, 2);
            }
        }
    }
    /**
     * Carries the three zipped responses from loadData to showHomeData.
     */
    class HomeData {
        HomeInfo data;
        List<Advert> advertList;
        UnionLeagueCalendarList.UnionLeagueCalendar calendar;

        HomeData(HomeInfo data, List<Advert> advertList, UnionLeagueCalendarList.UnionLeagueCalendar calendar) {
            this.data = data;
            this.advertList = advertList;
            this.calendar = calendar;
        }
    }

    /**
     * Runs on the Timer thread. It skips the tick while the user touches the banner or when the
     * fragment has no activity, and moves the page change onto the UI thread because ViewPager
     * must be changed there.
     */
    class AutoScrollTask extends TimerTask{
        @Override
        public void run() {
            if(!userTouching){
                if (getActivity() != null) {
                    getActivity().runOnUiThread(this::slideToCurrent);
                }
            }
        }
        final void slideToCurrent(){
            currentPage = currentPage + 1 % bannerAdapter.getCount();
            // When the advanced page equals the adapter's last position, jumps without animation
            // to imageCount - 1; otherwise moves to currentPage with animation.
            if (currentPage == bannerAdapter.getCount() - 1) {
                gallery.setCurrentItem(imageCount - 1, false);
            } else {
                gallery.setCurrentItem(currentPage);
            }

        }

    }

    /**
     * Sends the app's version name. On failure nothing happens, so the sign-in chain is not
     * reached. Boolean.parseBoolean treats anything other than "true" (any case), including null,
     * as false.
     */
    private void checkVersion(String versionCode) {
        JsonObject params = new JsonObject();
        params.addProperty("version", versionCode);
        RetrofitClient.getInstance().getCircleService().getVersion(params, new Callback<VersionEntity>() {
            @Override
            public void success(VersionEntity versionEntity, Response response) {
                onVersionChecked(versionEntity, response);
            }

            public void onVersionChecked(VersionEntity entity, Response response){
                if(!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.tag)){
                    if(!Boolean.parseBoolean(entity.tag.isLatest)){
                        // The dialog is forced when isTooOld is true, showing forceUpdateTip;
                        // otherwise it shows latestVersionInfo. The sign-in chain is not started
                        // on this path.
                        DialogHelper.getInstance().showUpdateDialog(activity, entity.tag.version, Boolean.parseBoolean(entity.tag.isTooOld)?entity.tag.forceUpdateTip:entity.tag.latestVersionInfo, Boolean.parseBoolean(entity.tag.isTooOld), entity.tag.size, () -> onUpdateConfirmed(entity));
                    }else{
                        checkTokenThenRequestSignin();
                    }
                }
            }

            // Passes the fragment and entity to HomePermissionHelper; its permission results come
            // back through onRequestPermissionsResult.
            final void onUpdateConfirmed(VersionEntity entity){
                HomePermissionHelper.checkAndDownloadVersion(HomeFragment.this, entity);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Runs only when a token is stored. Check errors are swallowed, and only errCode 0 continues
     * to requestSignin.
     */
    final void checkTokenThenRequestSignin(){
        if(UserManager2.getInstance().hasToken()){
            HashMap<String, String> params = new HashMap<>();
            RetrofitClient.getInstance().getAuxService().checkToken(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::onTokenChecked, HomeFragment::ignoreError);
        }
    }

    void onTokenChecked(BaseEntity entity){
        if(entity.errCode == 0)
            requestSignin(UserManager2.getInstance().getToken());
    }

    static void ignoreError(Throwable throwable){

    }

    /**
     * The sign-in response goes to handleSignError; network errors show a toast.
     */
    private void requestSignin(String token){
        RetrofitClient.getInstance().getCommonService().getSignins(token)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSignError, this::onNetworkError);
    }

    /**
     * Only errCode 20107 shows the quick sign-in dialog and saves today's date. Any other code
     * leaves the date unsaved, so the check runs again the next time checkDailySignIn does.
     */
    void handleSignError(JsonObject dataElement){
        if(EmptyUtils.isEmpty(dataElement))
            return;
        int errCode = dataElement.get("errCode").getAsInt();
        if(errCode == 20107){
            DialogHelper.getInstance().showFastSignDialog(activity, new DialogHelper.FastSignListener() {
                @Override
                public void onSignNow() {
                    // Records an analytics event, then posts the sign-in only when the network is
                    // connected; otherwise shows a toast.
                    MobclickAgent.onEventValue(getActivity(), "click_sign_now", new HashMap<String, String>(), 1);
                    if(NetworkUtils.isConnected(activity))
                        postSignin(UserManager2.getInstance().getToken());
                    else
                        ToastUtil.showToast("请检查网络设置");
                }

                @Override
                public void onNoSign() {
                    MobclickAgent.onEventValue(getActivity(), "click_no_sign", new HashMap<String, String>(), 1);
                }
            });
            saveLoginTime(today);
        }
    }

    private void postSignin(String token){
        RetrofitClient.getInstance().getCommonService().postSignin(token, new JsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(HomeFragment::showSignResult, this::onNetworkError);
    }

    /**
     * Shows nothing when the entity or its tag is null. On success the toast includes tag.count;
     * otherwise it shows the server's message.
     */
    static void showSignResult(SignSuccessEntity entity){
        if(entity != null && entity.tag != null){
            if(entity.success)
                ToastUtil.showToast("您今天是第" + entity.tag.count + "位签到的蓝血人！");
            else
                ToastUtil.showToast(entity.message);
        }
    }

    void onNetworkError(Throwable throwable){
        ToastUtil.showToast("网络错误");
    }

    /**
     * Passes the APK path and the forced-update flag, and sets MainActivity.sPendingFlag before
     * starting the update screen.
     */
    void showUpdateActivity(VersionEntity entity) {
        Intent intent = new Intent(getActivity(), NotificationUpdateActivity.class);
        intent.putExtra("apkpath", entity.tag.url);
        intent.putExtra("isTooOld", Boolean.parseBoolean(entity.tag.isTooOld));
        MainActivity.sPendingFlag = true;
        startActivity(intent);
    }

    /**
     * Each time the fragment becomes visible again, asks the main activity to hide its go-to-top
     * control.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mainActivity.hideGotoTop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, used for news details in openDetail, is handled.
        switch (requestCode) {
            case 100: {
                onNewsResult(requestCode, data);
                break;
            }
        }
    }


    /**
     * All three permission callbacks show the same download-permission alert.
     */
    void showPermissionRationale(PermissionRequest request) {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.apk_donwload_request_permisson));

    }

    void requestDownloadPermission(){
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.apk_donwload_request_permisson));
    }

    void retryDownloadPermission(){
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.apk_donwload_request_permisson));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results to HomePermissionHelper, which started the
        // permission request.
        HomePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }



}

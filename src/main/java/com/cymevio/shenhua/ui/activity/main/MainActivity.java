/*
 * Runs the app's main screen: a LibraryTabbar hosting eleven fragment pages, where pages 0–4 have
 * visible bottom tabs and pages 5–10 sit behind blank tab views and are reached from the left
 * SlidingMenu, whose click cases call setCurrentItem with fixed indices. onCreate loads the server
 * config when the launching intent lacks it, rechecks a stored login, may clear cached video
 * folders once a day and syncs the push on/off state. The login-dependent menu header is filled in
 * a chain: checkTokenAndShowLoginHeader, then onLoginStatus, then loadSignInStatus and loadLevels,
 * then loadUserInfo, then bindUserInfo. Because of this order the level table is stored in
 * levelEntity before progress is drawn. Navigation also arrives through EventBus onEvent handlers
 * and a broadcast receiver, and both are released in onDestroy.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.maiml.wechatrecodervideolibrary.recoder.WechatRecoderActivity;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.ConfigEntity;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.user.LevelEntity;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.events.UserDataChangedEvent;
import com.cymevio.shenhua.events.main.PairMarker;
import com.cymevio.shenhua.events.mall.GoBuyEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.circle.CircleFragment;
import com.cymevio.shenhua.ui.activity.circle.IssueActivity;
import com.cymevio.shenhua.ui.activity.circle.NotificationActivity;
import com.cymevio.shenhua.ui.activity.circle.SearchActivity;
import com.cymevio.shenhua.ui.activity.club.ClubFragment;
import com.cymevio.shenhua.ui.activity.competition.CompetitionFragment;
import com.cymevio.shenhua.ui.activity.data.DataFragment;
import com.cymevio.shenhua.ui.activity.expedition.ExpeditionFragment;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.mall.MallPatchFragment;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListActivity;
import com.cymevio.shenhua.ui.activity.news.NewsFragment;
import com.cymevio.shenhua.ui.activity.setting.SettingFragment;
import com.cymevio.shenhua.ui.activity.supporter.SponsorFragment;
import com.cymevio.shenhua.ui.activity.user.MemberSignActivity;
import com.cymevio.shenhua.ui.activity.user.ModificationDataActivity;
import com.cymevio.shenhua.ui.activity.user.UserCenterFragment;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ChooseHistoryYearDialog;
import com.cymevio.shenhua.ui.view.LibraryTabbar;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends BaseActivity implements
		View.OnClickListener {
	private LibraryTabbar tabbar;
	private List<LibraryTabbar.TabItem> tabItems = new ArrayList<LibraryTabbar.TabItem>();
	/**
	 * Static so that closeMenu, which is also static, can toggle the menu without an activity
	 * reference; it is created in initSlidingMenu and set back to null in onDestroy.
	 */
	public static SlidingMenu slidingMenu;

	private ImageView gotoTop;
	RelativeLayout commonLayout;

	/**
	 * Lets other code show or hide the floating back-to-top button; onClick and openUserCenter
	 * hide it through hideGotoTop.
	 */
	public ImageView getGotoTop() {
		return gotoTop;
	}

	// slidingmenu menu
	private LinearLayout supporterLayout, newsLayout, clubLayout, userLayout, settingLayout,
			notLoginLayout, loginLayout, signLayout, mallLayout, expeditionLayout;
	private TextView signText, nameText;
	private ImageView userIcon;

	private TextView rankText, rankName, rankProgressText, redOvalText;
	private ProgressBar rankProgress;

	/**
	 * Time of the last back press that did not exit; onBackPressed compares against it to detect a
	 * second press within 1000 ms.
	 */
	private long lastBackPressTime;
	private ArrayList<ConfigEntity> configList = new ArrayList<>();

	/**
	 * Starts as an empty entity, so bindUserInfo can test it before loadLevels has replaced it
	 * with the server's level table.
	 */
	private LevelEntity levelEntity = new LevelEntity();

	public static boolean sPendingFlag = false;
	/**
	 * Set when the sign-in row is tapped and cleared by openSignIfPending, so the sign screen
	 * opens only on the menu close that follows that tap and not on later closes.
	 */
	private boolean signPending;

	/**
	 * Tab index that checkLoginAndRefresh returns to one second after sending a logged-out user to
	 * the login screen.
	 */
	int pendingTabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		String deviceToken = mPushAgent.getRegistrationId();
		// Stores the push registration id under AppConfig.deviceTokenKey so other code can read it
		// from preferences.
		PrefUtil.putPref(AppConfig.deviceTokenKey, deviceToken);

		// The splash screen may pass the config list as a parcelable extra; only when that extra
		// is absent is the list fetched here. Only a fetched list goes through applyConfigList and
		// its AppConfig assignments.
		configList = getIntent().getParcelableArrayListExtra(SplashActivity.configsExtra);
		if (configList == null) {
			RetrofitClient.getInstance().getUnionService()
					.getConfig()
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.compose(bindToLifecycle())
					.subscribe(this::applyConfigList,
							this::onRequestFailed);
		}

		// The receiver listens for two custom action strings and is unregistered in onDestroy, so
		// registration and removal stay paired with this activity's lifetime.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UserFragment");
		intentFilter.addAction("NotLogin");
		registerReceiver(tabReceiver, intentFilter);
		// A stored login is checked against the server with an empty parameter map;
		// redirectIfNotLoggedIn opens the login screen when errCode is not 0. Network errors only
		// show a toast.
		if (UserManager2.getInstance().isLoggedIn()) {
			Map<String, String> params = new HashMap<>();
			RetrofitClient.getInstance().getAuxService()
					.tokenLogin(params)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.compose(bindToLifecycle())
					.subscribe(this::redirectIfNotLoggedIn,
							MainActivity::toastNetworkError);
		}
		// shouldCleanVideoCache also updates the stored timestamp, so calling it has side effects
		// and it should run only once per launch.
		if (shouldCleanVideoCache()) {
			// clear the video folders off the main thread
			new Thread(MainActivity::clearCache).start();
		}

		// Push is switched on or off to match the stored user setting on every launch; both
		// callbacks only log the outcome.
		if (UserManager2.getInstance().isPushEnabled()) {
			mPushAgent.enable(new IUmengCallback() {
				@Override
				public void onSuccess() {
					Log.i("umengpush", "开启推送成功");
				}

				@Override
				public void onFailure(String s, String s1) {
					Log.i("umengpush", "开启推送失败");
				}
			});
		} else {
			mPushAgent.disable(new IUmengCallback() {
				@Override
				public void onSuccess() {
					Log.i("umengpush", "关闭推送成功");
				}

				@Override
				public void onFailure(String s, String s1) {
					Log.i("umengpush", "关闭推送失败");
				}
			});
		}
	}

	/**
	 * Any non-zero errCode from tokenLogin counts as a rejected login; the activity stays open
	 * under the login screen.
	 */
	private void redirectIfNotLoggedIn(BaseEntity entity) {
		if (entity.errCode != 0) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	static void toastNetworkError(Throwable throwable) {
		ToastUtil.showToast("网络错误");
	}

	/**
	 * Removes both the recorded-video folder and the video cache folder; it runs on a plain
	 * background thread started in onCreate.
	 */
	static void clearCache() {
		FileUtil.deleteFile(new File(AppConfig.takeVideoDir));
		FileUtil.deleteFile(new File(AppConfig.cacheVideoDir));
	}

	@Override
	protected void initHeader() {

	}

	@Override
	protected void initWidget() {

	}

	/**
	 * Order matters: the sliding menu must be attached before bindViews, because several of the
	 * views it looks up, such as the menu rows and the sign text, come from the menu layout
	 * inflated by initSlidingMenu.
	 */
	@Override
	protected void setWidgetState() {
		initSlidingMenu();
		bindViews();
		bindClickListeners();

		// The shared header bar stays hidden on the home page; each menu or event handler that
		// switches to another page makes it visible again.
		commonLayout.setVisibility(View.GONE);

		View tab0 = createTabView("首页", R.drawable.common_main_bottom_home);
		View tab1 = createTabView("赛事",
				R.drawable.common_main_bottom_competition);
		View tab2 = createTabView("弄堂",
				R.drawable.common_main_bottom_circle);
		View tab3 = createTabView("数据",
				R.drawable.common_main_bottom_data);
		View tab4 = createUserTabView("我的",
				R.drawable.common_main_bottom_user);
		// 以下为左右侧slidingmenu按钮的空占位符
		View tab5 = createEmptyTabView();
		View tab6 = createEmptyTabView();
		View tab7 = createEmptyTabView();
		View tab8 = createEmptyTabView();
		View tab9 = createEmptyTabView();
		View tab10 = createEmptyTabView();

		// The order of these adds sets the page indices used throughout the file: 0 home, 1
		// competition, 2 circle, 3 data, 4 user center, 5 news, 6 setting, 7 club, 8 mall, 9
		// sponsor, 10 expedition. Reordering them breaks every setCurrentItem call.
		tabItems.add(new LibraryTabbar.TabItem(tab0, HomeFragment
				.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab1,
				CompetitionFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab2,
				CircleFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab3,
				DataFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab4,
				UserCenterFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab5,
				NewsFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab6,
				SettingFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab7,
				ClubFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab8,
				MallPatchFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab9,
				SponsorFragment.newInstance()));
		tabItems.add(new LibraryTabbar.TabItem(tab10,
				ExpeditionFragment.newInstance()));

		tabbar.setTabs(tabItems, getSupportFragmentManager());

		Log.e("Expedition", "onClick: " + tabItems.size());
		// TabPageChangeListener receives this activity, so page changes can reach back into its
		// header and button methods.
		tabbar.setOnTabPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Each menu click hides the back-to-top button first. Most page cases then show the header,
	 * close the menu, clear the red dot, switch the page and set the title, with an empty right
	 * side.
	 */
	@Override
	public void onClick(View v) {
		hideGotoTop();

		switch (v.getId()) {
		case R.id.slidingmenu_supporter:// 赞助
			commonLayout.setVisibility(View.VISIBLE);
			closeMenu();
			setRedGone();
			tabbar.setCurrentItem(9);
			setNavigation(" • 赞助商", R.drawable.main_home_navigation_selector);
			// Passing zeros and nulls clears the right-hand header buttons that the previous page
			// may have set.
			setCommonRight(0, 0, null, null, null);

			break;

		case R.id.slidingmenu_not_login_lLay:// 登录
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.slidingmenu_login_lLay: // 用户
			closeMenu();
			checkLoginAndRefresh();
			tabbar.setCurrentItem(4);
			break;
		case R.id.slidingmenu_user: // 用户
			closeMenu();
			checkLoginAndRefresh();
			tabbar.setCurrentItem(4);
			break;
		// The sign screen is not opened here; it opens from the menu's closed listener, so it
		// starts only after the close animation has finished.
		case R.id.fragment_user_sign_lLay: // 签到
			signPending = true;
			slidingMenu.setOnClosedListener(this::openSignIfPending);
			closeMenu();
			break;

		case R.id.slidingmenu_news: // 新闻
			commonLayout.setVisibility(View.VISIBLE);
			closeMenu();
			setRedGone();
			tabbar.setCurrentItem(5);
			setNavigation(" • 新闻", R.drawable.main_home_navigation_selector);
			setCommonRight(0, 0, null, null, null);
			setCommonRight1Gone();
			setCommonRight2Gone();
			break;
		case R.id.slidingmenu_club: // 俱乐部
			commonLayout.setVisibility(View.VISIBLE);
			closeMenu();
			setRedGone();
			tabbar.setCurrentItem(7);
			setNavigation(" • 俱乐部", R.drawable.main_home_navigation_selector);
			setCommonRight(0, 0, null, null, null);
			setCommonRight1Gone();
			setCommonRight2Gone();
			break;
		case R.id.slidingmenu_expedition: // 蓝血人
			MobclickAgent.onEventValue(this, "click_expedition_door", new HashMap<>(), 1);
			commonLayout.setVisibility(View.VISIBLE);
			closeMenu();
			setRedGone();
			tabbar.setCurrentItem(10);
			setNavigation(" • 蓝血人远征军", R.drawable.main_home_navigation_selector);
			setCommonRight(0, 0, null, null, null);
			break;
		case R.id.slidingmenu_mall: // 商城
			commonLayout.setVisibility(View.VISIBLE);
			setRedGone();
			setNavigation(" • 商城", R.drawable.main_home_navigation_selector);
			// The mall page gets an order-list button in the header, handled by openOrderList.
			setCommonRight(R.drawable.mall_order_selector, this::openOrderList);
			setCommonRight1Gone();
			setCommonRightTextGone();
			closeMenu();
			tabbar.setCurrentItem(8);
			break;
		case R.id.slidingmenu_setting: // 设置
			commonLayout.setVisibility(View.VISIBLE);
			closeMenu();
			setRedGone();
			tabbar.setCurrentItem(6);
			setNavigation(" • 设置", R.drawable.main_home_navigation_selector);
			setCommonRight(0, 0, null, null, null);
			setCommonRight1Gone();
			setCommonRight2Gone();
			break;
		default:
			break;
		}

	}

	/**
	 * With a non-empty token the order list opens at once; otherwise openIfLoggedIn decides, which
	 * sends users without a stored login to the login screen.
	 */
	private void openOrderList(View view) {
		if (!EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
			OrderListActivity.launch(this, true);
		} else {
			openIfLoggedIn(OrderListActivity.class);
		}
	}

	/**
	 * Called as the SlidingMenu closed listener. It does nothing unless the sign row set
	 * signPending, and it clears the flag after one use. It checks the stored login before opening
	 * the sign screen.
	 */
	final void openSignIfPending() {
		if (signPending) {
			if (UserManager2.getInstance().isLoggedIn()) {
				startActivity(new Intent(this, MemberSignActivity.class));
			} else {
				ToastUtil.showToast("请重新登录");
				startActivity(new Intent(this, LoginActivity.class));
			}
			signPending = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs many times, so registration is guarded to avoid registering twice; the
		// single unregister happens in onDestroy.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().register(this);
		}
		// The menu header and the message red dot are refreshed on each resume, so they reflect a
		// login or logout done in another activity.
		checkTokenAndShowLoginHeader();
		loadMessageCount(UserManager2.getInstance().getToken());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing the static menu reference prevents it from holding this destroyed activity.
		slidingMenu = null;
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		unregisterReceiver(tabReceiver);
	}

	@Override
	public void onBackPressed() {
		// Two presses less than 1000 ms apart clear the in-memory API token and the saved post
		// draft, finish the activity and end the whole process. A single press only arms the timer.
		if (System.currentTimeMillis() - lastBackPressTime < 1000) {
			AppConfig.apiToken = "";
			PrefUtil.putPref(IssueActivity.contentDraftKey, "");
			super.onBackPressed();
			System.exit(0);
		} else {
			lastBackPressTime = System.currentTimeMillis();
			Toast.makeText(MainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10011: {
				onVideoRecorded(data);
				break;
			}
			case 502: {
				// The chosen year arrives as a string under "intent_entity"; an empty value leaves
				// the year unchanged, and a non-empty value is parsed to an int for setRightYear.
				Bundle cardNoBundle = data.getExtras();
				String cardNo = cardNoBundle.getString("intent_entity");
				if (!EmptyUtils.isEmpty(cardNo)) {
					setRightYear(Integer.parseInt(cardNo));
				}
				break;
				}
			default:
				break;
			}
		}

	}

	/**
	 * Inflates with a null parent, so the tab bar later supplies the layout parameters when it
	 * adds the view.
	 */
	private View createTabView(String tabName, int iconRes) {
		View view = getLayoutInflater().inflate(
				R.layout.tab_indicator_main_view, null);
		TextView tvTabName = (TextView) view
				.findViewById(R.id.tab_indcator_tv);
		tvTabName.setText(tabName);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.tab_indicator_iv);
		ivIcon.setImageResource(iconRes);
		return view;
	}

	/**
	 * Keeps a reference to the red-dot view in redOvalText so openUserCenter can hide it later.
	 * Its starting visibility comes from the launching intent's "isShowRedOval" extra, which
	 * defaults to false.
	 */
	private View createUserTabView(String tabName, int iconRes) {
		View view = getLayoutInflater().inflate(
				R.layout.tab_main_user_red_oval, null);
		TextView tvTabName = (TextView) view
				.findViewById(R.id.tab_indcator_tv);
		tvTabName.setText(tabName);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.tab_indicator_iv);
		ivIcon.setImageResource(iconRes);
		redOvalText = (TextView) view.findViewById(R.id.tv_red_oval);
		// 是否显示红色气泡
		boolean isShowRedOval = getIntent().getBooleanExtra("isShowRedOval", false);
		if (isShowRedOval) {
			redOvalText.setVisibility(View.VISIBLE);
		} else {
			redOvalText.setVisibility(View.GONE);
		}
		return view;
	}

	private View createEmptyTabView() {
		View view = getLayoutInflater().inflate(R.layout.tab_sliding_view,
				null);
		return view;
	}

	/**
	 * An empty title leaves the current header title unchanged, and a resID of 0 leaves the left
	 * button unchanged; otherwise the left button is wired to close the menu.
	 */
	final void setNavigation(String title, int resID) {
		if (!EmptyUtils.isEmpty(title)) {
			setCommonTitle(title);
		}
		if (resID != 0) {
			setCommonLeft(resID, MainActivity::closeMenuOnClick);
		}

	}

	private void bindViews() {
		tabbar = (LibraryTabbar) findViewById(R.id.tabbar);

		commonLayout = (RelativeLayout) findViewById(R.id.common_lLay);
		supporterLayout = (LinearLayout) findViewById(R.id.slidingmenu_supporter);
		newsLayout = (LinearLayout) findViewById(R.id.slidingmenu_news);
		clubLayout = (LinearLayout) findViewById(R.id.slidingmenu_club);
		userLayout = (LinearLayout) findViewById(R.id.slidingmenu_user);
		settingLayout = (LinearLayout) findViewById(R.id.slidingmenu_setting);
		mallLayout = (LinearLayout) findViewById(R.id.slidingmenu_mall);
		expeditionLayout = (LinearLayout) findViewById(R.id.slidingmenu_expedition);
		signText = (TextView) findViewById(R.id.fragment_user_sign_text);
		notLoginLayout = (LinearLayout) findViewById(R.id.slidingmenu_not_login_lLay);
		loginLayout = (LinearLayout) findViewById(R.id.slidingmenu_login_lLay);
		userIcon = (ImageView) findViewById(R.id.fragment_user_login_icon);
		nameText = (TextView) findViewById(R.id.fragment_user_name_text);
		rankText = (TextView) findViewById(R.id.fragment_user_rank_text);
		rankName = (TextView) findViewById(R.id.fragment_user_rank_name);
		rankProgress = (ProgressBar) findViewById(R.id.fragment_user_rank_pro);
		rankProgressText = (TextView) findViewById(R.id.fragment_user_rank_pro_text);
		signLayout = (LinearLayout) findViewById(R.id.fragment_user_sign_lLay);

		gotoTop = (ImageView) findViewById(R.id.goto_top);
	}

	/**
	 * The login and not-logged-in rows both get listeners, because checkTokenAndShowLoginHeader
	 * shows exactly one of them at a time.
	 */
	private void bindClickListeners() {
		newsLayout.setOnClickListener(this);
		clubLayout.setOnClickListener(this);
		expeditionLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		notLoginLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		mallLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		supporterLayout.setOnClickListener(this);
	}

	/**
	 * Every activity opened through openIfLoggedIn receives the extra "intent_type" with the value
	 * 1000.
	 */
	private void startClassActivity(Class cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("intent_type", 1000);
		startActivity(intent);
	}

	private void initSlidingMenu() {
		// The menu is made 200 pixels narrower than the display; on a display 1080 pixels wide the
		// menu is 880 pixels wide.
		int width = getWindowManager().getDefaultDisplay().getWidth();

		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setBehindWidth(width - 200);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setMenu(R.layout.slidingmenu);

	}

	/**
	 * toggle opens a closed menu as well as closing an open one, so callers rely on the menu being
	 * open when they call this.
	 */
	public static void closeMenu() {
		slidingMenu.toggle();
	}

	/**
	 * One analytics map is shared by the opening event and all three dialog callbacks, so every
	 * event carries the same two values.
	 */
	final void showIssueDialog() {
		Map value = new HashMap<>();
		value.put("测试统计值1", "2");
		value.put("测试统计值2", "3");
		MobclickAgent.onEventValue(ClubApp.getInstance().getAppContext(), "click_post_invitation_btn", value, 1);
		DialogHelper.getInstance().showPhotographDialog(this, "视频贴", "图文贴",
				new DialogHelper.PhotoListener() {
					@Override
					public void onCamera() {
						openIfLoggedIn(IssueActivity.class);
						MobclickAgent.onEventValue(ClubApp.getInstance().getAppContext(), "click_image_text_invitation_btn", value, 1);
					}

					@Override
					public void onAlbum() {
						// The onAlbum branch requires a token and then hands off to
						// MainPermissionHelper; after the permission checks, the flow can lead to
						// startVideoRecord.
						if (!EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
							MainPermissionHelper.checkPermissions(MainActivity.this);
							MobclickAgent.onEventValue(ClubApp.getInstance().getAppContext(), "click_video_invitation_btn", value, 1);
						} else {
							startActivity(new Intent(MainActivity.this, LoginActivity.class));
						}
					}

					@Override
					public void onPhotoCancel() {
						MobclickAgent.onEventValue(ClubApp.getInstance().getAppContext(), "click_cancel_invitation_btn", value, 1);
					}
				});
	}

	/**
	 * Request code 10011 ties the recorder result to onVideoRecorded in onActivityResult.
	 */
	void startVideoRecord() {
		WechatRecoderActivity.launchActivity(MainActivity.this, 10011);
	}

	/**
	 * Passes the recorded file path from the "video_path" extra to IssueActivity with code 102 and
	 * a null last argument.
	 */
	private void onVideoRecorded(final Intent intent) {
		IssueActivity.start(this, 102, intent.getStringExtra("video_path"),
				null);
	}

	/**
	 * Even with a stored login, the token is checked with the server first; openAfterCheck starts
	 * the activity only when errCode is 0 and otherwise sends the user to log in.
	 */
	private void openIfLoggedIn(Class cls) {
		if (UserManager2.getInstance().isLoggedIn()) {
			RetrofitClient.getInstance().getAuxService()
					.checkToken(new HashMap<String, String>())
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.compose(bindToLifecycle())
					.subscribe(entity -> openAfterCheck(cls, entity),
							MainActivity::reportNetworkError);
		} else {
			ToastUtil.showToast("请重新登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	private void openAfterCheck(Class cls, BaseEntity entity) {
		if (entity.errCode == 0) {
			startClassActivity(cls);
		} else {
			ToastUtil.showToast("请重新登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * The red dot is cleared before the check. With a stored login the outcome goes to
	 * openUserCenter. Without one, the login screen opens, and one second later the tab bar
	 * switches to pendingTabIndex.
	 */
	final void checkLoginAndRefresh() {
		setRedGone();
		if (UserManager2.getInstance().isLoggedIn()) {
			RetrofitClient.getInstance().getAuxService()
					.checkToken(new HashMap<String, String>())
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.compose(bindToLifecycle())
					.subscribe(this::openUserCenter,
							MainActivity::notifyNetworkError);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			tabbar.postDelayed(new Runnable() {
				@Override
				public void run() {
					tabbar.setCurrentItem(pendingTabIndex);
				}
			}, 1000);
		}
	}

	/**
	 * Controls which of the two menu header rows is visible. A local logout shows the
	 * not-logged-in row at once, with no network call.
	 */
	private void checkTokenAndShowLoginHeader() {
		if (UserManager2.getInstance().isLoggedIn()) {
			RetrofitClient.getInstance().getAuxService()
					.checkToken(new HashMap<String, String>())
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.compose(bindToLifecycle())
					.subscribe(this::onLoginStatus,
							this::logAndToastFailure);
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A valid token starts two independent requests: the sign-in status, and the level table,
	 * which then loads user info. A rejected token shows the not-logged-in row.
	 */
	void onLoginStatus(BaseEntity entity) {
		if (entity.errCode == 0) {
			loadSignInStatus(UserManager2.getInstance().getToken());
			notLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loadLevels();
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}
	}

	final void logAndToastFailure(Throwable throwable) {
		com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
		Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Uses a callback instead of an Rx chain, so this request is not bound to the activity
	 * lifecycle. A failed request is ignored and leaves levelEntity and the header as they were.
	 */
	private void loadLevels() {
		RetrofitClient.getInstance().getCommonService()
				.getLevels(new Callback<LevelEntity>() {

					@Override
					public void failure(RetrofitError error) {

					}

					@Override
					public void success(LevelEntity entity, Response response) {
						onLevelsLoaded(entity, response);
					}

					// Stores the level table first and only then loads user info, so bindUserInfo
					// can find each level's experience values.
					public void onLevelsLoaded(LevelEntity entity, Response response) {
						levelEntity = entity;
						if (!EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
							loadUserInfo(UserManager2.getInstance().getToken());
						}
					}

				});
	}

	private void loadSignInStatus(String token) {
		RetrofitClient.getInstance().getCommonService()
				.getSignins(token).subscribeOn(rx.schedulers.Schedulers.io())
				.compose(bindToLifecycle())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::updateSignButton,
						this::onRequestFailed);
	}

	private void loadUserInfo(String token) {
		RetrofitClient.getInstance().getCommonService()
				.getUserInfo(token, new Callback<UserInfoCount>() {

					@Override
					public void success(UserInfoCount userInfo, Response response) {
						onUserInfoLoaded(userInfo, response);
					}

					public void onUserInfoLoaded(UserInfoCount userInfo, Response response) {
						bindUserInfo(userInfo);
					}

					@Override
					public void failure(RetrofitError error) {
						ToastUtil.showToast("加载失败");
					}
				});
	}

	/**
	 * Errors are ignored on purpose: a failed count leaves the red dot in its current state
	 * without a toast.
	 */
	private void loadMessageCount(String token) {
		RetrofitClient.getInstance().getSystemService()
				.getMessageCount(token)
				.compose(bindToLifecycle())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::updateRedDot,
						MainActivity::ignoreFailure);
	}

	/**
	 * The last message-count response that had data; onNotificationClick passes it to
	 * NotificationActivity and may pass null if none has arrived yet.
	 */
	MessageEntity messageEntity;

	/**
	 * An errCode of 20107 shows the "sign in now" label, and any other code shows "signed in". A
	 * null or empty response leaves the text unchanged.
	 */
	void updateSignButton(JsonObject jsonObject) {
		if (!EmptyUtils.isEmpty(jsonObject)) {
			if (jsonObject.get("errCode").getAsInt() == 20107) {
				signText.setText("立即签到");
			} else {
				signText.setText("已签到");
			}
		}
	}

	/**
	 * Only oper_code 1 with data is used. For example, unreadCount 0 and notice 2 still turn the
	 * red dot on, and only both being 0 clears it.
	 */
	private void updateRedDot(MessageEntity entity) {
		if (entity.oper_code == 1) {
			if (entity.data != null) {
				messageEntity = entity;
				if (entity.data.unreadCount > 0 || entity.data.notice > 0) {
					// 设置红色提醒
					setRed();
				} else {
					setRedGone();
				}
			}
		}
	}

	private void logAndToastError(Throwable throwable) {
		com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
		Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
	}

	static void reportNetworkError(Throwable throwable) {
		ToastUtil.showToast("网络错误");
	}

	void onRequestFailed(Throwable throwable) {
		ToastUtil.showToast("网络错误");
	}

	/**
	 * Users without a token go to the login screen; with a token, the post-type dialog opens.
	 */
	void onIssueClick(View view) {
		if (EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			showIssueDialog();
		}
	}

	private static void notifyNetworkError(Throwable throwable) {
		ToastUtil.showToast("网络错误");
	}

	void onNotificationClick(View view) {
		if (EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			NotificationActivity.start(this, messageEntity);
		}
	}

	void onSearchClick(View view) {
		SearchActivity.start(this);
		MobclickAgent.onEventValue(MainActivity.this, "click_search_icon", new HashMap(), 1);
	}

	/**
	 * Opens the history-year picker only when the server accepts the token and a local login still
	 * exists.
	 */
	final void checkSignToken() {
		RetrofitClient.getInstance().getAuxService()
				.checkToken(new HashMap<String, String>())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(this::openHistoryYear,
						this::logAndToastError);
	}

	private void openSign(View view) {
		startActivity(new Intent(this, MemberSignActivity.class));
	}

	private void openModifyInfo(View view) {
		startActivity(new Intent(this, ModificationDataActivity.class));
	}

	/**
	 * The header is set up only when the tab bar exists. On a rejected token the user is sent to
	 * log in, but the page index has already been changed by the caller.
	 */
	private void openUserCenter(BaseEntity entity) {
		if (entity.errCode == 0) {
			if (tabbar != null) {
				if (redOvalText != null) {
					redOvalText.setVisibility(View.GONE);
				}
				commonLayout.setVisibility(View.VISIBLE);
				setRedGone();
				setNavigation(" • 用户中心", R.drawable.main_home_navigation_selector);
				setCommonRight(R.drawable.ic_modify_info, R.drawable.ic_daily_sign,
						this::openModifyInfo,
						this::openSign, null);
				hideGotoTop();
			}

		} else {
			hideGotoTop();
			ToastUtil.showToast("请重新登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	private void openHistoryYear(BaseEntity entity) {
		if (entity.errCode == 0) {
			if (UserManager2.getInstance().isLoggedIn()) {
				startActivityForResult(new Intent(this,
						ChooseHistoryYearDialog.class), 502);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else {
			ToastUtil.showToast("请重新登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public void onEvent(UserDataChangedEvent event) {
	}

	/**
	 * Produces the same mall page as the menu's mall click, but without closing the menu; the
	 * order button goes to onOrderIconClick.
	 */
	public void onEvent(GoBuyEvent markerB) {
		commonLayout.setVisibility(View.VISIBLE);
		setRedGone();
		setNavigation(" • 商城", R.drawable.main_home_navigation_selector);
		setCommonRight(R.drawable.mall_order_selector,
				this::onOrderIconClick);
		setCommonRight1Gone();
		setCommonRightTextGone();
		tabbar.setCurrentItem(8);
	}

	final void onOrderIconClick(View view) {
		if (!EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
			OrderListActivity.launch(this, true);
		} else {
			openIfLoggedIn(OrderListActivity.class);
		}
	}

	/**
	 * The progress maximum uses the matched level's own experience only for the first entry; for
	 * any later entry it uses the previous entry's experience. For example, with levels [id 1 exp
	 * 100, id 2 exp 300], a user at level 2 with score 150 gets max 100 and the text "150/100".
	 */
	public void bindUserInfo(UserInfoCount userInfoCount) {
		if (!EmptyUtils.isEmpty(userInfoCount.tag)) {
			if (!EmptyUtils.isEmpty(userInfoCount.tag.portrait)) {
				ImageLoader2.loadImage(ClubApp.getInstance().getAppContext(),
						userInfoCount.tag.portrait,
						R.drawable.fragment_user_icon,
						R.drawable.fragment_user_icon, userIcon);
			} else {
				userIcon.setImageResource(R.drawable.slidingmenu_user_icon);
			}
			if (!EmptyUtils.isEmpty(userInfoCount.tag.nickName)) {
				nameText.setText(userInfoCount.tag.nickName);
				UserManager2.getInstance().saveNickName(userInfoCount.tag.nickName);
			}

			rankText.setText("Lv" + userInfoCount.tag.level);
			rankProgress.setProgress(userInfoCount.tag.score);

			// When the level table has not loaded or has no matching id, the bar keeps its old
			// maximum while the score and level text are still updated.
			if (!EmptyUtils.isEmpty(levelEntity) && !EmptyUtils.isEmpty(levelEntity.tag)) {
				for (int i = 0; i < levelEntity.tag.size(); i++) {
					if (userInfoCount.tag.level == levelEntity.tag.get(i).id) {
						if (i == 0) {
							rankProgress.setMax(levelEntity.tag.get(i).experience);
							rankProgressText
									.setText(String.valueOf("经验值:   "
											+ userInfoCount.tag.score + "/"
											+ levelEntity.tag.get(i).experience));
						} else {
							rankProgress.setMax(levelEntity.tag.get(i - 1).experience);
							rankProgressText
									.setText("经验值:  "
											+ userInfoCount.tag.score
											+ "/"
											+ levelEntity.tag.get(i - 1).experience);
						}
						break;
					}
				}
			}
			if (!EmptyUtils.isEmpty(userInfoCount.tag.title)) {
				rankName.setText(userInfoCount.tag.title);
			}
		}
	}

	/**
	 * Disabling as well as hiding the button keeps it from reacting to clicks while hidden.
	 */
	public void hideGotoTop() {
		gotoTop.setVisibility(View.GONE);
		gotoTop.setEnabled(false);
	}

	public void showGotoTop() {
		gotoTop.setVisibility(View.VISIBLE);
		gotoTop.setEnabled(true);
	}

	/**
	 * Reads the private int field "h" of LibraryTabbar by reflection and returns -1 if the field
	 * is missing or cannot be read.
	 */
	public int getTabIndex() {
		int index = -1;
		Class<?> cls = LibraryTabbar.class;
		try {
			Field field = cls.getDeclaredField("h");
			field.setAccessible(true);
			index = field.getInt(tabbar);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return index;
	}

	/**
	 * The first call only records the current time and returns false. Later calls return true once
	 * at least 86,400,000 ms (24 hours) have passed, and they reset the timestamp then. For
	 * example, a timestamp 25 hours old returns true and is replaced; one 3 hours old returns
	 * false and is kept.
	 */
	public boolean shouldCleanVideoCache() {
		Long videoCacheCleanTime = PrefUtil.getPref("videoCacheLastCleanTime", 0L);
		boolean isClean;
		if (videoCacheCleanTime == 0) {
			PrefUtil.putPref("videoCacheLastCleanTime", System.currentTimeMillis());
			isClean = false;
		} else if (System.currentTimeMillis() - videoCacheCleanTime < 1000 * 60 * 60 * 24) {
			isClean = false;
		} else {
			PrefUtil.putPref("videoCacheLastCleanTime", System.currentTimeMillis());
			isClean = true;
		}
		return isClean;
	}

	/**
	 * This handler and the two denial handlers all reset circleRefreshMode to "0" and show the
	 * same permission alert.
	 */
	void onVideoPermissionGranted(permissions.dispatcher.PermissionRequest request) {
		AppConfig.circleRefreshMode = "0";
		DialogHelper.showAlert(this, getResources().getString(R.string.video_take_request_permisson));
	}

	void onCameraPermissionDenied() {
		AppConfig.circleRefreshMode = "0";
		DialogHelper.showAlert(this, getResources().getString(R.string.video_take_request_permisson));
	}

	void onRecordPermissionDenied() {
		AppConfig.circleRefreshMode = "0";
		DialogHelper.showAlert(this, getResources().getString(R.string.video_take_request_permisson));
	}

	/**
	 * Only the request code and grant results are forwarded; MainPermissionHelper does not receive
	 * the permissions array.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MainPermissionHelper.handlePermissionResult(this, requestCode,
				grantResults);
	}

	/**
	 * The result is stored as the activity's list and then applied one entry at a time. If an
	 * entry throws, for example on a non-numeric number, the Rx chain ends in ignoreError and the
	 * entries after it are not applied.
	 */
	void applyConfigList(List<ConfigEntity> result) {
		configList = (ArrayList<ConfigEntity>) result;
		if (result.size() != 0) {
			rx.Observable.from(result).subscribe(
					MainActivity::applyConfig,
					MainActivity::ignoreError);
		}
	}

	/**
	 * Each known key is matched on its own. TeamId and CurrentYear must be integers. HideToktv
	 * becomes true only for "true" in any letter case, and any other value makes it false.
	 */
	static void applyConfig(ConfigEntity configEntity) {
		if ("TeamId".equals(configEntity.key)) {
			AppConfig.clubId = Integer.parseInt(configEntity.value);
		}
		if ("CurrentYear".equals(configEntity.key)) {
			AppConfig.currentSeason = Integer.parseInt(configEntity.value);
		}
		if ("MallURL".equals(configEntity.key)) {
			AppConfig.mallUrl = configEntity.value;
		}
		if ("HideToktv".equals(configEntity.key)) {
			AppConfig.isTokTvHidden = Boolean.parseBoolean(configEntity.value);
		}
	}

	static void ignoreFailure(Throwable throwable) {

	}

	private static void ignoreError(Throwable throwable) {

	}

	private static void closeMenuOnClick(View view) {
		closeMenu();
	}

	/**
	 * Refreshes the red dot when a token exists, then switches to the circle page (index 2). The
	 * header gets issue and notification buttons plus a third handler for search.
	 */
	public void onEvent(final PairMarker event) {
		if (!EmptyUtils.isEmpty(UserManager2.getInstance().getToken())) {
			loadMessageCount(UserManager2.getInstance().getToken());
		}
		tabbar.setCurrentItem(2);
		commonLayout.setVisibility(View.VISIBLE);
		setNavigation(" • 弄堂", R.drawable.main_home_navigation_selector);
		setCommonRight(R.drawable.common_issue_selector,
				R.drawable.common_notification_selector,
				this::onIssueClick,
				this::onNotificationClick,
				this::onSearchClick);
	}

	/**
	 * "UserFragment" switches to the user page and then verifies the login. "NotLogin" only
	 * refreshes the menu header.
	 */
	private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("UserFragment")) {
				tabbar.setCurrentItem(4);
				checkLoginAndRefresh();
			} else if (intent.getAction().equals("NotLogin")) {
				checkTokenAndShowLoginHeader();
			}
		}
	};
}

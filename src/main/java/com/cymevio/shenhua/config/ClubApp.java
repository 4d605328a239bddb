/*
 * Application subclass that sets up process-wide services and sends taps on push notifications to
 * the right screen. It stores itself for getInstance and installs MultiDex before onCreate.
 * onCreate then starts analytics with the channel read from the package, registers the picker
 * loader and cropper, initializes the user manager and the TV and camera SDKs, installs push
 * handlers, and starts crash reporting last. The click handler parses each message's custom JSON
 * and, depending on after_open, type and frame, opens competition, news, comment or forum screens,
 * or just launches the app. Every Intent built here sets FLAG_ACTIVITY_NEW_TASK because it is
 * started from the application context.
 */
package com.cymevio.shenhua.config;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mcxiaoke.packer.helper.PackerNg;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.home.LeagueCalendar;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.image.BoxingImageLoader;
import com.cymevio.shenhua.image.UcropCropper;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.activity.competition.CompetitionActivity;
import com.cymevio.shenhua.ui.common.BaseCommentsWebViewActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.common.ScaledApplication;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.fabric.sdk.android.Fabric;
import tv.tok.TokTv;

public class ClubApp extends ScaledApplication {
    /**
     * Assigned at the start of onCreate; getInstance returns null before then.
     */
    private static ClubApp sInstance;
    private ProgressDialog progressDialog;

    /**
     * Copy of the appContext inherited from ScaledApplication, taken in onCreate; getAppContext
     * returns null before that.
     */
    private Context appContext2;

    public Context getAppContext() {
        return appContext2;
    }


    public static ClubApp getInstance() {
        return sInstance;
    }

    private HttpProxyCacheServer videoCache;

    /**
     * Casts the application context to ClubApp, so it only works when ClubApp is the manifest's
     * Application class. The first call builds the cache and later calls reuse the same instance;
     * the check and assignment run without a lock.
     */
    public static HttpProxyCacheServer getVideoCache(Context context) {
        ClubApp app = (ClubApp) context.getApplicationContext();
        return app.videoCache == null
                ? (app.videoCache = app.createVideoCache())
                : app.videoCache;
    }

    private HttpProxyCacheServer createVideoCache() {
        // 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MB ceiling on cached video data.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(100 * 1024 * 1024)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that getInstance, and openInvitationDetail, which uses sInstance as its
        // Context, work for everything initialized below.
        sInstance = this;
        appContext2 = appContext;

        //初始化友盟统计
        String market = PackerNg.getMarket(appContext2);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(appContext, "", market));

        //照片选取器
        BoxingImageLoader imageLoader = new BoxingImageLoader();
        BoxingMediaLoader.getInstance().init(imageLoader);
        BoxingCrop.getInstance().init(new UcropCropper());
        WXApiConnector.getInstance().init(this); //微信分享

        // Initialized before the Logger line below reads the user's id, name and level.
        UserManager2.getInstance().init(this);

        TokTv.onApplicationCreate(this);

        Logger.d(UserManager2.getInstance().getUserId() + "" + UserManager2.getInstance().getUserName() + "" + UserManager2.getInstance().getUserLevel());

        initModules();

        com.yixia.camera.VCamera.setVideoCachePath(AppConfig.takeVideoDir);
        com.yixia.camera.VCamera.setDebugMode(false);
        com.yixia.camera.VCamera.initialize(this);


        final PushAgent instance = PushAgent.getInstance(this);
        // Limits how many push notifications stay on display at once to 10.
        instance.setDisplayNotificationNumber(10);
        instance.setDebugMode(false);


        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            //自定义通知样式
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // builder_id 1 gets a custom RemoteViews layout filled with the message's title,
                // text and icons, and setAutoCancel removes it when tapped; any other id falls
                // back to the library's default layout.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        //其他builder_id使用默认样式
                        return super.getNotification(context, msg);
                }
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posts to the main looper, so the click is tracked on the main thread whichever
                // thread delivers the message; the message itself is not displayed.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    }
                });
            }
        };
        instance.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // msg.custom must be a JSON object string; malformed JSON makes Gson throw here,
                // before any routing.
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(msg.custom, JsonObject.class);
                // Only messages whose after_open is "go_custom" are routed by their payload; all
                // others just launch the app.
                if ("go_custom".equals(msg.after_open)) {
                    // This is a substring test on the raw JSON text, so it also passes when "type"
                    // appears anywhere in a key or value.
                    if (msg.custom.contains("type")) {
                        String target_id = "" + json.get("").getAsInt();
                        // Both values are read as ints and turned into strings; type 1 opens the
                        // competition screen, and any other type launches the app.
                        String type = "" + json.get("type").getAsInt();
                        //赛事详情
                        if ("1".equals(type)) {
                            Intent intent = new Intent(context, CompetitionActivity.class);
                            UnionLeagueCalendarList.UnionLeagueCalendar unionLeagueCalendar = new UnionLeagueCalendarList.UnionLeagueCalendar();
                            // Falls back to id -1 when the text does not parse as an integer.
                            try {
                                unionLeagueCalendar.id = Integer.valueOf(target_id);
                            } catch (NumberFormatException e) {
                                unionLeagueCalendar.id = -1;
                            }
                            intent.putExtra("is_from_notifation_intent", true);
                            intent.putExtra("LeagueCalendar", unionLeagueCalendar);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ClubApp.this.startActivity(intent);
                        } else {

                            launchApp(context, msg);
                        }
                    }
                    // The frame block runs whether or not the type block above already ran, so a
                    // payload with both keys can start two screens.
                    if (msg.custom.contains("frame")) {
                        String index = "" + json.get("frame").getAsString();
                        switch (index) {
                            // For news, canComment 0 opens the plain web view and any other value
                            // opens the comments view; without canComment this part opens nothing.
                            case "news": {
                                //新闻id
                                if (json.get("") != null) {
                                    int news_id = json.get("").getAsInt();
                                    if (json.get("canComment") != null) {
                                        if (json.get("canComment").getAsInt() == 0) {//不可评论
                                            openNewsWebView(news_id, "", true);
                                        } else {
                                            openCommentsWebView(news_id, "", true);
                                        }
                                    }
                                }
                                //跳转url
                                if (json.get("url") != null) {
                                    String url = "" + json.get("url").getAsString();
                                    if (json.get("canComment") != null) {
                                        if (json.get("canComment").getAsInt() == 0) {//不可评论
                                            openNewsWebView(0, url, false);
                                        } else {
                                            openCommentsWebView(0, url, false);
                                        }
                                    }
                                }
                                break;
                            }
                            case "match": {
                                //赛事id
                                if (json.get("") != null) {
                                    String id = "" + json.get("").getAsInt();

                                    Intent intent = new Intent(context, CompetitionActivity.class);
                                    LeagueCalendar unionLeagueCalendar = new LeagueCalendar();
                                    // The action goEndEvent sets leagueStateId to 3; any other
                                    // action or none leaves the field at its default.
                                    if (json.get("action") != null) {
                                        String action = "" + json.get("action").getAsString();
                                        if(action.equals("goEndEvent")){
                                            unionLeagueCalendar.leagueStateId = 3;
                                        }
                                    }
                                    // The id is stored as a string on LeagueCalendar, unlike the
                                    // int id on UnionLeagueCalendar in the type branch.
                                    unionLeagueCalendar.id = id;
                                    intent.putExtra("LeagueCalendar", unionLeagueCalendar);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ClubApp.this.startActivity(intent);

                                }
                                break;
                            }
                            case "forum": {
                                //跳转到帖子id
                                if (json.get("") != null) {
                                    String topicId = "" + json.get("").getAsString();
                                    // Forum posts are opened with section "3" and the signed-in
                                    // user's id.
                                    openInvitationDetail("3", topicId, UserManager2.getInstance().getUserId());
                                }
                                break;
                            }
                        }
                    } else if (!msg.custom.contains("type")) {
                        launchApp(context, msg);
                    }
                } else {
                    launchApp(context, msg);
                }
            }
        });

        // Both the click handler and the message handler are installed before register starts the
        // push service.
        instance.setMessageHandler(messageHandler);

        //注册推送服务
        instance.register(new IUmengRegisterCallback() {
                              @Override
                              public void onSuccess(String deviceToken) {
                          // The device token is only logged here; this code does not store it.
                          Log.d("device_token==", deviceToken);
                              }

                              @Override
                              public void onFailure(String s, String s1) {

                              }
                          }
        );


        // Runs after all other setup in onCreate.
        Fabric.with(this, new Crashlytics());
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so the TV SDK shutdown does not run there.
        super.onTerminate();
        TokTv.onApplicationTerminate(this);
    }

    public void initModules() {
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static String buildThumbnailUrl(String url, int width, int height) {
        // Returns null for a null or empty url; otherwise appends an image-view query built from
        // width and height.
        return TextUtils.isEmpty(url) ? null : url + "?imageView2/3/w/" + width + "" + height;
    }

    private void openInvitationDetail(String section, String topic, String user) {
        // The section, topic and user go into preferences under the AppConfig keys, not into
        // extras; only intent_type 1002 travels in the Intent. The static refreshFlag on
        // InvitationDetailActivity is set to "400" before the screen starts.
        Intent invitationDetailIntent = new Intent(sInstance, InvitationDetailActivity.class);
        PrefUtil.putPref(AppConfig.invitationSectionPrefKey, section);
        PrefUtil.putPref(AppConfig.invitationTopicPrefKey, topic);
        PrefUtil.putPref(AppConfig.invitationUserPrefKey, user);
        invitationDetailIntent.putExtra("intent_type", 1002);
        invitationDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InvitationDetailActivity.refreshFlag = "400";
        startActivity(invitationDetailIntent);
    }

    private void openNewsWebView(int news_id, String url, boolean is_news) {
        Intent intent = new Intent(appContext, BaseWebViewActivity.class);
        intent.putExtra("web_title", "");
        intent.putExtra("web_url", url);
        // A news_id of 0 means no id, so the extra is left out; every call also attaches a freshly
        // constructed News.
        if (news_id != 0) {
            intent.putExtra("news_id", news_id);
        }
        intent.putExtra("is_news", is_news);
        intent.putExtra("news", new News());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openCommentsWebView(int news_id, String url, boolean is_news) {
        // Same steps as openNewsWebView except that it targets the comments web view.
        Intent intent = new Intent(appContext, BaseCommentsWebViewActivity.class);
        intent.putExtra("web_title", "");
        intent.putExtra("web_url", url);
        if (news_id != 0) {
            intent.putExtra("news_id", news_id);
        }
        intent.putExtra("is_news", is_news);
        intent.putExtra("news", new News());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}

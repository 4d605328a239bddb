/*
 * Opens every activity the application's manifest declares under Robolectric, one after another,
 * and collects a one-line cause for each screen that fails, so a single assertion reports them
 * all. A static table, filled once in the static initializer, maps a fully qualified activity name
 * to a Caller that fills the intent, and for some screens writes preferences, just before launch.
 * Before each test the shared ClubServer is reset, the seed fan logs in through RetrofitClient and
 * an after-sale request is filed. open then builds, sets up and settles each screen, tears it down
 * and drains the main looper. describe condenses any failure to its root cause and the first frame
 * in the app's own code.
 */
package com.cymevio.shenhua;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.ConfigEntity;
import com.cymevio.shenhua.entity.LocalVideoMedia;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.data.UnionCoachList;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.entity.expedition.ExpeditionEntity;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;
import com.cymevio.shenhua.entity.mall.order.GoodsEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.entity.mall.order.PostAfterSellServiceBodyEntity;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.util.PasswordEncryptor;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import clubserver.ClubServer;
import tv.tok.chat.ChatManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen the manifest declares opens: each activity is created, started and resumed with the intent its
 * callers build, against the club backend stand-in, with the first seed fan signed in. A screen that can't open for
 * want of a class, a view or a resource is named with its cause, all of them in one message.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {
    /**
     * Obtained once for the class from ClubServer.shared() in startServer, then reset by
     * signInTheFirstSeedFan before each test.
     */
    private static ClubServer server;

    /** What a caller puts in the intent (and, for the topic screens, in the preferences) before it starts a screen. */
    private interface Caller {
        /**
         * May throw any exception, since several callers create files through video() or picture()
         * or write preferences. open catches whatever it throws and reports it as that screen's
         * cause, the same way it reports a launch failure.
         */
        void put(Intent intent) throws Exception;
    }

    /** The extras the app's callers put, by activity as the manifest names it; a screen not listed is started bare. */
    private static final Map<String, Caller> CALLERS = new LinkedHashMap<>();

    /**
     * Keys are normalised to the fully qualified names PackageManager reports. A leading dot gets
     * the app package prefixed, so ".ui.activity.user.OtherUserCenterActivity" becomes
     * "com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity", while names from other
     * packages are stored as given. Registering the same name again replaces the earlier caller,
     * and the LinkedHashMap keeps registration order.
     */
    private static void caller(String activity, Caller caller) {
        CALLERS.put(activity.startsWith(".") ? "com.cymevio.shenhua" + activity : activity, caller);
    }

    /** An entity as the backend sends it (Gson reads the single-quoted JSON). */
    private static <T> T json(Class<T> type, String json) {
        // A new Gson per call; fromJson(String, Class) reads leniently, which accepts the unquoted
        // keys used here, and fields absent from the JSON keep their Java defaults.
        return new Gson().fromJson(json, type);
    }

    /** The seed order (stubs/server/seed.json) and its one item. */
    private static final String ORDER_ITEM = "{itemId:1,goodsId:2003,productId:9,goodsName:'经典蓝白围巾',attrValue:'经典款',purchaseNumber:1,"
            + "purchasePrice:99,salePrice:129,goodsCartImage:'http://static.club.example/goods/2003-list.png'}";
    /**
     * Holds ORDER_ITEM as the only element of items, so the item index 0 passed to the after-sale
     * and comment screens points at it. Its orderId is the one the after-sale request in
     * signInTheFirstSeedFan is filed against.
     */
    private static final String ORDER = "{orderId:'202611300001',orderStatus:5,orderPrice:99,itemCount:1,deliveryId:'1',receiverName:'王建国',"
            + "receiverPhone:'13800000001',address:'东江湾路444号',items:[" + ORDER_ITEM + "]}";
    /**
     * One body serves two purposes: it is filed in the per-test setup and also passed to the
     * confirm screen as its extra. Its orderId, itemId, goodsId and productId match ORDER and
     * ORDER_ITEM.
     */
    private static final String AFTER_SALE = "{orderId:'202611300001',productId:9,goodsId:2003,goodsNumber:1,description:'围巾脱线',itemId:1,gallery:[]}";
    /**
     * Spliced into the ReportActivity topic as its user. Its userId "2" is the same id written to
     * the invitation user preference and passed to the user-centre screens.
     */
    private static final String TOPIC_USER = "{userId:'2',nickName:'申城少年',avatar:'http://static.club.example/avatar/2.png',level:2}";

    static {
        // Runs once, when the class loads, and only stores the lambdas. Each lambda body runs
        // later inside open, after Robolectric has created the application, which is why they can
        // call PrefUtil, RuntimeEnvironment, ChatManager or create files in the cache dir.
        caller(".otherapi.weibo.WeiboShareActivity", i -> i.putExtra("extra_whether_post_event", false)
                .putExtra("extra_title", "申花主场3:1击败山东泰山").putExtra("extra_description", "上半场两球领先，下半场再入一球。")
                .putExtra("extra_action_url", "http://www.club.example/news/1.html").putExtra("extra_thumb_url", "http://static.club.example/news/1.png"));
        // This screen takes its section, topic and user ids from preferences rather than from the
        // intent, so those are written before the intent type is set.
        caller(".ui.activity.circle.InvitationDetailActivity", i -> {
            PrefUtil.putPref(AppConfig.invitationSectionPrefKey, "4");
            PrefUtil.putPref(AppConfig.invitationTopicPrefKey, "1");
            PrefUtil.putPref(AppConfig.invitationUserPrefKey, "2");
            i.putExtra("intent_type", 1002);
        });
        caller(".ui.activity.circle.NotificationActivity", i -> i.putExtra("message_entity",
                json(MessageEntity.class, "{oper_code:0,data:{At:1,reply:1,notice:0,unreadCount:2}}")));
        // The reply's topicId and authorId line up with the seed topic and users used by the other
        // circle screens; the user preference is written first, as for InvitationDetailActivity.
        caller(".ui.activity.circle.NotificationReplyDetailActivity", i -> {
            PrefUtil.putPref(AppConfig.invitationUserPrefKey, "2");
            i.putExtra("intent_type", 2001).putExtra("intent_entity", json(CircleDetailEntity.Data.Replies.RepliesData.class,
                    "{replyId:1,topicId:1,authorId:'1',floor:1,content:'准时到！',user:{userId:'1',nickName:'蓝魔老炮'}}"));
        });
        // Copied into an ArrayList because putExtra with an ArrayList resolves to the Serializable
        // overload.
        caller(".ui.activity.circle.PointListActivity", i -> i.putExtra("idList", new ArrayList<>(Collections.singletonList("2"))));
        // The same intent_type value 2001 as NotificationReplyDetailActivity, but here
        // intent_entity is a whole CircleDetailEntity whose data.topic carries TOPIC_USER.
        caller(".ui.activity.circle.ReportActivity", i -> i.putExtra("intent_type", 2001).putExtra("intent_entity", json(CircleDetailEntity.class,
                "{oper_code:0,data:{topic:{topicId:1,authorId:'2',title:'周六主场集合贴',content:'周六下午五点虹口南门集合，一起进场！',"
                        + "createdAt:'2026-12-12 12:00:00',user:" + TOPIC_USER + "}}}")));
        caller(".ui.activity.circle.SystemReplyActivity", i -> i.putExtra("action", "http://www.club.example/notice/1.html"));
        caller(".ui.activity.circle.PhotoPreviewActivity", i -> i.putExtra("photo_thumb", "http://static.club.example/topic/1-1-thumb.png")
                .putStringArrayListExtra("photo_images", new ArrayList<>(Arrays.asList("http://static.club.example/topic/1-1.png")))
                .putExtra("photo_download", true).putExtra("photo_index", 0));
        // Besides the coach entity, the reveal centre (100, 200) and radius 40 are passed as int
        // extras.
        caller(".ui.activity.club.CoachInfoActivity", i -> i.putExtra("info", json(UnionCoachList.UnionCoach.class,
                "{id:1,coachId:201,coachName:'斯卢茨基',coachEnglishName:'Leonid Slutsky',nativePlace:'俄罗斯',birth:'1971-05-04',type:1,"
                        + "typeName:'主教练',clubId:7,clubName:'申花',coachAvater:'http://static.club.example/coach/201.png'}"))
                .putExtra("reveal_x", 100).putExtra("reveal_y", 200).putExtra("reveal_radius", 40));
        caller(".ui.activity.club.PlayerInfoActivity", i -> i.putExtra("info", json(UnionPlayerList.UnionPlayer.class,
                "{id:1,playerId:101,playerName:'于汉超',playerEnglishName:'Yu Hanchao',country:'中国',birth:'1987-02-25',serialNumber:'7',"
                        + "avatar:'http://static.club.example/player/101.png',weight:70,height:178,onfield:26,goals:6,clubId:7,clubName:'申花',"
                        + "playerAvater:'http://static.club.example/player/101.png',position:'前锋',leagueType:1}"))
                .putExtra("is_union", true).putExtra("reveal_x", 100).putExtra("reveal_y", 200).putExtra("reveal_radius", 40).putExtra("type", 0));
        caller(".ui.activity.competition.CompetitionActivity", i -> i.putExtra("LeagueCalendar", json(UnionLeagueCalendarList.UnionLeagueCalendar.class,
                "{id:3,kickAt:'2026-12-09 19:35:00',homeScore:3,guestScore:1,homeClubId:7,guestClubId:3,round:29,roundName:'第29轮',"
                        + "stadium:'虹口足球场',leagueId:1,leagueSubId:1,year:'2026',matchStatus:1,typeName:'中超',homeClubName:'申花',"
                        + "homeClubLogo:'http://static.club.example/club/7.png',guestClubName:'泰山',guestClubLogo:'http://static.club.example/club/3.png'}")));
        caller(".ui.activity.expedition.EnrollDetailActivity", i -> i.putExtra("expedition_info", json(ExpeditionEntity.TagBean.class,
                "{id:1,round:1,leagueTypeName:'足协杯',homeClubName:'上海海港',guestClubName:'上海申花',court:'浦东足球场',enterAllNum:200,"
                        + "enterNum:1,enterPageText:'客场远征报名',enterWarning:'请携带身份证入场',state:1}")));
        caller(".ui.activity.expedition.ExpeditionEnrollResultActivity", i -> i.putExtra("expedition_id", "1").putExtra("attention", "请携带身份证入场"));
        // putParcelableArrayListExtra requires ConfigEntity to be Parcelable. Three key/value
        // entries are sent, each built from JSON like the other entities.
        caller(".ui.activity.main.MainActivity", i -> i.putParcelableArrayListExtra("configs_extra", new ArrayList<>(Arrays.asList(
                json(ConfigEntity.class, "{key:'TeamId',value:'7'}"), json(ConfigEntity.class, "{key:'MallURL',value:'http://mall.club.example/'}"),
                json(ConfigEntity.class, "{key:'HideToktv',value:'false'}")))).putExtra("isShowRedOval", false));
        caller(".ui.activity.main.NotificationUpdateActivity", i -> i.putExtra("apkpath", "http://download.club.example/club-3.2.0.apk").putExtra("isTooOld", false));
        caller(".ui.activity.mall.MallGoodsDetailActivity", i -> i.putExtra("extra_good_id", 2001L));
        caller(".ui.activity.mall.address.AddressListActivity", i -> i.putExtra("address_type", 1001));
        caller(".ui.activity.mall.address.EditAddressActivity", i -> i.putExtra("old_address_data", json(AddressListEntity.AddressEntity.class,
                "{deliveryId:'1',receiverName:'王建国',receiverPhone:'13800000001',province:'上海市',city:'上海市',area:'虹口区',address:'东江湾路444号',isDefault:true}")));
        caller(".ui.activity.mall.after_sell_service.ServiceApplyServiceActivity", i -> i.putExtra(ExtraKeys.orderEntityExtra, json(OrderListEntity.OrderEntity.class, ORDER)));
        // The configure screen receives the order together with the index of the item being
        // serviced; index 0 is ORDER_ITEM, the only item.
        caller(".ui.activity.mall.after_sell_service.ServiceConfigServiceActivity", i -> i.putExtra("intent_type", 1002)
                .putExtra(ExtraKeys.orderEntityExtra, json(OrderListEntity.OrderEntity.class, ORDER)).putExtra(ExtraKeys.orderItemIndexExtra, 0));
        // The confirm screen gets the same order, the after-sale body that was filed in the setup,
        // the item index and a service type of 1.
        caller(".ui.activity.mall.after_sell_service.ServiceConfirmServiceActivity", i -> i
                .putExtra(ExtraKeys.orderEntityExtra, json(OrderListEntity.OrderEntity.class, ORDER))
                .putExtra(ExtraKeys.afterSellBodyExtra, json(PostAfterSellServiceBodyEntity.class, AFTER_SALE))
                .putExtra(ExtraKeys.orderItemIndexExtra, 0).putExtra(ExtraKeys.orderServiceTypeExtra, 1));
        caller(".ui.activity.mall.after_sell_service.ServiceOrderDetailActivity", i -> i.putExtra(ExtraKeys.postSalesIdExtra, 1)
                .putExtra(ExtraKeys.serviceTypeNameExtra, ExtraKeys.refundServiceName));
        caller(".ui.activity.mall.after_sell_service.ServicePostDeliverInfoActivity", i -> i.putExtra(ExtraKeys.postSalesIdExtra, 1));
        caller(".ui.activity.mall.comment.GoodsCommentListActivity", i -> i.putExtra(ExtraKeys.orderEntityExtra, json(OrderListEntity.OrderEntity.class, ORDER))
                .putExtra(ExtraKeys.commentTypeExtra, 1));
        caller(".ui.activity.mall.comment.PostGoodsAdditionalCommentActivity", i -> i.putExtra(ExtraKeys.goodsEntityExtra, json(GoodsEntity.class, ORDER_ITEM))
                .putExtra(ExtraKeys.orderIdExtra, "202611300001"));
        caller(".ui.activity.mall.comment.PostGoodsCommentActivity", i -> i.putExtra("intent_type", 1002)
                .putExtra(ExtraKeys.goodsEntityExtra, json(GoodsEntity.class, ORDER_ITEM)).putExtra(ExtraKeys.orderIdExtra, "202611300001"));
        caller(".ui.activity.mall.gooddetail.MallGoodCommentActivity", i -> i.putExtra("good_id", 2001L));
        caller(".ui.activity.mall.order.OrderDetailActivity", i -> i.putExtra("intent_order_id", "202611300001")
                .putExtra(ExtraKeys.orderEntityExtra, json(OrderListEntity.OrderEntity.class, ORDER)));
        caller(".ui.activity.mall.order.OrderDetailUnpayActivity", i -> i.putExtra("intent_order_id", "202611300001").putExtra("intent_order_type", 5));
        caller(".ui.activity.mall.pay.PayChannelChooseActivity", i -> i.putExtra(ExtraKeys.orderIdExtra, "202611300001").putExtra(ExtraKeys.orderTotalPriceExtra, 99f));
        // This is the Parcelable extra that QuickBuyGoodParcelTest round-trips. Here gifts is an
        // empty list, and the intent type string tells the screen it was reached from a goods
        // detail page.
        caller(".ui.activity.mall.pay.PayOrderConfirmActivity", i -> i.putExtra("extra_buy_good", json(QuickBuyGoodEntity.class,
                "{goodsID:2001,goodsAttr:'M 球迷版',goodsAttrId:'11,21',productId:1,purchaseNumber:1,purchasePrice:499,salePrice:599,"
                        + "goodImage:'http://static.club.example/goods/2001.png',goodName:'主场球衣',goodDesc:'本赛季主场蓝色球衣',gifts:[]}"))
                .putExtra("extra_intent_type", "good_detail"));
        caller(".ui.activity.mall.pay.PayResultActivity", i -> i.putExtra("PAY_STATE", 102));
        caller(".ui.activity.mall.sort.MallGoodListActivity", i -> i.putExtra("cate_id", "11"));
        caller(".ui.activity.news.comment.NewsCommentListActivity", i -> i.putExtra("news_id", 1));
        caller(".ui.activity.user.AttentionActivity", i -> i.putExtra("intent_type", "我的关注").putExtra("intent_entity", "90001"));
        caller(".ui.activity.user.BindPhPassWordActivity", i -> i.putExtra("intent_phone", "13800000003").putExtra("intent_code", "123456"));
        caller(".ui.activity.user.CheckHeadActivity", i -> i.putExtra("image_url", "http://static.club.example/avatar/2.png"));
        caller(".ui.activity.user.ModificationHabitActivity", i -> i.putExtra("intent_entity", "周末去虹口看球"));
        caller(".ui.activity.user.OtherAttentionActivity", i -> i.putExtra("intent_type", " • 他的关注").putExtra("intent_entity", "2"));
        caller(".ui.activity.user.OtherUserCenterActivity", i -> i.putExtra("userId", "2"));
        // video() is called inside the lambda, so the empty clip file is created when this screen
        // launches rather than when the class loads.
        caller(".ui.activity.video.LocalVideoConfirmActivity", i -> i.putExtra("localVideo", video()).putExtra("count", "0/140"));
        // Builds its own VideoMedia over the same file path, without size or MIME type, and wraps
        // the builder in LocalVideoMedia.
        caller(".ui.activity.video.LocalVideoEditActivity", i -> i.putExtra("localVideoEntity",
                new LocalVideoMedia(new VideoMedia.Builder("1", video().getPath()).setDuration("5000"))));
        caller(".ui.activity.video.LocalVideoPreviewActivity", i -> i.putExtra("localVideo", video()));
        caller(".ui.activity.video.VideoPlayNCacheActivity", i -> i.putExtra("videocache_videourl", "http://cdn.sportsclub.example/goal-1.mp4")
                .putExtra("videocache_videothumburl", "http://static.club.example/video/3-1.png"));
        caller(".ui.common.BaseCommentsWebViewActivity", i -> i.putExtra("web_title", " • 新闻详情")
                .putExtra("web_url", "http://www.club.example/news/1.html").putExtra("news_id", 1).putExtra("is_news", true)
                .putExtra("news", json(News.class, "{id:1,newsTypeId:3,newsTypeName:'赛事',title:'申花主场3:1击败山东泰山',"
                        + "links:'http://www.club.example/news/1.html',logo:'http://static.club.example/news/1.png',commentCount:3}"))
                .putExtra("position", 0));
        caller(".ui.common.BaseWebViewActivity", i -> i.putExtra("web_title", " • 注册协议").putExtra("web_url", AppConfig.agreementUrl));
        caller(".ui.util.imageloader.PreviewActivity", i -> i.putExtra("path", picture().getPath()));
        // Uses the imageselector screen's own config key with a multi-image mode config.
        caller("com.cymevio.imageselector.ui.BoxingActivity", i -> i.putExtra(Boxing.EXTRA_CONFIG, new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)));
        // The group chat id is looked up through ChatManager at launch time, when the Robolectric
        // application exists. GroupChatOptionsActivity below repeats the same lookup.
        caller("tv.tok.ui.chat.ChatActivity", i -> i.putExtra("chatId", ChatManager.getGroupChat(RuntimeEnvironment.getApplication(), "申花").getId()));
        caller("tv.tok.ui.groupphoto.SummaryActivity", i -> i.putExtra("image_url", picture().getPath()).putExtra("title", "申花"));
        caller("tv.tok.TokTvMessageActivity", i -> i.putExtra("type", "url").putExtra("message", "http://www.club.example/news/1.html"));
        caller("tv.tok.ui.chatmanagement.GroupChatOptionsActivity", i -> i.putExtra("chatId",
                ChatManager.getGroupChat(RuntimeEnvironment.getApplication(), "申花").getId()));
        caller("tv.tok.ui.conference.RingtoneActivity", i -> i.putExtra("inviter", "fan2"));
        // The photo is rewritten by picture() at launch; rotation 0 and source "shoot" are passed
        // as they stand.
        caller("tv.tok.ui.me.EditPhotoActivity", i -> i.putExtra("picture.path", picture().getPath()).putExtra("picture.rotation", 0)
                .putExtra("picture.source", "shoot"));
    }

    /** A short video as the picker hands it on (the file only has to exist). */
    private static VideoMedia video() throws Exception {
        // The cache dir of the Robolectric application; each call reuses the same path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Opening and closing a FileOutputStream creates the file empty, or truncates a copy left
        // by an earlier call.
        new FileOutputStream(file).close();
        // Duration and size are strings in this builder's API. The id "1" is reused by
        // LocalVideoEditActivity's caller.
        return new VideoMedia.Builder("1", file.getPath()).setDuration("5000").setSize("1024").setMimeType("video/mp4").build();
    }

    /** A photo as the camera leaves it. */
    private static File picture() throws Exception {
        // Overwritten on every call, so each screen that asks for it gets a freshly written file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64×64 ARGB image encoded as PNG, so screens that decode the path get a real
            // image; PNG ignores the quality argument of 100.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so every test shares this instance.
        server = ClubServer.shared();
    }

    @Before
    public void signInTheFirstSeedFan() throws Exception {
        // Reset first, ahead of the login and the after-sale filing that follow.
        server.reset();
        // toBlocking().first() waits on the test thread for the first emitted result, so the token
        // is in hand before any screen starts. A failed call throws here and fails the test before
        // any screen opens.
        BaseEntity entity = RetrofitClient.getInstance().getAuxService()
                .login("13800000001", PasswordEncryptor.encrypt("123456"), new HashMap<>()).toBlocking().first();
        // Stores the logged-in user and its token through UserManager2 so that screens reading the
        // current user find the seed fan.
        UserManager2.getInstance().saveLoginUser(entity.tag, entity.tag.token, false);
        // the fan has asked for a return of the scarf of the seed order: the after-sale screens are started with that request (1)
        BaseEntityNew filed = RetrofitClient.getInstance().getShopService().postAfterSellService(entity.tag.unionuserid, "202611300001", "1",
                json(PostAfterSellServiceBodyEntity.class, AFTER_SALE)).toBlocking().first();
        // The server's message is used as the assertion text, so a refused filing shows the
        // server's reason; the filing must return oper_code 1.
        assertEquals(filed.message, 1, filed.oper_code);
    }

    @Test
    public void everyScreenOfTheManifestOpensWithTheIntentItsCallersBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the app's own package with GET_ACTIVITIES; each
        // ActivityInfo.name is fully qualified, matching the keys CALLERS stores.
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> declared = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            declared.add(screen.name);
        }
        // Failures start with CALLERS keys that match no declared screen. Otherwise a mistyped key
        // would go unused, and its screen would quietly be started bare.
        List<String> failures = new ArrayList<>();
        for (String name : CALLERS.keySet()) {
            if (!declared.contains(name)) {
                failures.add(name + ": the callers' extras name a screen the manifest does not declare");
            }
        }
        // Exceptions thrown on worker threads a screen starts never reach open's try block. A
        // default handler collects them instead, and the previous handler is saved so the finally
        // block can put it back.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Synchronized because the handler is called from the worker threads while the test thread
        // clears and reads the list.
        List<Throwable> background = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> background.add(e));
        try {
            for (String name : declared) {
                // Cleared before each screen, so background failures collected earlier are not
                // charged to this one.
                background.clear();
                String cause = open(app, name);
                // A failure on the main path takes precedence. A worker-thread failure is reported
                // only when the screen otherwise opened, and only the first one collected.
                if (cause == null && !background.isEmpty()) {
                    cause = describe(background.get(0)) + " (on a worker thread)";
                }
                if (cause != null) {
                    failures.add(name + ": " + cause);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // For example "2 of 60 screens do not open:" followed by one line per failure. The count
        // includes any CALLERS lines for undeclared screens, while the total is the number of
        // declared activities.
        assertTrue(failures.size() + " of " + screens.length + " screens do not open:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Starts one screen as its callers do and lets its first calls to the server come back; null when it opened. */
    private static String open(Application app, String name) {
        // Stays null until buildActivity succeeds, so teardown is skipped when the class lookup or
        // the caller fails first.
        ActivityController<? extends Activity> controller = null;
        try {
            // A missing class throws ClassNotFoundException, and a declared class that is not an
            // Activity fails in asSubclass; either one ends up in describe.
            Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
            Intent intent = new Intent(app, screen);
            // Screens with no entry get an intent that names only their component.
            Caller caller = CALLERS.get(name);
            if (caller != null) {
                caller.put(intent);
            }
            // buildActivity only creates the controller and the activity instance. The lifecycle
            // does not start until setup, so the orientation can still be set on it here.
            controller = Robolectric.buildActivity(screen, intent);
            // held upright, as the system keeps it across the recreate a screen asks for when it sets its orientation
            // (tv.tok's screens do); Robolectric starts the recreated screen unset again, which would recreate it forever
            controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // setup drives create, start, postCreate, resume and visible in turn; a throw from any
            // of them fails this screen.
            controller.setup();
            // Settling inside the try means callbacks from the screen's first server replies run
            // now, and their failures count against this screen.
            settle();
            return null;
        } catch (Throwable e) {
            return describe(e);
        } finally {
            // a screen is judged by its opening: what it does on the way out, or leaves behind, must not fall on the next
            try {
                if (controller != null) {
                    // Any exception from teardown is ignored, because the verdict was already
                    // decided by the return value.
                    controller.pause().stop().destroy();
                }
            } catch (Throwable ignored) {
            }
            // A task that throws aborts idle(), so settling is retried up to 20 times until one
            // pass completes without a throw; whatever is still queued after that carries over.
            for (int round = 0; round < 20; round++) {
                try {
                    settle();
                    break;
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** Runs what the main thread has due while the screen's requests to the stand-in server come back. */
    private static void settle() throws InterruptedException {
        // Eight rounds of idle followed by a 25 ms sleep give responses arriving on other threads
        // at least 200 ms to post back. The closing idle runs whatever arrived during the last
        // sleep. An exception from a main-thread task propagates to the caller.
        for (int round = 0; round < 8; round++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The root cause and where in the app's own code it was thrown. */
    private static String describe(Throwable e) {
        Throwable root = e;
        // Walks down to the innermost cause. The self-reference check stops on a Throwable whose
        // getCause() returns itself.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String where = "";
        // Takes the first frame, from the top, whose class starts with one of the listed prefixes.
        // If no frame matches, where stays empty and only the exception is reported.
        for (StackTraceElement frame : root.getStackTrace()) {
            String owner = frame.getClassName();
            if (owner.startsWith("com.cymevio.") || owner.startsWith("tv.tok.") || owner.startsWith("com.bilibili.")
                    || owner.startsWith("com.maiml.")) {
                where = " at " + owner.substring(owner.lastIndexOf('.') + 1) + "." + frame.getMethodName() + ":" + frame.getLineNumber();
                break;
            }
        }
        // For example "NullPointerException: null at MainActivity.onCreate:120". A null message is
        // printed as "null".
        return root.getClass().getSimpleName() + ": " + root.getMessage() + where;
    }
}

/*
 * Holds app-wide settings as public static fields: web page addresses, preference and Intent extra
 * key names, the club id and name, and mutable state shared between screens such as pending reply
 * text, selected image paths and refresh flags. Every field except the two video directories is
 * non-final, so any code can reassign it at run time. The lists are plain ArrayLists that all
 * callers share without synchronization. The date fields and the directory paths are computed
 * once, when the class is first loaded.
 */
package com.cymevio.shenhua.config;

import android.graphics.Point;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppConfig {
    //协议及帮助
    public static String agreementUrl = "http://www.club.example/clubapp/s_agreement.html";
    public static String welcomeUrl = "http://www.club.example/welcome.html";
    public static String aboutUsUrl = "http://static.club.example/teamapp/about-us.html";

    //球队介绍
    public static String historyUrl = "http://www.club.example/clubapp/history.html";
    public static String homeCourtUrl = "http://www.club.example/clubapp/homecourt.html";
    public static String introductionUrl = "http://www.club.example/clubapp/introduction.html";
    public static String badgeUrl = "http://www.club.example/clubapp/badge.html";
    public static String jerseyUrl = "http://www.club.example/clubapp/jersey.html";
    public static String mascotUrl = "http://www.club.example/clubapp/mascot.html";
    public static String honorUrl = "http://www.club.example/clubapp/honor.html";



    public static boolean isTokTvHidden = false;
    /**
     * Stays null until some code assigns it, so readers must handle null.
     */
    public static Point screenSize;
    public static String apiToken;

    public static String sponsorUrl = "http://www.club.example/clubapp/zanzhushang.html";

    public static String mallUrl = "";

    //本俱乐部id
    public static int clubId = 7;

    public static String teamName = "示例足球俱乐部";
    public static int selectedDataTab = 1;

    public static String deviceTokenKey = "device_token";


    public static String userNameKey = "userName";


    /**
     * Read once at class load, so a process still running after New Year keeps the earlier year;
     * currentYear is computed the same way and holds the same value.
     */
    public static int currentSeason = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so a launch in March stores 2, not 3.
     */
    public static int launchMonth = Calendar.getInstance().get(Calendar.MONTH);
    public static int launchDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    public static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * ClubApp.openInvitationDetail writes the section, topic and user under these three keys in
     * preferences before it opens the post detail screen, so the screen reads them from there
     * rather than from Intent extras.
     */
    public static String invitationSectionPrefKey = "invitation_section";
    public static String invitationTopicPrefKey = "invitation_topic";
    public static String invitationUserPrefKey = "invitation_user";

    public static String notificationEntityExtra = "notification_entity";

    public static String notificationTypePrefKey = "notification_type";
    public static String notificationTopicIdPrefKey = "notification_topicId";
    public static String notificationReplyIdPrefKey = "notification_selectionId";

    /**
     * Mutable flags and pending values that one screen sets and another reads; nothing here resets
     * them.
     */
    public static String circleRefreshMode = "1";
    public static boolean isRefreshing = false;
    public static String pendingUrl = "";
    /**
     * Shared mutable lists; whoever adds entries is responsible for clearing them between uses.
     */
    public static List<String> selectedImages = new ArrayList<>();

    public static String pendingReplyText = "";
    public static List<String> tagList = new ArrayList<>();
    public static List<String> picturePaths = new ArrayList<>();
    public static List<String> pendingAtUserIds = new ArrayList<>();
    public static List<String> pendingAtUserNames = new ArrayList<>();


    public static String defaultSectionId = "4";
    public static String lastSearchKeyword = "";

    /**
     * Both paths are built from the external storage root at class load; ClubApp passes
     * takeVideoDir to VCamera as its video cache path.
     */
    public static final String takeVideoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/clubapp/takeVideo/";
    public static final String cacheVideoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/clubapp/cacheVideo/";

    public static String userFragmentAction = "UserFragment";

}

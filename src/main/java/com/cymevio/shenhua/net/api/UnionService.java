/*
 * Retrofit 1 GET calls, each returning an rx Observable, for league fixtures and match history,
 * standings, scorer and assist lists, player and coach rosters and resumes, match events, stats,
 * lineups and videos, club configuration and a start picture. Paths sit under /unionclub or /club
 * and join the base of whichever adapter created the proxy; RetrofitClient's getUnionService uses
 * the main adapter with its default headers. No call sends a body, so every request is chosen
 * through path segments and query parameters.
 */
package com.cymevio.shenhua.net.api;

import com.cymevio.shenhua.entity.ConfigEntity;
import com.cymevio.shenhua.entity.SplashAdEntity;
import com.cymevio.shenhua.entity.data.Coach;
import com.cymevio.shenhua.entity.data.CurrentYear;
import com.cymevio.shenhua.entity.data.PlayerResume;
import com.cymevio.shenhua.entity.data.LeagueVideo;
import com.cymevio.shenhua.entity.data.UnionCoachList;
import com.cymevio.shenhua.entity.data.UnionCoachResumeList;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarHistory;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueEventList;
import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;
import com.cymevio.shenhua.entity.data.UnionLeagueStatList;
import com.cymevio.shenhua.entity.data.UnionLeagueTableList;
import com.cymevio.shenhua.entity.data.UnionLineupList;
import com.cymevio.shenhua.entity.data.UnionPlayerDataList;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.entity.data.UnionPlayerResumeList;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * getConfig and getCurrentYear request the same /club/config URL and differ only in the element
 * type Gson builds from the JSON array, so one response must suit both ConfigEntity and
 * CurrentYear. Year and league parameters are not uniform: getUnionScheduleByYear takes year as a
 * String and most others as an int. Retrofit 1 turns each into text with String.valueOf, so an int
 * year and the equal String yield the same query. getUnionClubRankSub maps into
 * UnionLeagueCalendarList, the type the fixture calls use.
 */
public interface UnionService {

    //联赛历史赛程接口
    @GET("/unionclub/league-match/{league_type}")
    Observable<UnionLeagueCalendarList> getUnionScheduleByYear(@Path("league_type") int type, @Query("year") String year);

    //按年月查询联赛赛程接口
    @GET("/unionclub/league-match")
    Observable<UnionLeagueCalendarList> getUnionLeagueByYearAndMonth(@Query("year") int year, @Query("month") String month);

    //联赛近期赛程接口
    @GET("/unionclub/league-match-next")
    Observable<UnionLeagueNextMatch> getUnionNextLeagueCalendar();

    //联赛赛程id查看接口
    @GET("/unionclub/league-match-data/{match-id}")
    Observable<UnionLeagueNextMatch> getUnionLeagueCalendarById(@Path("match-id") String id);

    //联赛当前赛程接口
    @GET("/unionclub/league-match-current")
    Observable<UnionLeagueNextMatch> getUnionLeagueCalendarCurrent();

    //比赛历史接口
    @GET("/unionclub/league-match-history/{match-id}")
    Observable<UnionLeagueCalendarHistory> getUnionLeagueCalendarHistory(@Path("match-id") String id);

    //联赛积分榜接口
    @GET("/unionclub/data-league-rank-club/{league-type}")
    Observable<UnionLeagueTableList> getUnionClubRank(@Path("league-type") int leagueType, @Query("year") int year);

    //按联赛类型查询积分接口
    @GET("/unionclub/data-score/{LeagueTypeId}")
    Observable<UnionLeagueCalendarList> getUnionClubRankSub(@Path("LeagueTypeId") int id, @Query("year") int year);

    //传奇球员列表接口
    @GET("/unionclub/player-history")
    Observable<UnionPlayerList> getUnionPlayerList(@Query("year") int year);

    //传奇球员简历接口
    @GET("/unionclub/player-history/{id}")
    Observable<UnionPlayerResumeList> getUnionPlayerResume(@Path("id") String id);

    //球队教练团队接口
    @GET("/unionclub/coach")
    Observable<UnionCoachList> getUnionTeamCoachList(@Query("year") int year);

    //教练简历接口
    @GET("/unionclub/coach-history/{id}")
    Observable<UnionCoachResumeList> getUnionCoachResume(@Path("id") String id);

    //射手榜接口
    @GET("/unionclub/shoot-rank")
    Observable<UnionPlayerDataList> getUnionShooterRank(@Query("league-type") int leagueType, @Query("year") int year);

    //助攻榜接口
    @GET("/unionclub/assist-rank")
    Observable<UnionPlayerDataList> getUnionAssistRank(@Query("league-type") int leagueType, @Query("year") int year);

    //系统配置接口
    @GET("/club/config")
    Observable<List<ConfigEntity>> getConfig();

    //系统配置接口（键值对，含梯队页面地址）
    @GET("/club/config")
    Observable<List<CurrentYear>> getCurrentYear();

    //一线队球员列表接口
    @GET("/club/players")
    Observable<List<PlayerResume>> getPlayerList(@Query("year") int year);

    //一线队教练列表接口
    @GET("/club/coaches")
    Observable<List<Coach>> getCoachList(@Query("year") int year);

    //动态事件接口
    @GET("/unionclub/data-match-event/{id}")
    Observable<UnionLeagueEventList> getUnionLeagueEvent(@Path("id") String id);

    //赛后统计接口
    @GET("/unionclub/data-match-stat/{id}")
    Observable<UnionLeagueStatList> getUnionLeagueStat(@Path("id") String id);

    //首发阵容接口
    @GET("/unionclub/data-match-line/{id}")
    Observable<UnionLineupList> getUnionLineup(@Path("id") String id);

    //比赛录像接口
    @GET("/unionclub/match-video/{id}")
    Observable<LeagueVideo.LeagueVideoList> getMatchVideo(@Path("id") String id);

    //获取广告接口
    @GET("/club/start-picture")
    Observable<SplashAdEntity> getAdInfo();
}

package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static clubserver.ClubServer.API;
import static clubserver.ClubServer.Family.BARE;
import static clubserver.ClubServer.Family.GATEWAY;
import static clubserver.ClubServer.Family.USER;
import static clubserver.ClubServer.array;
import static clubserver.ClubServer.gateway;
import static clubserver.ClubServer.ms;
import static clubserver.ClubServer.now;
import static clubserver.ClubServer.num;
import static clubserver.ClubServer.obj;
import static clubserver.ClubServer.ok;
import static clubserver.ClubServer.page;
import static clubserver.ClubServer.refuse;
import static clubserver.ClubServer.same;
import static clubserver.ClubServer.str;
import static clubserver.ClubServer.time;

/**
 * Stands in for the club backend's content: home page, news by category with read counts and comments (with
 * likes and replies), adverts, config keys, and the league data (fixtures by year and month, match detail,
 * events, stats, line-ups, videos, standings, scorers and assists, players and coaches with careers).
 */
final class ContentRoutes {
    /** matchStatus of a finished match (the screens read 1 finished, 2 playing, 3 not started, 4 postponed) */
    static final int FINISHED = 1;

    private ContentRoutes() {
    }

    static void register(ClubServer s) {
        // ---- home, news, adverts, config ----
        s.on("GET", API + "/club/home", BARE, c -> {
            JsonObject home = ClubServer.copy(s.db.getAsJsonObject("home"));
            home.add("news", newsPage(s, 0, (int) num(home, "newsCount"), 1));
            home.remove("newsCount");
            home.add("rollimage", s.table("rollImages"));
            return home;
        });
        s.on("GET", API + "/club/news/{type}", BARE, c -> newsPage(s, Integer.parseInt(c.pathParam("type")), c.queryInt("pageSize", 10),
                "false".equals(c.queryParam("canPage")) ? 1 : c.queryInt("pageNo", 1)));
        s.on("GET", API + "/club/newsbyid/{id}", BARE, c -> newsView(s, s.existing("news", "id", c.pathParam("id"))));
        s.on("POST", API + "/club/news/times/{id}", BARE, c -> {
            JsonObject news = s.existing("news", "id", c.pathParam("id"));
            news.addProperty("readTimes", String.valueOf(num(news, "readTimes") + 1));
            return obj("readTimes", str(news, "readTimes"));
        });
        s.on("GET", API + "/club/advert", BARE, c -> s.table("adverts"));
        s.on("GET", API + "/club/config", BARE, c -> s.table("config"));
        s.on("GET", API + "/club/start-picture", BARE, c -> s.db.get("splashAd"));

        // ---- news comments (answered like the forum gateway: oper_code 1) ----
        s.on("GET", API + "/club/news/{newsId}/comments", GATEWAY, c -> {
            s.existing("news", "id", c.pathParam("newsId"));
            List<JsonObject> comments = s.rows("newsComments", r -> same(r.get("news_id"), c.pathParam("newsId")) && num(r, "is_deleted") == 0);
            comments.sort(Comparator.comparingLong((JsonObject r) -> -num(r, "create_at")));
            if ("true".equals(c.queryParam("isHot"))) {
                comments.removeIf(r -> num(r, "praises") == 0);
                comments.sort(Comparator.comparingLong((JsonObject r) -> -num(r, "praises")));
            }
            JsonObject viewer = s.user(c.queryParam("user-id"));
            JsonArray rows = new JsonArray();
            for (JsonObject r : page(comments, c.queryInt("page-num", 1), c.queryInt("page-row", 10))) {
                rows.add(commentView(s, r, viewer));
            }
            int count = s.rows("newsComments", r -> same(r.get("news_id"), c.pathParam("newsId")) && num(r, "is_deleted") == 0).size();
            return gateway(obj("newsCommentCount", count, "newsCommentList", rows));
        });
        s.on("POST", API + "/club/news/{newsId}/comments", GATEWAY, c -> {
            JsonObject me = s.me(c, c.bodyText("user_id"));
            JsonObject news = s.existing("news", "id", c.pathParam("newsId"));
            if (num(news, "canComment") == 0) {
                throw refuse(-1, "该资讯暂不能评论");
            }
            if (c.bodyText("context") == null || c.bodyText("context").trim().isEmpty()) {
                throw refuse(-1, "评论内容不能为空");
            }
            JsonObject ref = c.bodyText("ref_id") == null || "0".equals(c.bodyText("ref_id")) ? null : s.existing("newsComments", "id", c.bodyText("ref_id"));
            JsonObject comment = s.insert("newsComments", "id", obj("news_id", num(news, "id"), "user_id", str(me, "id"),
                    "ref_id", ref == null ? 0 : num(ref, "id"), "ref_user_id", ref == null ? "" : str(ref, "user_id"),
                    "context", c.bodyText("context"), "is_deleted", 0, "create_at", now(), "update_at", now(), "praises", 0));
            if (ref != null && !same(ref.get("user_id"), num(me, "id"))) {
                ForumRoutes.message(s, "news", str(ref, "user_id"), me, "NEWS_COMMENT_ME", c.bodyText("context")).add("ids", obj("commentId", num(comment, "id")));
            }
            return gateway(commentView(s, comment, me));
        });
        s.on("POST", API + "/club/news/{newsId}/comments/{commentId}/praise", GATEWAY, c -> {
            JsonObject me = s.me(c, c.bodyText("user_id"));
            JsonObject comment = s.existing("newsComments", "id", c.pathParam("commentId"));
            if (praiseOf(s, comment, me) != null) {
                throw refuse(-1, "已经点过赞了");
            }
            JsonObject praise = s.insert("newsPraises", "id", obj("news_id", num(comment, "news_id"), "ref_id", num(comment, "id"),
                    "user_id", str(me, "id"), "ref_user_id", str(comment, "user_id"), "create_at", time(now())));
            comment.addProperty("praises", num(comment, "praises") + 1);
            return praiseAnswer(praise);
        });
        s.on("DELETE", API + "/club/news/{newsId}/comments/{commentId}/praise/{praiseId}", GATEWAY, c -> {
            JsonObject me = s.me(c);
            JsonObject praise = s.existing("newsPraises", "id", c.pathParam("praiseId"));
            if (!same(praise.get("user_id"), num(me, "id")) || !same(praise.get("ref_id"), c.pathParam("commentId"))) {
                throw refuse(-1, "无权取消该点赞");
            }
            s.delete("newsPraises", praise);
            JsonObject comment = s.existing("newsComments", "id", c.pathParam("commentId"));
            comment.addProperty("praises", Math.max(0, num(comment, "praises") - 1));
            return praiseAnswer(praise);
        });

        // ---- league data ----
        s.on("GET", API + "/unionclub/league-match/{type}", USER, c -> ok(matches(s, m -> same(m.get("type"), c.pathParam("type")) && same(m.get("year"), c.queryParam("year")))));
        s.on("GET", API + "/unionclub/league-match", USER, c -> {
            String month = String.format("%s-%02d-", c.queryParam("year"), Integer.parseInt(c.queryParam("month")));
            return ok(matches(s, m -> str(m, "kickAt").startsWith(month)));
        });
        s.on("GET", API + "/unionclub/league-match-next", USER, c -> ok(next(s)));
        s.on("GET", API + "/unionclub/league-match-current", USER, c -> {
            List<JsonObject> playing = matches(s, m -> num(m, "matchStatus") != FINISHED && ms(str(m, "kickAt")) <= now());
            if (!playing.isEmpty()) {
                return ok(playing.get(playing.size() - 1));
            }
            JsonObject next = next(s);
            if (next != null) {
                return ok(next);
            }
            List<JsonObject> finished = matches(s, m -> num(m, "matchStatus") == FINISHED);
            return ok(finished.isEmpty() ? null : finished.get(finished.size() - 1));
        });
        s.on("GET", API + "/unionclub/league-match-data/{id}", USER, c -> ok(matchView(s, s.existing("matches", "id", c.pathParam("id")))));
        s.on("GET", API + "/unionclub/league-match-history/{id}", USER, c -> {
            JsonObject match = s.existing("matches", "id", c.pathParam("id"));
            String home = str(match, "homeClubId"), guest = str(match, "guestClubId");
            List<JsonObject> meetings = matches(s, m -> num(m, "matchStatus") == FINISHED && m != match
                    && (same(m.get("homeClubId"), home) && same(m.get("guestClubId"), guest) || same(m.get("homeClubId"), guest) && same(m.get("guestClubId"), home)));
            int win = 0, draw = 0, lost = 0;
            for (JsonObject m : meetings) {
                long mine = same(m.get("homeClubId"), home) ? num(m, "homeScore") : num(m, "guestScore");
                long theirs = same(m.get("homeClubId"), home) ? num(m, "guestScore") : num(m, "homeScore");
                win += mine > theirs ? 1 : 0;
                draw += mine == theirs ? 1 : 0;
                lost += mine < theirs ? 1 : 0;
            }
            return ok(obj("win", win, "draw", draw, "lost", lost, "count", meetings.size(), "array", array(meetings)));
        });
        s.on("GET", API + "/unionclub/data-match-event/{id}", USER, c -> ok(s.rows("matchEvents", r -> same(r.get("matchId"), c.pathParam("id")))));
        s.on("GET", API + "/unionclub/data-match-stat/{id}", USER, c -> ok(s.rows("matchStats", r -> same(r.get("matchId"), c.pathParam("id")))));
        s.on("GET", API + "/unionclub/data-match-line/{id}", USER, c -> {
            JsonObject lineup = s.row("lineups", "matchId", c.pathParam("id"));
            if (lineup == null) {
                throw refuse(-1, "暂无阵容");
            }
            return ok(lineup);
        });
        s.on("GET", API + "/unionclub/match-video/{id}", USER, c -> {
            JsonObject answer = ok(s.rows("matchVideos", r -> same(r.get("matchId"), c.pathParam("id"))));
            answer.addProperty("oper_code", 1);
            return answer;
        });
        s.on("GET", API + "/unionclub/data-league-rank-club/{type}", USER, c -> {
            List<JsonObject> table = s.rows("standings", r -> same(r.get("leagueId"), c.pathParam("type")) && same(r.get("year"), c.queryParam("year")));
            table.sort(Comparator.comparing((JsonObject r) -> str(r, "grouping") == null ? "" : str(r, "grouping"))
                    .thenComparingLong(r -> -num(r, "points")).thenComparingLong(r -> -(num(r, "goals") - num(r, "goalsA"))));
            for (int i = 0; i < table.size(); i++) {
                table.get(i).addProperty("ranking", i + 1);
            }
            return ok(table);
        });
        s.on("GET", API + "/unionclub/data-score/{subId}", USER, c -> ok(matches(s, m -> same(m.get("leagueSubId"), c.pathParam("subId")) && same(m.get("year"), c.queryParam("year")))));
        s.on("GET", API + "/unionclub/shoot-rank", USER, c -> ok(ranking(s, c, "goals")));
        s.on("GET", API + "/unionclub/assist-rank", USER, c -> ok(ranking(s, c, "assistants")));
        s.on("GET", API + "/unionclub/player-history", USER, c -> ok(s.rows("players", p -> same(p.get("playerYear"), c.queryParam("year")))));
        s.on("GET", API + "/unionclub/player-history/{id}", USER, c -> {
            JsonObject player = s.existing("players", "playerId", c.pathParam("id"));
            JsonArray careers = new JsonArray();
            for (JsonObject career : s.rows("playerCareers", r -> same(r.get("playerId"), c.pathParam("id")))) {
                JsonObject row = ClubServer.copy(player);
                for (java.util.Map.Entry<String, JsonElement> e : career.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                careers.add(row);
            }
            return ok(careers);
        });
        s.on("GET", API + "/unionclub/coach", USER, c -> ok(s.rows("coaches", r -> same(r.get("coachYear"), c.queryParam("year")))));
        // the older roster lists (bare arrays, every value text), from the same players and coaches
        s.on("GET", API + "/club/players", BARE, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.rows("players", p -> same(p.get("playerYear"), c.queryParam("year")))) {
                list.add(textValues(obj("id", num(p, "id"), "playerId", num(p, "playerId"), "name", str(p, "playerName"),
                        "englishName", str(p, "playerEnglishName"), "jerseyNum", num(p, "playerNumber"), "positionName", str(p, "position"),
                        "birthday", str(p, "birth"), "age", age(str(p, "birth")), "birthplace", str(p, "nativePlace"), "nationality", str(p, "country"),
                        "height", num(p, "height"), "weight", num(p, "weight"), "logo", str(p, "playerAvaterMini"), "halfLogo", str(p, "playerAvaterHalf"),
                        "infoLogo", str(p, "playerAvater"), "teamId", num(p, "clubId"), "teamHistoryId", num(p, "clubHistoryId"),
                        "teamName", str(p, "clubName"), "teamLogo", str(p, "clubLogo"), "years", num(p, "playerYear"),
                        "seasonName", num(p, "playerYear") + "赛季", "enterTimes", num(p, "onfield"), "shootTimes", num(p, "goals"),
                        "assistTimes", num(p, "assistTimes"), "yellowTimes", num(p, "yellowTimes"), "redTimes", num(p, "redTimes"))));
            }
            return list;
        });
        s.on("GET", API + "/club/coaches", BARE, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : s.rows("coaches", r -> same(r.get("coachYear"), c.queryParam("year")))) {
                list.add(textValues(obj("id", num(r, "id"), "coachId", num(r, "coachId"), "coachName", str(r, "coachName"),
                        "englishName", str(r, "coachEnglishName"), "coachTypeId", num(r, "type"), "coachTypeName", str(r, "typeName"),
                        "birthday", str(r, "birth"), "age", age(str(r, "birth")), "birthplace", str(r, "nativePlace"), "nationality", str(r, "country"),
                        "logo", str(r, "coachAvaterMini"), "halfLogo", str(r, "coachAvaterHalf"), "infoLogo", str(r, "coachAvater"),
                        "teamId", num(r, "clubId"), "teamHistoryId", num(r, "clubHistoryId"), "teamName", str(r, "clubName"),
                        "teamLogo", str(r, "clubLogo"), "years", num(r, "coachYear"))));
            }
            return list;
        });
        s.on("GET", API + "/unionclub/coach-history/{id}", USER, c -> ok(s.rows("coachCareers", r -> same(r.get("coachId"), c.pathParam("id")))));
    }

    private static JsonObject textValues(JsonObject row) {
        for (java.util.Map.Entry<String, JsonElement> e : row.entrySet()) {
            e.setValue(ClubServer.text(e.getValue().getAsString()));
        }
        return row;
    }

    /** Whole years since the birth date ("yyyy-MM-dd"). */
    private static int age(String birth) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(ms(birth));
        int years = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        return now.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR) ? years - 1 : years;
    }

    // ---- news helpers ----

    /** NewsList: one page of a category (0 = all), newest first. */
    private static JsonObject newsPage(ClubServer s, int type, int pageSize, int pageNo) {
        List<JsonObject> all = s.rows("news", n -> type == 0 || num(n, "newsTypeId") == type);
        all.sort(Comparator.comparing((JsonObject n) -> str(n, "publishTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : page(all, pageNo, pageSize)) {
            list.add(newsView(s, n));
        }
        int pages = (all.size() + pageSize - 1) / Math.max(pageSize, 1);
        return obj("list", list, "needPage", "true", "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize),
                "totalPageNumber", String.valueOf(pages), "totalItemNumber", String.valueOf(all.size()),
                "hasPrev", String.valueOf(pageNo > 1), "prev", String.valueOf(Math.max(1, pageNo - 1)),
                "hasNext", pageNo < pages, "next", Math.min(pages, pageNo + 1));
    }

    static JsonObject newsView(ClubServer s, JsonObject news) {
        JsonObject v = ClubServer.copy(news);
        v.addProperty("commentCount", s.rows("newsComments", r -> same(r.get("news_id"), num(news, "id")) && num(r, "is_deleted") == 0).size());
        return v;
    }

    /** NewsCommentEntity, with the viewer's like (praise_id, -1 for none), its author and the comment it answers. */
    private static JsonObject commentView(ClubServer s, JsonObject comment, JsonObject viewer) {
        JsonObject v = ClubServer.copy(comment);
        JsonObject author = s.user(str(comment, "user_id"));
        JsonObject praise = viewer == null ? null : praiseOf(s, comment, viewer);
        v.addProperty("praise_id", praise == null ? -1 : num(praise, "id"));
        v.addProperty("user_nickname", str(author, "nickName"));
        v.addProperty("user_iconurl", str(author, "portrait"));
        v.add("author", UserRoutes.brief(s, author));
        JsonObject ref = num(comment, "ref_id") == 0 ? null : s.row("newsComments", "id", num(comment, "ref_id"));
        v.add("ref_news_comment", ref == null ? null : commentView(s, ref, null));
        v.addProperty("type_char", ref == null ? "news" : "comment");
        return v;
    }

    private static JsonObject praiseOf(ClubServer s, JsonObject comment, JsonObject user) {
        List<JsonObject> found = s.rows("newsPraises", r -> same(r.get("ref_id"), num(comment, "id")) && same(r.get("user_id"), num(user, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject praiseAnswer(JsonObject praise) {
        JsonObject answer = gateway(praise);
        answer.add("tag", praise);
        return answer;
    }

    // ---- league helpers ----

    /** The fixtures that pass the filter, in kick-off order, with club and competition names filled in. */
    static List<JsonObject> matches(ClubServer s, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : s.rows("matches", filter)) {
            found.add(matchView(s, m));
        }
        found.sort(Comparator.comparing((JsonObject m) -> str(m, "kickAt")));
        return found;
    }

    private static JsonObject next(ClubServer s) {
        List<JsonObject> coming = matches(s, m -> num(m, "matchStatus") != FINISHED && ms(str(m, "kickAt")) > now());
        return coming.isEmpty() ? null : coming.get(0);
    }

    /** UnionLeagueCalendar: the stored fixture plus the names, logos and grounds of its clubs and competition. */
    static JsonObject matchView(ClubServer s, JsonObject match) {
        JsonObject v = ClubServer.copy(match);
        for (String side : new String[]{"home", "guest"}) {
            JsonObject club = s.existing("clubs", "id", num(match, side + "ClubId"));
            v.addProperty(side + "ClubName", str(club, "name"));
            v.addProperty(side + "ClubLogo", str(club, "logo"));
            v.addProperty(side + "ClubEnglishName", str(club, "en_name"));
            v.addProperty(side + "ClubFullName", str(club, "full_name"));
            v.addProperty(side + "ClubEnglishFullName", str(club, "en_full_name"));
            v.addProperty(side + "ClubCourt", str(club, "court"));
        }
        JsonObject league = s.existing("leagues", "type", num(match, "type"));
        v.addProperty("typeName", str(league, "name"));
        v.addProperty("typeFullName", str(league, "full_name"));
        v.addProperty("typeEnglishName", str(league, "en_name"));
        v.addProperty("typeEnglishFullName", str(league, "en_full_name"));
        if (num(match, "matchStatus") == FINISHED) {
            long home = num(match, "homeScore"), guest = num(match, "guestScore");
            v.addProperty("result", str(s.existing("clubs", "id", num(match, "homeClubId")), "en_name") + " "
                    + str(s.existing("clubs", "id", num(match, "guestClubId")), "en_name") + " " + (home > guest ? "W" : home < guest ? "L" : "D"));
        }
        return v;
    }

    /** The league's scorers or assisters of a year, most first, with their ranking. */
    private static JsonArray ranking(ClubServer s, ClubServer.Call c, String key) {
        List<JsonObject> rows = s.rows("leagueScorers", r -> same(r.get("leagueType"), c.queryParam("league-type")) && same(r.get("year"), c.queryParam("year")) && num(r, key) > 0);
        rows.sort(Comparator.comparingLong((JsonObject r) -> -num(r, key)));
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = ClubServer.copy(rows.get(i));
            row.addProperty("ranking", i > 0 && num(rows.get(i - 1), key) == num(row, key) ? num(ranked.get(i - 1).getAsJsonObject(), "ranking") : i + 1);
            ranked.add(row);
        }
        return ranked;
    }
}

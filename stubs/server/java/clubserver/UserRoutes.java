package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static clubserver.ClubServer.API;
import static clubserver.ClubServer.CDN;
import static clubserver.ClubServer.COMMON;
import static clubserver.ClubServer.Family.BARE;
import static clubserver.ClubServer.Family.GATEWAY;
import static clubserver.ClubServer.Family.USER;
import static clubserver.ClubServer.WEIXIN;
import static clubserver.ClubServer.array;
import static clubserver.ClubServer.day;
import static clubserver.ClubServer.gateway;
import static clubserver.ClubServer.ms;
import static clubserver.ClubServer.now;
import static clubserver.ClubServer.num;
import static clubserver.ClubServer.obj;
import static clubserver.ClubServer.ok;
import static clubserver.ClubServer.page;
import static clubserver.ClubServer.refuse;
import static clubserver.ClubServer.str;
import static clubserver.ClubServer.time;

/**
 * Stands in for the club backend's user centre: SMS codes, register and login (password in the app's encrypted
 * form), tokens, profiles, avatar upload, follows and fans, sign-ins and repair-sign cards, props, levels, followed
 * players, feedback, version check and fan trips ("expeditions"); also the upload host, the CDN avinfo call and the
 * WeChat OAuth call (a plain stand-in for that sign-in service).
 */
final class UserRoutes {
    static final int SIGN_SCORE = 5;
    static final int MATCH_DAY_SIGN_SCORE = 10;
    static final String SIGN_CARD = "SupplementaryCard";

    private UserRoutes() {
    }

    static void register(ClubServer s) {
        // ---- account: SMS code, register, login, token ----
        s.on("POST", API + "/users/validatemobile/{phone}", USER, c -> {
            if (s.row("users", "phoneNumber", c.pathParam("phone")) != null) {
                throw refuse(20101, "该手机号已注册");
            }
            return ok(null);
        });
        s.on("POST", API + "/users/sendcode/{phone}", USER, c -> {
            if (!c.pathParam("phone").matches("1\\d{10}")) {
                throw refuse(20102, "手机号格式错误");
            }
            s.newSmsCode(c.pathParam("phone"));
            return ok(null);
        });
        s.on("POST", API + "/users/validatecode/{phone}/{code}", USER, c -> {
            checkCode(s, c.pathParam("phone"), c.pathParam("code"));
            return ok(null);
        });
        s.on("POST", API + "/users/register/{phone}/{password}/{code}", USER, c -> {
            checkCode(s, c.pathParam("phone"), c.pathParam("code"));
            if (s.row("users", "phoneNumber", c.pathParam("phone")) != null) {
                throw refuse(20101, "该手机号已注册");
            }
            JsonObject u = newUser(s, "球迷" + c.pathParam("phone").substring(7));
            u.addProperty("phoneNumber", c.pathParam("phone"));
            u.addProperty("password", c.pathParam("password"));
            s.smsCodes.remove(c.pathParam("phone"));
            return ok(loginView(u, s.newToken(u)));
        });
        s.on("POST", API + "/users/login/{phone}/{password}", USER, c -> {
            JsonObject u = s.row("users", "phoneNumber", c.pathParam("phone"));
            if (u == null || !c.pathParam("password").equals(str(u, "password"))) {
                throw refuse(20103, "用户名或密码错误");
            }
            return ok(loginView(u, s.newToken(u)));
        });
        s.on("POST", API + "/users/resetpassword/{phone}/{password}/{code}", USER, c -> {
            checkCode(s, c.pathParam("phone"), c.pathParam("code"));
            JsonObject u = s.row("users", "phoneNumber", c.pathParam("phone"));
            if (u == null) {
                throw refuse(20104, "该手机号尚未注册");
            }
            u.addProperty("password", c.pathParam("password"));
            s.smsCodes.remove(c.pathParam("phone"));
            return ok(null);
        });
        s.on("POST", API + "/users/authorizedlogin/v2/{type}/{openid}/{unionid}/{accesstoken}/{refreshtoken}", USER, c -> {
            JsonObject u = s.row("users", "openid", c.pathParam("openid"));
            if (u == null) {
                u = newUser(s, "微信用户" + c.pathParam("openid").substring(Math.max(0, c.pathParam("openid").length() - 4)));
                u.addProperty("openid", c.pathParam("openid"));
                u.addProperty("authorizedtypeid", c.pathParam("type"));
            }
            return ok(loginView(u, s.newToken(u)));
        });
        s.on("POST", API + "/users/tokenlogin", USER, c -> ok(loginView(s.me(c), c.header("token"))));
        s.on("POST", API + "/users/validatetoken", USER, c -> {
            s.me(c);
            return ok(null);
        });
        s.on("POST", API + "/users/logout", USER, c -> {
            s.me(c);
            s.tokens.remove(c.header("token"));
            return ok(null);
        });
        s.on("POST", API + "/users/binduser/{mobilenum}/{password}/{smscode}", USER, c -> {
            JsonObject me = s.me(c);
            checkCode(s, c.pathParam("mobilenum"), c.pathParam("smscode"));
            JsonObject owner = s.row("users", "phoneNumber", c.pathParam("mobilenum"));
            if (owner != null && owner != me) {
                throw refuse(20101, "该手机号已注册");
            }
            me.addProperty("phoneNumber", c.pathParam("mobilenum"));
            me.addProperty("password", c.pathParam("password"));
            return ok(null);
        });
        s.on("POST", API + "/users/resetmobile/{mobilenum}/{password}/{smscode}", USER, c -> {
            JsonObject me = s.me(c);
            checkCode(s, c.pathParam("mobilenum"), c.pathParam("smscode"));
            if (!c.pathParam("password").equals(str(me, "password"))) {
                throw refuse(20103, "密码错误");
            }
            if (s.row("users", "phoneNumber", c.pathParam("mobilenum")) != null) {
                throw refuse(20101, "该手机号已注册");
            }
            me.addProperty("phoneNumber", c.pathParam("mobilenum"));
            return ok(null);
        });

        // ---- profile ----
        s.on("POST", API + "/users/getuserbytoken", USER, c -> ok(phoneView(s.me(c))));
        s.on("POST", API + "/users/getuserbyid/{userId}", USER, c -> ok(countView(s, known(s, c.pathParam("userId")))));
        s.on("GET", API + "/users/statistics/{userId}", USER, c -> ok(countView(s, known(s, c.pathParam("userId")))));
        s.on("PUT", API + "/users/completeinfo", USER, c -> {
            JsonObject me = s.me(c, c.bodyText("id"));
            JsonObject body = c.body();
            for (String key : new String[]{"nickName", "signature", "sex", "provinceid", "cityid", "districtid", "name", "idnum", "extra"}) {
                if (body.has(key)) {
                    me.add(key, body.get(key));
                }
            }
            if (body.has("nickName")) {
                me.addProperty("changeNickNameTimes", num(me, "changeNickNameTimes") + 1);
            }
            if (body.has("birthday")) {
                me.addProperty("birthday", day(ms(c.bodyText("birthday"))));
            }
            if (body.has("portrait")) {
                me.addProperty("portrait", s.files.containsKey(c.bodyText("portrait")) ? fileUrl(s, c.bodyText("portrait")) : c.bodyText("portrait"));
            }
            return ok(null);
        });
        s.on("POST", COMMON + "/filebase/upload", USER, c -> {
            byte[] file = multipartFile(c);
            String name = multipartFileName(c);
            String key = UUID.randomUUID().toString().replace("-", "") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            s.files.put(key, file);
            return obj("oper_code", "1", "avatarUrl", fileUrl(s, key), "key", key);
        });
        s.on("GET", COMMON + "/files/{key}", BARE, c -> {
            byte[] file = s.files.get(c.pathParam("key"));
            if (file == null) {
                throw refuse(404, "文件不存在");
            }
            return file;
        });
        s.on("GET", API + "/users/levels", USER, c -> ok(s.table("levels")));
        s.on("GET", API + "/users/items/list/{userId}", USER, c -> {
            JsonObject u = known(s, c.pathParam("userId"));
            List<JsonObject> props = new ArrayList<>();
            for (JsonObject owned : s.rows("userItems", r -> ClubServer.same(r.get("userId"), num(u, "id")) && num(r, "count") > 0)) {
                JsonObject item = ClubServer.copy(s.existing("items", "itemId", num(owned, "itemId")));
                for (String key : new String[]{"count", "createdAt", "updatedAt"}) {
                    item.add(key, owned.get(key));
                }
                item.addProperty("userId", String.valueOf(num(u, "id")));
                props.add(item);
            }
            JsonObject answer = ok(null);
            answer.remove("tag");
            answer.addProperty("oper_code", 1);
            answer.add("data", array(props));
            return answer;
        });
        s.on("POST", API + "/users/sendfeedback/", USER, c -> {
            JsonObject me = s.me(c);
            if (c.bodyText("content") == null || c.bodyText("content").trim().isEmpty()) {
                throw refuse(20105, "反馈内容不能为空");
            }
            s.insert("feedback", "id", obj("userId", num(me, "id"), "content", c.bodyText("content"), "createdAt", time(now())));
            return ok(null);
        });
        s.on("POST", API + "/users/validateversion", USER, c -> {
            JsonObject latest = s.db.getAsJsonObject("version");
            String sent = c.bodyText("version") == null ? "0" : c.bodyText("version");
            JsonObject tag = ClubServer.copy(latest);
            tag.remove("oldestSupported");
            tag.addProperty("isLatest", String.valueOf(compareVersions(sent, str(latest, "version")) >= 0));
            tag.addProperty("isTooOld", String.valueOf(compareVersions(sent, str(latest, "oldestSupported")) < 0));
            return ok(tag);
        });

        // ---- sign-ins, repair cards, rank ----
        s.on("POST", API + "/users/signin/{userId}", USER, c -> signIn(s, s.me(c, c.pathParam("userId"))));
        s.on("GET", API + "/users/getsignins/{userId}", USER, c -> {
            JsonObject u = known(s, c.pathParam("userId"));
            if (signedOn(s, u, day(now())) == null) {
                throw refuse(20107, "今天还没有签到");
            }
            return ok(signsIn(s, u, day(now()).substring(0, 7)));
        });
        s.on("GET", API + "/users/getsignins/{userId}/{year}/{month}", USER, c ->
                ok(signsIn(s, known(s, c.pathParam("userId")), String.format("%s-%02d", c.pathParam("year"), Integer.parseInt(c.pathParam("month"))))));
        s.on("GET", API + "/users/statisticslist/{count}", USER, c -> {
            List<JsonObject> ranked = ranked(s);
            JsonArray rows = new JsonArray();
            for (JsonObject u : page(ranked, 1, Integer.parseInt(c.pathParam("count")))) {
                JsonObject row = countView(s, u);
                row.addProperty("lastTime", lastSignTime(s, u));
                rows.add(row);
            }
            return ok(rows);
        });
        s.on("GET", API + "/users/signin/special_days", USER, c -> {
            String month = String.format("%d-%02d", c.queryInt("param_year", 0), c.queryInt("param_month", 0));
            JsonArray days = new JsonArray();
            for (JsonObject d : s.rows("specialDays", d -> day(num(d, "special_day")).startsWith(month))) {
                days.add(d);
            }
            return ok(days);
        });
        s.on("GET", API + "/users/SignCard/validity/{userId}", USER, c ->
                ok(String.valueOf(unsignedDays(s, s.me(c, c.pathParam("userId")), c.queryParam("startDate"), c.queryParam("endDate")).size())));
        s.on("GET", API + "/users/doAddSign/{userId}", USER, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            List<String> days = unsignedDays(s, me, c.queryParam("startDate"), c.queryParam("endDate"));
            if (days.isEmpty()) {
                throw refuse(20162, "所选日期都已签到");
            }
            JsonObject cards = owned(s, me, num(s.existing("items", "itemTypeKey", SIGN_CARD), "itemId"));
            if (cards == null || num(cards, "count") < days.size()) {
                throw refuse(20161, "补签卡不足，需要" + days.size() + "张");
            }
            cards.addProperty("count", num(cards, "count") - days.size());
            cards.addProperty("updatedAt", now());
            for (String d : days) {
                s.insert("signins", "id", obj("userid", String.valueOf(num(me, "id")), "time", ms(d) + 12 * 3600_000L, "type", 2, "score", SIGN_SCORE, "param", d));
            }
            addScore(me, SIGN_SCORE * days.size());
            return ok(obj("score", String.valueOf(SIGN_SCORE * days.size())));
        });
        s.on("GET", API + "/users/config/{key}", USER, c -> ok(str(s.existing("config", "key", c.pathParam("key")), "value")));

        // ---- follows and fans (forum gateway) ----
        s.on("GET", API + "/v1/group/gateway/user-follows/{userId}", GATEWAY, c -> follows(s, c, "fansId"));
        s.on("GET", API + "/v1/group/gateway/user-follow-bys/{userId}", GATEWAY, c -> follows(s, c, "userId"));
        s.on("POST", API + "/v1/group/gateway/user-follows/{userId}", GATEWAY, c -> {
            JsonObject fan = s.me(c, c.bodyText("fansId"));
            JsonObject followed = known(s, c.pathParam("userId"));
            if (fan == followed) {
                throw refuse(-1, "不能关注自己");
            }
            if (follow(s, fan, followed) != null) {
                throw refuse(-1, "已经关注过了");
            }
            JsonObject row = s.insert("follows", "id", obj("userId", str(followed, "id"), "fansId", str(fan, "id"), "isBlock", 0,
                    "createdAt", time(now()), "updatedAt", time(now())));
            JsonObject answer = gateway(followView(s, row));
            answer.addProperty("message", "关注成功");
            return answer;
        });
        s.on("DELETE", API + "/v1/group/gateway/user-follows/{fansId}/{userId}", GATEWAY, c -> {
            JsonObject fan = s.me(c, c.pathParam("fansId"));
            JsonObject row = follow(s, fan, known(s, c.pathParam("userId")));
            if (row == null) {
                throw refuse(-1, "尚未关注");
            }
            s.delete("follows", row);
            return gateway("取消关注成功");
        });

        // ---- followed players ----
        s.on("POST", API + "/unionclub/attentionplayer/{userId}/{playerId}", USER, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            s.existing("players", "playerId", c.pathParam("playerId"));
            if (playerFollow(s, me, c.pathParam("playerId")) == null) {
                s.insert("playerFollows", "id", obj("userId", num(me, "id"), "playerId", Long.parseLong(c.pathParam("playerId"))));
            }
            return ok(null);
        });
        s.on("POST", API + "/unionclub/cancelattentionplayer/{userId}/{playerId}", USER, c -> {
            JsonObject row = playerFollow(s, s.me(c, c.pathParam("userId")), c.pathParam("playerId"));
            if (row == null) {
                throw refuse(20106, "尚未关注该球员");
            }
            s.delete("playerFollows", row);
            return ok(null);
        });
        s.on("GET", API + "/unionclub/getuserplayerrelation/{userId}", USER, c -> {
            JsonObject u = known(s, c.pathParam("userId"));
            JsonArray players = new JsonArray();
            for (JsonObject p : s.rows("players", p -> playerFollow(s, u, str(p, "playerId")) != null
                    && (c.queryParam("year") == null || ClubServer.same(p.get("playerYear"), c.queryParam("year"))))) {
                players.add(p);
            }
            return ok(players);
        });

        // ---- fan trips ----
        s.on("GET", API + "/users/expeditionary/messages", USER, c -> {
            JsonObject u = s.user(c.queryParam("userId"));
            JsonArray trips = new JsonArray();
            for (JsonElement e : s.table("expeditions")) {
                JsonObject trip = tripView(s, e.getAsJsonObject());
                trip.addProperty("expeditionaryState", tripState(s, e.getAsJsonObject(), u));
                trips.add(trip);
            }
            return ok(trips);
        });
        s.on("GET", API + "/users/expeditionary/join-user", USER, c -> {
            JsonObject me = s.me(c, c.queryParam("userId"));
            JsonObject enrolment = enrolment(s, me, c.queryParam("expeditionaryId"));
            if (enrolment == null) {
                throw refuse(20261, "尚未报名");
            }
            if (num(enrolment, "queued") == 1) {
                JsonObject answer = ok(enrolment);
                answer.addProperty("success", false);
                answer.addProperty("errCode", 20260);
                answer.addProperty("message", "正在排队中");
                return answer;
            }
            return ok(enrolment);
        });
        s.on("POST", API + "/users/expeditionary/join-user/{userId}", USER, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject trip = s.existing("expeditions", "id", c.bodyText("expeditionaryId"));
            int state = tripState(s, trip, me);
            if (state == 1 || state == 2) {
                throw refuse(20262, state == 1 ? "报名尚未开始" : "报名已结束");
            }
            if (enrolment(s, me, c.bodyText("expeditionaryId")) != null) {
                throw refuse(20263, "已经报名");
            }
            for (String key : new String[]{"userName", "identityID", "phoneNum"}) {
                if (c.bodyText(key) == null || c.bodyText(key).trim().isEmpty()) {
                    throw refuse(20264, "报名信息不完整");
                }
            }
            boolean queued = num(trip, "enterNum") >= num(trip, "enterAllNum");
            if (!queued) {
                trip.addProperty("enterNum", num(trip, "enterNum") + 1);
            }
            JsonObject row = s.insert("enrolments", "id", obj("expeditionaryId", num(trip, "id"), "userId", str(me, "id"),
                    "userName", c.bodyText("userName"), "userIdcard", c.bodyText("identityID"), "userPhone", c.bodyText("phoneNum"),
                    "createdAt", now(), "isDelete", 0, "queued", queued ? 1 : 0, "enterId", UUID.randomUUID().toString().substring(0, 8)));
            row.addProperty("viewId", queued ? 0 : num(trip, "enterNum"));
            row.addProperty("viewNum", queued ? "" : String.format("%04d", num(trip, "enterNum")));
            return ok(row);
        });

        // ---- CDN and the WeChat OAuth stand-in ----
        s.on("GET", CDN + "/{file}", BARE, c -> {
            if (!c.query.containsKey("avinfo")) {
                throw refuse(404, "不支持的请求");
            }
            JsonObject video = s.existing("videos", "file", c.pathParam("file"));
            return obj("streams", array(java.util.Arrays.asList(
                    obj("codec_type", "video", "width", num(video, "width"), "height", num(video, "height")),
                    obj("codec_type", "audio"))), "format", obj("duration", str(video, "duration")));
        });
        s.on("GET", WEIXIN + "/oauth2/access_token", USER, c -> {
            if (c.queryParam("code") == null || c.queryParam("code").isEmpty()) {
                throw refuse(40029, "invalid code");
            }
            // Any non-empty code is accepted, as often as it is sent, and the same appid and code
            // always yield the same openid and unionid. The secret and appid go unchecked and no
            // scope field is returned. WeChat's own access_token call, unlike this, accepts a code
            // only once and only for a few minutes, answers a reused or expired code with errcode
            // 40029, and rejects wrong app credentials.
            String openid = "o" + md5(c.queryParam("appid") + "/" + c.queryParam("code")).substring(0, 20);
            JsonObject answer = obj("access_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 7200,
                    "refresh_token", UUID.randomUUID().toString().replace("-", ""), "openid", openid,
                    "unionid", "u" + md5(openid).substring(0, 20));
            return answer;
        });
        // the image client's HTTP DNS: every host the app names is served by this replacement, on loopback
        s.on("GET", "/119.29.29.29/d", BARE, c -> "127.0.0.1".getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static void checkCode(ClubServer s, String phone, String code) {
        if (code == null || !code.equals(s.smsCodes.get(phone))) {
            throw refuse(20110, "验证码错误");
        }
    }

    private static JsonObject known(ClubServer s, String ref) {
        JsonObject u = s.user(ref);
        if (u == null) {
            throw refuse(20104, "用户不存在");
        }
        return u;
    }

    private static JsonObject newUser(ClubServer s, String nickName) {
        JsonObject u = s.insert("users", "id", obj("nickName", nickName, "portrait", "", "sex", 0, "signature", "",
                "name", "", "birthday", "", "provinceid", 0, "cityid", 0, "districtid", 0, "idnum", "", "roleId", 1,
                "experience", 0, "score", 0, "createdAt", time(now()), "changeNickNameTimes", 0, "vipinfo", "", "extra", "",
                "tagList", new JsonArray()));
        u.addProperty("unionuserid", String.valueOf(90000 + num(u, "id")));
        return u;
    }

    /** The signed-in user as entity.user.User. */
    static JsonObject loginView(JsonObject u, String token) {
        return obj("token", token, "unionuserid", str(u, "unionuserid"), "id", num(u, "id"), "signature", str(u, "signature"),
                "nickName", str(u, "nickName"), "portrait", str(u, "portrait"), "provinceid", num(u, "provinceid"),
                "cityid", num(u, "cityid"), "phoneNumber", str(u, "phoneNumber"), "sex", num(u, "sex"), "name", str(u, "name"),
                "authorizedtypeid", str(u, "authorizedtypeid"), "idnum", str(u, "idnum"), "birthday", str(u, "birthday"));
    }

    /** UserInfoPhone.Tag: the profile with times in milliseconds. */
    static JsonObject phoneView(JsonObject u) {
        String birthday = str(u, "birthday");
        return obj("id", str(u, "id"), "sex", num(u, "sex"), "provinceid", num(u, "provinceid"), "cityid", num(u, "cityid"),
                "districtid", num(u, "districtid"), "nickName", str(u, "nickName"), "portrait", str(u, "portrait"),
                "name", str(u, "name"), "signature", str(u, "signature"), "phoneNumber", str(u, "phoneNumber"),
                "birthday", birthday == null || birthday.isEmpty() ? 0 : ms(birthday), "createdAt", ms(str(u, "createdAt")),
                "idnum", str(u, "idnum"), "vipinfo", str(u, "vipinfo"), "extra", str(u, "extra"),
                "changeNickNameTimes", num(u, "changeNickNameTimes"), "roleId", num(u, "roleId"));
    }

    /** UserInfoCount.Tag: profile, level, counts and sign-in standing. */
    static JsonObject countView(ClubServer s, JsonObject u) {
        JsonObject level = level(s, u);
        JsonObject v = phoneView(u);
        v.remove("phoneNumber");
        v.addProperty("birthday", str(u, "birthday"));
        v.addProperty("createdAt", str(u, "createdAt"));
        v.addProperty("changeNickNameTimes", String.valueOf(num(u, "changeNickNameTimes")));
        v.addProperty("userId", str(u, "id"));
        v.addProperty("experience", num(u, "experience"));
        v.addProperty("score", num(u, "score"));
        v.addProperty("level", num(level, "id"));
        v.addProperty("title", str(level, "title"));
        v.addProperty("fansCount", s.rows("follows", r -> ClubServer.same(r.get("userId"), num(u, "id"))).size());
        v.addProperty("attentionCount", s.rows("follows", r -> ClubServer.same(r.get("fansId"), num(u, "id"))).size());
        v.addProperty("topicCount", ForumRoutes.topicsOf(s, u).size());
        v.addProperty("rank", ranked(s).indexOf(u) + 1);
        v.addProperty("maxDays", streak(s, u));
        v.addProperty("lastTime", time(lastSignTime(s, u)));
        v.add("tagList", u.get("tagList"));
        return v;
    }

    /** The short user shape of lists, topics and messages (AttentionEntity.Data.User, UserCommonEntity, ...). */
    static JsonObject brief(ClubServer s, JsonObject u) {
        JsonObject level = level(s, u);
        return obj("userId", str(u, "id"), "id", str(u, "id"), "nickName", str(u, "nickName"), "avatar", str(u, "portrait"),
                "trueName", str(u, "name"), "sex", num(u, "sex"), "gender", num(u, "sex"), "birth", str(u, "birthday"),
                "signature", str(u, "signature"), "level", num(level, "id"), "lvName", str(level, "title"),
                "createdAt", ms(str(u, "createdAt")), "updatedAt", ms(str(u, "createdAt")),
                "attentionCount", s.rows("follows", r -> ClubServer.same(r.get("fansId"), num(u, "id"))).size(),
                "fansCount", s.rows("follows", r -> ClubServer.same(r.get("userId"), num(u, "id"))).size(),
                "topicCount", ForumRoutes.topicsOf(s, u).size(), "tagList", u.get("tagList"));
    }

    /** The highest level the user's experience reaches (the list comes highest first). */
    static JsonObject level(ClubServer s, JsonObject u) {
        for (JsonElement e : s.table("levels")) {
            if (num(e.getAsJsonObject(), "experience") <= num(u, "experience")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void addScore(JsonObject u, long points) {
        u.addProperty("score", num(u, "score") + points);
        u.addProperty("experience", num(u, "experience") + points);
    }

    private static List<JsonObject> ranked(ClubServer s) {
        List<JsonObject> users = s.rows("users", u -> true);
        users.sort(Comparator.comparingLong((JsonObject u) -> -num(u, "score")).thenComparingLong(u -> num(u, "id")));
        return users;
    }

    private static JsonObject signIn(ClubServer s, JsonObject me) {
        String today = day(now());
        if (signedOn(s, me, today) != null) {
            throw refuse(20108, "今天已经签过到了");
        }
        boolean matchDay = !s.rows("matches", m -> str(m, "kickAt").startsWith(today)).isEmpty();
        int score = matchDay ? MATCH_DAY_SIGN_SCORE : SIGN_SCORE;
        boolean sequence = signedOn(s, me, day(now() - 86400_000L)) != null;
        s.insert("signins", "id", obj("userid", str(me, "id"), "time", now(), "type", 1, "score", score, "param", today));
        addScore(me, score);
        int count = s.rows("signins", r -> num(r, "type") == 1 && day(num(r, "time")).equals(today)).size();
        return ok(obj("score", score, "count", count, "isSequence", sequence, "isMatchDate", matchDay));
    }

    private static JsonObject signedOn(ClubServer s, JsonObject u, String day) {
        List<JsonObject> found = s.rows("signins", r -> ClubServer.same(r.get("userid"), num(u, "id")) && day(num(r, "time")).equals(day));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray signsIn(ClubServer s, JsonObject u, String month) {
        JsonArray signs = new JsonArray();
        for (JsonObject r : s.rows("signins", r -> ClubServer.same(r.get("userid"), num(u, "id")) && day(num(r, "time")).startsWith(month))) {
            JsonObject sign = ClubServer.copy(r);
            sign.addProperty("id", str(r, "id"));
            signs.add(sign);
        }
        return signs;
    }

    private static long lastSignTime(ClubServer s, JsonObject u) {
        long last = 0;
        for (JsonObject r : s.rows("signins", r -> ClubServer.same(r.get("userid"), num(u, "id")))) {
            last = Math.max(last, num(r, "time"));
        }
        return last;
    }

    /** Days signed in a row, ending today (or yesterday while today is still open). */
    private static int streak(ClubServer s, JsonObject u) {
        long dayMs = 86400_000L;
        long at = signedOn(s, u, day(now())) != null ? now() : now() - dayMs;
        int days = 0;
        while (signedOn(s, u, day(at)) != null) {
            days++;
            at -= dayMs;
        }
        return days;
    }

    /** The days from start to end (end optional) that have no sign-in, not counting today or later. */
    private static List<String> unsignedDays(ClubServer s, JsonObject u, String start, String end) {
        if (start == null) {
            throw refuse(20109, "请选择补签日期");
        }
        List<String> days = new ArrayList<>();
        Calendar at = Calendar.getInstance(Locale.CHINA);
        at.setTimeInMillis(ms(start));
        long last = end == null ? ms(start) : ms(end);
        for (; at.getTimeInMillis() <= last; at.add(Calendar.DAY_OF_MONTH, 1)) {
            String d = day(at.getTimeInMillis());
            if (d.compareTo(day(now())) < 0 && signedOn(s, u, d) == null) {
                days.add(d);
            }
        }
        return days;
    }

    /** The user's holding of a prop (count and times), or null. */
    static JsonObject owned(ClubServer s, JsonObject u, long itemId) {
        List<JsonObject> found = s.rows("userItems", r -> ClubServer.same(r.get("userId"), num(u, "id")) && num(r, "itemId") == itemId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject follow(ClubServer s, JsonObject fan, JsonObject followed) {
        List<JsonObject> found = s.rows("follows", r -> ClubServer.same(r.get("fansId"), num(fan, "id")) && ClubServer.same(r.get("userId"), num(followed, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject followView(ClubServer s, JsonObject row) {
        JsonObject followed = s.user(str(row, "userId"));
        JsonObject fan = s.user(str(row, "fansId"));
        JsonObject v = ClubServer.copy(row);
        v.addProperty("id", str(row, "id"));
        v.add("user", brief(s, followed));
        v.add("fans", brief(s, fan));
        v.addProperty("isFriend", follow(s, followed, fan) != null ? 1 : 0);
        return v;
    }

    /** The follows of the path's user (key "fansId") or its fans (key "userId"), paged. */
    private static JsonObject follows(ClubServer s, ClubServer.Call c, String key) {
        JsonObject u = known(s, c.pathParam("userId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.rows("follows", r -> ClubServer.same(r.get(key), num(u, "id")))) {
            rows.add(followView(s, row));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "createdAt")).reversed());
        return gateway(array(c.queryParam("page-num") == null ? rows : page(rows, c.queryInt("page-num", 1), c.queryInt("page-row", 10))));
    }

    private static JsonObject playerFollow(ClubServer s, JsonObject u, String playerId) {
        List<JsonObject> found = s.rows("playerFollows", r -> ClubServer.same(r.get("userId"), num(u, "id")) && ClubServer.same(r.get("playerId"), playerId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject tripView(ClubServer s, JsonObject trip) {
        JsonObject v = ClubServer.copy(trip);
        for (String key : new String[]{"createdAt", "updatedAt", "startTime", "endTime", "kickAt", "retainTime"}) {
            v.addProperty(key, ms(str(trip, key)));
        }
        return v;
    }

    /** 1 not started, 2 closed, 3 open, 4 this user is enrolled, 5 full. */
    private static int tripState(ClubServer s, JsonObject trip, JsonObject u) {
        if (u != null && enrolment(s, u, str(trip, "id")) != null) {
            return 4;
        }
        if (now() < ms(str(trip, "startTime"))) {
            return 1;
        }
        if (now() > ms(str(trip, "endTime"))) {
            return 2;
        }
        return num(trip, "enterNum") >= num(trip, "enterAllNum") ? 5 : 3;
    }

    private static JsonObject enrolment(ClubServer s, JsonObject u, String tripId) {
        List<JsonObject> found = s.rows("enrolments", r -> ClubServer.same(r.get("userId"), num(u, "id")) && ClubServer.same(r.get("expeditionaryId"), tripId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String fileUrl(ClubServer s, String key) {
        return s.url() + COMMON + "/files/" + key;
    }

    private static String md5(String text) {
        return ClubServer.encryptedPassword(text);
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(ClubServer.Call c) {
        String head = multipartHead(c);
        byte[] raw = c.raw;
        int start = head.length();
        String boundary = "\r\n--" + boundary(c);
        int end = indexOf(raw, boundary.getBytes(StandardCharsets.ISO_8859_1), start);
        return java.util.Arrays.copyOfRange(raw, start, end < 0 ? raw.length : end);
    }

    private static String multipartFileName(ClubServer.Call c) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(multipartHead(c));
        return m.find() ? m.group(1) : "file";
    }

    /** Everything up to and including the blank line that ends the first part's headers. */
    private static String multipartHead(ClubServer.Call c) {
        if (boundary(c) == null) {
            throw refuse(20111, "请上传文件");
        }
        String text = new String(c.raw, StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n\r\n");
        if (end < 0) {
            throw refuse(20111, "请上传文件");
        }
        return text.substring(0, end + 4);
    }

    private static String boundary(ClubServer.Call c) {
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        return at < 0 ? null : type.substring(at + 9).replace("\"", "").trim();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

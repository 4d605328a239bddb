package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static clubserver.ClubServer.API;
import static clubserver.ClubServer.Family.GATEWAY;
import static clubserver.ClubServer.Family.USER;
import static clubserver.ClubServer.array;
import static clubserver.ClubServer.gateway;
import static clubserver.ClubServer.now;
import static clubserver.ClubServer.num;
import static clubserver.ClubServer.obj;
import static clubserver.ClubServer.ok;
import static clubserver.ClubServer.page;
import static clubserver.ClubServer.pageInfo;
import static clubserver.ClubServer.refuse;
import static clubserver.ClubServer.same;
import static clubserver.ClubServer.str;
import static clubserver.ClubServer.time;

/**
 * Stands in for the club backend's fan forum gateway: sections, topics (post, edit, delete, lock, best and top),
 * replies (floors) and their comments, likes, reports, favourites, admins, search, and the messages the forum and
 * the news comments produce (replies to me, @-mentions, answers to my news comments, system notices) with read
 * flags and unread counts.
 */
final class ForumRoutes {
    static final String FORUM_GATEWAY = API + "/v1/group/gateway";
    static final int PAGE = 10;

    private ForumRoutes() {
    }

    static void register(ClubServer s) {
        // ---- sections and topic lists ----
        s.on("GET", FORUM_GATEWAY + "/sections/admin-users", GATEWAY, c -> {
            JsonArray admins = new JsonArray();
            for (JsonElement id : s.table("admins")) {
                admins.add(UserRoutes.brief(s, s.user(id.getAsString())));
            }
            return admins;
        });
        s.on("GET", FORUM_GATEWAY + "/sections/{sectionId}", GATEWAY, c -> {
            JsonObject section = ClubServer.copy(s.existing("sections", "sectionId", c.pathParam("sectionId")));
            List<JsonObject> topics = sectionTopics(s, c.pathParam("sectionId"), c.queryParam("order_by"));
            section.addProperty("topicCount", topics.size());
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject t : topics) {
                if (num(t, "isTop") == 1) {
                    top.add(t);
                }
            }
            return gateway(obj("section", section, "topTopics", obj("data", views(s, top, null)),
                    "topics", obj("data", views(s, page(topics, 1, PAGE), null))));
        });
        s.on("GET", FORUM_GATEWAY + "/sections/{sectionId}/topics", GATEWAY, c -> {
            s.existing("sections", "sectionId", c.pathParam("sectionId"));
            String key = "updated_at".equals(c.queryParam("order_by")) ? "timestamp" : "createdTimestamp";
            List<JsonObject> topics = sectionTopics(s, c.pathParam("sectionId"), c.queryParam("order_by"));
            return gateway(obj("data", views(s, page(before(topics, key, c.queryParam("method"), c.queryParam("timestamp")), 1, PAGE), null)));
        });
        s.on("GET", FORUM_GATEWAY + "/topics", GATEWAY, c -> {
            JsonObject author = s.user(c.queryParam("user_id"));
            if (author == null) {
                throw refuse(-1, "用户不存在");
            }
            List<JsonObject> topics = topicsOf(s, author);
            topics.sort(Comparator.comparingLong((JsonObject t) -> -num(t, "timestamp")));
            return gateway(obj("data", views(s, page(before(topics, "timestamp", c.queryParam("method"), c.queryParam("timestamp")), 1, PAGE), null)));
        });

        // ---- one topic ----
        s.on("POST", FORUM_GATEWAY + "/sections/{sectionId}/topics", GATEWAY, c -> {
            JsonObject me = s.me(c);
            s.existing("sections", "sectionId", c.pathParam("sectionId"));
            if (blank(c.bodyText("title")) || blank(c.bodyText("content"))) {
                throw refuse(-1, "标题和内容不能为空");
            }
            JsonObject topic = s.insert("topics", "topicId", obj("sectionId", Integer.parseInt(c.pathParam("sectionId")), "authorId", str(me, "id"),
                    "title", c.bodyText("title"), "content", c.bodyText("content"), "imageList", images(s, c.body()), "isBest", 0, "isTop", 0, "isLock", 0,
                    "isDeleted", 0, "createdAt", time(now()), "updatedAt", time(now()), "createdTimestamp", now(), "timestamp", now()));
            mention(s, c.bodyText("userAtTag"), me, "AT_ME_TOPIC", topic, null, null);
            return gateway(topicView(s, topic, me));
        });
        s.on("GET", FORUM_GATEWAY + "/sections/{sectionId}/topics/{topicId}", GATEWAY, c -> {
            JsonObject topic = s.existing("topics", "topicId", c.pathParam("topicId"));
            JsonObject viewer = s.user(c.queryParam("topic_collect_user_id"));
            List<JsonObject> replies = s.rows("replies", r -> same(r.get("topicId"), c.pathParam("topicId")) && num(r, "isDeleted") == 0
                    && (c.queryParam("user_id") == null || same(r.get("authorId"), c.queryParam("user_id"))));
            replies.sort(Comparator.comparingLong((JsonObject r) -> "desc".equals(c.queryParam("orderType")) ? -num(r, "floor") : num(r, "floor")));
            JsonArray praised = new JsonArray();
            List<JsonObject> praises = s.rows("praises", p -> same(p.get("topicId"), c.pathParam("topicId")));
            praises.sort(Comparator.comparingLong((JsonObject p) -> -num(p, "praiseId"))); // newest first, as the like line reads
            for (JsonObject p : praises) {
                praised.add(UserRoutes.brief(s, s.user(str(p, "authorId"))));
            }
            JsonArray replyViews = new JsonArray();
            for (JsonObject r : page(replies, pageNumber(c), PAGE)) {
                replyViews.add(replyView(s, r));
            }
            JsonObject favour = viewer == null ? null : favour(s, viewer, topic);
            return gateway(obj("topic", topicView(s, topic, viewer), "praisedUsers", praised,
                    "replies", obj("data", replyViews, "page", pageInfo(replies.size(), pageNumber(c), PAGE)), "favorTopic", favour));
        });
        s.on("PUT", FORUM_GATEWAY + "/topics/{topicId}", GATEWAY, c -> {
            JsonObject me = s.me(c);
            JsonObject topic = s.existing("topics", "topicId", c.pathParam("topicId"));
            JsonObject body = c.body();
            for (String flag : new String[]{"isBest", "isTop", "isLock"}) {
                if (body.has(flag)) {
                    requireAdmin(s, me);
                    topic.addProperty(flag, body.get(flag).getAsInt());
                }
            }
            if (body.has("title") || body.has("content") || body.has("imageList")) {
                if (!same(topic.get("authorId"), num(me, "id"))) {
                    throw refuse(-1, "只能修改自己的帖子");
                }
                if (num(topic, "isLock") == 1) {
                    throw refuse(-1, "帖子已被锁定，不能修改");
                }
                for (String key : new String[]{"title", "content"}) {
                    if (body.has(key)) {
                        topic.add(key, body.get(key));
                    }
                }
                if (body.has("imageList")) {
                    topic.add("imageList", images(s, body));
                }
                topic.addProperty("isReedit", 1);
            }
            topic.addProperty("updatedAt", time(now()));
            return gateway(topicView(s, topic, me));
        });
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/delete", GATEWAY, c -> softDelete(s, c, "topics", "topicId"));
        s.on("GET", FORUM_GATEWAY + "/topics/{topicId}/praises", GATEWAY, c -> {
            JsonObject topic = s.existing("topics", "topicId", c.pathParam("topicId"));
            JsonObject praise = praise(s, topic, c.queryParam("authorId"));
            JsonObject answer = gateway(praise == null ? null : praiseView(praise));
            if (praise == null) {
                answer.remove("data"); // the detail screen reads an absent data as "not liked"
            }
            return answer;
        });
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/praises", GATEWAY, c -> {
            JsonObject me = s.me(c, c.bodyText("authorId"));
            JsonObject topic = s.existing("topics", "topicId", c.pathParam("topicId"));
            if (praise(s, topic, str(me, "id")) != null) {
                throw refuse(-1, "已经点过赞了");
            }
            return gateway(praiseView(s.insert("praises", "praiseId", obj("topicId", num(topic, "topicId"), "authorId", str(me, "id"), "createdAt", time(now())))));
        });
        s.on("DELETE", FORUM_GATEWAY + "/topics/{topicId}/praises/{praiseId}", GATEWAY, c -> {
            JsonObject me = s.me(c);
            JsonObject praise = s.existing("praises", "praiseId", c.pathParam("praiseId"));
            if (!same(praise.get("authorId"), num(me, "id")) || !same(praise.get("topicId"), c.pathParam("topicId"))) {
                throw refuse(-1, "无权取消该点赞");
            }
            s.delete("praises", praise);
            return gateway(null);
        });
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/reports", GATEWAY, c -> report(s, c, c.pathParam("topicId"), null));
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/replys/{replyId}/reports", GATEWAY, c -> report(s, c, c.pathParam("topicId"), c.pathParam("replyId")));

        // ---- replies (floors) and their comments ----
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/replys", GATEWAY, c -> {
            JsonObject me = s.me(c, c.bodyText("authorId"));
            JsonObject topic = open(s, c.pathParam("topicId"));
            if (blank(c.bodyText("content"))) {
                throw refuse(-1, "回复内容不能为空");
            }
            long floor = 1;
            for (JsonObject r : s.rows("replies", r -> same(r.get("topicId"), num(topic, "topicId")))) {
                floor = Math.max(floor, num(r, "floor") + 1);
            }
            JsonObject reply = s.insert("replies", "replyId", obj("topicId", num(topic, "topicId"), "sectionId", num(topic, "sectionId"),
                    "authorId", str(me, "id"), "content", c.bodyText("content"), "imageList", images(s, c.body()), "floor", floor, "isDeleted", 0,
                    "createdAt", time(now()), "userAtTag", c.bodyText("userAtTag"), "userAnswerTag", c.body().get("userAnswerTag")));
            topic.addProperty("timestamp", now());
            if (!same(topic.get("authorId"), num(me, "id"))) {
                message(s, "comment", str(topic, "authorId"), me, "COMMENT_ME_TOPIC", c.bodyText("content"))
                        .add("ids", obj("topicId", num(topic, "topicId"), "replyId", num(reply, "replyId")));
            }
            mention(s, c.bodyText("userAtTag"), me, "AT_ME_REPLAY", topic, reply, null);
            return gateway(replyView(s, reply));
        });
        s.on("GET", FORUM_GATEWAY + "/topics/{topicId}/replies/{replyId}", GATEWAY, c -> {
            JsonObject topic = s.existing("topics", "topicId", c.pathParam("topicId"));
            JsonObject reply = s.existing("replies", "replyId", c.pathParam("replyId"));
            List<JsonObject> comments = commentsOf(s, reply);
            JsonArray commentViews = new JsonArray();
            for (JsonObject comment : page(comments, pageNumber(c), PAGE)) {
                commentViews.add(commentView(s, comment));
            }
            JsonObject replyView = replyView(s, reply);
            replyView.addProperty("postedAt", ClubServer.ms(str(reply, "createdAt")));
            return gateway(obj("reply", replyView, "topic", topicView(s, topic, null),
                    "comments", obj("data", commentViews, "page", pageInfo(comments.size(), pageNumber(c), PAGE))));
        });
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/replys/{replyId}/delete", GATEWAY, c -> softDelete(s, c, "replies", "replyId"));
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/replys/{replyId}/comments", GATEWAY, c -> {
            JsonObject me = s.me(c, c.bodyText("authorId"));
            JsonObject topic = open(s, c.pathParam("topicId"));
            JsonObject reply = s.existing("replies", "replyId", c.pathParam("replyId"));
            if (blank(c.bodyText("comment"))) {
                throw refuse(-1, "评论内容不能为空");
            }
            JsonObject answered = c.body().has("userAnswerTag") ? c.body().getAsJsonObject("userAnswerTag") : null;
            JsonObject comment = s.insert("comments", "commentId", obj("topicId", num(topic, "topicId"), "replyId", num(reply, "replyId"),
                    "authorId", str(me, "id"), "authorNick", str(me, "nickName"), "comment", c.bodyText("comment"), "userAnswerTag", answered,
                    "userAtTag", c.bodyText("userAtTag"), "isDeleted", 0, "createdAt", time(now())));
            topic.addProperty("timestamp", now());
            String to = answered != null && answered.has("authorId") ? answered.get("authorId").getAsString() : str(reply, "authorId");
            if (!to.equals(str(me, "id"))) {
                message(s, "comment", to, me, answered != null ? "COMMENT_ME_COMMENT" : "COMMENT_ME_REPLY", c.bodyText("comment"))
                        .add("ids", obj("topicId", num(topic, "topicId"), "replyId", num(reply, "replyId"), "commentId", num(comment, "commentId"),
                                "answeredId", answered != null && answered.has("targetId") ? answered.get("targetId").getAsString() : null));
            }
            mention(s, c.bodyText("userAtTag"), me, "AT_ME_COMMENT", topic, reply, comment);
            return gateway(commentView(s, comment));
        });
        s.on("POST", FORUM_GATEWAY + "/topics/{topicId}/replys/{replyId}/comment/{commentId}/delete", GATEWAY, c -> softDelete(s, c, "comments", "commentId"));

        // ---- favourites ----
        s.on("GET", FORUM_GATEWAY + "/user/{userId}/favor-topics", GATEWAY, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            List<JsonObject> rows = s.rows("favorTopics", f -> same(f.get("userId"), num(me, "id")));
            rows.sort(Comparator.comparing((JsonObject f) -> str(f, "createAt")).reversed());
            JsonArray posts = new JsonArray();
            for (JsonObject f : page(rows, c.queryInt("page-num", 1), c.queryInt("page-row", PAGE))) {
                JsonObject topic = s.existing("topics", "topicId", num(f, "topicId"));
                JsonObject post = ClubServer.copy(f);
                post.addProperty("userId", str(me, "id"));
                post.addProperty("title", str(topic, "title"));
                post.addProperty("is_delete", 0);
                post.addProperty("isPrimaryTopicDeleted", num(topic, "isDeleted"));
                post.add("author", UserRoutes.brief(s, s.user(str(topic, "authorId"))));
                posts.add(post);
            }
            JsonObject answer = ok(posts);
            answer.addProperty("oper_code", 1);
            return answer;
        });
        s.on("POST", FORUM_GATEWAY + "/user/{userId}/favor-topics", GATEWAY, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject topic = s.existing("topics", "topicId", c.bodyText("topic_id"));
            if (favour(s, me, topic) != null) {
                throw refuse(-1, "已经收藏过了");
            }
            return gateway(s.insert("favorTopics", "id", obj("userId", num(me, "id"), "topicId", num(topic, "topicId"),
                    "createAt", time(now()), "updateAt", time(now()))));
        });
        s.on("DELETE", FORUM_GATEWAY + "/user/{userId}/favor-topics/{favorId}", GATEWAY, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            JsonObject favour = s.existing("favorTopics", "id", c.pathParam("favorId"));
            if (!same(favour.get("userId"), num(me, "id"))) {
                throw refuse(-1, "无权取消该收藏");
            }
            s.delete("favorTopics", favour);
            return gateway(null);
        });

        // ---- search ----
        s.on("GET", API + "/common-mix/search", USER, c -> {
            String q = c.queryParam("q") == null ? "" : c.queryParam("q").toLowerCase(Locale.ROOT);
            int pageNum = c.queryInt("page-num", 1), pageRow = c.queryInt("page-row", PAGE);
            List<JsonObject> users = new ArrayList<>();
            List<JsonObject> topics = new ArrayList<>();
            if ("user".equals(c.queryParam("type"))) {
                for (JsonObject u : s.rows("users", u -> str(u, "nickName").toLowerCase(Locale.ROOT).contains(q))) {
                    users.add(UserRoutes.brief(s, u));
                }
            } else {
                String field = "content".equals(c.queryParam("type")) ? "content" : "title";
                topics = s.rows("topics", t -> num(t, "isDeleted") == 0 && str(t, field).toLowerCase(Locale.ROOT).contains(q));
                topics.sort(Comparator.comparingLong((JsonObject t) -> -num(t, "timestamp")));
            }
            return ok(obj("user", obj("page", pageInfo(users.size(), pageNum, pageRow), "data", array(page(users, pageNum, pageRow))),
                    "topic", obj("page", pageInfo(topics.size(), pageNum, pageRow), "data", views(s, page(topics, pageNum, pageRow), null))));
        });

        // ---- messages ----
        s.on("GET", FORUM_GATEWAY + "/message/unread-count/{userId}", GATEWAY, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            int reply = unread(s, me, "comment").size(), at = unread(s, me, "at").size(), news = unread(s, me, "news").size();
            int notice = s.rows("notices", n -> !readNotice(s, me, n)).size();
            return gateway(obj("unreadCount", reply + at + news, "reply", reply, "At", at, "newsComment", news, "notice", notice));
        });
        s.on("GET", FORUM_GATEWAY + "/message/comment-me/{userId}", GATEWAY, c -> gateway(obj("data", inbox(s, c, "comment"))));
        s.on("GET", FORUM_GATEWAY + "/message/at-me/{userId}", GATEWAY, c -> gateway(obj("data", inbox(s, c, "at"))));
        s.on("GET", FORUM_GATEWAY + "/message/news-comment-me/{userId}", GATEWAY, c -> gateway(inbox(s, c, "news")));
        s.on("POST", FORUM_GATEWAY + "/message/set-comment-me-all-read/{userId}", GATEWAY, c -> markRead(s, c, "comment"));
        s.on("POST", FORUM_GATEWAY + "/message/set-at-me-all-read/{userId}", GATEWAY, c -> markRead(s, c, "at"));
        s.on("POST", FORUM_GATEWAY + "/message/set-news-comment-me-all-read/{userId}", GATEWAY, c -> markRead(s, c, "news"));
        s.on("GET", API + "/common-mix/message/system/{userId}", USER, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            List<JsonObject> notices = s.rows("notices", n -> true);
            notices.sort(Comparator.comparingLong((JsonObject n) -> -num(n, "createdAt")));
            List<JsonObject> shown = page(before(notices, "createdAt", c.queryParam("method"), c.queryParam("timestamp")), 1, PAGE);
            JsonArray list = new JsonArray();
            for (JsonObject n : shown) {
                JsonObject v = ClubServer.copy(n);
                v.addProperty("isRead", readNotice(s, me, n) ? 1 : 0);
                list.add(v);
            }
            boolean hasNext = !shown.isEmpty() && !before(notices, "createdAt", "history", str(shown.get(shown.size() - 1), "createdAt")).isEmpty();
            return ok(obj("list", list, "hasNext", hasNext));
        });
        s.on("PUT", API + "/common-mix/message/system/{userId}", USER, c -> {
            JsonObject me = s.me(c, c.pathParam("userId"));
            for (JsonObject n : s.rows("notices", n -> !readNotice(s, me, n))) {
                s.table("noticeReads").add(obj("userId", num(me, "id"), "noticeId", num(n, "id")));
            }
            return ok(null);
        });
    }

    // ---- topics ----

    static List<JsonObject> topicsOf(ClubServer s, JsonObject author) {
        return s.rows("topics", t -> same(t.get("authorId"), num(author, "id")) && num(t, "isDeleted") == 0);
    }

    private static List<JsonObject> sectionTopics(ClubServer s, String sectionId, String orderBy) {
        String key = "updated_at".equals(orderBy) ? "timestamp" : "createdTimestamp";
        List<JsonObject> topics = s.rows("topics", t -> same(t.get("sectionId"), sectionId) && num(t, "isDeleted") == 0);
        topics.sort(Comparator.comparingLong((JsonObject t) -> -num(t, key)));
        return topics;
    }

    /** With method "history", only the items after the cursor (their key below the timestamp); else all of them. */
    private static List<JsonObject> before(List<JsonObject> sorted, String key, String method, String timestamp) {
        if (!"history".equals(method) || timestamp == null || timestamp.isEmpty() || "null".equals(timestamp)) {
            return sorted;
        }
        long cursor = Long.parseLong(timestamp);
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject o : sorted) {
            if (num(o, key) < cursor) {
                older.add(o);
            }
        }
        return older;
    }

    private static JsonArray views(ClubServer s, List<JsonObject> topics, JsonObject viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject t : topics) {
            a.add(topicView(s, t, viewer));
        }
        return a;
    }

    /** A topic as the lists and the detail read it: its author, counts and the viewer's like. */
    static JsonObject topicView(ClubServer s, JsonObject topic, JsonObject viewer) {
        JsonObject v = ClubServer.copy(topic);
        long id = num(topic, "topicId");
        v.add("user", UserRoutes.brief(s, s.user(str(topic, "authorId"))));
        v.addProperty("praiseCount", s.rows("praises", p -> same(p.get("topicId"), id)).size());
        v.addProperty("replyCount", s.rows("replies", r -> same(r.get("topicId"), id) && num(r, "isDeleted") == 0).size());
        v.addProperty("collectNum", s.rows("favorTopics", f -> same(f.get("topicId"), id)).size());
        v.addProperty("isPraised", viewer != null && praise(s, topic, str(viewer, "id")) != null ? 1 : 0);
        v.addProperty("postedAt", str(topic, "createdAt"));
        v.addProperty("timestmp", num(topic, "timestamp"));
        v.add("section", s.row("sections", "sectionId", num(topic, "sectionId")));
        return v;
    }

    private static JsonObject replyView(ClubServer s, JsonObject reply) {
        JsonObject v = ClubServer.copy(reply);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : commentsOf(s, reply)) {
            comments.add(commentView(s, comment));
        }
        v.add("user", UserRoutes.brief(s, s.user(str(reply, "authorId"))));
        v.add("comments", comments);
        v.addProperty("commentCount", comments.size());
        v.addProperty("postedAt", str(reply, "createdAt"));
        return v;
    }

    private static List<JsonObject> commentsOf(ClubServer s, JsonObject reply) {
        List<JsonObject> comments = s.rows("comments", m -> same(m.get("replyId"), num(reply, "replyId")) && num(m, "isDeleted") == 0);
        comments.sort(Comparator.comparingLong((JsonObject m) -> num(m, "commentId")));
        return comments;
    }

    private static JsonObject commentView(ClubServer s, JsonObject comment) {
        JsonObject v = ClubServer.copy(comment);
        v.add("user", UserRoutes.brief(s, s.user(str(comment, "authorId"))));
        return v;
    }

    private static JsonObject praise(ClubServer s, JsonObject topic, String userId) {
        List<JsonObject> found = s.rows("praises", p -> same(p.get("topicId"), num(topic, "topicId")) && same(p.get("authorId"), userId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject praiseView(JsonObject praise) {
        JsonObject v = ClubServer.copy(praise);
        v.addProperty("praiseId", str(praise, "praiseId"));
        return v;
    }

    private static JsonObject favour(ClubServer s, JsonObject user, JsonObject topic) {
        List<JsonObject> found = s.rows("favorTopics", f -> same(f.get("userId"), num(user, "id")) && same(f.get("topicId"), num(topic, "topicId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A topic that takes replies: present, not deleted and not locked. */
    private static JsonObject open(ClubServer s, String topicId) {
        JsonObject topic = s.existing("topics", "topicId", topicId);
        if (num(topic, "isDeleted") == 1) {
            throw refuse(-1, "该贴已经被删除");
        }
        if (num(topic, "isLock") == 1) {
            throw refuse(-1, "该贴已被锁定，不能回复");
        }
        return topic;
    }

    private static JsonObject report(ClubServer s, ClubServer.Call c, String topicId, String replyId) {
        JsonObject me = s.me(c);
        s.existing("topics", "topicId", topicId);
        if (replyId != null) {
            s.existing("replies", "replyId", replyId);
        }
        if (blank(c.bodyText("reason"))) {
            throw refuse(-1, "请选择举报原因");
        }
        s.insert("reports", "id", obj("topicId", topicId, "replyId", replyId, "reason", c.bodyText("reason"),
                "reportUserId", c.bodyText("reportUserId"), "userId", str(me, "id"), "createdAt", time(now())));
        return gateway(null);
    }

    private static void requireAdmin(ClubServer s, JsonObject me) {
        for (JsonElement id : s.table("admins")) {
            if (same(id, num(me, "id"))) {
                return;
            }
        }
        throw refuse(-1, "只有管理员可以操作");
    }

    /** Marks the row deleted with the given reason; only its author or an admin may. */
    private static JsonObject softDelete(ClubServer s, ClubServer.Call c, String table, String key) {
        JsonObject row = s.existing(table, key, c.pathParam(key));
        authorOrAdmin(s, s.me(c), row);
        row.addProperty("isDeleted", 1);
        row.addProperty("deleteReason", c.bodyText("deleteReason"));
        return gateway(null);
    }

    private static void authorOrAdmin(ClubServer s, JsonObject me, JsonObject row) {
        if (!same(row.get("authorId"), num(me, "id"))) {
            requireAdmin(s, me);
        }
    }

    /** The posted image list; an uploaded file named by its upload key is listed under its address. */
    private static JsonArray images(ClubServer s, JsonObject body) {
        JsonElement list = body.get("imageList");
        JsonArray images = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        for (JsonElement image : images) {
            for (String field : new String[]{"fileUrl", "thumbUrl"}) {
                String key = image.isJsonObject() ? str(image.getAsJsonObject(), field) : null;
                if (key != null && s.files.containsKey(key)) {
                    image.getAsJsonObject().addProperty(field, UserRoutes.fileUrl(s, key));
                }
            }
        }
        return images;
    }

    private static int pageNumber(ClubServer.Call c) {
        try {
            return c.header("X-Page-Num") == null ? 1 : Integer.parseInt(c.header("X-Page-Num").trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // ---- messages ----

    /** Files a message in the recipient's box ("comment", "at" or "news"), unread. */
    static JsonObject message(ClubServer s, String box, String toUserId, JsonObject from, String type, String content) {
        return s.insert("messages", "messageId", obj("box", box, "userId", toUserId, "fromUserId", str(from, "id"), "type", type,
                "content", content, "read", 0, "createdAt", time(now()), "updatedAt", time(now())));
    }

    /** One at-me message per user named in userAtTag ("12,34"), other than the writer. */
    private static void mention(ClubServer s, String userAtTag, JsonObject from, String type, JsonObject topic, JsonObject reply, JsonObject comment) {
        if (blank(userAtTag)) {
            return;
        }
        for (String id : userAtTag.split(",")) {
            JsonObject to = s.user(id.trim());
            if (to != null && to != from) {
                String text = comment != null ? str(comment, "comment") : reply != null ? str(reply, "content") : str(topic, "content");
                message(s, "at", str(to, "id"), from, type, text).add("ids", obj("topicId", num(topic, "topicId"),
                        "replyId", reply == null ? null : num(reply, "replyId"), "commentId", comment == null ? null : num(comment, "commentId")));
            }
        }
    }

    private static List<JsonObject> unread(ClubServer s, JsonObject me, String box) {
        return s.rows("messages", m -> box.equals(str(m, "box")) && same(m.get("userId"), num(me, "id")) && num(m, "read") == 0);
    }

    private static JsonArray inbox(ClubServer s, ClubServer.Call c, String box) {
        JsonObject me = s.me(c, c.pathParam("userId"));
        List<JsonObject> messages = s.rows("messages", m -> box.equals(str(m, "box")) && same(m.get("userId"), num(me, "id")));
        messages.sort(Comparator.comparingLong((JsonObject m) -> -num(m, "messageId")));
        JsonArray views = new JsonArray();
        for (JsonObject m : page(messages, c.queryInt("page-num", 1), c.queryInt("page-row", PAGE))) {
            views.add("news".equals(box) ? newsMessageView(s, m) : messageView(s, m));
        }
        return views;
    }

    private static JsonObject markRead(ClubServer s, ClubServer.Call c, String box) {
        for (JsonObject m : unread(s, s.me(c, c.pathParam("userId")), box)) {
            m.addProperty("read", 1);
        }
        return gateway(null);
    }

    /** ReplyEntity / AppointEntity row: who wrote what (target) in answer to which of mine (superObject). */
    private static JsonObject messageView(ClubServer s, JsonObject m) {
        JsonObject v = ClubServer.copy(m);
        JsonObject ids = m.getAsJsonObject("ids");
        v.remove("ids");
        v.remove("box");
        JsonObject from = s.user(str(m, "fromUserId"));
        JsonObject fromView = UserRoutes.brief(s, from);
        fromView.addProperty("account", str(from, "phoneNumber"));
        fromView.addProperty("createdAt", str(from, "createdAt"));
        fromView.addProperty("updatedAt", str(from, "createdAt"));
        v.add("from", fromView);
        JsonObject topic = s.existing("topics", "topicId", num(ids, "topicId"));
        JsonObject reply = num(ids, "replyId") == 0 ? null : s.row("replies", "replyId", num(ids, "replyId"));
        JsonObject comment = num(ids, "commentId") == 0 ? null : s.row("comments", "commentId", num(ids, "commentId"));
        JsonObject target = comment != null ? part(s, topic, reply, comment) : reply != null ? part(s, topic, reply, null) : part(s, topic, null, null);
        v.add("target", target);
        v.addProperty("targetId", comment != null ? num(comment, "commentId") : reply != null ? num(reply, "replyId") : num(topic, "topicId"));
        JsonObject answered = num(ids, "answeredId") == 0 ? null : s.row("comments", "commentId", num(ids, "answeredId"));
        String type = str(m, "type");
        v.add("superObject", "COMMENT_ME_COMMENT".equals(type) && answered != null ? part(s, topic, reply, answered)
                : "COMMENT_ME_REPLY".equals(type) && reply != null ? part(s, topic, reply, null) : part(s, topic, null, null));
        return v;
    }

    /** The topic, or a reply (floor) of it, or a comment on that reply, in the flat shape the message lists read. */
    private static JsonObject part(ClubServer s, JsonObject topic, JsonObject reply, JsonObject comment) {
        JsonObject v = topicView(s, topic, null);
        v.remove("user");
        v.addProperty("authorName", str(s.user(str(topic, "authorId")), "nickName"));
        if (reply != null) {
            v.addProperty("replyId", num(reply, "replyId"));
            v.addProperty("floor", num(reply, "floor"));
            v.addProperty("postedAt", num(reply, "floor") + "楼");
            v.addProperty("content", str(reply, "content"));
            v.addProperty("authorId", str(reply, "authorId"));
            v.addProperty("authorName", str(s.user(str(reply, "authorId")), "nickName"));
            v.addProperty("createdAt", str(reply, "createdAt"));
            v.addProperty("commentCount", commentsOf(s, reply).size());
        }
        if (comment != null) {
            v.addProperty("commentId", str(comment, "commentId"));
            v.addProperty("comment", str(comment, "comment"));
            v.addProperty("content", str(comment, "comment"));
            v.addProperty("commentAt", str(comment, "createdAt"));
            v.addProperty("authorId", str(comment, "authorId"));
            v.addProperty("authorName", str(comment, "authorNick"));
            v.add("userAnswerTag", comment.get("userAnswerTag"));
        }
        return v;
    }

    /** CommentReplayDataEntity: an answer to one of my news comments. */
    private static JsonObject newsMessageView(ClubServer s, JsonObject m) {
        JsonObject v = ClubServer.copy(m);
        JsonObject ids = m.getAsJsonObject("ids");
        v.remove("ids");
        v.remove("box");
        JsonObject answer = s.existing("newsComments", "id", num(ids, "commentId"));
        JsonObject mine = s.existing("newsComments", "id", num(answer, "ref_id"));
        JsonObject news = ContentRoutes.newsView(s, s.existing("news", "id", num(answer, "news_id")));
        v.add("from", UserRoutes.brief(s, s.user(str(m, "fromUserId"))));
        v.addProperty("targetId", num(answer, "id"));
        v.addProperty("target", str(answer, "context"));
        v.addProperty("superObject", str(mine, "context"));
        v.addProperty("ref_content", str(mine, "context"));
        v.add("ref_news", news);
        v.addProperty("newsId", num(news, "id"));
        v.addProperty("newsTitle", str(news, "title"));
        return v;
    }

    private static boolean readNotice(ClubServer s, JsonObject me, JsonObject notice) {
        return !s.rows("noticeReads", r -> same(r.get("userId"), num(me, "id")) && same(r.get("noticeId"), num(notice, "id"))).isEmpty();
    }
}

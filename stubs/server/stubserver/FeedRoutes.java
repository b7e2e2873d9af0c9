// Stand-in for the app's back end: discovery posts, uploads, likes, collections, comments and replies.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Http.err;
import static stubserver.Http.m;
import static stubserver.Http.ok;

final class FeedRoutes {

    private FeedRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.on("merryGym/find/getUserDynamic.do", r -> {
            int type = r.i("type", 1), owner = r.i("userId", 0);
            int viewer = r.s("loginUserId").isEmpty() ? owner : r.i("loginUserId", 0);
            String city = r.s("city").trim(), cityEn = r.s("cityEnglish").trim();
            List<Store.Post> l = new ArrayList<>();
            for (Store.Post p : st.posts.values()) {
                if (st.hidden.contains(viewer + ">" + p.id) || st.blocked(viewer, p.fromUserId)) continue;
                Store.User a = st.users.get(p.fromUserId);
                if (type == 2 && !st.follows(owner, p.fromUserId)) continue;
                if (type == 3 && p.fromUserId != owner) continue;
                if (type == 5 && (a == null || !(matches(a, city) || matches(a, cityEn)))) continue;
                l.add(p);
            }
            Collections.reverse(l);
            if (type == 4) l.sort((x, y) -> (st.praiseCount(y.id) + st.reviewCount(y.id)) - (st.praiseCount(x.id) + st.reviewCount(x.id)));
            return posts(st, Http.page(l, r.i("currentPage", 1), r.i("pageNum", 10)), viewer);
        });
        s.on("merryGym/find/releaseDynamic.do", r -> {
            Store.User u = st.user(r.s("fromUserId"));
            if (u == null) return err("User does not exist");
            Store.Post p = new Store.Post();
            p.fromUserId = u.id;
            p.text = r.s("text");
            p.type = r.i("type", 3);
            p.mode = r.i("mode", 1);
            p.companyId = r.i("companyId", 0);
            p.clubId = r.i("clubId", 0);
            p.dynamicSource = r.i("dynamicSource", 0);
            p.videoUrl = r.s("videoUrl");
            List<String> images = new ArrayList<>();
            if (!r.s("imageUrl").isEmpty()) images.add(r.s("imageUrl"));
            for (Http.Part part : r.parts) {
                String url = st.saveFile(part.bytes, part.fileName, part.type);
                if (p.videoUrl.isEmpty() && Store.typeFor(url).startsWith("video/")) p.videoUrl = url;
                else images.add(url);
            }
            p.imageUrl = String.join(",", images);
            if (p.type != 3 && images.isEmpty() && p.videoUrl.isEmpty()) p.type = 3;
            p.time = System.currentTimeMillis();
            p.id = st.next("post");
            st.posts.put(p.id, p);
            return ok(null);
        });
        s.on("merryGym/video/uploadVideo.do", r -> {
            if (r.parts.isEmpty()) return err("No file");
            Http.Part part = r.parts.get(0);
            return ok(st.saveFile(part.bytes, part.fileName == null || !part.fileName.contains(".") ? "video.mp4" : part.fileName, part.type));
        });
        s.on("merryGym/image/uploadImage.do", r -> {
            List<String> urls = new ArrayList<>();
            for (Http.Part part : r.parts) urls.add(st.saveFile(part.bytes, part.fileName, part.type));
            return urls.isEmpty() ? err("No file") : ok(String.join(",", urls));
        });
        s.on("merryGym/find/userPraise.do", r -> {
            if (st.user(r.s("userId")) == null || !st.posts.containsKey(r.i("msgId", 0))) return err("Post does not exist");
            st.likes.add(r.i("userId", 0) + ">" + r.i("msgId", 0));
            return ok(null);
        });
        s.on("merryGym/find/userCollect.do", r -> {
            if (st.user(r.s("userId")) == null || !st.posts.containsKey(r.i("msgId", 0))) return err("Post does not exist");
            String k = r.i("userId", 0) + ">" + r.i("msgId", 0);
            if (r.i("type", 1) == 2) st.collects.remove(k);
            else st.collects.add(k);
            return ok(null);
        });
        s.on("merryGym/mine/getMyCollectList.do", r -> {
            int me = r.i("userId", 0);
            List<Store.Post> l = new ArrayList<>();
            for (String c : st.collects) {
                if (!c.startsWith(me + ">")) continue;
                Store.Post p = st.posts.get(Integer.parseInt(c.substring(c.indexOf('>') + 1)));
                if (p != null) l.add(p);
            }
            Collections.reverse(l);
            return posts(st, Http.page(l, r.i("currentPage", 1), r.i("pageNum", 10)), me);
        });
        s.on("merryGym/find/getReviewList.do", r -> {
            int msgId = r.i("msgId", 0);
            List<Store.Comment> l = new ArrayList<>();
            for (Store.Comment c : st.comments.values()) if (c.msgId == msgId) l.add(c);
            Collections.reverse(l);
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : Http.page(l, r.i("currentPage", 1), r.i("pageNum", 10))) {
                Store.User u = st.users.get(c.fromUserId);
                out.add(m("id", c.id, "msgId", c.msgId, "fromUserId", c.fromUserId, "fromUserName", u == null ? "" : u.wxName,
                        "fromUserheadImgUrl", u == null ? "" : u.headImgUrl, "content", c.content, "time", c.time, "replyList", replies(st, c.id)));
            }
            return ok(out);
        });
        s.on("merryGym/find/getReplyList.do", r -> ok(replies(st, r.i("reviewId", 0))));
        s.on("merryGym/find/userReview.do", r -> {
            if (st.user(r.s("fromUserId")) == null || !st.posts.containsKey(r.i("msgId", 0))) return err("Post does not exist");
            if (r.s("content").trim().isEmpty()) return err("Please enter a comment");
            Store.Comment c = new Store.Comment();
            c.id = st.next("comment");
            c.msgId = r.i("msgId", 0);
            c.fromUserId = r.i("fromUserId", 0);
            c.content = r.s("content");
            c.time = System.currentTimeMillis();
            st.comments.put(c.id, c);
            return ok(null);
        });
        s.on("merryGym/find/userRePly.do", r -> {
            Store.Comment c = st.comments.get(r.i("reviewId", 0));
            if (st.user(r.s("fromUserId")) == null || c == null) return err("Comment does not exist");
            if (r.s("content").trim().isEmpty()) return err("Please enter a reply");
            Store.Reply p = new Store.Reply();
            p.id = st.next("reply");
            p.reviewId = c.id;
            p.msgId = c.msgId;
            p.fromUserId = r.i("fromUserId", 0);
            p.toUserId = r.i("userId", c.fromUserId);
            p.content = r.s("content");
            p.time = System.currentTimeMillis();
            st.replies.add(p);
            return ok(null);
        });
        s.on("merryGym/find/userInform.do", r -> {
            st.reports.add(m("fromUserId", r.s("fromUserId"), "userId", r.s("userId"), "type", r.s("type"), "reason", r.s("reason"),
                    "msgId", r.s("msgId"), "time", System.currentTimeMillis()));
            if (r.i("type", 1) == 3) st.hidden.add(r.i("fromUserId", 0) + ">" + r.i("msgId", 0));
            return ok(null);
        });
        s.on("merryGym/find/deleteDynamic.do", r -> {
            if (!st.posts.containsKey(r.i("msgId", 0))) return err("Post does not exist");
            st.deletePost(r.i("msgId", 0));
            return ok(null);
        });
    }

    private static boolean matches(Store.User a, String city) {
        if (city.isEmpty()) return false;
        String c = city.replaceAll("(市|省)$", "");
        return a.city.replaceAll("(市|省)$", "").equalsIgnoreCase(c) || a.province.replaceAll("(市|省)$", "").equalsIgnoreCase(c);
    }

    private static Object posts(Store st, List<Store.Post> l, int viewer) {
        List<Object> out = new ArrayList<>();
        for (Store.Post p : l) out.add(st.postBean(p, viewer));
        return ok(out);
    }

    private static List<Object> replies(Store st, int reviewId) {
        List<Object> out = new ArrayList<>();
        for (Store.Reply p : st.replies) {
            if (p.reviewId != reviewId) continue;
            Store.User f = st.users.get(p.fromUserId), t = st.users.get(p.toUserId);
            out.add(m("id", p.id, "reviewId", p.reviewId, "msgId", p.msgId, "fromUserId", p.fromUserId, "fromUserName", f == null ? "" : f.wxName,
                    "userId", p.toUserId, "userName", t == null ? "" : t.wxName, "content", p.content, "time", p.time));
        }
        return out;
    }
}

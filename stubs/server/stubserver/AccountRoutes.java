// Stand-in for the app's back end: config, update check, accounts, profile, follows, blocks and the IM service.
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Http.err;
import static stubserver.Http.m;
import static stubserver.Http.ok;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        final Random random = new Random();

        // ---- config and update ----
        s.on("merryGym/user/getResource.do", r -> ok(st.appConfig));
        s.on("getNewestVersion.do", r -> r.i("versionCode", 0) < st.latestVersionCode
                ? ok(st.latestVersion) : err(1, "Already the latest version"));

        // ---- account ----
        s.on("merryGym/user/checkAcount.do", r -> {
            if (r.i("isThirdPartyLogin", 1) == 2) return ok(null);
            return account(st, r) == null ? ok(null) : err("This account is already registered");
        });
        s.on("merryGym/user/getCheckCode.do", r -> {
            String acc = r.i("type", 1) == 2 ? r.s("email") : r.s("phoneNumber");
            if (acc.isEmpty()) return err("Please enter an account");
            String code = String.format("%04d", random.nextInt(10000));
            st.codes.put(acc, code);
            return ok(code);
        });
        s.on("merryGym/user/register.do", r -> {
            if (r.s("password").isEmpty()) return err("Please enter a password");
            Store.User u = account(st, r);
            if (u == null) {
                if (r.s("phoneNumber").isEmpty() && r.s("email").isEmpty()) return err("Please enter an account");
                u = st.newUser();
                if (r.i("type", 1) == 2) u.email = r.s("email");
                else u.phone = r.s("phoneNumber");
            }
            u.password = r.s("password");
            return ok(null);
        });
        s.on("merryGym/user/login.do", r -> {
            Store.User u = account(st, r);
            if (u == null) return err("Account does not exist");
            if (u.password.isEmpty() || !u.password.equals(r.s("password"))) return err("Wrong password");
            return ok(st.loginBean(u));
        });
        s.on("merryGym/user/switchAcount.do", r -> {
            Store.User u = st.user(r.s("userId"));
            return u == null ? err("User does not exist") : ok(st.loginBean(u));
        });
        // not an app endpoint: a club adds a profile under a user's login (userId, companyName, wxName, headImgUrl); the new profile's id
        s.on("stub/addProfile", r -> {
            Store.User owner = st.user(r.s("userId"));
            if (owner == null) return err("User does not exist");
            Store.User u = st.newUser();
            u.account = owner.account == 0 ? owner.id : owner.account;
            u.companyName = r.s("companyName");
            u.wxName = keep(u.wxName, r.s("wxName"));
            u.headImgUrl = r.s("headImgUrl");
            return ok(u.id);
        });
        s.on("merryGym/user/changeAcount.do", r -> {
            Store.User u = st.user(r.s("loginUserId"));
            String acc = r.s("acount");
            if (u == null) return err("User does not exist");
            boolean email = r.i("type", 1) == 2;
            Store.User other = st.byAccount(email, acc);
            if (acc.isEmpty() || (other != null && other != u)) return err("This account is already registered");
            if (email) u.email = acc;
            else u.phone = acc;
            return ok(null);
        });
        s.on("merryGym/user/faceBookCheck.do", r -> {
            Store.User u = third(st, 2, r.s("faceBookUserId"), "", "");
            return u != null ? ok(st.loginBean(u)) : m("status", 1, "msg", "", "data", m("email", r.s("email"), "userId", ""));
        });
        s.on("merryGym/user/wechatCheck.do", r -> {
            Store.User u = third(st, 1, "", r.s("openId"), r.s("unionid"));
            return u != null ? ok(st.loginBean(u)) : m("status", 1, "msg", "", "data", m("email", "", "userId", ""));
        });
        s.on("merryGym/user/checkThirdPartyLoginPwd.do", r -> {
            int type = r.i("type", 1);
            Store.User u = st.byAccount(type == 2, r.s("acount"));
            if (u == null || u.password.isEmpty()) return err(2, "Please set a password");
            String e = bind(st, u, r, type);
            return e != null ? err(e) : ok(st.loginBean(u));
        });
        s.on("merryGym/user/thirdPartyLogin.do", r -> {
            int type = r.i("type", 1);
            String acc = r.s("acount");
            if (acc.isEmpty() || r.s("password").isEmpty()) return err("Please enter an account and a password");
            Store.User u = st.byAccount(type == 2, acc);
            if (u == null) {
                u = st.newUser();
                if (type == 2) u.email = acc;
                else u.phone = acc;
            }
            String e = bind(st, u, r, type);
            if (e != null) return err(e);
            u.password = r.s("password");
            return ok(st.loginBean(u));
        });
        s.on("merryGym/user/thirdPartyBindCheck.do", r -> {
            Store.User u = st.user(r.s("loginUserId"));
            if (u == null) return err("User does not exist");
            boolean bound = r.i("type", 1) == 2 ? !u.fbId.isEmpty() : !(u.wxOpenId + u.wxUnionId).isEmpty();
            return bound ? ok(null) : err("Not bound");
        });
        s.on("merryGym/user/thirdPartyBinding.do", r -> {
            Store.User u = st.user(r.s("loginUserId"));
            if (u == null) return err("User does not exist");
            String e = bind(st, u, r, r.i("type", 1));
            return e != null ? err(e) : ok(null);
        });
        s.on("merryGym/user/thirdPartyUnbind.do", r -> {
            String acc = r.s("acount");
            Store.User u = st.byAccount(false, acc);
            if (u == null) u = st.byAccount(true, acc);
            if (u == null) return err("Account does not exist");
            if (r.i("type", 1) == 2) u.fbId = "";
            else u.wxOpenId = u.wxUnionId = "";
            return ok(null);
        });

        // ---- profile ----
        s.on("merryGym/mine/detail.do", r -> {
            Store.User u = st.user(r.s("userId"));
            return u == null ? err("User does not exist") : ok(st.userBean(u));
        });
        s.on("merryGym/mine/update.do", r -> {
            Store.User u = st.user(r.s("userId"));
            if (u == null) return err("User does not exist");
            u.wxName = keep(u.wxName, r.s("wxName"));
            u.headImgUrl = keep(u.headImgUrl, r.s("headImgUrl"));
            u.name = keep(u.name, r.s("name"));
            u.label = keep(u.label, r.s("label"));
            u.birthday = keep(u.birthday, r.s("birthday"));
            u.country = keep(u.country, r.s("country"));
            u.province = keep(u.province, r.s("province"));
            u.city = keep(u.city, r.s("city"));
            // the sign-up steps send the picker's text ("170cm", "60.5kg"); the numbers are kept
            u.height = keep(u.height, r.s("height").replaceAll("\\s*cm$", ""));
            u.weight = keep(u.weight, r.s("weight").replaceAll("\\s*kg$", ""));
            if (r.i("sex", 0) > 0) u.sex = r.i("sex", 0);
            return ok(null);
        });
        s.on("merryGym/img/imgUploadBase64.do", r -> {
            String b = r.s("images");
            if (b.startsWith("data:") && b.contains(",")) b = b.substring(b.indexOf(',') + 1);
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b);
            } catch (IllegalArgumentException e) {
                bytes = Base64.getUrlDecoder().decode(b.replaceAll("\\s", ""));
            }
            if (bytes.length == 0) return err("No image");
            String type = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 ? "image/png"
                    : bytes.length > 3 && (bytes[0] & 0xff) == 0x47 ? "image/gif" : "image/jpeg";
            return ok(st.saveFile(bytes, null, type));
        });
        s.on("merryGym/mine/feedback.do", r -> {
            st.feedback.add(m("userId", r.s("userId"), "details", r.s("details"), "images", r.s("images"), "time", System.currentTimeMillis()));
            return ok(null);
        });
        // not an app endpoint: lets tests read the feedback the app sent
        s.on("stub/feedback", r -> ok(st.feedback));

        // ---- follows, friends, blocks ----
        s.on("merryGym/mine/careUser.do", r -> {
            Store.User me = st.user(r.s("fromUserId")), target = st.user(r.s("userId"));
            if (me == null || target == null) return err("User does not exist");
            if (me == target) return err("You cannot follow yourself");
            st.follow(me.id, target.id);
            return ok(null);
        });
        s.on("merryGym/mine/offCareUser.do", r -> {
            Store.User me = st.user(r.s("fromUserId")), target = st.user(r.s("userId"));
            if (me == null || target == null) return err("User does not exist");
            st.unfollow(me.id, target.id);
            return ok(null);
        });
        s.on("merryGym/mine/getMyCare.do", r -> cards(st, r, st.careIds(r.i("userId", 0))));
        s.on("merryGym/mine/getMyFans.do", r -> cards(st, r, st.fanIds(r.i("userId", 0))));
        s.on("merryGym/mine/getUserDetails.do", r -> {
            Store.User u = st.user(r.s("userId"));
            int v = r.i("fromUserId", 0);
            if (u == null) return err("User does not exist");
            return ok(m("headImgUrl", u.headImgUrl, "wxName", u.wxName, "label", u.label, "sex", u.sex,
                    "careCount", st.careIds(u.id).size(), "fansCount", st.fanIds(u.id).size(), "dynamicCount", st.dynamicCount(u.id),
                    "isOneself", v == u.id ? 1 : 0, "isAttend", st.follows(v, u.id) ? 1 : 0, "isBeAttend", st.follows(u.id, v) ? 1 : 0,
                    "isFriend", st.friends(v, u.id) ? 1 : 0, "isDefriend", st.blocked(v, u.id) ? 1 : 0));
        });
        s.on("merryGym/mine/checkFriendRelation.do", r -> {
            int a = r.i("fromUserId", 0), b = r.i("userId", 0);
            if (st.blocked(a, b) || st.blocked(b, a)) return err(2, "Blocked");
            return st.friends(a, b) ? ok(null) : err(1, "Not friends");
        });
        s.on("merryGym/mine/consentFriendRequest.do", r -> {
            Store.User me = st.user(r.s("fromUserId")), req = st.user(r.s("userId"));
            if (me == null || req == null) return err(2, "User does not exist");
            if (!st.follows(req.id, me.id) || st.blocked(me.id, req.id) || st.blocked(req.id, me.id)) return err(1, "Cannot add this friend");
            st.follow(me.id, req.id);
            return ok(null);
        });
        s.on("merryGym/mine/userBlock.do", r -> {
            Store.User me = st.user(r.s("fromUserId")), other = st.user(r.s("userId"));
            if (me == null || other == null || me == other) return err("User does not exist");
            if (r.i("type", 1) == 2) st.blocks.remove(me.id + ">" + other.id);
            else st.blocks.add(me.id + ">" + other.id);
            return ok(null);
        });
        s.on("merryGym/mine/informUser.do", r -> {
            st.reports.add(m("fromUserId", r.s("fromUserId"), "userId", r.s("userId"), "reason", r.s("reason"), "time", System.currentTimeMillis()));
            return ok(null);
        });
        s.on("merryGym/mine/searchUserList.do", r -> {
            String q = r.s("userInfo").trim().toLowerCase();
            List<Object> l = new ArrayList<>();
            if (!q.isEmpty()) for (Store.User u : st.users.values()) {
                if (q.equals("" + u.id) || u.wxName.toLowerCase().contains(q) || q.equals(u.phone) || q.equals(u.email.toLowerCase())) {
                    l.add(m("userId", "" + u.id, "nickName", u.wxName, "headImgUrl", u.headImgUrl));
                }
            }
            return ok(l);
        });

        // ---- IM service (read by the IM stand-in client) ----
        s.on("im/login", r -> {
            Store.User me = st.user(r.s("userId"));
            if (me == null) return err("User does not exist");
            int login = st.next("imLogin");
            st.imLogins.put(me.id, login);
            return ok(login);
        });
        // the client's periodic check: 6208 once a newer login of the user exists (signed in elsewhere)
        s.on("im/poll", r -> r.s("login").equals("" + st.imLogins.get(r.i("userId", 0)))
                ? ok(null) : err(6208, "Signed in on another device"));
        s.on("im/friends", r -> {
            int me = r.i("userId", 0);
            List<Object> l = new ArrayList<>();
            for (int id : st.careIds(me)) if (st.friends(me, id) && !st.blocked(me, id)) l.add(imUser(st, id));
            return ok(l);
        });
        s.on("im/blackList", r -> {
            List<Object> l = new ArrayList<>();
            for (String b : st.blocks) if (b.startsWith(r.i("userId", 0) + ">")) l.add(imUser(st, Integer.parseInt(b.substring(b.indexOf('>') + 1))));
            return ok(l);
        });
        s.on("im/pendency", r -> {
            int me = r.i("userId", 0), type = r.i("type", 1);
            List<Object> l = new ArrayList<>();
            for (Store.Pendency p : st.pendencies.values()) {
                boolean in = p.to == me && type != 2, out = p.from == me && type != 1;
                if (!in && !out) continue;
                Store.User o = st.users.get(in ? p.from : p.to);
                l.add(m("identifier", "" + (in ? p.from : p.to), "nickname", o == null ? "" : o.wxName, "addWording", p.wording,
                        "type", in ? 1 : 2));
            }
            Collections.reverse(l);
            return ok(l);
        });
        s.on("im/response", r -> {
            Store.User me = st.user(r.s("userId")), o = st.user(r.s("identifier"));
            if (me == null || o == null) return err("User does not exist");
            if (r.i("responseType", 1) == 2) st.pendencies.remove(o.id + ">" + me.id);
            else st.follow(me.id, o.id);
            return ok(m("identifier", "" + o.id, "resultCode", 0));
        });
        s.on("im/conversations", r -> {
            int me = r.i("userId", 0);
            Map<Integer, Map<String, Object>> conv = new java.util.LinkedHashMap<>();
            for (Store.Message msg : st.messages) {
                if (msg.from != me && msg.to != me) continue;
                int peer = msg.from == me ? msg.to : msg.from;
                Map<String, Object> c = conv.remove(peer);
                int unread = c == null ? 0 : (Integer) c.get("unread");
                if (msg.to == me && !msg.read) unread++;
                Store.User p = st.users.get(peer);
                conv.put(peer, m("peer", "" + peer, "nickName", p == null ? "" : p.wxName, "faceUrl", p == null ? "" : p.headImgUrl,
                        "lastMessage", msg.text, "lastTime", msg.time, "lastId", msg.id, "unread", unread));
            }
            List<Object> l = new ArrayList<>(conv.values());
            Collections.reverse(l);
            return ok(l);
        });
        s.on("im/messages", r -> {
            int me = r.i("userId", 0), peer = r.i("peer", 0);
            List<Object> l = new ArrayList<>();
            for (Store.Message msg : st.messages) {
                if (!((msg.from == me && msg.to == peer) || (msg.from == peer && msg.to == me))) continue;
                if (msg.to == me) msg.read = true;
                l.add(message(msg));
            }
            return ok(l);
        });
        s.on("im/sendMessage", r -> {
            Store.User me = st.user(r.s("userId")), peer = st.user(r.s("peer"));
            if (me == null || peer == null) return err("User does not exist");
            if (st.blocked(peer.id, me.id)) return err(2, "Blocked");
            Store.Message msg = new Store.Message();
            msg.id = st.next("message");
            msg.from = me.id;
            msg.to = peer.id;
            msg.text = r.s("text");
            msg.time = System.currentTimeMillis();
            st.messages.add(msg);
            return ok(message(msg));
        });
    }

    private static Store.User account(Store st, Http r) {
        boolean email = r.i("type", 1) == 2;
        return st.byAccount(email, r.s(email ? "email" : "phoneNumber"));
    }

    private static String keep(String old, String v) {
        return v == null || v.isEmpty() ? old : v;
    }

    /** type 1 WeChat (openId/unionid), 2 Facebook. */
    private static Store.User third(Store st, int type, String fb, String openId, String unionId) {
        for (Store.User u : st.users.values()) {
            if (type == 2 && !fb.isEmpty() && fb.equals(u.fbId)) return u;
            if (type == 1 && ((!openId.isEmpty() && openId.equals(u.wxOpenId)) || (!unionId.isEmpty() && unionId.equals(u.wxUnionId)))) return u;
        }
        return null;
    }

    /** Binds the third-party id of the request to u and seeds its name, head and sex; an error text if another user holds it. */
    private static String bind(Store st, Store.User u, Http r, int type) {
        String fb = r.s("faceBookUserId").isEmpty() ? r.s("faceBookId") : r.s("faceBookUserId");
        Store.User other = third(st, type, fb, r.s("openId"), r.s("unionid"));
        if (other != null && other != u) return "This account is bound to another user";
        if (type == 2) {
            if (fb.isEmpty()) return "Missing Facebook id";
            u.fbId = fb;
        } else {
            if (r.s("openId").isEmpty() && r.s("unionid").isEmpty()) return "Missing WeChat id";
            u.wxOpenId = r.s("openId");
            u.wxUnionId = r.s("unionid");
        }
        if (!r.s("nickName").isEmpty() && u.wxName.equals("User" + u.id)) u.wxName = r.s("nickName");
        if (u.headImgUrl.isEmpty()) u.headImgUrl = r.s("headImgUrl");
        if (u.sex == 0 && r.i("sex", 0) > 0) u.sex = r.i("sex", 0);
        return null;
    }

    private static Object cards(Store st, Http r, List<Integer> ids) {
        int me = r.i("userId", 0), size = r.i("pageSize", 10);
        Collections.reverse(ids);
        List<Object> l = new ArrayList<>();
        for (int id : Http.page(ids, r.i("currentPage", 1), size)) {
            Store.User u = st.users.get(id);
            l.add(m("userId", id, "headImgUrl", u.headImgUrl, "wxName", u.wxName, "label", u.label, "iscare", st.iscare(me, id)));
        }
        return ok(m("totalPage", Http.pages(ids.size(), size), "list", l));
    }

    private static Object imUser(Store st, int id) {
        Store.User u = st.users.get(id);
        return m("userId", "" + id, "nickName", u == null ? "" : u.wxName, "faceUrl", u == null ? "" : u.headImgUrl);
    }

    private static Object message(Store.Message msg) {
        return m("id", msg.id, "from", "" + msg.from, "to", "" + msg.to, "text", msg.text, "time", msg.time);
    }
}

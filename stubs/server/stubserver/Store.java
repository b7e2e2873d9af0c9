// Stand-in for the app's back end: the one in-memory state behind every HTTP endpoint, the IM service and the room server.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** All state; callers hold the lock of this object while they read or change it. */
class Store {

    static class User {
        int id;
        String phone = "", email = "", password = "", wxOpenId = "", wxUnionId = "", fbId = "";
        String wxName = "", name = "", label = "", birthday = "", country = "", province = "", city = "";
        String height = "", weight = "60", headImgUrl = "", companyName = "";
        int sex;
        int account;                  // a club profile: the id of the user whose login it shares (0: its own login)
        long goalDis;                 // m
        String hrDeviceId, hrMac;     // bound heart-rate strap
    }

    static class Pendency {
        int from, to;
        String wording;
    }

    static class Post {
        int id, fromUserId, type, mode, companyId, clubId, dynamicSource;
        String text = "", imageUrl = "", videoUrl = "";
        long time;
    }

    static class Comment {
        int id, msgId, fromUserId;
        String content;
        long time;
    }

    static class Reply {
        int id, reviewId, msgId, fromUserId, toUserId;
        String content;
        long time;
    }

    static class StoredFile {
        byte[] bytes;
        String type;
    }

    static class Road {
        int id;
        String lineName, lineDistance, image, bigImage, mapFile, createTime, sponsorName, sponsorImage;
    }

    static class Room {
        int roadId, houseNumber;
        String houseName = "", password = "";
        final Map<String, String> members = new LinkedHashMap<>();        // userId -> deviceId
        final Map<String, Map<String, Object>> live = new LinkedHashMap<>(); // userId -> last run data from the socket
    }

    static class Device {
        String deviceId, deviceType = "run", qrContent, refitSenceDeviceId = "", currentUid = "";
        int refitConfigType = 1;
        double coefficient = 1.0;
        String refitHash;
        Map<String, Object> refit;    // latest live values
        String clubName = "", clubAddress = "";   // the club the device stands in
    }

    static class Run {
        int runId, userId;
        String deviceId, roadId, houseId, speed, speedlist, weight, refitHash, gradeList = "", runType = "room";
        double distance, runTime, kcal; // m, s, kcal
        long time;
    }

    static class Heart {
        int id, userId;
        long start, end;              // epoch ms
        List<Integer> hearts = new ArrayList<>();
        List<Double> percents = new ArrayList<>();
        int cal;
    }

    static class Program {
        int id, ownerUserId;
        String nameStr, detailStr, difficulty, invitationCode;
        double duration;
        int totalStage;
        List<Map<String, Object>> stages = new ArrayList<>();
    }

    static class Locker {
        int id, lockerNum, state, tag;
        String deviceId, lockerName, comment, currentUid = "", lockerPwd = "";
        long useStart;
    }

    static class Message {
        long id, time;
        int from, to;
        String text;
        boolean read;
    }

    final String base;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> follows = new LinkedHashSet<>();   // "a>b": a follows b
    final Set<String> blocks = new LinkedHashSet<>();    // "a>b": a blocked b
    final Map<String, Pendency> pendencies = new LinkedHashMap<>(); // "a>b": a asked b to be friends
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Set<String> likes = new LinkedHashSet<>();     // "user>msg"
    final Set<String> collects = new LinkedHashSet<>();  // "user>msg"
    final Set<String> hidden = new LinkedHashSet<>();    // "user>msg"
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Reply> replies = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<Road> roads = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> expressions = new ArrayList<>();
    final List<Room> rooms = new ArrayList<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, String> straps = new HashMap<>();  // heart-rate strap id -> mac
    final List<Run> runs = new ArrayList<>();
    final Map<Integer, Heart> heartRecords = new LinkedHashMap<>();
    final Map<String, String> wallBindings = new HashMap<>(); // "wall>user" -> strap id
    final Map<Integer, Program> programs = new LinkedHashMap<>();
    final List<Locker> lockers = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Integer, Integer> imLogins = new HashMap<>(); // user -> id of their latest IM login
    final Map<String, Integer> seq = new HashMap<>();
    Map<String, Object> appConfig, latestVersion;
    int latestVersionCode;

    Store(String base) {
        this.base = base;
        seed();
    }

    int next(String kind) {
        Integer n = seq.get(kind);
        n = n == null ? 1 : n + 1;
        seq.put(kind, n);
        return n;
    }

    String url(String name) {
        return base + "files/" + name;
    }

    String saveFile(byte[] bytes, String fileName, String type) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        if (ext.isEmpty() || ext.length() > 6) ext = extFor(type);
        String name = "u" + next("file") + ext;
        putFile(name, bytes, type == null || type.isEmpty() || type.startsWith("application/octet") ? typeFor(name) : type);
        return url(name);
    }

    void putFile(String name, byte[] bytes, String type) {
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.type = type;
        files.put(name, f);
    }

    static String extFor(String type) {
        if (type == null) return ".bin";
        if (type.contains("png")) return ".png";
        if (type.contains("jpeg") || type.contains("jpg")) return ".jpg";
        if (type.contains("gif")) return ".gif";
        if (type.contains("mp4")) return ".mp4";
        return ".bin";
    }

    static String typeFor(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".3gp")) return "video/3gpp";
        if (n.endsWith(".mov")) return "video/quicktime";
        if (n.endsWith(".json") || n.endsWith(".txt")) return "application/json; charset=UTF-8";
        if (n.endsWith(".html")) return "text/html; charset=UTF-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---- users and relations ----

    User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /** The user whose phone number (for email, whose email address in any case) is acc; null for "". */
    User byAccount(boolean email, String acc) {
        if (acc.isEmpty()) return null;
        for (User u : users.values()) if (email ? acc.equalsIgnoreCase(u.email) : acc.equals(u.phone)) return u;
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = next("user");
        u.wxName = "User" + u.id;
        users.put(u.id, u);
        return u;
    }

    boolean follows(int a, int b) {
        return follows.contains(a + ">" + b);
    }

    boolean friends(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    boolean blocked(int a, int b) {
        return blocks.contains(a + ">" + b);
    }

    /** 0 not following, 1 following, 2 mutual. */
    int iscare(int viewer, int other) {
        return !follows(viewer, other) ? 0 : follows(other, viewer) ? 2 : 1;
    }

    /** a follows b; a follow that isn't returned is also a friend request of a to b. */
    void follow(int a, int b) {
        follows.add(a + ">" + b);
        if (follows(b, a)) {
            pendencies.remove(a + ">" + b);
            pendencies.remove(b + ">" + a);
        } else if (!pendencies.containsKey(a + ">" + b)) {
            Pendency p = new Pendency();
            p.from = a;
            p.to = b;
            p.wording = "";
            pendencies.put(a + ">" + b, p);
        }
    }

    void unfollow(int a, int b) {
        follows.remove(a + ">" + b);
        pendencies.remove(a + ">" + b);
    }

    List<Integer> careIds(int u) {
        List<Integer> l = new ArrayList<>();
        for (String f : follows) if (f.startsWith(u + ">")) l.add(Integer.parseInt(f.substring(f.indexOf('>') + 1)));
        return l;
    }

    List<Integer> fanIds(int u) {
        List<Integer> l = new ArrayList<>();
        for (String f : follows) if (f.endsWith(">" + u)) l.add(Integer.parseInt(f.substring(0, f.indexOf('>'))));
        return l;
    }

    int dynamicCount(int u) {
        int n = 0;
        for (Post p : posts.values()) if (p.fromUserId == u) n++;
        return n;
    }

    Map<String, Object> loginBean(User u) {
        List<Object> infos = new ArrayList<>();
        int login = u.account == 0 ? u.id : u.account;
        for (User x : users.values()) {
            if (x.id == login || x.account == login) {
                infos.add(Http.m("userId", "" + x.id, "nickName", x.wxName, "headImgUrl", x.headImgUrl, "companyName", x.companyName));
            }
        }
        return Http.m("userInfo", Http.m("id", u.id, "phoneNumber", u.phone, "email", u.email,
                        "appWxId", u.wxOpenId.isEmpty() ? u.wxUnionId : u.wxOpenId, "faceBookId", u.fbId),
                "userSign", "usersig-" + u.id, "userInfoList", infos);
    }

    Map<String, Object> userBean(User u) {
        return Http.m("userId", u.id, "wxName", u.wxName, "name", u.name, "label", u.label, "sex", u.sex,
                "birthday", u.birthday, "country", u.country, "province", u.province, "city", u.city,
                "height", u.height, "weight", u.weight, "headImgUrl", u.headImgUrl,
                "careCount", careIds(u.id).size(), "fansCount", fanIds(u.id).size(), "dynamicCount", dynamicCount(u.id));
    }

    // ---- posts ----

    int praiseCount(int msgId) {
        int n = 0;
        for (String l : likes) if (l.endsWith(">" + msgId)) n++;
        return n;
    }

    int reviewCount(int msgId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.msgId == msgId) n++;
        return n;
    }

    Map<String, Object> postBean(Post p, int viewer) {
        User a = users.get(p.fromUserId);
        return Http.m("id", p.id, "fromUserId", p.fromUserId, "userName", a == null ? "" : a.wxName,
                "headImgUrl", a == null ? "" : a.headImgUrl, "text", p.text, "imageUrl", p.imageUrl, "videoUrl", p.videoUrl,
                "type", p.type, "mode", p.mode, "time", String.valueOf(p.time),
                "praiseCount", praiseCount(p.id), "reviewCount", reviewCount(p.id),
                "isPraised", likes.contains(viewer + ">" + p.id) ? 1 : 0,
                "isCollect", collects.contains(viewer + ">" + p.id) ? 1 : 0,
                "isAttend", follows(viewer, p.fromUserId) ? 1 : 0);
    }

    void deletePost(int msgId) {
        posts.remove(msgId);
        String sfx = ">" + msgId;
        likes.removeIf(s -> s.endsWith(sfx));
        collects.removeIf(s -> s.endsWith(sfx));
        hidden.removeIf(s -> s.endsWith(sfx));
        comments.values().removeIf(c -> c.msgId == msgId);
        replies.removeIf(r -> r.msgId == msgId);
    }

    // ---- rooms and devices ----

    Room room(String roadId, String houseNum) {
        for (Room r : rooms) if (String.valueOf(r.roadId).equals(roadId.trim()) && String.valueOf(r.houseNumber).equals(houseNum.trim())) return r;
        return null;
    }

    static String devKey(String id) {
        id = id == null ? "" : id.trim();
        return id.endsWith("phone") ? id.substring(0, id.length() - 5) : id;
    }

    Device device(String id) {
        String k = devKey(id);
        Device d = devices.get(k);
        if (d == null) {
            d = new Device();
            d.deviceId = k;
            d.qrContent = k;
            devices.put(k, d);
        }
        return d;
    }

    /** Takes the user (and device) out of every room. */
    List<Room> leaveRooms(String userId, String deviceId) {
        List<Room> changed = new ArrayList<>();
        for (Room r : rooms) {
            boolean c = false;
            for (Map.Entry<String, String> e : new ArrayList<>(r.members.entrySet())) {
                if (isMember(e, userId, deviceId)) {
                    r.members.remove(e.getKey());
                    r.live.remove(e.getKey());
                    c = true;
                }
            }
            if (c) changed.add(r);
        }
        return changed;
    }

    /** Whether the room member entry (userId -> deviceId) is the user, or with no user given, the device. */
    static boolean isMember(Map.Entry<String, String> e, String userId, String deviceId) {
        if (!userId.isEmpty()) return e.getKey().equals(userId);
        return !deviceId.isEmpty() && devKey(e.getValue()).equals(devKey(deviceId));
    }

    /** The type-3 list: every member with its last run data from the socket. */
    List<Object> userInfos(Room r) {
        List<Object> l = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>(r.members.keySet());
        ids.addAll(r.live.keySet());
        for (String id : ids) {
            User u = user(id);
            Map<String, Object> live = r.live.get(id);
            Map<String, Object> m = Http.m("userId", id, "wxName", u == null ? "" : u.wxName, "sex", u == null ? "0" : "" + u.sex,
                    "headImage", u == null ? "" : u.headImgUrl, "deviceId", r.members.containsKey(id) ? r.members.get(id) : "",
                    "runDistance", "0", "runTime", "0", "speed", "0");
            if (live != null) for (Map.Entry<String, Object> e : live.entrySet()) {
                Object v = e.getValue();
                if (v != null && !"".equals(v) && (!e.getKey().equals("headImage") || "".equals(m.get("headImage")))) m.put(e.getKey(), v);
            }
            l.add(m);
        }
        return l;
    }

    double roadDistance(int userId, int roadId, long since) {
        double d = 0;
        for (Run r : runs) if (r.userId == userId && String.valueOf(roadId).equals(r.roadId) && r.time >= since) d += r.distance;
        return d;
    }

    // ---- time ----

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** type 1 month (date yyyyMM), 2 year (yyyy), 3 all. */
    static boolean inPeriod(long ms, int type, String date) {
        if (type == 1) return fmt(ms, "yyyyMM").equals(date.isEmpty() ? fmt(System.currentTimeMillis(), "yyyyMM") : date);
        if (type == 2) return fmt(ms, "yyyy").equals(date.isEmpty() ? fmt(System.currentTimeMillis(), "yyyy") : date);
        return true;
    }

    /** Buckets of a period: days of the month for type 1, 12 months for type 2, none for type 3. */
    static int buckets(int type, String date) {
        if (type == 1) {
            Calendar c = Calendar.getInstance();
            try {
                if (!date.isEmpty()) c.setTime(new SimpleDateFormat("yyyyMM").parse(date));
            } catch (Exception ignored) {
            }
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return type == 2 ? 12 : 0;
    }

    static int bucket(long ms, int type) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return type == 1 ? c.get(Calendar.DAY_OF_MONTH) - 1 : c.get(Calendar.MONTH);
    }

    static long parseTime(String s) {
        s = s == null ? "" : s.trim();
        try {
            if (s.length() == 14) return new SimpleDateFormat("yyyyMMddHHmmss").parse(s).getTime();
            if (s.length() == 19) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
            long v = Long.parseLong(s);
            return v < 100000000000L ? v * 1000 : v;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    // ---- seeded data the app can't create ----

    private void seed() {
        int[][] colours = {{0x2e, 0x86, 0xde}, {0xe7, 0x4c, 0x3c}, {0x27, 0xae, 0x60}, {0xf3, 0x9c, 0x12}, {0x8e, 0x44, 0xad}, {0x7f, 0x8c, 0x8d}};
        putFile("splash.png", png(360, 640, colours[0]), "image/png");
        putFile("login_bg.png", png(360, 640, colours[5]), "image/png");
        putFile("agreement.html", "<html><body><h3>User agreement</h3><p>Local test server.</p></body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        putFile("privacy.html", "<html><body><h3>Privacy policy</h3><p>Local test server.</p></body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        appConfig = Http.m("startBkUrl", url("splash.png"), "startBkShowTime", 3, "startBkForceTime", 1,
                "startBkRedirectUrl", "", "indexBkRedirectTitle", "", "loginBkUrl", url("login_bg.png"),
                "appUserAgreementUrl", url("agreement.html"), "appUserPrivacyUrl", url("privacy.html"),
                "indexBkUrl", url("splash.png"), "indexBkRedirectUrl", "");
        putFile("app-latest.apk", apk(), "application/vnd.android.package-archive");
        latestVersionCode = 1;
        latestVersion = Http.m("versionName", "1.0", "log", "Current release.", "downLoadUrl", url("app-latest.apk"));

        for (int i = 1; i <= 2; i++) {
            putFile("banner" + i + ".png", png(320, 120, colours[i]), "image/png");
            banners.add(Http.m("banner", url("banner" + i + ".png"), "redirectUrl", "", "redirectTitle", ""));
        }
        String[][] roadSeeds = {{"Lakeside Loop", "5.0", "2.2", "1.6"}, {"River Trail", "10.0", "3.0", "1.2"}, {"Hill Circuit", "3.0", "1.4", "2.1"}};
        for (int i = 0; i < roadSeeds.length; i++) {
            Road r = new Road();
            r.id = i + 1;
            r.lineName = roadSeeds[i][0];
            r.lineDistance = roadSeeds[i][1];
            putFile("road" + r.id + ".png", png(160, 90, colours[i + 1]), "image/png");
            putFile("road" + r.id + "_big.png", png(360, 640, colours[i + 1]), "image/png");
            putFile("road" + r.id + ".json", roadMap(Double.parseDouble(roadSeeds[i][2]), Double.parseDouble(roadSeeds[i][3])), "application/json; charset=UTF-8");
            r.image = url("road" + r.id + ".png");
            r.bigImage = url("road" + r.id + "_big.png");
            r.mapFile = url("road" + r.id + ".json");
            r.createTime = String.valueOf(20190101000000L + i * 100000000L);
            r.sponsorName = "";
            r.sponsorImage = "";
            roads.add(r);
        }
        String[] exprs = {"praise", "diss", "like", "coffee", "bump"};
        for (int i = 0; i < exprs.length; i++) {
            putFile("expr" + (i + 1) + "_white.png", png(48, 48, new int[]{0xee, 0xee, 0xee}), "image/png");
            putFile("expr" + (i + 1) + "_red.png", png(48, 48, colours[1]), "image/png");
            expressions.add(Http.m("id", i + 1, "expressionName", exprs[i],
                    "expressionWhiteUrl", url("expr" + (i + 1) + "_white.png"), "expressionRedUrl", url("expr" + (i + 1) + "_red.png")));
        }
        putFile("locker_banner.png", png(320, 120, colours[4]), "image/png");
        for (int i = 1; i <= 8; i++) {
            Locker l = new Locker();
            l.id = i;
            l.deviceId = "LOCKER001";
            l.lockerNum = i;
            l.lockerName = "A" + i;
            l.comment = i <= 4 ? "Top row, small" : "Bottom row, large";
            l.state = i == 8 ? 2 : 0;   // one faulty locker
            lockers.add(l);
        }
        String[][] devs = {{"RUN001", "run"}, {"RUN002", "run"}, {"BIKE001", "bike"}, {"HRW001", "heartRate"}, {"DOOR001", "door"}, {"LOCKER001", "locker"}, {"SIGN001", "scanCode"}};
        for (String[] d : devs) device(d[0]).deviceType = d[1];
        device("LOCKER001").clubName = "Riverside Fitness Club";   // the cabinet stands in the changing room of a club
        device("LOCKER001").clubAddress = "12 River Road, Springfield";
        device("A0B1C2D3E4F5").refitConfigType = 2;   // a treadmill whose LED display advertises; its id is the display's MAC
        device("100234").refitConfigType = 1;         // a treadmill with a lap counter; its id is the counter's number
    }

    /** Road outline as [{"coorX","coorY"}] in a 1080x1920 frame. */
    private static byte[] roadMap(double rx, double ry) {
        StringBuilder sb = new StringBuilder("[");
        int n = 60;
        for (int i = 0; i < n; i++) {
            double a = 2 * Math.PI * i / n;
            int x = (int) Math.round(540 + 200 * rx * Math.cos(a));
            int y = (int) Math.round(900 + 200 * ry * Math.sin(a) * (1 + 0.15 * Math.cos(3 * a)));
            sb.append(i == 0 ? "" : ",").append("{\"coorX\":").append(x).append(",\"coorY\":").append(y).append('}');
        }
        return sb.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int[] rgb) {
        try {
            byte[] raw = new byte[(w * 3 + 1) * h];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                int o = y * (w * 3 + 1) + 1 + x * 3;
                raw[o] = (byte) rgb[0];
                raw[o + 1] = (byte) rgb[1];
                raw[o + 2] = (byte) rgb[2];
            }
            Deflater def = new Deflater();
            def.setInput(raw);
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!def.finished()) z.write(buf, 0, def.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void int32(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16);
        o.write(v >>> 8);
        o.write(v);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    /**
     * The package offered by the update check: a zip with no package manifest, so not installable
     * (a text manifest in its place crashes the host's binary XML parser when the app checks it).
     */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(b);
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("Stand-in update package, not installable.".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.close();
            return b.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the app's back end: runs, roads, rooms, rank, goals, custom programs, treadmill sessions, heart rate, QR devices and lockers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.Http.err;
import static stubserver.Http.m;
import static stubserver.Http.n;
import static stubserver.Http.ok;
import static stubserver.Http.str;

final class RunRoutes {

    private RunRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        final RoomServer rs = s.rooms;
        final Random random = new Random();

        // ---- run home, roads, rooms ----
        s.on("merryGym/run/index.do", r -> {
            Store.User u = st.user(r.s("userId"));
            if (u == null) return err("User does not exist");
            double monthDis = 0, maxDis = 0;
            Set<String> days = new HashSet<>();
            long last = 0;
            for (Store.Run run : st.runs) {
                if (run.userId != u.id) continue;
                last = Math.max(last, run.time);
                if (!Store.inPeriod(run.time, 1, "")) continue;
                monthDis += run.distance;
                maxDis = Math.max(maxDis, run.distance);
                days.add(Store.fmt(run.time, "yyyyMMdd"));
            }
            return ok(m("currentMonthDis", n(monthDis), "currentMonthMaxDis", n(maxDis), "goalDis", u.goalDis,
                    "currentMonthFitDay", days.size(), "recentFitDay", last == 0 ? 0 : (int) ((dayStart(System.currentTimeMillis()) - dayStart(last)) / 86400000L),
                    "userId", u.id, "hearteRateDeviceId", u.hrDeviceId == null ? "" : u.hrDeviceId));
        });
        s.on("merryGym/run/updateGoalDis.do", r -> {
            Store.User u = st.user(r.s("userId"));
            if (u == null || r.d("goalDis") <= 0) return err("Invalid goal");
            u.goalDis = Math.round(r.d("goalDis") * 1000);
            return ok(null);
        });
        s.on("merryGym/run/selectRunIndex.do", r -> {
            List<Object> roads = new ArrayList<>();
            for (Store.Road road : st.roads) {
                int heat = runners(st, road.id);
                roads.add(m("id", road.id, "lineName", road.lineName, "lineDistance", road.lineDistance, "currentNum", "" + current(st, road.id),
                        "heatPeopleNum", heat, "heatPeopleNumStr", "" + heat, "roadBackgoudImage", road.image, "roadBackgoudBigImage", road.bigImage,
                        "newThumbnail", road.image, "roadMapFileAddress", road.mapFile, "createTime", road.createTime, "isShowNew", false,
                        "hotFlag", false, "isDispark", 1, "state", 1, "type", 1, "sponsorName", road.sponsorName, "sponsorImage", road.sponsorImage,
                        "sharedImage", road.image, "updatetime", road.createTime));
            }
            return ok(m("bannerList", st.banners, "roadList", roads));
        });
        s.on("merryGym/run/getRoadDetail.do", r -> {
            Store.Road road = road(st, r.s("roadId"));
            if (road == null) return err("Road does not exist");
            List<Object> houses = new ArrayList<>();
            for (Store.Room room : st.rooms) {
                if (room.roadId != road.id) continue;
                List<Object> heads = new ArrayList<>();
                for (String id : room.members.keySet()) {
                    Store.User u = st.user(id);
                    heads.add(m("headImgUrl", u == null ? "" : u.headImgUrl));
                }
                houses.add(m("houseName", room.houseName, "houseNumber", room.houseNumber, "userCount", room.members.size(),
                        "password", room.password, "roadId", room.roadId, "userList", heads));
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(dayStart(System.currentTimeMillis()));
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, -7);
            Object champion = null;
            double best = 0;
            for (Store.User u : st.users.values()) {
                double d = st.roadDistance(u.id, road.id, c.getTimeInMillis());
                if (d > best) {
                    best = d;
                    champion = m("headImgUrl", u.headImgUrl, "wxName", u.wxName, "distance", (long) d);
                }
            }
            int heat = runners(st, road.id);
            return ok(m("roadInfo", m("newThumbnail", road.image, "lineName", road.lineName, "lineDistance", road.lineDistance,
                    "heatPeopleNumStr", "" + heat, "currentNum", "" + current(st, road.id)), "houseList", houses, "weekChampionUser", champion));
        });
        s.on("TW_Server/runOnline/createRoadHouse.do", r -> {
            Store.Road road = road(st, r.s("roadId"));
            if (road == null) return err("Road does not exist");
            Store.Room room = new Store.Room();
            room.roadId = road.id;
            for (Store.Room o : st.rooms) if (o.roadId == road.id) room.houseNumber = Math.max(room.houseNumber, o.houseNumber);
            room.houseNumber++;
            room.houseName = r.s("houseName");
            room.password = r.s("housePwd");
            st.rooms.add(room);
            return ok(room.houseNumber);
        });
        s.on("TW_Server/runOnline/goToRunLine.do", r -> {
            Store.Road road = road(st, r.s("roadId"));
            Store.Room room = st.room(r.s("roadId"), r.s("houseId"));
            if (road == null || room == null) return err("Room does not exist");
            if (!room.password.isEmpty() && !room.password.equals(r.s("housePwd"))) return err("Wrong room password");
            if (st.user(r.s("userId")) == null) return err("User does not exist");
            String uid = "" + st.user(r.s("userId")).id;
            if (room.members.size() >= 20 && !room.members.containsKey(uid)) return err("The room is full");
            for (Store.Room changed : st.leaveRooms(uid, "")) if (changed != room) rs.push(changed);
            room.members.put(uid, r.s("deviceId"));
            rs.push(room);
            return ok(m("houseNum", "" + room.houseNumber, "houseName", room.houseName.isEmpty() ? "" + room.houseNumber : room.houseName,
                    "roadName", road.lineName, "roadDistance", road.lineDistance, "ipAddress", StubServer.HOST, "port", "" + StubServer.ROOM_PORT));
        });
        s.on("TW_Server/runOnline/leaveRunline.do", r -> {
            String uid = st.user(r.s("userId")) == null ? "" : "" + st.user(r.s("userId")).id;
            for (Store.Room changed : st.leaveRooms(uid, r.s("deviceId"))) rs.push(changed);
            return ok(null);
        });
        s.on("TW_Server/runOnline/QueryUserInfo.do", r -> {
            Store.User u = st.user(r.s("userInfo"));
            return u == null ? err("User does not exist") : ok(m("headImgUrl", u.headImgUrl));
        });
        s.on("TW_Server/runOnline/getExpressionInfo.do", r -> {
            Store.User u = st.user(r.s("userId"));
            if (u == null) return err("User does not exist");
            int me = r.i("currentUserId", 0);
            return ok(m("userLessInfo", m("id", "" + u.id, "wxName", u.wxName, "headImage", u.headImgUrl, "personSign", u.label,
                    "clubName", u.companyName, "sex", u.sex == 2 ? "Female" : u.sex == 1 ? "Male" : "",
                    "isCare", me == u.id || st.users.get(me) == null ? -1 : st.iscare(me, u.id)), "expressions", st.expressions));
        });
        s.on("merryGym/run/getRankList.do", r -> {
            Store.Road road = road(st, r.s("roadId"));
            if (road == null) return err("Road does not exist");
            int me = r.i("userId", 0);
            List<Object[]> rank = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                double d = st.roadDistance(u.id, road.id, 0);
                if (d > 0) rank.add(new Object[]{u, d});
            }
            rank.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
            Object myRank = null;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < rank.size(); i++) {
                Store.User u = (Store.User) rank.get(i)[0];
                long d = (long) (double) (Double) rank.get(i)[1];
                if (u.id == me) myRank = m("rank", i + 1, "headImgUrl", u.headImgUrl, "wxName", u.wxName, "distance", d);
                list.add(m("userId", u.id, "headImgUrl", u.headImgUrl, "wxName", u.wxName, "distance", d, "iscare", st.iscare(me, u.id)));
            }
            return ok(m("myRank", myRank, "rankList", Http.page(list, r.i("currentPage", 1), r.i("pageSize", 20))));
        });

        // ---- custom programs ----
        s.on("merryGym/run/createUserDefined.do", r -> {
            if (st.user(r.s("userId")) == null) return err("User does not exist");
            Store.Program p = new Store.Program();
            p.id = st.next("program");
            p.ownerUserId = r.i("userId", 0);
            p.invitationCode = code(st, random);
            String e = fill(p, r);
            if (e != null) return err(e);
            st.programs.put(p.id, p);
            return ok(null);
        });
        s.on("merryGym/run/updateUserDefined.do", r -> {
            Store.Program p = st.programs.get(r.i("id", 0));
            if (p == null) return err("Program does not exist");
            String e = fill(p, r);
            return e != null ? err(e) : ok(null);
        });
        s.on("merryGym/run/getDefinedList.do", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Program p : st.programs.values()) {
                if (p.ownerUserId != r.i("userId", 0)) continue;
                l.add(m("id", p.id, "nameStr", p.nameStr, "detailStr", p.detailStr, "duration", n(p.duration), "totalStage", p.totalStage,
                        "invitationCode", p.invitationCode));
            }
            Collections.reverse(l);
            int size = r.i("pageSize", 10);
            return ok(m("pages", Math.max(1, Http.pages(l.size(), size)), "list", Http.page(l, r.i("currentPage", 1), size)));
        });
        s.on("merryGym/run/getDefinedDetail.do", r -> {
            Store.Program p = st.programs.get(r.i("id", 0));
            if (p == null) return err("Program does not exist");
            List<Object> stages = new ArrayList<>();
            for (Map<String, Object> g : p.stages) {
                stages.add(m("nameStr", g.get("nameStr"), "stage", num(g.get("stage")).intValue(), "speed", num(g.get("speed")),
                        "slope", num(g.get("slope")).intValue(), "duration", num(g.get("duration"))));
            }
            return ok(m("defined", m("id", p.id, "nameStr", p.nameStr, "detailStr", p.detailStr, "duration", n(p.duration),
                    "totalStage", p.totalStage, "difficulty", p.difficulty, "invitationCode", p.invitationCode), "configList", stages));
        });
        s.on("merryGym/run/deleteUserDefined.do", r -> st.programs.remove(r.i("id", 0)) == null ? err("Program does not exist") : ok(null));
        s.on("merryGym/run/checkOutInvitationCode.do", r -> {
            if (st.user(r.s("userId")) == null) return err("User does not exist");
            Store.Program src = null;
            for (Store.Program p : st.programs.values()) if (p.invitationCode.equals(r.s("invitationCode").trim())) src = p;
            if (src == null) return err("Invalid invitation code");
            Store.Program p = new Store.Program();
            p.id = st.next("program");
            p.ownerUserId = r.i("userId", 0);
            p.invitationCode = code(st, random);
            p.nameStr = src.nameStr;
            p.detailStr = src.detailStr;
            p.difficulty = src.difficulty;
            p.duration = src.duration;
            p.totalStage = src.totalStage;
            for (Map<String, Object> g : src.stages) p.stages.add(new LinkedHashMap<>(g));
            st.programs.put(p.id, p);
            return ok(null);
        });

        // ---- treadmill session and run upload ----
        s.on("TW_Server/runOnline/goToGeneralRun.do", r -> {
            if (r.s("deviceId").isEmpty()) return err("Missing device");
            Store.Device d = st.device(r.s("deviceId"));
            d.currentUid = r.s("userId");
            d.refit = null;
            d.refitHash = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.currentTimeMillis());
            return ok(d.refitHash);
        });
        s.on("TW_Server/runOnline/leaveGeneralRun.do", r -> {
            Store.Device d = st.device(r.s("deviceId"));
            d.refit = null;
            return ok(null);
        });
        s.on("TW_Server/runOnline/getRefitData.do", r -> {
            Store.Device d = st.device(r.s("deviceId"));
            return d.refit == null ? err("No data") : ok(d.refit);
        });
        s.on("TW_Server/runOnline/refitDataUpload.do", r -> {
            JsonElement e;
            try {
                e = new JsonParser().parse(r.s("data"));
            } catch (Exception ex) {
                return err("Invalid data");
            }
            if (e.isJsonArray() && e.getAsJsonArray().size() > 0) e = e.getAsJsonArray().get(0);
            if (!e.isJsonObject()) return err("Invalid data");
            JsonObject o = e.getAsJsonObject();
            if (o.has("data") && o.get("data").isJsonObject()) o = o.getAsJsonObject("data");
            st.device(r.s("deviceId")).refit = m("distance", n(dbl(o, "distance")), "cal", str(o, "cal"), "slope", str(o, "slope"),
                    "speed", n(dbl(o, "speed")), "time", (long) dbl(o, "time"));
            return ok(null);
        });
        s.on("TW_Server/runOnline/refitClearRedis.do", r -> {
            st.device(r.s("deviceId")).refit = null;
            return ok(null);
        });
        s.on("TW_Server/run/addRunHistory.do", r -> {
            Store.User u = st.user(r.s("uid"));
            if (u == null) return err("User does not exist");
            Store.Run run = new Store.Run();
            run.runId = st.next("run");
            run.userId = u.id;
            run.deviceId = Store.devKey(r.s("deviceId"));
            run.roadId = r.s("roadId");
            run.houseId = r.s("houseId");
            run.distance = Math.round(r.d("distance") * 1000);
            run.runTime = r.d("runTime");
            run.kcal = r.d("cal");
            run.speed = r.s("speed");
            run.speedlist = r.s("speedlist");
            run.weight = r.s("weight");
            run.refitHash = r.s("refitHash");
            run.gradeList = r.s("gradelist");
            // a run from no device and no road is the phone's outdoor map run (its track picture in gradelist)
            if (run.deviceId.isEmpty() && run.roadId.isEmpty() && run.houseId.isEmpty()) run.runType = "map";
            run.time = System.currentTimeMillis();
            st.runs.add(run);
            if (!run.weight.isEmpty()) u.weight = run.weight;
            return ok(m("runId", run.runId));
        });
        s.on("TW_Server/run/exitLogin.do", r -> {
            st.device(r.s("deviceId")).currentUid = "";
            return ok(null);
        });

        // ---- run history ----
        s.on("merryGym/mine/getMyRun.do", r -> {
            int type = r.i("type", 3), uid = r.i("userId", 0);
            String date = r.s("date");
            double secs = 0, dist = 0, kcal = 0;
            int count = 0;
            double[] top = new double[Store.buckets(type, date)];
            for (Store.Run run : st.runs) {
                if (run.userId != uid || !Store.inPeriod(run.time, type, date)) continue;
                secs += run.runTime;
                dist += run.distance;
                kcal += run.kcal;
                count++;
                if (top.length > 0) top[Store.bucket(run.time, type)] += run.distance;
            }
            List<Object> topData = new ArrayList<>();
            for (double t : top) topData.add(m("value", n(t)));
            return ok(m("totalRunSeconds", n(secs), "totalRunCounts", count, "totalDistanceMeters", n(dist), "totalRunKcal", n(kcal), "topData", topData));
        });
        s.on("merryGym/mine/getMyRunList.do", r -> {
            int type = r.i("type", 3), uid = r.i("userId", 0), size = r.i("pageSize", 10);
            List<Object> l = new ArrayList<>();
            for (Store.Run run : st.runs) {
                if (run.userId != uid || !Store.inPeriod(run.time, type, r.s("date"))) continue;
                l.add(m("runId", run.runId, "runType", run.runType, "createTime", Store.fmt(run.time, "yyyyMMddHHmmss"), "runTime", n(run.runTime),
                        "distance", n(run.distance), "kcal", n(run.kcal), "gradeList", run.gradeList));
            }
            Collections.reverse(l);
            return ok(m("totalPage", Http.pages(l.size(), size), "list", Http.page(l, r.i("currentPage", 1), size)));
        });

        // ---- heart rate ----
        s.on("merryGym/heartRate/heartRateDeviceAuth.do", r -> {
            if (r.s("heartRateDeviceId").isEmpty()) return err("Unknown heart-rate strap");
            st.straps.put(r.s("heartRateDeviceId"), r.s("heartRateMac"));
            return ok(null);
        });
        s.on("merryGym/heartRate/userBindDevice.do", r -> {
            Store.User u = st.user(r.s("userId"));
            String id = r.s("heartRateDeviceId");
            if (u == null || id.isEmpty()) return err("Cannot bind the strap");
            for (Store.User o : st.users.values()) if (id.equals(o.hrDeviceId)) o.hrDeviceId = o.hrMac = null;
            u.hrDeviceId = id;
            u.hrMac = r.s("heartRateMac").isEmpty() ? st.straps.get(id) : r.s("heartRateMac");
            return ok(null);
        });
        s.on("merryGym/heartRate/getBindHeartRateDeviceInfo.do", r -> {
            Store.User u = st.user(r.s("userId"));
            if (u == null) return err("User does not exist");
            return ok(u.hrDeviceId == null ? null : m("heartRateDeviceId", u.hrDeviceId, "mac", u.hrMac == null ? "" : u.hrMac));
        });
        s.on("merryGym/heartRate/userUnbindDevice.do", r -> {
            Store.User u = st.user(r.s("userId"));
            if (u == null) return err("User does not exist");
            u.hrDeviceId = u.hrMac = null;
            return ok(null);
        });
        s.on("merryGym/heartRate/checkUser.do", r -> {
            String strap = st.wallBindings.get(Store.devKey(r.s("deviceId")) + ">" + r.s("userId"));
            return strap == null ? ok(null) : m("status", 1, "msg", "", "data", strap);
        });
        s.on("merryGym/heartRate/bindDevice.do", r -> {
            if (st.user(r.s("userId")) == null || r.s("heartRateDeviceId").trim().isEmpty()) return err("Cannot bind the strap");
            st.wallBindings.put(Store.devKey(r.s("deviceId")) + ">" + r.s("userId"), r.s("heartRateDeviceId").trim());
            return ok(null);
        });
        s.on("merryGym/heartRate/unbindDevice.do", r -> {
            st.wallBindings.remove(Store.devKey(r.s("deviceId")) + ">" + r.s("userId"));
            return ok(null);
        });
        s.on("merryGym/heartRate/uploadSportData.do", r -> {
            JsonElement e = new JsonParser().parse(r.s("sportData"));
            JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e.isJsonObject()) a.add(e);
            for (JsonElement x : a) {
                JsonObject o = x.getAsJsonObject();
                Store.Heart h = new Store.Heart();
                h.userId = (int) dbl(o, "userId");
                h.start = Store.parseTime(str(o, "startTime"));
                h.end = Store.parseTime(str(o, "endTime"));
                for (String v : str(o, "hearts").split(",")) if (v.trim().matches("\\d+")) h.hearts.add(Integer.parseInt(v.trim()));
                for (String v : str(o, "maxHeartPercent").split(",")) if (v.trim().matches("[\\d.]+")) h.percents.add(Double.parseDouble(v.trim()));
                h.cal = (int) dbl(o, "cal");
                boolean dup = false;
                for (Store.Heart old : st.heartRecords.values()) dup |= old.userId == h.userId && old.start == h.start && old.end == h.end;
                if (dup || st.users.get(h.userId) == null) continue;
                h.id = st.next("heart");
                st.heartRecords.put(h.id, h);
            }
            return ok(null);
        });
        s.on("merryGym/heartRate/getHeartRateViewData.do", r -> {
            int type = r.i("type", 3), uid = r.i("userId", 0);
            String time = r.s("time");
            double dur = 0, cal = 0;
            int count = 0;
            int[][] mm = new int[Store.buckets(type, time)][2];
            for (Store.Heart h : st.heartRecords.values()) {
                if (h.userId != uid || !Store.inPeriod(h.start, type, time)) continue;
                dur += Math.max(0, (h.end - h.start) / 1000);
                cal += h.cal;
                count++;
                if (mm.length == 0) continue;
                int[] b = mm[Store.bucket(h.start, type)];
                for (int v : h.hearts) {
                    if (v <= 0) continue;
                    b[0] = b[0] == 0 ? v : Math.min(b[0], v);
                    b[1] = Math.max(b[1], v);
                }
            }
            List<Object> view = new ArrayList<>();
            for (int[] b : mm) view.add(m("minHeart", b[0], "maxHeart", b[1]));
            return ok(m("sportStatistics", m("totalDuration", n(dur), "sportCount", count, "totalCal", n(cal)), "viewDataList", view));
        });
        s.on("merryGym/heartRate/getHeartRateRecordList.do", r -> {
            int type = r.i("type", 3), uid = r.i("userId", 0);
            List<Object> l = new ArrayList<>();
            for (Store.Heart h : st.heartRecords.values()) {
                if (h.userId != uid || !Store.inPeriod(h.start, type, r.s("time"))) continue;
                l.add(m("id", h.id, "startTime", h.start / 1000, "duration", duration(h), "averageHeart", average(h), "cal", h.cal));
            }
            Collections.reverse(l);
            return ok(Http.page(l, r.i("pageNum", 1), r.i("pageSize", 10)));
        });
        s.on("merryGym/heartRate/getSportDetails.do", r -> {
            Store.Heart h = st.heartRecords.get(r.i("recordId", 0));
            if (h == null) return err("Record does not exist");
            Store.User u = st.users.get(h.userId);
            int[] zones = new int[5];
            int samples = h.hearts.size();
            for (int i = 0; i < samples; i++) {
                double pct = h.percents.size() == samples ? h.percents.get(i) : h.hearts.get(i) * 100.0 / 190;
                int z = pct >= 90 ? 4 : pct >= 80 ? 3 : pct >= 70 ? 2 : pct >= 60 ? 1 : 0;
                zones[z]++;
            }
            int per = samples == 0 ? 0 : duration(h) / samples;
            int rest = duration(h) - per * samples;
            for (int z = 0; z < 5; z++) zones[z] *= per;
            for (int z = 0; z < 5 && samples > 0; z++) if (zones[z] > 0 || z == 4) {
                zones[z] += rest;
                break;
            }
            StringBuilder hearts = new StringBuilder();
            for (int v : h.hearts) hearts.append(hearts.length() == 0 ? "" : ",").append(v);
            return ok(m("headImgUrl", u == null ? "" : u.headImgUrl, "nickName", u == null ? "" : u.wxName,
                    "startTime", Store.fmt(h.start, "yyyy-MM-dd HH:mm"), "duration", duration(h), "averageHeart", average(h), "cal", h.cal,
                    "hearts", hearts.toString(), "stageFirstTime", zones[0], "stageSecondTime", zones[1], "stageThirdTime", zones[2],
                    "stageFourthTime", zones[3], "stageFifthTime", zones[4]));
        });

        // ---- QR devices and lockers ----
        s.on("WeChatServer/app/scanDeviceQr.do", r -> {
            Store.Device d = null;
            String q = r.s("qrContent").trim();
            for (Store.Device x : st.devices.values()) if (q.equals(x.qrContent) || q.equals(x.deviceId)) d = x;
            if (d == null) return err("Unknown device");
            if (st.user(r.s("userId")) == null) return err("User does not exist");
            d.currentUid = r.s("userId");
            String data = "door".equals(d.deviceType) ? String.format("%04d", random.nextInt(10000)) : d.deviceId;
            return ok(m("deviceType", d.deviceType, "data", data, "deviceData", m("deviceId", d.deviceId),
                    "refitConfigType", "run".equals(d.deviceType) ? d.refitConfigType : 0, "refitSenceDeviceId", d.refitSenceDeviceId,
                    "coefficient", d.coefficient));
        });
        s.on("WeChatServer/needAllListData.do", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Locker k : st.lockers) {
                if (!k.deviceId.equals(r.s("deviceId"))) continue;
                l.add(m("deviceId", k.deviceId, "lockerName", k.lockerName, "lockerNum", k.lockerNum, "state", k.state, "tag", k.tag, "currentUid", k.currentUid));
            }
            if (l.isEmpty()) return err("Unknown locker cabinet");
            Store.User u = st.user(r.s("uId"));
            return ok(m("banneList", st.url("locker_banner.png"), "userHeadImage", u == null ? "" : u.headImgUrl, "clubPhone", "", "wxId", "",
                    "userLockerPwd", "", "userId", r.s("uId"), "dayPrice", "0", "monthPrice", null, "payConfigs", null, "mortgageMoney", "0",
                    "clubSenseList", new ArrayList<>(), "lockerList", l));
        });
        s.on("WeChatServer/myLockersData.do", r -> {
            Store.User u = st.user(r.s("uId"));
            if (u == null) return err("User does not exist");
            List<Object> l = new ArrayList<>();
            long first = 0;
            for (Store.Locker k : st.lockers) {
                if (!k.currentUid.equals("" + u.id) || (!r.s("deviceId").isEmpty() && !k.deviceId.equals(r.s("deviceId")))) continue;
                first = first == 0 ? k.useStart : Math.min(first, k.useStart);
                l.add(m("id", k.id, "deviceId", k.deviceId, "lockerName", k.lockerName, "lockerNum", k.lockerNum, "state", k.state, "tag", k.tag,
                        "currentUid", k.currentUid, "useTime", "" + (System.currentTimeMillis() - k.useStart) / 1000, "remainTime", "0",
                        "clubName", st.device(k.deviceId).clubName, "clubAddress", st.device(k.deviceId).clubAddress, "comment", k.comment, "lockerPwd", k.lockerPwd, "opertionMethod", "", "busy", 1, "orderId", 0,
                        "mortgageMoney", 0, "price", null, "phoneNum", null, "nfcId", null, "isPushState", null, "userModel", ""));
            }
            return ok(m("userName", u.wxName, "headImag", u.headImgUrl, "startTime", first == 0 ? "" : Store.fmt(first, "yyyy-MM-dd HH:mm:ss"),
                    "endTime", "", "isCloseTemp", "0", "myLockers", l));
        });
        s.on("WeChatServer/thiryOpenLockerByUserId.do", r -> {
            Store.Locker k = null;
            for (Store.Locker x : st.lockers) {
                if (x.deviceId.equals(r.s("deviceId")) && (("" + x.lockerNum).equals(r.s("lockerNum").trim()) || x.lockerName.equals(r.s("lockerName")))) k = x;
            }
            if (k == null || st.user(r.s("userId")) == null) return err("Locker does not exist");
            int type = r.i("type", 2);
            if (type == 2) {
                if (k.state != 0 || k.tag == 1) return err("This locker is not free");
                k.state = 1;
                k.currentUid = "" + st.user(r.s("userId")).id;
                k.useStart = System.currentTimeMillis();
                k.lockerPwd = String.format("%04d", random.nextInt(10000));
            } else {
                if (!k.currentUid.equals("" + st.user(r.s("userId")).id)) return err("This locker is not yours");
                if (type == 1) {
                    k.state = 0;
                    k.currentUid = "";
                    k.useStart = 0;
                    k.lockerPwd = "";
                }
            }
            return ok(null);
        });
    }

    private static Store.Road road(Store st, String id) {
        for (Store.Road r : st.roads) if (String.valueOf(r.id).equals(id.trim())) return r;
        return null;
    }

    private static int current(Store st, int roadId) {
        int n = 0;
        for (Store.Room r : st.rooms) if (r.roadId == roadId) n += r.members.size();
        return n;
    }

    private static int runners(Store st, int roadId) {
        Set<Integer> s = new HashSet<>();
        for (Store.Run r : st.runs) if (String.valueOf(roadId).equals(r.roadId)) s.add(r.userId);
        return s.size();
    }

    private static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String code(Store st, Random random) {
        while (true) {
            String c = String.format("%06d", random.nextInt(1000000));
            boolean used = false;
            for (Store.Program p : st.programs.values()) used |= c.equals(p.invitationCode);
            if (!used) return c;
        }
    }

    /** Fills a program from the create/update form; an error text if the stages can't be read. */
    @SuppressWarnings("unchecked")
    private static String fill(Store.Program p, Http r) {
        List<Map<String, Object>> stages;
        try {
            stages = StubServer.GSON.fromJson(r.s("configStrJson"), List.class);
        } catch (Exception e) {
            return "Invalid stages";
        }
        if (stages == null || stages.isEmpty()) return "Please add a stage";
        p.nameStr = r.s("name");
        p.detailStr = r.s("detail");
        p.difficulty = r.s("difficulty");
        p.stages = new ArrayList<>(stages);
        double total = 0;
        for (Map<String, Object> g : stages) total += num(g.get("duration")).doubleValue();
        p.duration = r.d("totalDuration") > 0 ? r.d("totalDuration") : total;
        p.totalStage = r.i("totalStage", 0);
        return null;
    }

    private static Number num(Object o) {
        try {
            return n(Double.parseDouble(String.valueOf(o)));
        } catch (Exception e) {
            return 0L;
        }
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? Double.parseDouble(o.get(k).getAsString()) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static int duration(Store.Heart h) {
        return (int) Math.max(0, (h.end - h.start) / 1000);
    }

    private static int average(Store.Heart h) {
        long sum = 0;
        for (int v : h.hearts) sum += v;
        return h.hearts.isEmpty() ? 0 : (int) Math.round((double) sum / h.hearts.size());
    }
}

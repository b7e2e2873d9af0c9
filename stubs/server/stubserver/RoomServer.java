// Stand-in for the app's room server: line-framed JSON over TCP; relays run data (type 1 in, type 3 out) and expressions (type 2 in, type 4 out) per room.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Http.m;
import static stubserver.Http.str;

final class RoomServer {

    /** One client connection and the room it announced. */
    private static final class Conn {
        final Socket socket;
        String deviceId = "", userId = "", roadId = "", houseNum = "";

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String line) {
            try {
                OutputStream o = socket.getOutputStream();
                o.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                o.flush();
            } catch (IOException ignored) {
                // the reader thread drops the connection
            }
        }
    }

    private final Store store;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    RoomServer(Store store, String host, int port) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 50, InetAddress.getByName(host));
    }

    void start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Conn c = new Conn(s);
                    conns.add(c);
                    Thread r = new Thread(() -> read(c), "stub-room-conn");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-room");
        t.setDaemon(true);
        t.start();
    }

    private void read(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (!line.startsWith("{")) {
                    // heartbeat: the device id alone
                    if (c.deviceId.isEmpty()) c.deviceId = line;
                    continue;
                }
                try {
                    synchronized (store) {
                        handle(c, new JsonParser().parse(line).getAsJsonObject());
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException ignored) {
        } finally {
            conns.remove(c);
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Conn c, JsonObject msg) {
        int type = (int) num(msg, "type");
        JsonObject data = obj(msg.get("data"));
        String from = str(msg, "from");
        if (!from.isEmpty() && !"server".equals(from)) c.deviceId = from;
        if (c.deviceId.isEmpty()) c.deviceId = str(data, "deviceId");
        if (!str(data, "userId").isEmpty() && type != 2) c.userId = str(data, "userId");
        if (!str(data, "fromUserId").isEmpty()) c.userId = str(data, "fromUserId");
        bind(c, msg);
        Store.Room room = c.roadId.isEmpty() ? null : store.room(c.roadId, c.houseNum);
        if (type == 101) {
            if (room != null) push(room);
        } else if (type == 1) {
            if (room == null || c.userId.isEmpty()) return;
            Map<String, Object> live = m();
            for (String k : new String[]{"wxName", "sex", "headImage", "deviceId", "runDistance", "runTime", "speed"}) {
                if (data.has(k) && !data.get(k).isJsonNull()) live.put(k, data.get(k).getAsString());
            }
            room.live.put(c.userId, live);
            push(room);
        } else if (type == 2) {
            String to = str(data, "toUserId"), toDevice = str(data, "toDeviceId");
            JsonObject out = new JsonObject();
            out.addProperty("type", 4);
            out.addProperty("from", "server");
            out.addProperty("msgId", String.valueOf(System.currentTimeMillis()));
            out.addProperty("msg", "互动信息");
            out.addProperty("roadId", c.roadId);
            out.addProperty("houseNum", c.houseNum);
            out.add("data", data);
            for (Conn o : conns) {
                if (o == c) continue;
                if ((!to.isEmpty() && to.equals(o.userId)) || (!toDevice.isEmpty() && Store.devKey(toDevice).equals(Store.devKey(o.deviceId)))) {
                    out.addProperty("to", o.deviceId);
                    o.send(out.toString());
                }
            }
        }
    }

    /** Finds the connection's room: from the message (roadId, houseNum or msgId), else from the HTTP room members. */
    private void bind(Conn c, JsonObject msg) {
        String road = str(msg, "roadId"), house = str(msg, "houseNum");
        if (house.isEmpty()) house = str(msg, "houseId");
        if (house.isEmpty()) house = str(msg, "msgId");
        if (!road.isEmpty() && !house.isEmpty() && store.room(road, house) != null) {
            c.roadId = road;
            c.houseNum = house;
        }
        for (Store.Room r : store.rooms) {
            for (Map.Entry<String, String> e : r.members.entrySet()) {
                if (Store.isMember(e, c.userId, c.deviceId)) {
                    c.userId = e.getKey();
                    if (road.isEmpty() || c.roadId.isEmpty()) {
                        c.roadId = "" + r.roadId;
                        c.houseNum = "" + r.houseNumber;
                    }
                }
            }
        }
    }

    /** Sends the room's user list (type 3) to every connection in the room. */
    void push(Store.Room room) {
        String road = "" + room.roadId, house = "" + room.houseNumber;
        Map<String, Object> out = m("type", 3, "from", "server", "to", "", "msgId", String.valueOf(System.currentTimeMillis()), "msg", "房间数据",
                "roadId", road, "houseNum", house, "data", m("userInfos", store.userInfos(room)));
        for (Conn o : conns) {
            if (!road.equals(o.roadId) || !house.equals(o.houseNum)) continue;
            out.put("to", o.deviceId);
            o.send(StubServer.GSON.toJson(out));
        }
    }

    private static JsonObject obj(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (e.isJsonObject()) return e.getAsJsonObject();
        try {
            JsonElement p = new JsonParser().parse(e.getAsString());
            return p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException x) {
            return new JsonObject();
        }
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

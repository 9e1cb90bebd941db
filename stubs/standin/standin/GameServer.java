// Stand-in for the game server (HTTP API under /aishoot/api/ and the PK WebSocket at /pkgun/api/pk), written for this project from the app's calls; test code, not the original server.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * Game server on loopback: {@code GameServer.start()} serves the HTTP API and the PK socket from memory and sets the
 * system properties "shoot.api.base" and "shoot.pk.socket"; {@code stop()} shuts it down.
 */
public final class GameServer {

    public static final int ROBOT_ID = 900001;
    private static final String API = "/aishoot/api/";
    private static final int WAITING = 0, PLAYING = 1, FINISHED = 2;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> PUBLIC = Arrays.asList("user/getverifycode", "user/login",
            "user/oneclicklogin", "shoot/getsoftversion", "shoot/getversioninfo");
    private static final List<String> PROTECTED = Arrays.asList("user/getuserinfo", "user/changenickname",
            "user/changesignature", "user/changesex", "user/changebirthday", "user/logout", "shoot/uploadShotInfo",
            "shoot/getRankInfoList", "user/getrank", "pk/gethistorypklist", "user/bindshoot", "user/unbindshoot",
            "pk/createpk", "pk/joinpk", "pk/quitpk");

    /** A user record (tests may read and seed its fields). */
    public static final class User {
        public int id;
        public String userName, nickName = "", signature = "", sex = "", birthday = "", headImage = "";
        public int level = 1, leve2 = 3, star = 0;

        String displayName() {
            return nickName == null || nickName.isEmpty() ? userName : nickName;
        }
    }

    /** One all-network result (shoot/uploadShotInfo). */
    public static final class Record {
        public final int userId;
        public final String totalRings, totalTime;
        public final long createTime;
        /** How many shots the upload listed. */
        public int shots;

        Record(int userId, String totalRings, String totalTime, long createTime) {
            this.userId = userId;
            this.totalRings = totalRings;
            this.totalTime = totalTime;
            this.createTime = createTime;
        }
    }

    /** One feedback upload (user/uploadfeedback). */
    public static final class Feedback {
        public final int userId;
        public final String content, contactInfo;
        public final List<String> fileNames = new ArrayList<>();
        public final List<Integer> fileSizes = new ArrayList<>();

        Feedback(int userId, String content, String contactInfo) {
            this.userId = userId;
            this.content = content;
            this.contactInfo = contactInfo;
        }
    }

    /** One finished PK match; entries are the final user entries (without tier fields), admin first. */
    public static final class History {
        public final int pkType, creator;
        public final long startTime, endTime;
        public final List<Map<String, Object>> entries;

        History(int pkType, int creator, long startTime, long endTime, List<Map<String, Object>> entries) {
            this.pkType = pkType;
            this.creator = creator;
            this.startTime = startTime;
            this.endTime = endTime;
            this.entries = Collections.unmodifiableList(entries);
        }

        Map<String, Object> entry(int userId) {
            for (Map<String, Object> e : entries) {
                if (e.get("userId").equals(String.valueOf(userId))) {
                    return e;
                }
            }
            return null;
        }
    }

    private static final class Member {
        final int userId;
        final boolean robot;
        boolean admin;
        List<Map<String, String>> shots = new ArrayList<>();
        String totalRing = "0.0", totalTime = "0.0", pkResult = "0";
        long firstShot;

        Member(int userId, boolean robot, boolean admin) {
            this.userId = userId;
            this.robot = robot;
            this.admin = admin;
        }
    }

    private static final class Room {
        final String code;
        final int pkType;
        final List<Member> members = new ArrayList<>();
        final List<ScheduledFuture<?>> timers = new ArrayList<>();
        int state = WAITING;
        long startTime, endTime;
        boolean fifthScheduled;

        Room(String code, int pkType) {
            this.code = code;
            this.pkType = pkType;
        }

        /** The member with the id (ROBOT_ID: the robot; user ids never reach it), or null. */
        Member member(int userId) {
            for (Member m : members) {
                if (m.userId == userId) {
                    return m;
                }
            }
            return null;
        }
    }

    /** One PK socket; it belongs to the user of the last token it sent. */
    private final class Conn extends WebSocketListener {
        WebSocket ws;
        Integer userId;
        boolean open;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (GameServer.this) {
                ws = webSocket;
                open = true;
                conns.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (GameServer.this) {
                command(this, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            closed(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed(this);
        }
    }

    private final MockWebServer web = new MockWebServer();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "GameServer-timer");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new SecureRandom();
    private String base;

    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> headImages = new HashMap<>();
    private final List<History> history = new ArrayList<>();
    private String version = "0.0", bottomVersion = "0.0", fileUrl = "", updateDescription = "";
    private String firmwareVersion = "1.0.1";
    private byte[] firmware = new byte[50];
    private final byte[] apk = new byte[20 * 1024];
    private int nextUserId = 1001, headCount;

    private final List<Conn> conns = new ArrayList<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private long robotDelayMs = 3000, fifthShotDelayMs = 1000, timeLimitMs = 55000;
    private long[] robotShotMs = {4000, 7000, 10000, 13000};
    private double[] robotRings = {9.5, 8.7, 10.2, 9.9, 7.6};

    private GameServer() {
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    // ---------------------------------------------------------------- life cycle and test accessors

    /** Starts on 127.0.0.1 (free port) and points the app at it through the system properties. */
    public static GameServer start() {
        GameServer s = new GameServer();
        try {
            s.web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.base = "http://127.0.0.1:" + s.web.getPort() + API;
        System.setProperty("shoot.api.base", s.base);
        System.setProperty("shoot.pk.socket", s.pkSocketUrl());
        return s;
    }

    public void stop() {
        timer.shutdownNow();
        try {
            web.shutdown();
        } catch (IOException ignored) {
        }
        if (base.equals(System.getProperty("shoot.api.base"))) {
            System.clearProperty("shoot.api.base");
            System.clearProperty("shoot.pk.socket");
        }
    }

    public String baseUrl() {
        return base;
    }

    public String pkSocketUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/pkgun/api/pk";
    }

    /** A GET address serving the stand-in APK bytes (for fileUrl). */
    public String apkUrl() {
        return base + "files/apk/app.apk";
    }

    public byte[] apkBytes() {
        return apk.clone();
    }

    /** The last verify code created for the mobile (also after it was used), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The user record of the mobile, or null. */
    public synchronized User user(String mobile) {
        return usersByMobile.get(mobile);
    }

    /** Creates the user if new (as a first login does) and returns a fresh token for it. */
    public synchronized String login(String mobile) {
        return newToken(userFor(mobile));
    }

    /** Makes the token unknown, so the next protected call gets the "401" answer. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    public synchronized void setAppVersion(String version, String bottomVersion, String fileUrl,
                                           String updateDescription) {
        this.version = version;
        this.bottomVersion = bottomVersion;
        this.fileUrl = fileUrl;
        this.updateDescription = updateDescription;
    }

    public synchronized void setFirmware(byte[] bytes, String version) {
        firmware = bytes.clone();
        firmwareVersion = version;
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The bytes behind the user's current headImage URL, or null. */
    public synchronized byte[] headImage(String mobile) {
        User u = usersByMobile.get(mobile);
        return u == null ? null : headImages.get(u.headImage.substring(u.headImage.lastIndexOf('/') + 1));
    }

    public synchronized List<Record> records() {
        return new ArrayList<>(records);
    }

    /** Seeds an all-network record for the mobile's user (created if new). */
    public synchronized void addRecord(String mobile, String totalRings, String totalTime) {
        records.add(new Record(userFor(mobile).id, totalRings, totalTime, System.currentTimeMillis()));
    }

    public synchronized List<History> history() {
        return new ArrayList<>(history);
    }

    /**
     * PK timing: robot pairing delay for cmd 9 (negative = never), the robot's shots 1-4 (ms after the start frame),
     * the delay of its held 5th shot and the time limit after the start frame.
     */
    public synchronized void setPkTimes(long robotDelayMs, long[] robotShotsMs, long fifthDelayMs, long timeLimitMs) {
        this.robotDelayMs = robotDelayMs;
        this.robotShotMs = robotShotsMs.clone();
        this.fifthShotDelayMs = fifthDelayMs;
        this.timeLimitMs = timeLimitMs;
    }

    public synchronized void setRobotRings(double... rings) {
        robotRings = rings.clone();
    }

    // ---------------------------------------------------------------- HTTP

    private MockResponse handle(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath();
        if (path.startsWith("/pkgun/api/pk")) {
            return new MockResponse().withWebSocketUpgrade(new Conn());
        }
        if (!path.startsWith(API)) {
            return new MockResponse().setResponseCode(404);
        }
        String p = path.substring(API.length());
        synchronized (this) {
            if ("GET".equals(req.getMethod())) {
                byte[] bytes = p.startsWith("files/head/") ? headImages.get(p.substring(11))
                        : p.startsWith("files/apk/") ? apk : null;
                if (bytes == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", p.startsWith("files/head/") ? "image/jpeg"
                        : "application/vnd.android.package-archive").setBody(new Buffer().write(bytes));
            }
            User u = userOf(req.getHeader("token"));
            if (p.equals("user/changeheadimage") || p.equals("user/uploadfeedback")) {
                return u == null ? new MockResponse().setResponseCode(401) : upload(p, u, req);
            }
            if (!PUBLIC.contains(p) && !PROTECTED.contains(p)) {
                return new MockResponse().setResponseCode(404);
            }
            JsonObject body = parse(req.getBody().clone().readUtf8());
            if (PUBLIC.contains(p)) {
                return publicCall(p, body);
            }
            if (u == null) {
                return answer("401", "token失效", null);
            }
            return protectedCall(p, u, req.getHeader("token"), body);
        }
    }

    private MockResponse publicCall(String p, JsonObject body) {
        switch (p) {
            case "user/getverifycode": {
                String mobile = str(body, "userName");
                if (mobile.isEmpty()) {
                    return answer("400", "手机号不能为空", null);
                }
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                pendingCodes.put(mobile, code);
                lastCodes.put(mobile, code);
                System.out.println("verify code for " + mobile + ": " + code);
                return ok(map("userName", mobile));
            }
            case "user/login": {
                String mobile = str(body, "userName");
                String code = pendingCodes.get(mobile);
                if (code == null || !code.equals(str(body, "checkCode"))) {
                    return answer("400", "验证码错误", null);
                }
                pendingCodes.remove(mobile);
                User u = userFor(mobile);
                return ok(map("token", newToken(u), "userName", u.userName, "level", u.level, "leve2", u.leve2,
                        "star", u.star));
            }
            case "user/oneclicklogin": {
                String t = str(body, "token");
                if (!t.startsWith("umverify-") || t.length() == 9) {
                    return answer("400", "一键登录失败", null);
                }
                User u = userFor(t.substring(9));
                return ok(map("token", newToken(u), "mobile", u.userName, "level", u.level, "leve2", u.leve2,
                        "star", u.star));
            }
            case "shoot/getsoftversion":
                return ok(map("version", version, "bottomVersion", bottomVersion, "fileUrl", fileUrl,
                        "updateDescription", updateDescription));
            default: {
                String hex = ByteString.of(firmware).hex();
                List<String> entries = new ArrayList<>();
                for (int i = 0; i < hex.length(); i += 40) {
                    entries.add(hex.substring(i, Math.min(hex.length(), i + 40)));
                }
                return ok(map("fileStr", entries, "version", firmwareVersion));
            }
        }
    }

    private MockResponse protectedCall(String p, User u, String token, JsonObject body) {
        switch (p) {
            case "user/getuserinfo":
                return ok(map("id", u.id, "userName", u.userName, "nickName", u.nickName, "headImage", u.headImage,
                        "signature", u.signature, "sex", u.sex, "birthday", u.birthday));
            case "user/changenickname":
                u.nickName = str(body, "nickName");
                break;
            case "user/changesignature":
                u.signature = str(body, "signature");
                break;
            case "user/changesex":
                u.sex = str(body, "sex");
                break;
            case "user/changebirthday":
                u.birthday = str(body, "birthday");
                break;
            case "user/logout":
                tokens.remove(token);
                break;
            case "shoot/uploadShotInfo":
                records.add(new Record(u.id, str(body, "totalRings"), str(body, "totalTime"),
                        System.currentTimeMillis()));
                records.get(records.size() - 1).shots = body.has("shotInfoList") ? body.getAsJsonArray("shotInfoList").size() : 0;
                break;
            case "shoot/getRankInfoList":
                return ok(onlineRanks(u));
            case "user/getrank": {
                List<User> all = new ArrayList<>(usersById.values());
                all.sort((a, b) -> a.level != b.level ? b.level - a.level : a.leve2 != b.leve2 ? a.leve2 - b.leve2
                        : a.star != b.star ? b.star - a.star : a.id - b.id);
                List<Object> list = new ArrayList<>();
                for (User o : all) {
                    list.add(map("userId", o.id, "nickName", o.nickName, "headImage", o.headImage, "level", o.level,
                            "leve2", o.leve2, "star", o.star));
                }
                return ok(list);
            }
            case "pk/gethistorypklist":
                return ok(map("pkInfoList", historyOf(u.id, toInt(str(body, "pkType"), 1))));
            default:
                break;
        }
        return ok(map());
    }

    private Map<String, Object> onlineRanks(User me) {
        Map<Integer, Record> best = new LinkedHashMap<>();
        for (Record r : records) {
            Record b = best.get(r.userId);
            if (b == null || compareRecords(r, b) < 0) {
                best.put(r.userId, r);
            }
        }
        List<Record> sorted = new ArrayList<>(best.values());
        sorted.sort(GameServer::compareRecords);
        List<Object> rankList = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < 50; i++) {
            Record r = sorted.get(i);
            User o = usersById.get(r.userId);
            rankList.add(map("userId", r.userId, "rank", i + 1, "nickname", o.displayName(), "headImage",
                    o.headImage, "totalRings", r.totalRings, "totalTime", r.totalTime));
        }
        Record mine = best.get(me.id);
        Map<String, Object> my = mine == null ? map("rank", 0, "isHasShotInfo", 0, "nickname", me.displayName())
                : map("rank", sorted.indexOf(mine) + 1, "isHasShotInfo", 1, "createTime", date(mine.createTime),
                "totalTime", mine.totalTime, "totalRings", mine.totalRings, "nickname", me.displayName());
        return map("rankList", rankList, "myShotInfo", my);
    }

    private static int compareRecords(Record a, Record b) {
        int c = Float.compare(toFloat(b.totalRings), toFloat(a.totalRings));
        if (c == 0) {
            c = Float.compare(toFloat(a.totalTime), toFloat(b.totalTime));
        }
        return c != 0 ? c : Long.compare(a.createTime, b.createTime);
    }

    private List<Object> historyOf(int userId, int pkType) {
        List<Object> out = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            History h = history.get(i);
            Map<String, Object> mine = h.entry(userId);
            if (h.pkType != pkType || mine == null) {
                continue;
            }
            List<Object> entries = new ArrayList<>();
            entries.add(mine);
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> e : h.entries) {
                ids.add((String) e.get("userId"));
                if (e != mine) {
                    entries.add(e);
                }
            }
            out.add(map("creator", h.creator, "users", String.join(",", ids), "pkResult", mine.get("pkResult"),
                    "invitationLink", "", "state", 2, "createTime", date(h.startTime), "updateTime",
                    date(h.endTime), "userShotInfoList", entries));
        }
        return out;
    }

    /** The two multipart uploads (HTTP status is all the app judges). */
    private MockResponse upload(String p, User u, RecordedRequest req) {
        List<Object[]> parts = parts(req);
        if (p.equals("user/changeheadimage")) {
            for (Object[] part : parts) {
                if ("headImageFile".equals(part[0])) {
                    String name = u.id + "_" + (++headCount) + ".jpg";
                    headImages.put(name, (byte[]) part[2]);
                    u.headImage = base + "files/head/" + name;
                    return ok(map("url", u.headImage));
                }
            }
            return new MockResponse().setResponseCode(400).setBody("{\"code\":\"400\",\"msg\":\"no headImageFile\"}");
        }
        String content = "", contact = "";
        List<Object[]> files = new ArrayList<>();
        for (Object[] part : parts) {
            String text = new String((byte[]) part[2], StandardCharsets.UTF_8);
            if ("content".equals(part[0])) {
                content = text;
            } else if ("contactInfo".equals(part[0])) {
                contact = text;
            } else if (part[1] != null) {
                files.add(part);
            }
        }
        Feedback f = new Feedback(u.id, content, contact);
        for (Object[] file : files) {
            f.fileNames.add((String) file[1]);
            f.fileSizes.add(((byte[]) file[2]).length);
        }
        feedbacks.add(f);
        System.out.println("feedback from " + u.userName + ": content=" + content + " contact=" + contact
                + " files=" + f.fileSizes);
        return ok(map());
    }

    /** Parts of a multipart body as {name, filename or null, bytes}. */
    private static List<Object[]> parts(RecordedRequest req) {
        List<Object[]> out = new ArrayList<>();
        String type = req.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = req.getBody().clone().readByteArray();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            out.add(new Object[]{param(headers, "name"), param(headers, "filename"),
                    Arrays.copyOfRange(body, headEnd + 4, next - 2)});
            pos = next;
        }
        return out;
    }

    private static String param(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 4;
        return headers.substring(i, headers.indexOf('"', i));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- PK socket

    private void command(Conn conn, String text) {
        JsonObject m = parse(text);
        String cmd = str(m, "command");
        if (cmd.equals("0")) {
            return;
        }
        User u = userOf(str(m, "token"));
        if (u == null) {
            conn.ws.send(error("-1", "token失效"));
            return;
        }
        conn.userId = u.id;
        System.out.println("pk command " + cmd + " from " + u.id);
        Room r = roomOf(u.id);
        switch (cmd) {
            case "1": {
                if (r != null && r.state == PLAYING) {
                    conn.ws.send(error("-23", "正在PK中"));
                    return;
                }
                leaveWaiting(u.id);
                Room n = newRoom(1);
                n.members.add(new Member(u.id, false, true));
                toUser(u.id, frame("1", "创建房间成功", n));
                toUser(u.id, frame("2", "房间成员更新", n));
                return;
            }
            case "2": {
                Room t = rooms.get(str(m, "invitationCode"));
                if (t == null || t.state == FINISHED || t.pkType != 1) {
                    conn.ws.send(error("-21", "房间不存在"));
                } else if (t.member(u.id) != null) {
                    if (t.state == PLAYING) {
                        conn.ws.send(error("-23", "正在PK中"));
                    } else {
                        toMembers(t, frame("2", "房间成员更新", t), -1);
                    }
                } else if (r != null && r.state == PLAYING) {
                    conn.ws.send(error("-23", "正在PK中"));
                } else if (t.state != WAITING || t.members.size() >= 2) {
                    conn.ws.send(error("-1", "房间已满"));
                } else {
                    leaveWaiting(u.id);
                    t.members.add(new Member(u.id, false, false));
                    toMembers(t, frame("2", "房间成员更新", t), -1);
                }
                return;
            }
            case "3":
                if (r != null && r.state == WAITING && r.member(u.id).admin && r.members.size() == 2) {
                    startMatch(r);
                } else {
                    conn.ws.send(error("-1", "需要两名玩家"));
                }
                return;
            case "4":
                if (r != null && r.state == PLAYING) {
                    shot(r, r.member(u.id), m);
                }
                return;
            case "6":
                if (r == null) {
                    conn.ws.send(error("-21", "房间不存在"));
                } else {
                    conn.ws.send(r.state == PLAYING ? frame("6", "重连成功", r) : frame("2", "房间成员更新", r));
                }
                return;
            case "8": {
                Member gone = r == null ? null : r.member(toInt(str(m, "removeUserId"), -1));
                if (r == null || r.state != WAITING || !r.member(u.id).admin || gone == null || gone.userId == u.id) {
                    conn.ws.send(error("-1", "无法移除该成员"));
                    return;
                }
                r.members.remove(gone);
                toUser(gone.userId, frame("8", "已离开房间", r));
                toMembers(r, frame("5", "成员离开", r), -1);
                return;
            }
            case "9": {
                if (r != null && r.state == PLAYING) {
                    conn.ws.send(error("-23", "正在PK中"));
                    return;
                }
                leaveWaiting(u.id);
                int pkType = toInt(str(m, "pkType"), 2) == 3 ? 3 : 2;
                for (Room q : rooms.values()) {
                    if (q.pkType == pkType && q.state == WAITING) {
                        q.members.add(new Member(u.id, false, false));
                        startMatch(q);
                        return;
                    }
                }
                Room q = newRoom(pkType);
                q.members.add(new Member(u.id, false, true));
                if (robotDelayMs >= 0) {
                    q.timers.add(schedule(() -> pairWithRobot(q), robotDelayMs));
                }
                return;
            }
            case "10":
                if (r != null && r.state == WAITING && r.pkType != 1) {
                    leaveWaiting(u.id);
                }
                return;
            default:
                conn.ws.send(error("-1", "未知命令"));
        }
    }

    private synchronized void pairWithRobot(Room q) {
        if (q.state == WAITING && q.members.size() == 1 && rooms.containsKey(q.code)) {
            q.members.add(new Member(ROBOT_ID, true, false));
            startMatch(q);
        }
    }

    private void startMatch(Room r) {
        cancelTimers(r);
        r.state = PLAYING;
        r.startTime = System.currentTimeMillis();
        toMembers(r, frame("3", "PK开始", r), -1);
        r.timers.add(schedule(() -> {
            synchronized (this) {
                if (r.state == PLAYING) {
                    finish(r, -1);
                }
            }
        }, timeLimitMs));
        if (r.member(ROBOT_ID) != null) {
            for (int i = 0; i < 4; i++) {
                final int n = i;
                r.timers.add(schedule(() -> robotShot(r, n), robotShotMs[i]));
            }
        }
    }

    private synchronized void robotShot(Room r, int i) {
        Member b = r.member(ROBOT_ID);
        if (r.state != PLAYING || b.shots.size() != i) {
            return;
        }
        long now = System.currentTimeMillis();
        if (i == 0) {
            b.firstShot = now;
        }
        b.totalTime = String.format(Locale.US, "%.1f", (now - b.firstShot) / 1000.0);
        b.shots.add(shotMap(String.valueOf(robotRings[i]), b.totalTime, String.valueOf((i + 1) / 10.0),
                String.valueOf(-(i + 1) / 10.0)));
        b.totalRing = sum(b.shots);
        afterShot(r, ROBOT_ID);
    }

    /** A human's cmd "4": the cumulative list replaces the stored one. */
    private void shot(Room r, Member me, JsonObject m) {
        List<Map<String, String>> shots = new ArrayList<>();
        JsonElement list = m.get("shootInfoList");
        if (list != null && list.isJsonArray()) {
            JsonArray a = list.getAsJsonArray();
            for (int i = 0; i < a.size() && shots.size() < 5; i++) {
                JsonObject s = a.get(i).isJsonObject() ? a.get(i).getAsJsonObject() : new JsonObject();
                shots.add(shotMap(number(s, "ring"), number(s, "time"), number(s, "x"), number(s, "y")));
            }
        }
        me.shots = shots;
        me.totalRing = number(m, "totalRing") != null ? number(m, "totalRing") : sum(shots);
        me.totalTime = number(m, "totalTime") != null ? number(m, "totalTime") : "0.0";
        afterShot(r, me.userId);
    }

    private void afterShot(Room r, int shooter) {
        for (Member m : r.members) {
            if (m.shots.size() < 5) {
                toMembers(r, frame("4", "射击数据", r), shooter);
                Member b = r.member(ROBOT_ID);
                if (b != null && b.shots.size() == 4 && !r.fifthScheduled && r.members.get(0).shots.size() >= 5) {
                    r.fifthScheduled = true;
                    r.timers.add(schedule(() -> robotShot(r, 4), fifthShotDelayMs));
                }
                return;
            }
        }
        finish(r, shooter);
    }

    /** Ends the match: results, ranked tiers, code 7 to every human but {@code except}, history. */
    private void finish(Room r, int except) {
        cancelTimers(r);
        r.state = FINISHED;
        r.endTime = System.currentTimeMillis();
        rooms.remove(r.code);
        if (r.members.size() == 2) {
            Member a = r.members.get(0), b = r.members.get(1);
            int c = Float.compare(toFloat(a.totalRing), toFloat(b.totalRing));
            a.pkResult = c > 0 ? "1" : "0";
            b.pkResult = c < 0 ? "1" : "0";
            if (r.pkType == 3 && c != 0) {
                for (Member m : r.members) {
                    if (!m.robot) {
                        updateTier(usersById.get(m.userId), m.pkResult.equals("1"));
                    }
                }
            }
        }
        toMembers(r, frame("7", "PK结束", r), except);
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Member m : r.members) {
            entries.add(entry(m, false));
        }
        history.add(new History(r.pkType, r.members.get(0).userId, r.startTime, r.endTime, entries));
    }

    private static int tierSize(int level) {
        return level <= 2 ? 3 : level <= 4 ? 4 : level <= 6 ? 5 : 1;
    }

    private static int maxStars(int level) {
        return level >= 7 ? Integer.MAX_VALUE : tierSize(level);
    }

    private static void updateTier(User u, boolean win) {
        if (win) {
            if (++u.star > maxStars(u.level)) {
                u.star = 0;
                if (--u.leve2 < 1) {
                    u.level++;
                    u.leve2 = tierSize(u.level);
                }
            }
        } else if (--u.star < 0) {
            if (u.leve2 < tierSize(u.level)) {
                u.leve2++;
                u.star = maxStars(u.level) - 1;
            } else if (u.level > 1) {
                u.level--;
                u.leve2 = 1;
                u.star = maxStars(u.level) - 1;
            } else {
                u.star = 0;
            }
        }
    }

    private void closed(Conn conn) {
        synchronized (this) {
            if (!conn.open) {
                return;
            }
            conn.open = false;
            conns.remove(conn);
            if (conn.userId == null) {
                return;
            }
            for (Conn c : conns) {
                if (conn.userId.equals(c.userId)) {
                    return;
                }
            }
            leaveWaiting(conn.userId);
        }
    }

    /** Takes the user out of its waiting room or matching queue (admin: the room goes). */
    private void leaveWaiting(int userId) {
        Room r = roomOf(userId);
        if (r == null || r.state != WAITING) {
            return;
        }
        Member m = r.member(userId);
        r.members.remove(m);
        if (m.admin) {
            rooms.remove(r.code);
            cancelTimers(r);
            toMembers(r, frame("8", "已离开房间", r), -1);
        } else {
            toMembers(r, frame("5", "成员离开", r), -1);
        }
    }

    private static void cancelTimers(Room r) {
        for (ScheduledFuture<?> f : r.timers) {
            f.cancel(false);
        }
        r.timers.clear();
    }

    private Room roomOf(int userId) {
        for (Room r : rooms.values()) {
            if (r.member(userId) != null) {
                return r;
            }
        }
        return null;
    }

    private Room newRoom(int pkType) {
        String code;
        do {
            code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        } while (rooms.containsKey(code));
        Room r = new Room(code, pkType);
        rooms.put(code, r);
        return r;
    }

    private String frame(String code, String msg, Room r) {
        List<Object> users = new ArrayList<>();
        for (Member m : r.members) {
            users.add(entry(m, true));
        }
        long end = r.state == FINISHED ? r.endTime : System.currentTimeMillis();
        String time = r.state == WAITING ? "0.0" : String.format(Locale.US, "%.1f", (end - r.startTime) / 1000.0);
        return GSON.toJson(map("code", code, "msg", msg, "data",
                map("invitationCode", r.code, "totalTime", time, "userList", users)));
    }

    private static String error(String code, String msg) {
        return GSON.toJson(map("code", code, "msg", msg, "data", null));
    }

    private Map<String, Object> entry(Member m, boolean withTier) {
        User u = m.robot ? null : usersById.get(m.userId);
        Map<String, Object> e = map("userId", String.valueOf(m.userId), "nickname", u == null ? "PK机器人"
                : u.displayName(), "headImage", u == null ? "" : u.headImage, "admin", m.admin, "isRobot",
                m.robot ? "1" : "0", "shootInfoList", new ArrayList<>(m.shots), "totalRing", m.totalRing,
                "totalTime", m.totalTime, "pkResult", m.pkResult);
        if (withTier) {
            e.put("level", String.valueOf(u == null ? 1 : u.level));
            e.put("level2", String.valueOf(u == null ? 3 : u.leve2));
            e.put("star", String.valueOf(u == null ? 0 : u.star));
        }
        return e;
    }

    private void toMembers(Room r, String text, int except) {
        for (Member m : r.members) {
            if (!m.robot && m.userId != except) {
                toUser(m.userId, text);
            }
        }
    }

    private void toUser(int userId, String text) {
        for (Conn c : conns) {
            if (c.open && Integer.valueOf(userId).equals(c.userId)) {
                c.ws.send(text);
            }
        }
    }

    private ScheduledFuture<?> schedule(Runnable task, long ms) {
        return timer.schedule(task, ms, TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- helpers

    private User userFor(String mobile) {
        User u = usersByMobile.get(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.userName = mobile;
            usersByMobile.put(mobile, u);
            usersById.put(u.id, u);
        }
        return u;
    }

    private String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = ByteString.of(b).hex();
        tokens.put(token, u.id);
        return token;
    }

    private User userOf(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : usersById.get(id);
    }

    private static MockResponse ok(Object data) {
        return answer("200", "success", data);
    }

    private static MockResponse answer(String code, String msg, Object data) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(map("code", code, "msg", msg, "data", data)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> shotMap(String ring, String time, String x, String y) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("ring", ring);
        s.put("time", time);
        s.put("x", x);
        s.put("y", y);
        return Collections.unmodifiableMap(s);
    }

    private static String sum(List<Map<String, String>> shots) {
        double total = 0;
        for (Map<String, String> s : shots) {
            total += toFloat(s.get("ring"));
        }
        return new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)).format(total);
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A number sent as text (a locale may have used a comma), or null when absent. */
    private static String number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString().replace(',', '.');
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}

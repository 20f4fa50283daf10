/*
 * Stand-in for the servers the app talks to, which cannot be reached here: the school server (hosts api.*.example,
 * paths under app/, campus/, portal/ service/), the picture hosts (media, img, cdn, photos) and Qiniu's form and
 * chunked uploads.
 * It keeps its state in memory, seeded from a data file at start, and does the work each endpoint implies.
 * Listens on port 80 and, with the certificate of a PKCS12 keystore, on 443; the api hosts answer on 443 alone.
 * Runs on the JDK and Gson alone.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {

    /** Result code the app treats as "the login has expired, log in again". */
    static final int LOGIN_EXPIRED = -901;
    /** How long a code sent by SMS stays valid. */
    static final long CODE_MILLIS = 5 * 60 * 1000;

    private final JsonObject store;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The blocks of Qiniu's chunked uploads, by the context last answered for them: the block's bytes so far. */
    private final Map<String, byte[]> blocks = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private SchoolServer(JsonObject store) {
        this.store = store;
        for (String name : new String[]{"sessions", "codes", "uptokens"}) {
            if (!store.has(name)) {
                store.add(name, new JsonObject());
            }
        }
        stampDates();
    }

    /**
     * Starts the server on ports 80 and 443 with the given seed file. The keystore comes from the system property
     * server.keystore (default target/server.p12), its password from server.keystore.password (default changeit).
     */
    public static SchoolServer start(String seedPath) throws Exception {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        SchoolServer server = new SchoolServer(new JsonParser().parse(seed).getAsJsonObject());
        server.listen(System.getProperty("server.keystore", "target/server.p12"),
                System.getProperty("server.keystore.password", "changeit").toCharArray());
        return server;
    }

    /** Arguments: [seed file, default stubs/server/seed.json] [keystore, default target/server.p12]. */
    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            System.setProperty("server.keystore", args[1]);
        }
        start(args.length > 0 ? args[0] : "stubs/server/seed.json");
        System.out.println("School server listening on ports 80 and 443");
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /**
     * The whole state: the seed's lists (parents, students, classes, teachers, posts, tasks, taskreplies, growths,
     * notices with their readers, recipes, attendance, versions, ads) and sessions (token to userid and studentid),
     * codes (mobile number to the last code sent and when), uptokens (upload token to its deadline).
     */
    public JsonObject store() {
        return store;
    }

    /** The first entry of a list of the store whose field has this value, or null. */
    public synchronized JsonObject find(String list, String field, Object value) {
        for (JsonElement e : store.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), field).equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The last code sent to this mobile number, or null. */
    public synchronized String lastCode(String mobile) {
        JsonObject code = store.getAsJsonObject("codes").getAsJsonObject(mobile);
        return code == null ? null : str(code, "code");
    }

    /** The files uploaded through Qiniu's form or chunked upload, by key. */
    public Map<String, byte[]> uploads() {
        return files;
    }

    private void listen(String keystore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "school-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(80), 50);
        https = HttpsServer.create(new InetSocketAddress(443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(pool);
            server.start();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            if (host.startsWith("api.") && !(exchange instanceof HttpsExchange)) {
                // the school server takes its API calls (tokens, passwords) over TLS alone
                send(exchange, 403, "text/plain", "HTTPS required");
            } else if (host.startsWith("api.")) {
                String service = path.replaceFirst("^/((app|campus|portal)/)?service/", "");
                JsonObject query = body.length == 0 ? new JsonObject()
                        : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject answer;
                synchronized (this) {
                    answer = service.equals(path) ? reply(-1, "没有这个接口")
                            : api(service, query, exchange.getRequestHeaders().getFirst("token"));
                }
                send(exchange, 200, "application/json;charset=utf-8", answer.toString());
            } else if ("POST".equals(exchange.getRequestMethod()) && type.startsWith("multipart/form-data")) {
                upload(exchange, multipart(body, type));
            } else if ("POST".equals(exchange.getRequestMethod()) && path.matches("/(mkblk|bput|mkfile)/.*")) {
                chunk(exchange, path.substring(1).split("/"), body);
            } else {
                byte[] file = files.get(path.substring(1));
                if (file == null) {
                    send(exchange, 200, "image/png", png(path));
                } else {
                    String fileType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                    send(exchange, 200, fileType == null ? "application/octet-stream" : fileType, file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject api(String service, JsonObject q, String token) {
        switch (service) {
            case "user/studentfamily/login":
                return login(q);
            case "user/checkcode/obtain":
                return obtainCode(q);
            case "user/checkcode/verify":
                return verifyCode(q);
        }
        JsonObject session = token == null ? null : store.getAsJsonObject("sessions").getAsJsonObject(token);
        if (session == null) {
            return reply(LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        int userId = num(session, "userid");
        JsonObject parent = find("parents", "userid", userId);
        JsonObject student = find("students", "studentid", num(session, "studentid"));
        switch (service) {
            case "user/studentfamily/logout":
                store.getAsJsonObject("sessions").remove(token);
                return reply(0, "已退出登录");
            case "user/studentfamily/updatepassword":
                return updatePassword(q, parent);
            case "classshow/list":
                return page(sorted(where("posts", p -> num(p, "classid") == num(q, "classid")), "showid", true), q);
            case "classshow/detail": {
                JsonObject post = find("posts", "showid", num(q, "showid"));
                return post == null ? reply(-1, "动态不存在") : data(post);
            }
            case "classshow/like/new":
                return like(find("posts", "showid", num(q, "showid")), userId, str(student, "studentname") + "家长");
            case "classshow/like/delete":
                return unlike(find("posts", "showid", num(q, "showid")), userId);
            case "classshow/reply/new":
                return replyToPost(q, userId, str(student, "studentname") + "家长");
            case "classshow/reply/delete":
                return deleteReply(num(q, "replyid"), userId);
            case "classshow/delete": {
                JsonObject post = find("posts", "showid", num(q, "showid"));
                if (post == null) {
                    return reply(-1, "动态不存在");
                } else if (num(post, "adduser") != userId) {
                    return reply(-1, "只能删除自己的动态");
                }
                store.getAsJsonArray("posts").remove(post);
                return reply(0, "删除成功");
            }
            case "qiniu/getauth":
                return uploadToken(str(q, "bucketname"));
            case "babytask/task/list": {
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonObject task : sorted(where("tasks", t -> num(t, "classid") == num(q, "classid")), "taskid", true)) {
                    tasks.add(withFinishnum(task, num(q, "studentid")));
                }
                return page(tasks, q);
            }
            case "babytask/task/detail": {
                JsonObject task = find("tasks", "taskid", num(q, "taskid"));
                return task == null ? reply(-1, "任务不存在") : data(withFinishnum(task, num(session, "studentid")));
            }
            case "babytask/task/reply/list":
                return page(sorted(where("taskreplies", r -> num(r, "taskid") == num(q, "taskid")), "replyid", false), q);
            case "babytask/task/reply/new":
                return replyToTask(q, parent);
            case "studentgrowth/list":
                if (ownStudent(parent, num(q, "studentid")) == null) {
                    return reply(-1, "没有这个宝宝");
                }
                return page(sorted(sorted(where("growths", g -> num(g, "studentid") == num(q, "studentid")), "growid", true),
                        "playdate", true), q);
            case "studentgrowth/new":
                return newGrowth(q, parent);
            case "student/update": {
                JsonObject child = ownStudent(parent, num(q, "studentid"));
                if (child == null || str(q, "headpic").isEmpty()) {
                    return reply(-1, "修改失败");
                }
                child.addProperty("headpic", str(q, "headpic"));
                return reply(0, "修改成功");
            }
            case "feedback/new": {
                if (str(q, "content").trim().isEmpty()) {
                    return reply(-1, "请填写您的意见");
                } else if (!store.has("feedbacks")) {
                    store.add("feedbacks", new JsonArray());
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("userid", userId);
                feedback.addProperty("studentid", num(session, "studentid"));
                feedback.addProperty("content", str(q, "content"));
                feedback.addProperty("addtime", now());
                store.getAsJsonArray("feedbacks").add(feedback);
                return reply(0, "提交成功");
            }
            case "ad/list":
                return page(sorted(where("ads", a -> num(a, "type") == num(q, "type")), "adid", true), q);
            case "kindergarten/cookbook/list":
                return page(sorted(where("recipes", r -> num(r, "gartenid") == num(q, "gartenid")
                        && str(r, "daytime").compareTo(str(q, "begintime")) >= 0
                        && str(r, "daytime").compareTo(str(q, "endtime")) <= 0), "daytime", false), q);
            case "notice/receivelist":
                return page(sorted(where("notices", n -> num(n, "gartenid") == num(q, "gartenid")
                        && (num(n, "classid") == 0 || num(n, "classid") == num(q, "classid"))), "noticeid", true), q);
            case "notice/readed": {
                JsonObject notice = find("notices", "noticeid", num(q, "noticeid"));
                if (notice == null) {
                    return reply(-1, "通知不存在");
                }
                JsonArray readers = notice.getAsJsonArray("readers");
                if (readers == null) {
                    notice.add("readers", readers = new JsonArray());
                }
                if (!contains(readers, userId)) {
                    readers.add(userId);
                }
                return reply(0, "");
            }
            case "user/teacher/list":
                return page(where("teachers", t -> num(t, "gartenid") == num(q, "gartenid")
                        && num(t, "dimissionstatus") == num(q, "dimissionstatus")
                        && (!q.has("role") || num(t, "role") == num(q, "role"))), q);
            case "user/teacher/extendlist":
                return page(where("teachers", t -> num(t, "gartenid") == num(q, "gartenid")
                        && num(t, "dimissionstatus") == num(q, "dimissionstatus")
                        && t.getAsJsonArray("classlist").size() > 0), q);
            case "attendance/stats/list":
                return page(sorted(where("attendance", a -> num(a, "studentid") == num(q, "userid")
                        && str(a, "checkdate").startsWith(str(q, "checkmonth"))), "checkdate", false), q);
            case "attendance/leave/new":
                return askForLeave(q, parent);
        }
        if (service.startsWith("attendance/record/getPic/")) {
            JsonObject child = ownStudent(parent, Integer.parseInt(service.substring(service.lastIndexOf('/') + 1)));
            JsonObject answer = reply(child == null ? -1 : 0, "");
            answer.addProperty("data", child == null ? "" : str(child, "checkinpic"));
            return answer;
        }
        if (service.startsWith("version/getNewest/")) {
            String type = service.substring(service.lastIndexOf('/') + 1);
            List<JsonObject> versions = sorted(where("versions", v -> str(v, "type").equals(type)), "versioncode", true);
            return versions.isEmpty() ? reply(0, "") : data(versions.get(0));
        }
        return reply(-1, "没有这个接口");
    }

    private JsonObject login(JsonObject q) {
        JsonObject parent = find("parents", "mobileno", str(q, "mobileno"));
        if (parent == null) {
            return reply(-1, "用户不存在");
        } else if (!str(parent, "password").equals(str(q, "password"))) {
            return reply(-1, "密码错误");
        }
        JsonArray children = parent.getAsJsonArray("students");
        int studentId = num(q, "studentid");
        if (studentId == 0 && children.size() > 1) {
            JsonArray list = new JsonArray();
            for (JsonElement child : children) {
                list.add(account(parent, child.getAsInt()));
            }
            JsonObject answer = reply(-2, "请选择宝宝");
            answer.addProperty("total", list.size());
            answer.add("data", list);
            return answer;
        }
        if (studentId == 0) {
            studentId = children.get(0).getAsInt();
        } else if (!contains(children, studentId)) {
            return reply(-1, "没有这个宝宝");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("userid", num(parent, "userid"));
        session.addProperty("studentid", studentId);
        store.getAsJsonObject("sessions").add(token, session);
        JsonObject account = account(parent, studentId);
        account.addProperty("token", token);
        JsonObject answer = data(account);
        answer.addProperty("message", "登录成功");
        return answer;
    }

    /** What login answers for one student of a parent. */
    private JsonObject account(JsonObject parent, int studentId) {
        JsonObject student = find("students", "studentid", studentId).deepCopy();
        student.addProperty("loginmobile", str(parent, "mobileno"));
        student.addProperty("classname", str(find("classes", "classid", num(student, "classid")), "classname"));
        JsonObject account = new JsonObject();
        account.addProperty("userid", num(parent, "userid"));
        account.addProperty("username", str(parent, "username"));
        account.addProperty("mobileno", str(parent, "mobileno"));
        account.addProperty("studentid", studentId);
        account.addProperty("gartenid", num(student, "gartenid"));
        account.addProperty("classid", num(student, "classid"));
        account.add("student", student);
        return account;
    }

    private JsonObject updatePassword(JsonObject q, JsonObject parent) {
        if (!str(parent, "mobileno").equals(str(q, "mobileno"))) {
            return reply(-1, "用户不存在");
        } else if (!str(parent, "password").equals(str(q, "password"))) {
            return reply(-1, "原密码错误");
        } else if (str(q, "newpassword").isEmpty()) {
            return reply(-1, "新密码不能为空");
        }
        parent.addProperty("password", str(q, "newpassword"));
        return reply(0, "修改成功");
    }

    private JsonObject obtainCode(JsonObject q) {
        String mobile = str(q, "mobileno");
        if (find("parents", "mobileno", mobile) == null) {
            return reply(-1, "手机号未注册");
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        code.addProperty("sent", System.currentTimeMillis());
        store.getAsJsonObject("codes").add(mobile, code);
        System.out.println("SMS to " + mobile + ": your code is " + str(code, "code"));
        return reply(0, "验证码已发送");
    }

    private JsonObject verifyCode(JsonObject q) {
        String mobile = str(q, "mobileno");
        JsonObject parent = find("parents", "mobileno", mobile);
        JsonObject code = store.getAsJsonObject("codes").getAsJsonObject(mobile);
        if (parent == null) {
            return reply(-1, "手机号未注册");
        } else if (code == null || !str(code, "code").equals(str(q, "checkcode"))) {
            return reply(-2, "验证码错误");
        } else if (System.currentTimeMillis() - code.get("sent").getAsLong() > CODE_MILLIS) {
            return reply(-3, "验证码过期");
        } else if (str(q, "newpassword").isEmpty()) {
            return reply(-4, "新密码不能为空");
        }
        parent.addProperty("password", str(q, "newpassword"));
        store.getAsJsonObject("codes").remove(mobile);
        return reply(0, "修改成功");
    }

    private JsonObject like(JsonObject post, int userId, String userName) {
        if (post == null) {
            return reply(-1, "动态不存在");
        }
        JsonArray likes = post.getAsJsonArray("likelist");
        if (indexOf(likes, "userid", userId) >= 0) {
            return reply(-1, "已经赞过了");
        }
        JsonObject like = new JsonObject();
        like.addProperty("userid", userId);
        like.addProperty("username", userName);
        JsonArray updated = new JsonArray();
        updated.add(like);
        updated.addAll(likes);
        post.add("likelist", updated);
        return reply(0, "点赞成功");
    }

    private JsonObject unlike(JsonObject post, int userId) {
        int index = post == null ? -1 : indexOf(post.getAsJsonArray("likelist"), "userid", userId);
        if (index < 0) {
            return reply(-1, "还没有赞过");
        }
        post.getAsJsonArray("likelist").remove(index);
        return reply(0, "已取消");
    }

    private JsonObject replyToPost(JsonObject q, int userId, String userName) {
        JsonObject post = find("posts", "showid", num(q, "showid"));
        if (post == null) {
            return reply(-1, "动态不存在");
        } else if (str(q, "content").trim().isEmpty()) {
            return reply(-1, "回复内容不能为空");
        }
        int replyId = 0;
        for (JsonElement p : store.getAsJsonArray("posts")) {
            for (JsonElement r : p.getAsJsonObject().getAsJsonArray("replylist")) {
                replyId = Math.max(replyId, num(r.getAsJsonObject(), "replyid"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("replyid", ++replyId);
        reply.addProperty("content", str(q, "content"));
        reply.addProperty("adduser", userId);
        reply.addProperty("addusername", userName);
        reply.addProperty("parentid", num(q, "parentid"));
        reply.addProperty("parentuserid", num(q, "parentuserid"));
        reply.addProperty("parentusername", str(q, "parentusername"));
        reply.addProperty("addtime", now());
        post.getAsJsonArray("replylist").add(reply);
        JsonObject answer = reply(0, "回复成功");
        answer.addProperty("replyid", replyId);
        return answer;
    }

    private JsonObject deleteReply(int replyId, int userId) {
        for (JsonElement p : store.getAsJsonArray("posts")) {
            JsonArray replies = p.getAsJsonObject().getAsJsonArray("replylist");
            int index = indexOf(replies, "replyid", replyId);
            if (index >= 0) {
                if (num(replies.get(index).getAsJsonObject(), "adduser") != userId) {
                    return reply(-1, "只能删除自己的回复");
                }
                replies.remove(index);
                return reply(0, "删除成功");
            }
        }
        return reply(-1, "回复不存在");
    }

    /** Stores a leave of one of the parent's students; each of its days shows in the attendance as leave of its type. */
    private JsonObject askForLeave(JsonObject q, JsonObject parent) {
        JsonObject child = ownStudent(parent, num(q, "studentid"));
        String begin = str(q, "begintime");
        String end = str(q, "endtime");
        if (child == null || num(q, "leavetype") < 1 || num(q, "leavetype") > 4 || !begin.matches("\\d{4}-\\d{2}-\\d{2}.*")
                || !end.matches("\\d{4}-\\d{2}-\\d{2}.*") || end.compareTo(begin) < 0) {
            return reply(-1, "请选择请假类型和起止时间");
        }
        if (!store.has("leaves")) {
            store.add("leaves", new JsonArray());
        }
        JsonObject leave = q.deepCopy();
        leave.addProperty("leaveid", store.getAsJsonArray("leaves").size() + 1);
        leave.addProperty("addtime", now());
        store.getAsJsonArray("leaves").add(leave);
        int attId = maxId("attendance", "attid");
        for (LocalDate day = LocalDate.parse(begin.substring(0, 10)); !day.isAfter(LocalDate.parse(end.substring(0, 10))); day = day.plusDays(1)) {
            String date = day.toString();
            List<JsonObject> found = where("attendance", a -> num(a, "studentid") == num(child, "studentid") && str(a, "checkdate").equals(date));
            JsonObject record = found.isEmpty() ? new JsonObject() : found.get(0);
            if (found.isEmpty()) {
                record.addProperty("attid", ++attId);
                record.addProperty("studentid", num(child, "studentid"));
                record.addProperty("cardtype", 2);
                record.addProperty("checkdate", date);
                store.getAsJsonArray("attendance").add(record);
            }
            record.addProperty("status", 6);
            record.addProperty("leavetype", num(q, "leavetype"));
        }
        return reply(0, "请假成功");
    }

    /** The highest id in a stored list, 0 when it is empty. */
    private int maxId(String list, String field) {
        int max = 0;
        for (JsonElement e : store.getAsJsonArray(list)) {
            max = Math.max(max, num(e.getAsJsonObject(), field));
        }
        return max;
    }

    private JsonObject replyToTask(JsonObject q, JsonObject parent) {
        JsonObject task = find("tasks", "taskid", num(q, "taskid"));
        JsonObject child = ownStudent(parent, num(q, "studentid"));
        if (task == null || child == null) {
            return reply(-1, "任务不存在");
        } else if (num(withFinishnum(task, num(child, "studentid")), "finishnum") > 0) {
            return reply(-1, "已经提交过了");
        } else if (num(task, "tasktype") == 1 && (str(q, "replycontent").isEmpty() || str(q, "replyattachjson").isEmpty())) {
            return reply(-1, "请填写内容并添加图片");
        }
        int replyId = maxId("taskreplies", "replyid");
        JsonObject reply = new JsonObject();
        reply.addProperty("replyid", ++replyId);
        reply.addProperty("taskid", num(task, "taskid"));
        reply.addProperty("studentid", num(child, "studentid"));
        reply.addProperty("addusername", str(child, "studentname"));
        reply.addProperty("headpic", str(child, "headpic"));
        reply.addProperty("replycontent", str(q, "replycontent"));
        reply.addProperty("replyattachjson", str(q, "replyattachjson"));
        reply.addProperty("addtime", now());
        store.getAsJsonArray("taskreplies").add(reply);
        JsonObject answer = reply(0, "提交成功");
        answer.addProperty("replyid", replyId);
        return answer;
    }

    /** A growth record of the parent's own student: date, text and attachjson (keys under "pic" or "video"). */
    private JsonObject newGrowth(JsonObject q, JsonObject parent) {
        JsonObject child = ownStudent(parent, num(q, "studentid"));
        if (child == null) {
            return reply(-1, "没有这个宝宝");
        } else if (str(q, "content").trim().isEmpty() && str(q, "attachjson").isEmpty()) {
            return reply(-1, "请填写内容或添加照片、视频");
        } else if (!str(q, "playdate").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return reply(-1, "日期不对");
        }
        int growId = maxId("growths", "growid");
        JsonObject growth = new JsonObject();
        growth.addProperty("growid", ++growId);
        growth.addProperty("studentid", num(child, "studentid"));
        growth.addProperty("playdate", str(q, "playdate"));
        growth.addProperty("location", str(q, "location"));
        growth.addProperty("content", str(q, "content"));
        growth.addProperty("attachjson", str(q, "attachjson"));
        store.getAsJsonArray("growths").add(growth);
        JsonObject answer = reply(0, "发布成功");
        answer.addProperty("growid", growId);
        return answer;
    }

    /** A copy of the task with finishnum: how many replies the student gave to it. */
    private JsonObject withFinishnum(JsonObject task, int studentId) {
        JsonObject copy = task.deepCopy();
        copy.addProperty("finishnum", where("taskreplies", r -> num(r, "taskid") == num(task, "taskid")
                && num(r, "studentid") == studentId).size());
        return copy;
    }

    private JsonObject ownStudent(JsonObject parent, int studentId) {
        return contains(parent.getAsJsonArray("students"), studentId) ? find("students", "studentid", studentId) : null;
    }

    /** A Qiniu upload token (access key, sign, policy with scope and deadline), valid for an hour. */
    private JsonObject uploadToken(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket.isEmpty() ? "media" : bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        byte[] sign = new byte[20];
        random.nextBytes(sign);
        // The token joins a fixed access key, random bytes and the policy; in Qiniu's tokens the
        // middle part is an HMAC-SHA1 of the encoded policy under the secret key, which this
        // server never computes.
        String token = "stand-in:" + base64(sign) + ":" + base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        store.getAsJsonObject("uptokens").addProperty(token, policy.get("deadline").getAsLong());
        JsonObject answer = reply(0, "");
        answer.addProperty("data", token);
        return answer;
    }

    /** Qiniu's form upload: token, key (or none: the hash is the key), crc32 (optional) and file. */
    private void upload(HttpExchange exchange, Map<String, byte[]> form) throws Exception {
        JsonObject answer = new JsonObject();
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = form.get("file");
        int status = 200;
        if (!validToken(token)) {
            status = 401;
            answer.addProperty("error", "bad token");
        } else if (file == null || file.length == 0) {
            status = 400;
            answer.addProperty("error", "file is empty");
        } else if (form.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!new String(form.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
                status = 406;
                answer.addProperty("error", "crc32 not match");
            }
        }
        if (status == 200) {
            String hash = etag(file);
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
            // One map serves every bucket and an existing key is overwritten; Qiniu keeps files
            // per bucket and, under a scope naming the bucket alone, refuses a key that already
            // holds other content.
            files.put(key, file);
            answer.addProperty("key", key);
            answer.addProperty("hash", hash);
        }
        exchange.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        send(exchange, status, "application/json", answer.toString());
    }

    /**
     * Qiniu's chunked upload, which the SDK takes for files over 4 MB (Authorization: UpToken token): mkblk/block size
     * with a block's first chunk, bput/ctx/offset in the block with each next chunk, both answered with a new ctx
     * and the chunk's crc32; then mkfile/file size[/mimeType, fname, key (URL-safe Base64), ...] with the blocks'
     * last contexts, comma-separated, which puts the file together under the key (or none: the hash is the key).
     */
    private void chunk(HttpExchange exchange, String[] path, byte[] body) throws Exception {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject answer = new JsonObject();
        int status = 200;
        if (!auth.startsWith("UpToken ") || !validToken(auth.substring(8))) {
            status = 401;
            answer.addProperty("error", "bad token");
        } else if (path[0].equals("mkfile")) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                joined.write(blocks.getOrDefault(ctx, new byte[0]));
            }
            byte[] file = joined.toByteArray();
            String key = null;
            // Only the key is read from the pairs; Qiniu also keeps the mimeType given here with
            // the file, while this server guesses the type from the bytes when serving it.
            for (int i = 2; i + 1 < path.length; i += 2) {
                if (path[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8);
                }
            }
            if (file.length == 0 || file.length != Long.parseLong(path[1])) {
                status = 400;
                answer.addProperty("error", "file size not match");
            } else {
                String hash = etag(file);
                key = key == null ? hash : key;
                files.put(key, file);
                answer.addProperty("key", key);
                answer.addProperty("hash", hash);
            }
        } else {
            boolean first = path[0].equals("mkblk");
            byte[] block = first ? new byte[0] : blocks.get(path[1]);
            if (block == null || !first && !path[2].equals(String.valueOf(block.length))) {
                status = 701;
                answer.addProperty("error", "invalid ctx or offset");
            } else if (body.length == 0 || block.length + body.length > (first ? Integer.parseInt(path[1]) : 4 << 20)) {
                status = 400;
                answer.addProperty("error", "chunk size not match");
            } else {
                CRC32 crc = new CRC32();
                crc.update(body);
                byte[] grown = Arrays.copyOf(block, block.length + body.length);
                System.arraycopy(body, 0, grown, block.length, body.length);
                String ctx = UUID.randomUUID().toString();
                blocks.put(ctx, grown);
                // Qiniu's answer to mkblk and bput also carries checksum and expired_at, which
                // this one leaves out.
                answer.addProperty("ctx", ctx);
                answer.addProperty("crc32", crc.getValue());
                answer.addProperty("offset", grown.length);
                answer.addProperty("host", (exchange instanceof HttpsExchange ? "https://" : "http://")
                        + exchange.getRequestHeaders().getFirst("Host"));
            }
        }
        exchange.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        send(exchange, status, "application/json", answer.toString());
    }

    /** Whether the upload token was handed out by qiniu/getauth and its deadline has not passed. */
    private synchronized boolean validToken(String token) {
        // Validity here is a lookup among the tokens handed out by this server; Qiniu checks the
        // token's signature against the access key's secret, then the deadline.
        JsonElement deadline = store.getAsJsonObject("uptokens").get(token);
        return deadline != null && deadline.getAsLong() >= System.currentTimeMillis() / 1000;
    }

    /** Qiniu's hash of a file: SHA-1 of the file (of its 4 MB blocks' SHA-1s when larger), URL-safe Base64. */
    static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte prefix = 0x16;
        byte[] digest;
        if (data.length <= block) {
            digest = sha1.digest(data);
        } else {
            prefix = (byte) 0x96;
            for (int i = 0; i < data.length; i += block) {
                sha1.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            }
            digest = sha1.digest();
        }
        byte[] tag = new byte[21];
        tag[0] = prefix;
        System.arraycopy(digest, 0, tag, 1, 20);
        return base64(tag);
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            int next = indexOf(body, boundary, start);
            int content = indexOf(body, blank, start);
            if (next < 0 || content < 0 || content > next) {
                break;
            }
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"")
                    .matcher(new String(body, start, content - start, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, content + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 64 x 64 picture of one colour, taken from the path, for pictures the server does not hold. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Recipes and attendance are seeded by weekday (week 1 to 7) and day of month: they get the dates of the
     * current week and month, so that the screens, which ask for those, find them.
     */
    private void stampDates() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar monday = Calendar.getInstance();
        if (monday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            monday.add(Calendar.DATE, -1);
        }
        monday.add(Calendar.DATE, Calendar.MONDAY - monday.get(Calendar.DAY_OF_WEEK));
        for (JsonElement e : store.getAsJsonArray("recipes")) {
            Calendar date = (Calendar) monday.clone();
            date.add(Calendar.DATE, num(e.getAsJsonObject(), "week") - 1);
            e.getAsJsonObject().addProperty("daytime", day.format(date.getTime()));
        }
        Calendar month = Calendar.getInstance();
        for (JsonElement e : store.getAsJsonArray("attendance")) {
            month.set(Calendar.DAY_OF_MONTH, Math.min(num(e.getAsJsonObject(), "day"), month.getActualMaximum(Calendar.DAY_OF_MONTH)));
            e.getAsJsonObject().addProperty("checkdate", day.format(month.getTime()));
        }
    }

    private List<JsonObject> where(String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(list)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** Sorted by a field, numbers as numbers, newest (largest) first when descending. */
    private static List<JsonObject> sorted(List<JsonObject> list, String field, boolean descending) {
        Comparator<JsonObject> order = Comparator.comparing(o -> str(o, field),
                Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));
        list.sort(descending ? order.reversed() : order);
        return list;
    }

    /** One page (curpage from 1, pagesize) of a list, with the list's total. */
    private static JsonObject page(List<JsonObject> list, JsonObject q) {
        int size = num(q, "pagesize") > 0 ? num(q, "pagesize") : list.size();
        int from = Math.max(num(q, "curpage") - 1, 0) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++) {
            data.add(list.get(i));
        }
        JsonObject answer = reply(0, "");
        answer.addProperty("total", list.size());
        answer.add("data", data);
        return answer;
    }

    private static JsonObject data(JsonObject data) {
        JsonObject answer = reply(0, "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject reply(int result, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("message", message);
        return answer;
    }

    private static int indexOf(JsonArray list, String field, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (num(list.get(i).getAsJsonObject(), field) == value) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(JsonArray list, int value) {
        for (JsonElement e : list) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    /** A field as text, "" when missing or null; sent numbers and numbers sent as text read alike. */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

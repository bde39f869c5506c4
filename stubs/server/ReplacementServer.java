// Stands in for the app's backend server (which can't be had): answers, by path, every request the app sends, from state kept in memory.
package server;

import static server.State.IMAGES;
import static server.State.field;
import static server.State.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class ReplacementServer {
    private static final String[] USER = {"userId", "loginName", "profileImage", "isTrail", "email", "mobile",
            "codeState", "gradeName", "gradeCode", "stageName", "bookCode", "bookType"};
    private static final String[] VIDEO = {"update_at", "subject", "code", "productions", "videoName", "stage", "url",
            "id", "update_author", "createAt", "grade", "del", "create_author", "videoDesc", "knowledges"};
    private static final String[] STORE = {"id", "title", "yxtId", "code", "mobile", "questionType", "questionCode",
            "practiseType", "createAt", "collectionFrom", "username", "fromType", "subject", "stem", "isdel",
            "create_author", "update_at", "update_author", "knowledgeName"};
    private static final String[] QUESTION_EDITABLE = {"title", "questionDesc", "picture", "grade", "subject", "stage",
            "comment", "teach_attitude", "answer_speed", "solving_quality"};
    private static final Pattern JSON_BODY = Pattern.compile("(?:(?:parameter|question|subject)=)?\\s*\\{");
    private static final Pattern ESCAPES = Pattern.compile("(%[0-9A-Fa-f]{2})+");

    private static HttpServer http;
    private static ExecutorService pool;
    private static State db;

    /** Loads stubs/server/seed.json (from the working directory) and listens on 127.0.0.1:80; does nothing if running. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            db = new State(Paths.get("stubs/server/seed.json"));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", ReplacementServer::exchange);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            http.start();
        } catch (IOException e) {
            http = null;
            throw new UncheckedIOException(e);
        }
    }

    /** Stops listening and drops the state; the next start begins again from the seed. */
    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        db = null;
    }

    /** For tests only: gives the user count unused question cards. */
    public static synchronized void grantCards(String userId, int count) {
        JsonObject u = known(userId);
        for (int i = 0; i < count; i++) {
            String id = db.newId();
            db.table("cards").add(json("id", Integer.parseInt(id), "code", "CD" + id, "sn", UUID.randomUUID().toString().replace("-", ""),
                    "userId", userId, "username", field(u, "loginName"), "status", "1", "questionCode", "", "createAt", now(), "update_at", ""));
        }
    }

    /** For tests only: adds count video plays to the user's remaining plays. */
    public static synchronized void grantPlays(String userId, int count) {
        JsonObject u = known(userId);
        u.addProperty("plays", num(field(u, "plays"), 0) + count);
    }

    /** For tests only: marks the user's order (by code or orderCode) paid; false when the user has no such order. */
    public static synchronized boolean grantPaidOrder(String userId, String orderCode) {
        known(userId);
        for (JsonObject x : db.rows("orders", x -> userId.equals(field(x, "userId")))) {
            if (orderCode.equals(field(x, "code")) || orderCode.equals(field(x, "orderCode"))) {
                x.addProperty("payStatus", true);
                x.addProperty("payTime", now());
                return true;
            }
        }
        return false;
    }

    /** For tests only: gives the user count more unpaid orders, copies of his first order with new codes. */
    public static synchronized void addOrders(String userId, int count) {
        JsonObject first = db.rows("orders", x -> userId.equals(field(x, "userId"))).get(0);
        for (int i = 0; i < count; i++) {
            String id = db.newId();
            JsonObject x = first.deepCopy();
            x.addProperty("id", id);
            x.addProperty("code", "OD" + id);
            x.addProperty("orderCode", "2014" + id);
            db.table("orders").add(x);
        }
    }

    /** For tests only: the last SMS code sent to the mobile and not yet used (null when none). */
    public static synchronized String lastCode(String mobile) {
        if (db == null) throw new IllegalStateException("server not started");
        return db.smsCodes.get(mobile);
    }

    /** A copy of one table of the state (users, collections, wrongs, questions, cards, orders, answers, ...). */
    public static synchronized JsonArray table(String name) {
        if (db == null) throw new IllegalStateException("server not started");
        return db.table(name).deepCopy();
    }

    private static JsonObject known(String userId) {
        if (db == null) throw new IllegalStateException("server not started");
        JsonObject u = db.find("users", "userId", userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        return u;
    }

    // ---------------------------------------------------------------- transport

    private static void exchange(HttpExchange x) throws IOException {
        byte[] body = x.getRequestBody().readAllBytes();
        String path = x.getRequestURI().getPath();
        byte[] out = new byte[0];
        String type = "application/json; charset=UTF-8";
        int code = 200;
        synchronized (ReplacementServer.class) {
            try {
                byte[] stored = db == null || !x.getRequestMethod().equals("GET") ? null : db.file(path);
                if (db == null) {
                    code = 503;
                } else if (x.getRequestMethod().equals("PUT")) {
                    db.files.put(path, body);
                    int slash = path.indexOf('/', 1);
                    if (slash > 0) db.files.put(path.substring(slash), body); // /<bucket>/path is also served as /path
                } else if (stored != null) {
                    out = stored;
                    type = mime(path);
                } else {
                    JsonObject reply = route(path, parse(x, body));
                    if (reply == null) code = 404;
                    else out = reply.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                out = new byte[0];
            }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Connection", "close"); // no kept-alive socket outlives a stop and start
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) x.getResponseBody().write(out);
        x.close();
    }

    private static String mime(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": case "gif": return "image/" + ext;
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /** Request parameters: query string, multipart parts and files, prefix=JSON or JSON bodies, and a=1&b=2 forms. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>();

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int getInt(String key, int def) {
            return num(get(key), def);
        }
    }

    private static Req parse(HttpExchange x, byte[] body) {
        Req r = new Req();
        String query = x.getRequestURI().getRawQuery();
        if (query != null) form(r, query, false);
        if (body.length > 1 && body[0] == '-' && body[1] == '-') {
            multipart(r, body);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Matcher m = JSON_BODY.matcher(text);
        if (m.lookingAt()) {
            try {
                JsonObject o = JsonParser.parseString(text.substring(m.end() - 1)).getAsJsonObject();
                for (String k : o.keySet()) r.params.put(k, field(o, k));
                return r;
            } catch (RuntimeException notJson) {
                // read as a form below
            }
        }
        String ct = String.join(";", x.getRequestHeaders().getOrDefault("Content-Type", List.of())).toLowerCase();
        form(r, text, ct.contains("urlencoded") || ct.contains("multipart"));
        return r;
    }

    /** Splits only at '&' that starts a new name=, so raw '&' inside an unencoded value stays in it. */
    private static void form(Req r, String text, boolean plusIsSpace) {
        for (String pair : text.split("&(?=[A-Za-z_][A-Za-z0-9_]*=)")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            r.params.put(decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace), eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
        }
    }

    /** Decodes only well-formed %XX runs (as UTF-8); everything else is kept as sent. */
    private static String decode(String v, boolean plusIsSpace) {
        if (plusIsSpace) v = v.replace('+', ' ');
        Matcher m = ESCAPES.matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String run = m.group();
            byte[] b = new byte[run.length() / 3];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(run.substring(3 * i + 1, 3 * i + 3), 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(b, StandardCharsets.UTF_8)));
        }
        return m.appendTail(sb).toString();
    }

    private static void multipart(Req r, byte[] body) {
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) return;
        byte[] delim = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (true) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) return;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) return;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) {
                r.files.put(name, data);
                r.names.put(name, file);
            } else if (name != null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return;
            pos += 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject ok(Object msg) {
        return json("state", "0", "msg", msg);
    }

    private static JsonObject err(String text) {
        return json("state", "-1", "msg", text);
    }

    /** The error reply of the callers that read msg.code. */
    private static JsonObject fail(String code, String text) {
        return json("state", "-1", "msg", json("code", code, "msg", text));
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            o.add(k, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return o;
    }

    private static JsonArray arr(Collection<JsonObject> rows, java.util.function.Function<JsonObject, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(f.apply(row));
        return a;
    }

    private static JsonArray copy(Collection<JsonObject> rows) {
        return arr(rows, JsonObject::deepCopy);
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        from = Math.max(0, Math.min(from, all.size()));
        return all.subList(from, Math.min(all.size(), from + Math.max(size, 0)));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong(State::time).reversed());
        return rows;
    }

    private static List<String> split(String list) {
        return list.isEmpty() ? List.of() : Arrays.stream(list.split(",", -1)).map(String::trim).collect(Collectors.toList());
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static void set(JsonObject o, String key, String value) {
        if (!value.isEmpty()) o.addProperty(key, value);
    }

    private static JsonObject user(String userId) {
        return db.find("users", "userId", userId);
    }

    // ---------------------------------------------------------------- routes

    private static JsonObject route(String path, Req r) {
        switch (path) {
            // users and profile
            case "/yx-api/user/getUserInfo": {
                JsonObject u = user(r.get("userId"));
                return u == null ? err("用户不存在") : ok(pick(u, USER));
            }
            case "/yx-api/user/login": {
                JsonObject u = db.find("users", "mobile", r.get("mobile"));
                return u == null || !r.get("password").equals(field(u, "password")) ? json("state", "-2", "msg", "账号或密码错误") : ok(pick(u, USER));
            }
            case "/yx-api/user/sendCode": {
                String mobile = r.get("mobile");
                if (!mobile.matches("1\\d{10}")) return err("手机号格式不正确");
                boolean taken = db.find("users", "mobile", mobile) != null;
                if ("register".equals(r.get("type")) && taken) return json("state", "-2", "msg", "该手机号已注册");
                if ("reset".equals(r.get("type")) && !taken) return json("state", "-2", "msg", "该手机号未注册");
                db.smsCodes.put(mobile, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                return ok("验证码已发送");
            }
            case "/yx-api/user/register": {
                String mobile = r.get("mobile");
                if (mobile.isEmpty() || r.get("code").isEmpty() || r.get("password").isEmpty()) return err("手机号、验证码和密码不能为空");
                if (db.find("users", "mobile", mobile) != null) return json("state", "-2", "msg", "该手机号已注册");
                if (!r.get("code").equals(db.smsCodes.get(mobile))) return err("验证码错误");
                db.smsCodes.remove(mobile);
                db.table("users").add(json("userId", db.newId(), "loginName", mobile, "email", "", "mobile", mobile, "password", r.get("password"),
                        "profileImage", "", "isTrail", "0", "codeState", "0", "gradeName", "", "gradeCode", "", "stageName", "",
                        "bookType", "", "bookCode", "", "imsi", "", "plays", 0));
                return json("state", "200", "msg", "注册成功");
            }
            case "/yx-api/user/resetPassword": {
                String mobile = r.get("mobile");
                JsonObject u = db.find("users", "mobile", mobile);
                if (mobile.isEmpty() || r.get("code").isEmpty() || r.get("password").isEmpty()) return err("手机号、验证码和密码不能为空");
                if (u == null) return err("该手机号未注册");
                if (!r.get("code").equals(db.smsCodes.get(mobile))) return err("验证码错误");
                db.smsCodes.remove(mobile);
                u.addProperty("password", r.get("password"));
                return json("state", "200", "msg", "修改成功");
            }
            case "/yx-api/user/updateUsertage": return updateUsertage(r);
            case "/api/user/appupdatepassword": {
                JsonObject u = user(r.get("userId"));
                if (u == null) return err("用户不存在");
                if (r.get("password").isEmpty()) return err("新密码不能为空");
                if (!r.get("oldPassword").equals(field(u, "password"))) return err("原密码错误");
                u.addProperty("password", r.get("password"));
                return json("state", "200", "msg", "修改成功");
            }
            case "/yx-api/user/appupdateloginname": {
                JsonObject u = user(r.get("userId"));
                if (u == null) return err("用户不存在");
                if (r.get("username").isEmpty()) return err("用户名不能为空");
                u.addProperty("loginName", r.get("username"));
                return json("state", "200", "msg", r.get("username"));
            }
            case "/yx-api/user/appbindemail": {
                JsonObject u = user(r.get("userId")), other = db.find("users", "email", r.get("email"));
                if (u == null) return err("用户不存在");
                if (!r.get("email").contains("@")) return err("邮箱格式不正确");
                if (other != null && other != u) return err("邮箱已被使用");
                u.addProperty("email", r.get("email"));
                u.addProperty("codeState", "0");
                return ok("绑定成功");
            }
            case "/yx-api/user/queryMessageList": {
                String uid = r.get("userId");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = newest(db.rows("messages", x -> uid.equals(field(x, "userId"))));
                int size = r.getInt("pageSize", 20);
                return ok(json("totalElements", rows.size() + "", "content", arr(page(rows, (r.getInt("cp", 1) - 1) * size, size), ReplacementServer::message)));
            }
            case "/yx-api/user/queryMessageDetail": {
                JsonObject x = db.find("messages", "code", r.get("code"));
                return x == null || !r.get("userId").equals(field(x, "userId")) ? err("消息不存在") : ok(message(x));
            }
            case "/yx-api/user/saveSuggestion": {
                String uid = r.get("userId");
                if (user(uid) == null) return err("用户不存在");
                if (r.get("suggestion").isEmpty()) return err("反馈内容不能为空");
                db.table("suggestions").add(json("suggestid", Integer.parseInt(db.newId()), "userId", uid, "suggestion", r.get("suggestion"),
                        "state", 0, "createtime", now()));
                return ok("提交成功，感谢您的反馈！");
            }
            case "/api/user/getuserplaynum": {
                JsonObject u = user(r.get("userId"));
                return u == null ? err("用户不存在") : ok(String.valueOf(num(field(u, "plays"), 0)));
            }
            case "/api/user/userPlayNum": {
                JsonObject u = user(r.get("userId"));
                if (u == null) return err("用户不存在");
                int left = num(field(u, "plays"), 0);
                if (left <= 0) return err("播放次数已用完");
                u.addProperty("plays", left - 1);
                return ok(String.valueOf(left - 1));
            }
            // reference data
            case "/yx-api/single/subjectAll": return ok(db.table("subjects").deepCopy());
            case "/yx-api/single/gradeAll": return ok(db.table("grades").deepCopy());
            case "/yx-api/single/getBookType": return ok(db.table("books").deepCopy());
            case "/yx-api/knowledge/getKnowledge": {
                String sc = r.get("subjectCode"), gc = r.get("gradeCode");
                if (sc.isEmpty() || gc.isEmpty()) return json("ret", "-1", "msg", "缺少学科或年级");
                return json("ret", "0", "data", json("my_news", copy(db.rows("knowledge",
                        k -> sc.equals(field(k, "subjectCode")) && gc.equals(field(k, "gradeCode"))))));
            }
            case "/yx-api/question/queryExamPointList": {
                String sc = r.get("subjectCode"), gc = r.get("gradeCode"), bc = r.get("bookTypeCode"), today = r.get("today");
                if (sc.isEmpty()) return err("缺少学科");
                return ok(copy(db.rows("examPoints", k -> sc.equals(field(k, "subjectCode"))
                        && (gc.isEmpty() || gc.equals(field(k, "gradeCode")))
                        && (bc.isEmpty() || field(k, "booktype").isEmpty() || bc.equals(field(k, "booktype")))
                        && inWindow(today, field(k, "startStudyTime"), field(k, "endStudyTime")))));
            }
            case "/yx-api/question/queryVideo": {
                String knowledge = r.get("knowledges");
                List<JsonObject> videos = db.rows("videos", x -> !knowledge.isEmpty() && split(field(x, "knowledges")).contains(knowledge));
                return videos.isEmpty() ? err("暂无视频") : ok(pick(videos.get(0), VIDEO));
            }
            // practice
            case "/yx-api/question/queryPractice": {
                String knowledge = r.get("knowledges"), sub = r.get("subject"), gr = r.get("grade");
                if (knowledge.isEmpty()) return err("缺少知识点");
                List<JsonObject> rows = db.rows("practise", q -> split(field(q, "knowledges")).contains(knowledge)
                        && (sub.isEmpty() || sub.equals(field(q, "subject"))) && (gr.isEmpty() || gr.equals(field(q, "grade"))));
                int size = r.getInt("pageSize", 8);
                return ok(json("clozeTest", copy(page(rows, Math.max(r.getInt("cp", 1) - 1, 0) * size, size)), "totalElements", rows.size() + ""));
            }
            case "/yx-api/question/queryCodePractice":
            case "/yx-api/practice/queryCodePractice": {
                JsonObject q = db.find("practise", "code", r.get("code"));
                return q == null ? err("题目不存在") : ok(q.deepCopy());
            }
            case "/yx-api/practice/userQuestionAnswer": {
                String uid = r.get("userId"), code = r.get("questionCode");
                if (user(uid) == null || code.isEmpty()) return err("提交失败");
                JsonObject q = db.find("practise", "code", code);
                boolean right = q != null ? field(q, "answer").equals(r.get("answer")) : "1".equals(r.get("type"));
                db.table("answers").add(json("userId", uid, "questionCode", code, "answer", r.get("answer"), "knowledgeCode", r.get("knowledgeCode"), "type", right ? "1" : "2", "createAt", now()));
                return ok(json("type", right ? "1" : "2"));
            }
            case "/yx-api/practice/queryWeakKnowledge": {
                String uid = r.get("userId");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = weak(uid);
                int size = r.getInt("pageSize", 20);
                return ok(json("totalElements", rows.size() + "", "content", copy(page(rows, (r.getInt("cp", 1) - 1) * size, size))));
            }
            case "/yx-api/practice/questionCount": {
                String code = r.get("questionCode");
                if (code.isEmpty()) return err("缺少题目");
                List<JsonObject> rows = db.rows("answers", a -> code.equals(field(a, "questionCode")));
                long right = rows.stream().filter(a -> "1".equals(field(a, "type"))).count();
                return ok(json("totalTime", rows.size() + "", "rightTime", right + "", "wrongTime", (rows.size() - right) + ""));
            }
            // favourites
            case "/yx-api/question/collectQuestion": return collect(r);
            case "/yx-api/practice/queryUserQuestionCodeCollection": {
                String uid = r.get("userId");
                if (user(uid) == null) return err("用户不存在");
                JsonArray a = new JsonArray();
                for (String code : split(r.get("questionCode"))) {
                    JsonObject c = collection(uid, code);
                    a.add(json("code", c == null ? "" : field(c, "code"), "collectType", c == null ? "0" : "1", "questionCode", code));
                }
                return ok(a);
            }
            case "/yx-api/practice/deleteCollectQuetionsCount": {
                String uid = r.get("userId");
                List<String> codes = split(r.get("code")), qcodes = split(r.get("questionCode"));
                int n = db.remove("collections", c -> uid.equals(field(c, "userId"))
                        && (codes.contains(field(c, "code")) || qcodes.contains(field(c, "questionCode"))));
                return n > 0 ? ok(json("code", "mycollection_delete_success", "msg", "删除成功")) : fail("mycollection_delete_fail", "删除失败");
            }
            case "/yx-api/question/queryCollectQuestion": {
                String uid = r.get("userId"), gr = r.get("grade");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = newest(db.rows("collections", c -> uid.equals(field(c, "userId"))
                        && (gr.isEmpty() || field(c, "grade").isEmpty() || gr.equals(field(c, "grade")))));
                int size = r.getInt("size", 20);
                List<JsonObject> shown = page(rows, (r.getInt("page", 1) - 1) * size, size);
                return json("state", "0", "totalElements", rows.size() + "", "msg", arr(shown, c -> pick(c, STORE)), "knowMsg",
                        arr(shown, c -> pick(c, "questionCode", "fromType", "practiseType", "knowledgeName", "stem", "subject")));
            }
            // exams
            case "/yx-api/question/queryExamList": {
                String uid = r.get("userId"), sub = r.get("subject"), gr = r.get("grade"), bt = r.get("bookType");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = db.rows("exams", e -> (sub.isEmpty() || sub.equals(field(e, "subject")))
                        && (gr.isEmpty() || gr.equals(field(e, "grade"))) && (bt.isEmpty() || bt.equals(field(e, "bookType"))));
                int size = r.getInt("pageSize", 20);
                return ok(arr(page(rows, (r.getInt("cp", 1) - 1) * size, size), e -> exam(e, uid)));
            }
            case "/yx-api/question/getExamDetail": {
                JsonObject e = db.find("exams", "examCode", r.get("examCode"));
                if (e == null) return err("试卷不存在");
                JsonObject detail = pick(e, "examCode", "examName", "examTime", "subject", "grade", "bookType", "scores");
                JsonArray qs = new JsonArray();
                for (JsonElement c : e.getAsJsonArray("questions")) {
                    JsonObject q = db.find("practise", "code", c.getAsString());
                    if (q != null) qs.add(q.deepCopy());
                }
                detail.add("questions", qs);
                return ok(detail);
            }
            case "/yx-api/question/userDoExam": return doExam(r);
            // questions sent to a teacher
            case "/yx-api/question/saveQuestion": {
                JsonObject u = user(r.get("userid"));
                if (u == null) return fail("CREATE_FAIL", "用户不存在");
                if (r.get("picture").isEmpty() && r.get("questionDesc").isEmpty()) return fail("CREATE_FAIL", "问题内容为空");
                String id = db.newId();
                db.table("questions").add(json("id", Integer.parseInt(id), "code", "Q" + id, "userId", r.get("userid"), "username", field(u, "loginName"),
                        "mobile", r.get("phone"), "title", r.get("questionDesc"), "grade", r.get("grade"), "subject", r.get("subject"),
                        "stage", r.get("stage"), "questionDesc", r.get("questionDesc"), "picture", r.get("picture"),
                        "isCheck", false, "isBack", false, "createAt", now(), "update_at", ""));
                return json("state", "0", "msg", json("code", "CREATE_SUCCESS", "msg", "上传成功"));
            }
            case "/yx-api/question/queryQuestionPage": {
                String uid = r.get("userId"), gr = r.get("grade"), type = r.get("type");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = newest(db.rows("questions", q -> uid.equals(field(q, "userId"))
                        && (gr.isEmpty() || gr.equals(field(q, "grade")))
                        && (type.equals("2") ? "true".equals(field(q, "isCheck")) : type.equals("3") ? !"true".equals(field(q, "isCheck"))
                        : !type.equals("4") || "true".equals(field(q, "isBack")))));
                int size = Math.max(r.getInt("pageSize", 10), 1);
                return ok(json("countPage", (rows.size() + size - 1) / size, "totalElements", rows.size(),
                        "clozeTest", copy(page(rows, (r.getInt("cp", 1) - 1) * size, size))));
            }
            case "/yx-api/question/updateQuestionNew": {
                JsonObject q = db.find("questions", "id", r.get("id"));
                if (q == null) q = db.find("questions", "code", r.get("code"));
                if (q == null) return fail("MODIFY_FAIL", "问题不存在");
                for (String k : QUESTION_EDITABLE) if (r.params.containsKey(k)) q.addProperty(k, r.get(k));
                q.addProperty("update_at", now());
                return json("state", "0", "msg", json("code", "MODIFY_SUCCESS", "msg", "修改成功"));
            }
            case "/yx-api/question/queryQuestionDetail": {
                JsonObject q = db.find("questions", "id", r.get("id"));
                if (q == null) q = db.find("questions", "code", r.get("code"));
                return q == null ? err("问题不存在") : ok(q.deepCopy());
            }
            case "/yx-api/question/deleteQuetionsCount": {
                List<String> codes = split(r.get("questionCode"));
                int n = db.remove("questions", q -> codes.contains(field(q, "code")));
                return n > 0 ? json("state", "0", "msg", json("code", "DELETE_SUCCESS", "msg", "删除成功")) : fail("DELETE_FAIL", "删除失败");
            }
            // wrong-question notebook
            case "/api/question/syndate":
            case "/yx-api/question/syndate": return syndate(r);
            case "/yx-api/question/queryLocalQuestionList": {
                String uid = r.get("userId");
                if (user(uid) == null) return json("ret", "-1", "msg", "用户不存在");
                List<JsonObject> rows = newest(wrongs(Set.of(uid), r.get("gradeName"), r.get("subjectName"), r.get("beginDate"), r.get("endDate")));
                int start = Math.max(r.getInt("start", 0), 0);
                List<JsonObject> shown = page(rows, start, r.getInt("count", 20));
                return json("ret", "0", "data", json("my_news", arr(shown, w -> wrong(w, "yyyy-MM-dd HH:mm:ss")),
                        "last_index", start + shown.size(), "total", rows.size()));
            }
            case "/yx-api/question/deleteLocalQuestion": {
                List<String> ids = split(r.get("questionId"));
                int n = db.remove("wrongs", w -> ids.contains(field(w, "questionId")));
                return json("ret", n > 0 ? "0" : "-1", "msg", n > 0 ? "删除成功" : "删除失败");
            }
            case "/yx-api/question/queryLocalQuestion": {
                JsonObject w = db.find("wrongs", "questionId", r.get("questionid"));
                if (w == null) return err("错题不存在");
                String ids = String.join("##", split("0".equals(field(w, "type")) ? field(w, "knowledgeName") : field(w, "selfKnowledge")));
                return ok(json("question", json("questionimg", field(w, "pic") + ";", "subjectname", field(w, "subjectName"), "title", field(w, "title"),
                        "errorDesp", field(w, "errorDesp"), "addtime", time(w)), "xgrquestion", json("ids", ids, "type", field(w, "type"))));
            }
            // statistics
            case "/yx-api/question/questionStatistics": {
                String uid = r.get("userid");
                if (user(uid) == null) return err("用户不存在");
                return ok(bySubject(wrongs(Set.of(uid), "", r.get("subject"), r.get("startTime"), r.get("endTime")), "key", "value"));
            }
            case "/yx-api/question/questionStatisticsByCycle": {
                String uid = r.get("userid");
                if (user(uid) == null) return err("用户不存在");
                return ok(byCycle(wrongs(Set.of(uid), "", r.get("subject"), "", ""), r.get("startTime"), r.get("endTime"), r.get("cycle"), "key", "value"));
            }
            // teachers
            case "/EasyCheck/api/teacher/getLoginCode": {
                if (r.get("extraid").isEmpty()) return err("缺少用户标识");
                String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                db.loginCodes.put(code, r.get("extraid"));
                return ok(code);
            }
            case "/EasyCheck/api/teacher/TeacherLogin": {
                if (db.loginCodes.remove(r.get("logincode")) == null) return err("登录码无效");
                if (r.get("extraid").isEmpty()) return err("缺少用户标识");
                JsonObject t = db.find("teachers", "extraid", r.get("extraid"));
                if (t == null) {
                    if (r.get("username").isEmpty()) return err("教师不存在");
                    t = json("teacherid", "T" + db.newId(), "extraid", r.get("extraid"));
                    db.table("teachers").add(t);
                }
                for (String k : new String[] {"username", "schoolname", "provincecode", "userfrom"}) set(t, k, r.get(k));
                t.addProperty("flagtime", now());
                return ok(pick(t, "teacherid", "flagtime", "username", "schoolname"));
            }
            case "/EasyCheck/api/teacher/getClassList": {
                JsonObject t = db.find("teachers", "teacherid", r.get("teacherid"));
                if (t == null || field(t, "flagtime").isEmpty() || !field(t, "flagtime").equals(r.get("flagtime"))) return err("请重新登录");
                JsonArray a = new JsonArray();
                for (JsonObject c : db.rows("classes", c -> r.get("teacherid").equals(field(c, "teacherid")))) {
                    JsonObject list = pick(c, "jdid", "classesname", "classesid", "teacherid");
                    list.addProperty("id", field(c, "classesid"));
                    list.addProperty("flagtime", field(t, "flagtime"));
                    a.add(json("total", db.rows("students", st -> field(c, "classesid").equals(field(st, "classesid"))).size() + "", "list", list));
                }
                return ok(a);
            }
            case "/EasyCheck/api/teacher/getStudendList": {
                JsonObject c = clazz(r.get("classesid"));
                if (c == null) return err("班级不存在");
                List<JsonObject> rows = db.rows("students", st -> field(c, "classesid").equals(field(st, "classesid")));
                int size = r.getInt("pageSize", 50);
                return ok(arr(page(rows, r.getInt("pageNo", 0) * size, size), st -> pick(st, "studentid", "jdid", "id", "studentname", "classesid")));
            }
            case "/EasyCheck/api/teacher/getWrongQuestion": {
                JsonObject st = db.find("students", "jdid", r.get("extraid"));
                if (st == null) return err("学生不存在");
                List<JsonObject> rows = newest(wrongs(Set.of(field(st, "userId")), "", r.get("subjectid"), r.get("startTime"), r.get("endTime")));
                int size = Math.max(r.getInt("pageSize", 5), 1);
                return json("state", "1", "totalPage", ((rows.size() + size - 1) / size) + "", "totalSize", rows.size() + "", "msg",
                        json("questions", arr(page(rows, (r.getInt("pageNo", 1) - 1) * size, size), w -> wrong(w, "yyyy/MM/dd HH:mm:ss"))));
            }
            case "/EasyCheck/api/teacher/getQuestionCount": {
                JsonObject t = db.find("teachers", "teacherid", r.get("teacherid")), c = clazz(r.get("classid"));
                if (t == null || !field(t, "flagtime").equals(r.get("flagtime"))) return err("请重新登录");
                if (c == null || !field(c, "teacherid").equals(field(t, "teacherid"))) return err("班级不存在");
                JsonArray a = new JsonArray();
                a.add(json("list", json("count", bySubject(wrongs(pupils(c), "", "", "", ""), "subject", "total"))));
                return ok(a);
            }
            case "/EasyCheck/api/teacher/getQuestionSingle": {
                JsonObject t = db.find("teachers", "teacherid", r.get("userid")), c = clazz(r.get("classid"));
                if (t == null || c == null || !field(c, "teacherid").equals(field(t, "teacherid"))) return err("班级不存在");
                return ok(byCycle(wrongs(pupils(c), "", r.get("subject"), "", ""), r.get("startTime"), r.get("endTime"), r.get("cycle"), "riqi", "number"));
            }
            // cards, products, orders
            case "/yx-api/single/mycard": {
                String uid = r.get("userId"), status = r.get("snStatus").isEmpty() ? "1" : r.get("snStatus");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = db.rows("cards", c -> uid.equals(field(c, "userId")) && status.equals(field(c, "status")));
                int size = r.getInt("pageSize", 1000);
                return ok(json("totalElements", rows.size() + "", "content",
                        arr(page(rows, (r.getInt("cp", 1) - 1) * size, size), c -> pick(c, "code", "id", "createAt", "update_at", "username", "sn"))));
            }
            case "/yx-api/single/orderList": return ok(db.table("products").deepCopy());
            case "/yx-api/single/userSaveCard": {
                JsonObject c = db.find("cards", "sn", r.get("sn"));
                if (c == null || !"1".equals(field(c, "status"))) return fail("usecard_create_fail", "答疑卡不可用");
                c.addProperty("status", "2");
                c.addProperty("questionCode", r.get("questionCode"));
                c.addProperty("update_at", now());
                return ok(json("code", "usecard_create_success", "msg", "使用成功"));
            }
            case "/yx-api/single/queryOrder": {
                String uid = r.get("userId");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> rows = newest(db.rows("orders", x -> uid.equals(field(x, "userId"))));
                int size = r.getInt("pageSize", 20);
                return ok(json("totalElements", rows.size() + "", "content", copy(page(rows, (r.getInt("cp", 1) - 1) * size, size))));
            }
            case "/yx-api/question/deleteOrder": {
                String uid = r.get("userId"), code = r.get("orderCode");
                int n = db.remove("orders", x -> !code.isEmpty() && (code.equals(field(x, "code")) || code.equals(field(x, "orderCode")))
                        && (uid.isEmpty() || uid.equals(field(x, "userId"))));
                return n > 0 ? ok(json("code", "order_delete_success", "msg", "删除成功")) : fail("order_delete_fail", "删除失败");
            }
            case "/yx-api/single/queryOrderTail": {
                JsonObject x = db.find("orders", "orderCode", r.get("orderCode"));
                if (x == null) x = db.find("orders", "code", r.get("orderCode"));
                if (x == null) return err("订单不存在");
                JsonArray content = new JsonArray();
                content.add(x.deepCopy());
                return ok(json("totalElements", "1", "content", content));
            }
            default:
                return null;
        }
    }

    private static JsonObject updateUsertage(Req r) {
        JsonObject u = user(r.get("userId"));
        if (u == null) return err("用户不存在");
        set(u, "gradeName", r.get("gradename"));
        set(u, "gradeCode", r.get("grade_code"));
        set(u, "bookType", r.get("bookType"));
        set(u, "bookCode", r.get("bookcode"));
        String grade = field(u, "gradeName");
        u.addProperty("stageName", !r.get("stage").isEmpty() ? r.get("stage")
                : grade.contains("年级") ? "小学" : grade.contains("初") ? "初中" : grade.contains("高") ? "高中" : "");
        if (r.files.containsKey("file")) u.addProperty("profileImage", db.store("/avatar/", r.names.get("file"), r.files.get("file")));
        return ok(pick(u, USER));
    }

    private static JsonObject collection(String userId, String questionCode) {
        List<JsonObject> rows = db.rows("collections", c -> userId.equals(field(c, "userId")) && questionCode.equals(field(c, "questionCode")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject collect(Req r) {
        String uid = r.get("userId"), code = r.get("questionCode");
        JsonObject u = user(uid);
        if (u == null || code.isEmpty()) return err("收藏失败");
        JsonObject c = collection(uid, code);
        if (c == null) {
            String id = db.newId();
            String knowledge = r.get("knowledgename").isEmpty() ? field(db.find("practise", "code", code), "knowledges") : r.get("knowledgename");
            c = json("id", id, "code", "SC" + id, "userId", uid, "username", field(u, "loginName"), "mobile", field(u, "mobile"),
                    "questionCode", code, "fromType", r.get("fromtype"), "practiseType", r.get("practiseType"), "stem", r.get("stem"),
                    "title", r.get("stem"), "subject", r.get("subject"), "knowledgeName", knowledge, "grade", r.get("gradeName"),
                    "isdel", "0", "createAt", now());
            db.table("collections").add(c);
        }
        return ok(json("value", "0", "code", field(c, "code")));
    }

    /** An exam in the app's ExamInfo shape, with the user's attempts and best score. */
    private static JsonObject exam(JsonObject e, String userId) {
        JsonObject x = pick(e, "examCode", "examName", "examTime", "subject", "grade", "bookType");
        List<JsonObject> tries = db.rows("examAttempts", a -> userId.equals(field(a, "userId")) && field(e, "examCode").equals(field(a, "examCode")));
        int total = 0;
        for (JsonElement sc : e.getAsJsonArray("scores")) total += sc.getAsInt();
        x.addProperty("totalScore", total + "");
        x.addProperty("createAt", time(e));
        x.addProperty("myExamTime", tries.size());
        x.addProperty("myTotalScore", tries.isEmpty() ? "" : tries.stream().mapToInt(a -> num(field(a, "score"), 0)).max().getAsInt() + "");
        x.addProperty("do", !tries.isEmpty());
        x.addProperty("isdel", false);
        return x;
    }

    /** The user's knowledge points by count of wrong records (notebook rows and wrong practice answers), most first. */
    private static List<JsonObject> weak(String userId) {
        List<JsonObject> wrong = db.rows("wrongs", w -> userId.equals(field(w, "userId")));
        for (JsonObject a : db.rows("answers", a -> userId.equals(field(a, "userId")) && "2".equals(field(a, "type")))) {
            JsonObject q = db.find("practise", "code", field(a, "questionCode"));
            if (q != null) wrong.add(json("knowledgeCode", field(q, "knowledgeCode"), "knowledgeName", field(q, "knowledges"),
                    "subjectName", field(q, "subject"), "createAt", field(a, "createAt")));
        }
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject w : wrong) {
            String code = field(w, "knowledgeCode").isEmpty() ? field(w, "knowledgeName") : field(w, "knowledgeCode");
            if (code.isEmpty()) continue;
            JsonObject k = byCode.computeIfAbsent(code, c -> json("code", c, "knowledgeCode", field(w, "knowledgeCode"),
                    "knowledgeName", field(w, "knowledgeName"), "subject", field(w, "subjectName"), "count", "0", "createAt", "0"));
            k.addProperty("count", num(field(k, "count"), 0) + 1 + "");
            if (time(w) > time(k)) k.addProperty("createAt", field(w, "createAt"));
        }
        List<JsonObject> rows = byCode.values().stream().sorted(Comparator.comparingInt((JsonObject k) -> num(field(k, "count"), 0)).reversed())
                .collect(Collectors.toList());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("id", i + 1 + "");
        return rows;
    }

    /** A message row with its time as the screens show it. */
    private static JsonObject message(JsonObject x) {
        JsonObject m = pick(x, "code", "title", "content");
        m.addProperty("createAt", State.fmt("yyyy-MM-dd HH:mm", time(x)));
        return m;
    }

    private static JsonObject doExam(Req r) {
        JsonObject u = user(r.get("userId")), e = db.find("exams", "examCode", r.get("examCode"));
        if (u == null || e == null) return err("交卷失败");
        JsonArray results;
        try {
            results = JsonParser.parseString(r.get("results")).getAsJsonArray();
        } catch (RuntimeException bad) {
            return err("答题结果有误");
        }
        JsonArray scores = e.getAsJsonArray("scores"), codes = e.getAsJsonArray("questions");
        int score = 0, right = 0;
        for (JsonElement x : results) {
            String code = field(x.getAsJsonObject(), "questionCode");
            int i = codes.asList().indexOf(new JsonPrimitive(code));
            JsonObject q = db.find("practise", "code", code);
            if (i >= 0 && q != null && field(q, "answer").equals(field(x.getAsJsonObject(), "myAnswer"))) {
                score += i < scores.size() ? scores.get(i).getAsInt() : 0;
                right++;
            }
        }
        db.table("examAttempts").add(json("userId", r.get("userId"), "examCode", r.get("examCode"), "examName", field(e, "examName"),
                "score", score, "right", right, "userTotalTime", r.get("userTotalTime"), "results", results, "createAt", now()));
        return ok(json("totalScore", score + "", "right", right + "", "total", codes.size() + ""));
    }

    private static JsonObject syndate(Req r) {
        String uid = r.get("userId"), qid = r.get("questionId");
        if (user(uid) == null) return err("用户不存在");
        JsonObject w;
        if (!qid.isEmpty()) {
            w = db.find("wrongs", "questionId", qid);
            if (w == null || !uid.equals(field(w, "userId"))) return err("错题不存在");
        } else {
            String id = db.newId();
            w = json("questionId", id, "userId", uid, "questionCode", r.get("questionCode"), "type", "1", "pic", "", "createAt", now());
            db.table("wrongs").add(w);
        }
        String[][] fields = {{"title", "title"}, {"errorDesp", "errorDesp"}, {"subjectCode", "subjectCode"}, {"subjectName", "subjectName"},
                {"gradeCode", "gradeCode"}, {"gradeName", "gradeName"}, {"KnowledgeCode", "knowledgeCode"},
                {"KnowledgeName", "knowledgeName"}, {"KnowledgeName", "selfKnowledge"}};
        for (String[] f : fields) if (r.params.containsKey(f[0])) w.addProperty(f[1], r.get(f[0]));
        if (r.files.containsKey("file"))
            w.addProperty("pic", db.store("/wrong/", r.names.get("file"), r.files.get("file")).substring(IMAGES.length()));
        return ok(wrong(w, "yyyy-MM-dd HH:mm:ss"));
    }

    /** A wrong-question row in the app's Question shape; errorPic is absolute, questionimg relative. */
    private static JsonObject wrong(JsonObject w, String datePattern) {
        JsonObject q = pick(w, "questionId", "userId", "title", "errorDesp", "subjectCode", "subjectName", "gradeCode", "gradeName",
                "knowledgeCode", "knowledgeName", "type", "selfKnowledge");
        String pic = field(w, "pic"), when = State.fmt(datePattern, time(w));
        q.addProperty("id", field(w, "questionId"));
        q.addProperty("errorPic", pic.isEmpty() ? "" : IMAGES + pic);
        q.addProperty("questionimg", pic + ";");
        q.addProperty("createTime", when);
        q.addProperty("addtime", when);
        return q;
    }

    private static List<JsonObject> wrongs(Set<String> userIds, String grade, String subject, String from, String to) {
        return db.rows("wrongs", w -> userIds.contains(field(w, "userId"))
                && (grade.isEmpty() || grade.equals(field(w, "gradeName"))) && (subject.isEmpty() || subject.equals(field(w, "subjectName")))
                && (from.isEmpty() || !day(w).isBefore(date(from, LocalDate.MIN))) && (to.isEmpty() || !day(w).isAfter(date(to, LocalDate.MAX))));
    }

    private static Set<String> pupils(JsonObject clazz) {
        Set<String> ids = new HashSet<>();
        for (JsonObject st : db.rows("students", st -> field(clazz, "classesid").equals(field(st, "classesid")))) ids.add(field(st, "userId"));
        return ids;
    }

    private static JsonObject clazz(String idOrName) {
        JsonObject c = db.find("classes", "classesid", idOrName);
        return c != null ? c : db.find("classes", "classesname", idOrName);
    }

    /** Counts per subject name: every subject of the reference data, then any other name the rows carry. */
    private static JsonArray bySubject(List<JsonObject> rows, String keyName, String countName) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject sub : db.rows("subjects", x -> true)) counts.put(field(sub, "subjectName"), 0);
        for (JsonObject w : rows) counts.merge(field(w, "subjectName"), 1, Integer::sum);
        JsonArray a = new JsonArray();
        counts.forEach((k, n) -> a.add(json(keyName, k, countName, n + "")));
        return a;
    }

    /** Counts per period from..to; cycle 1 = day, 2 = week, 3 = month (default: the last seven periods). */
    private static JsonArray byCycle(List<JsonObject> rows, String from, String to, String cycle, String keyName, String countName) {
        ChronoUnit unit = "3".equals(cycle) ? ChronoUnit.MONTHS : "2".equals(cycle) ? ChronoUnit.WEEKS : ChronoUnit.DAYS;
        LocalDate end = date(to, LocalDate.now()), start = date(from, end.minus(6, unit));
        if (unit == ChronoUnit.MONTHS) start = start.withDayOfMonth(1);
        JsonArray a = new JsonArray();
        for (LocalDate d = start; !d.isAfter(end) && a.size() < 400; d = d.plus(1, unit)) {
            LocalDate lo = d, hi = d.plus(1, unit);
            long n = rows.stream().filter(w -> !day(w).isBefore(lo) && day(w).isBefore(hi)).count();
            a.add(json(keyName, unit == ChronoUnit.MONTHS ? d.toString().substring(0, 7) : d.toString(), countName, n + ""));
        }
        return a;
    }

    private static LocalDate day(JsonObject row) {
        return Instant.ofEpochMilli(time(row)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate date(String text, LocalDate def) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** MMdd windows; a window whose start is after its end runs over the new year. */
    private static boolean inWindow(String today, String from, String to) {
        if (today.isEmpty() || from.isEmpty() || to.isEmpty()) return true;
        return from.compareTo(to) <= 0 ? from.compareTo(today) <= 0 && today.compareTo(to) <= 0
                : today.compareTo(from) >= 0 || today.compareTo(to) <= 0;
    }
}

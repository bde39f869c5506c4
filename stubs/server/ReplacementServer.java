// Stands in for the app's backend server (which can't be had): answers, by path, every request the app sends, from state kept in memory.
package server;

import static server.State.IMAGES;
import static server.State.s;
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
            db.t("cards").add(o("id", Integer.parseInt(id), "code", "CD" + id, "sn", UUID.randomUUID().toString().replace("-", ""),
                    "userId", userId, "username", s(u, "loginName"), "status", "1", "questionCode", "", "createAt", now(), "update_at", ""));
        }
    }

    /** For tests only: adds count video plays to the user's remaining plays. */
    public static synchronized void grantPlays(String userId, int count) {
        JsonObject u = known(userId);
        u.addProperty("plays", num(s(u, "plays"), 0) + count);
    }

    /** For tests only: marks the user's order (by code or orderCode) paid; false when the user has no such order. */
    public static synchronized boolean grantPaidOrder(String userId, String orderCode) {
        known(userId);
        for (JsonObject x : db.rows("orders", x -> userId.equals(s(x, "userId")))) {
            if (orderCode.equals(s(x, "code")) || orderCode.equals(s(x, "orderCode"))) {
                x.addProperty("payStatus", true);
                x.addProperty("payTime", now());
                return true;
            }
        }
        return false;
    }

    /** For tests only: gives the user count more unpaid orders, copies of his first order with new codes. */
    public static synchronized void addOrders(String userId, int count) {
        JsonObject first = db.rows("orders", x -> userId.equals(s(x, "userId"))).get(0);
        for (int i = 0; i < count; i++) {
            String id = db.newId();
            JsonObject x = first.deepCopy();
            x.addProperty("id", id);
            x.addProperty("code", "OD" + id);
            x.addProperty("orderCode", "2014" + id);
            db.t("orders").add(x);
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
        return db.t(name).deepCopy();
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
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>();

        String g(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            return num(g(key), def);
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
                for (String k : o.keySet()) r.p.put(k, s(o, k));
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
            r.p.put(decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace), eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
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

    private static void multipart(Req r, byte[] b) {
        int eol = indexOf(b, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) return;
        byte[] delim = ("\r\n" + new String(b, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (true) {
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) return;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) return;
            String head = new String(b, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, next);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) {
                r.files.put(name, data);
                r.names.put(name, file);
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + delim.length;
            if (pos + 1 < b.length && b[pos] == '-' && b[pos + 1] == '-') return;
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

    private static JsonObject o(Object... kv) {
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
        return o("state", "0", "msg", msg);
    }

    private static JsonObject err(String text) {
        return o("state", "-1", "msg", text);
    }

    /** The error reply of the callers that read msg.code. */
    private static JsonObject fail(String code, String text) {
        return o("state", "-1", "msg", o("code", code, "msg", text));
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
                JsonObject u = user(r.g("userId"));
                return u == null ? err("用户不存在") : ok(pick(u, USER));
            }
            case "/yx-api/user/login": {
                JsonObject u = db.find("users", "mobile", r.g("mobile"));
                return u == null || !r.g("password").equals(s(u, "password")) ? o("state", "-2", "msg", "账号或密码错误") : ok(pick(u, USER));
            }
            case "/yx-api/user/sendCode": {
                String m = r.g("mobile");
                if (!m.matches("1\\d{10}")) return err("手机号格式不正确");
                boolean taken = db.find("users", "mobile", m) != null;
                if ("register".equals(r.g("type")) && taken) return o("state", "-2", "msg", "该手机号已注册");
                if ("reset".equals(r.g("type")) && !taken) return o("state", "-2", "msg", "该手机号未注册");
                db.smsCodes.put(m, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                return ok("验证码已发送");
            }
            case "/yx-api/user/register": {
                String m = r.g("mobile");
                if (m.isEmpty() || r.g("code").isEmpty() || r.g("password").isEmpty()) return err("手机号、验证码和密码不能为空");
                if (db.find("users", "mobile", m) != null) return o("state", "-2", "msg", "该手机号已注册");
                if (!r.g("code").equals(db.smsCodes.get(m))) return err("验证码错误");
                db.smsCodes.remove(m);
                db.t("users").add(o("userId", db.newId(), "loginName", m, "email", "", "mobile", m, "password", r.g("password"),
                        "profileImage", "", "isTrail", "0", "codeState", "0", "gradeName", "", "gradeCode", "", "stageName", "",
                        "bookType", "", "bookCode", "", "imsi", "", "plays", 0));
                return o("state", "200", "msg", "注册成功");
            }
            case "/yx-api/user/resetPassword": {
                String m = r.g("mobile");
                JsonObject u = db.find("users", "mobile", m);
                if (m.isEmpty() || r.g("code").isEmpty() || r.g("password").isEmpty()) return err("手机号、验证码和密码不能为空");
                if (u == null) return err("该手机号未注册");
                if (!r.g("code").equals(db.smsCodes.get(m))) return err("验证码错误");
                db.smsCodes.remove(m);
                u.addProperty("password", r.g("password"));
                return o("state", "200", "msg", "修改成功");
            }
            case "/yx-api/user/updateUsertage": return updateUsertage(r);
            case "/api/user/appupdatepassword": {
                JsonObject u = user(r.g("userId"));
                if (u == null) return err("用户不存在");
                if (r.g("password").isEmpty()) return err("新密码不能为空");
                if (!r.g("oldPassword").equals(s(u, "password"))) return err("原密码错误");
                u.addProperty("password", r.g("password"));
                return o("state", "200", "msg", "修改成功");
            }
            case "/yx-api/user/appupdateloginname": {
                JsonObject u = user(r.g("userId"));
                if (u == null) return err("用户不存在");
                if (r.g("username").isEmpty()) return err("用户名不能为空");
                u.addProperty("loginName", r.g("username"));
                return o("state", "200", "msg", r.g("username"));
            }
            case "/yx-api/user/appbindemail": {
                JsonObject u = user(r.g("userId")), other = db.find("users", "email", r.g("email"));
                if (u == null) return err("用户不存在");
                if (!r.g("email").contains("@")) return err("邮箱格式不正确");
                if (other != null && other != u) return err("邮箱已被使用");
                u.addProperty("email", r.g("email"));
                u.addProperty("codeState", "0");
                return ok("绑定成功");
            }
            case "/yx-api/user/queryMessageList": {
                String uid = r.g("userId");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = newest(db.rows("messages", x -> uid.equals(s(x, "userId"))));
                int size = r.i("pageSize", 20);
                return ok(o("totalElements", l.size() + "", "content", arr(page(l, (r.i("cp", 1) - 1) * size, size), ReplacementServer::message)));
            }
            case "/yx-api/user/queryMessageDetail": {
                JsonObject x = db.find("messages", "code", r.g("code"));
                return x == null || !r.g("userId").equals(s(x, "userId")) ? err("消息不存在") : ok(message(x));
            }
            case "/yx-api/user/saveSuggestion": {
                String uid = r.g("userId");
                if (user(uid) == null) return err("用户不存在");
                if (r.g("suggestion").isEmpty()) return err("反馈内容不能为空");
                db.t("suggestions").add(o("suggestid", Integer.parseInt(db.newId()), "userId", uid, "suggestion", r.g("suggestion"),
                        "state", 0, "createtime", now()));
                return ok("提交成功，感谢您的反馈！");
            }
            case "/api/user/getuserplaynum": {
                JsonObject u = user(r.g("userId"));
                return u == null ? err("用户不存在") : ok(String.valueOf(num(s(u, "plays"), 0)));
            }
            case "/api/user/userPlayNum": {
                JsonObject u = user(r.g("userId"));
                if (u == null) return err("用户不存在");
                int left = num(s(u, "plays"), 0);
                if (left <= 0) return err("播放次数已用完");
                u.addProperty("plays", left - 1);
                return ok(String.valueOf(left - 1));
            }
            // reference data
            case "/yx-api/single/subjectAll": return ok(db.t("subjects").deepCopy());
            case "/yx-api/single/gradeAll": return ok(db.t("grades").deepCopy());
            case "/yx-api/single/getBookType": return ok(db.t("books").deepCopy());
            case "/yx-api/knowledge/getKnowledge": {
                String sc = r.g("subjectCode"), gc = r.g("gradeCode");
                if (sc.isEmpty() || gc.isEmpty()) return o("ret", "-1", "msg", "缺少学科或年级");
                return o("ret", "0", "data", o("my_news", copy(db.rows("knowledge",
                        k -> sc.equals(s(k, "subjectCode")) && gc.equals(s(k, "gradeCode"))))));
            }
            case "/yx-api/question/queryExamPointList": {
                String sc = r.g("subjectCode"), gc = r.g("gradeCode"), bc = r.g("bookTypeCode"), today = r.g("today");
                if (sc.isEmpty()) return err("缺少学科");
                return ok(copy(db.rows("examPoints", k -> sc.equals(s(k, "subjectCode"))
                        && (gc.isEmpty() || gc.equals(s(k, "gradeCode")))
                        && (bc.isEmpty() || s(k, "booktype").isEmpty() || bc.equals(s(k, "booktype")))
                        && inWindow(today, s(k, "startStudyTime"), s(k, "endStudyTime")))));
            }
            case "/yx-api/question/queryVideo": {
                String k = r.g("knowledges");
                List<JsonObject> v = db.rows("videos", x -> !k.isEmpty() && split(s(x, "knowledges")).contains(k));
                return v.isEmpty() ? err("暂无视频") : ok(pick(v.get(0), VIDEO));
            }
            // practice
            case "/yx-api/question/queryPractice": {
                String k = r.g("knowledges"), sub = r.g("subject"), gr = r.g("grade");
                if (k.isEmpty()) return err("缺少知识点");
                List<JsonObject> l = db.rows("practise", q -> split(s(q, "knowledges")).contains(k)
                        && (sub.isEmpty() || sub.equals(s(q, "subject"))) && (gr.isEmpty() || gr.equals(s(q, "grade"))));
                int size = r.i("pageSize", 8);
                return ok(o("clozeTest", copy(page(l, Math.max(r.i("cp", 1) - 1, 0) * size, size)), "totalElements", l.size() + ""));
            }
            case "/yx-api/question/queryCodePractice":
            case "/yx-api/practice/queryCodePractice": {
                JsonObject q = db.find("practise", "code", r.g("code"));
                return q == null ? err("题目不存在") : ok(q.deepCopy());
            }
            case "/yx-api/practice/userQuestionAnswer": {
                String uid = r.g("userId"), code = r.g("questionCode");
                if (user(uid) == null || code.isEmpty()) return err("提交失败");
                JsonObject q = db.find("practise", "code", code);
                boolean right = q != null ? s(q, "answer").equals(r.g("answer")) : "1".equals(r.g("type"));
                db.t("answers").add(o("userId", uid, "questionCode", code, "answer", r.g("answer"), "knowledgeCode", r.g("knowledgeCode"), "type", right ? "1" : "2", "createAt", now()));
                return ok(o("type", right ? "1" : "2"));
            }
            case "/yx-api/practice/queryWeakKnowledge": {
                String uid = r.g("userId");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = weak(uid);
                int size = r.i("pageSize", 20);
                return ok(o("totalElements", l.size() + "", "content", copy(page(l, (r.i("cp", 1) - 1) * size, size))));
            }
            case "/yx-api/practice/questionCount": {
                String code = r.g("questionCode");
                if (code.isEmpty()) return err("缺少题目");
                List<JsonObject> l = db.rows("answers", a -> code.equals(s(a, "questionCode")));
                long right = l.stream().filter(a -> "1".equals(s(a, "type"))).count();
                return ok(o("totalTime", l.size() + "", "rightTime", right + "", "wrongTime", (l.size() - right) + ""));
            }
            // favourites
            case "/yx-api/question/collectQuestion": return collect(r);
            case "/yx-api/practice/queryUserQuestionCodeCollection": {
                String uid = r.g("userId");
                if (user(uid) == null) return err("用户不存在");
                JsonArray a = new JsonArray();
                for (String code : split(r.g("questionCode"))) {
                    JsonObject c = collection(uid, code);
                    a.add(o("code", c == null ? "" : s(c, "code"), "collectType", c == null ? "0" : "1", "questionCode", code));
                }
                return ok(a);
            }
            case "/yx-api/practice/deleteCollectQuetionsCount": {
                String uid = r.g("userId");
                List<String> codes = split(r.g("code")), qcodes = split(r.g("questionCode"));
                int n = db.remove("collections", c -> uid.equals(s(c, "userId"))
                        && (codes.contains(s(c, "code")) || qcodes.contains(s(c, "questionCode"))));
                return n > 0 ? ok(o("code", "mycollection_delete_success", "msg", "删除成功")) : fail("mycollection_delete_fail", "删除失败");
            }
            case "/yx-api/question/queryCollectQuestion": {
                String uid = r.g("userId"), gr = r.g("grade");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = newest(db.rows("collections", c -> uid.equals(s(c, "userId"))
                        && (gr.isEmpty() || s(c, "grade").isEmpty() || gr.equals(s(c, "grade")))));
                int size = r.i("size", 20);
                List<JsonObject> pg = page(l, (r.i("page", 1) - 1) * size, size);
                return o("state", "0", "totalElements", l.size() + "", "msg", arr(pg, c -> pick(c, STORE)), "knowMsg",
                        arr(pg, c -> pick(c, "questionCode", "fromType", "practiseType", "knowledgeName", "stem", "subject")));
            }
            // exams
            case "/yx-api/question/queryExamList": {
                String uid = r.g("userId"), sub = r.g("subject"), gr = r.g("grade"), bt = r.g("bookType");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = db.rows("exams", e -> (sub.isEmpty() || sub.equals(s(e, "subject")))
                        && (gr.isEmpty() || gr.equals(s(e, "grade"))) && (bt.isEmpty() || bt.equals(s(e, "bookType"))));
                int size = r.i("pageSize", 20);
                return ok(arr(page(l, (r.i("cp", 1) - 1) * size, size), e -> exam(e, uid)));
            }
            case "/yx-api/question/getExamDetail": {
                JsonObject e = db.find("exams", "examCode", r.g("examCode"));
                if (e == null) return err("试卷不存在");
                JsonObject m = pick(e, "examCode", "examName", "examTime", "subject", "grade", "bookType", "scores");
                JsonArray qs = new JsonArray();
                for (JsonElement c : e.getAsJsonArray("questions")) {
                    JsonObject q = db.find("practise", "code", c.getAsString());
                    if (q != null) qs.add(q.deepCopy());
                }
                m.add("questions", qs);
                return ok(m);
            }
            case "/yx-api/question/userDoExam": return doExam(r);
            // questions sent to a teacher
            case "/yx-api/question/saveQuestion": {
                JsonObject u = user(r.g("userid"));
                if (u == null) return fail("CREATE_FAIL", "用户不存在");
                if (r.g("picture").isEmpty() && r.g("questionDesc").isEmpty()) return fail("CREATE_FAIL", "问题内容为空");
                String id = db.newId();
                db.t("questions").add(o("id", Integer.parseInt(id), "code", "Q" + id, "userId", r.g("userid"), "username", s(u, "loginName"),
                        "mobile", r.g("phone"), "title", r.g("questionDesc"), "grade", r.g("grade"), "subject", r.g("subject"),
                        "stage", r.g("stage"), "questionDesc", r.g("questionDesc"), "picture", r.g("picture"),
                        "isCheck", false, "isBack", false, "createAt", now(), "update_at", ""));
                return o("state", "0", "msg", o("code", "CREATE_SUCCESS", "msg", "上传成功"));
            }
            case "/yx-api/question/queryQuestionPage": {
                String uid = r.g("userId"), gr = r.g("grade"), type = r.g("type");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = newest(db.rows("questions", q -> uid.equals(s(q, "userId"))
                        && (gr.isEmpty() || gr.equals(s(q, "grade")))
                        && (type.equals("2") ? "true".equals(s(q, "isCheck")) : type.equals("3") ? !"true".equals(s(q, "isCheck"))
                        : !type.equals("4") || "true".equals(s(q, "isBack")))));
                int size = Math.max(r.i("pageSize", 10), 1);
                return ok(o("countPage", (l.size() + size - 1) / size, "totalElements", l.size(),
                        "clozeTest", copy(page(l, (r.i("cp", 1) - 1) * size, size))));
            }
            case "/yx-api/question/updateQuestionNew": {
                JsonObject q = db.find("questions", "id", r.g("id"));
                if (q == null) q = db.find("questions", "code", r.g("code"));
                if (q == null) return fail("MODIFY_FAIL", "问题不存在");
                for (String k : QUESTION_EDITABLE) if (r.p.containsKey(k)) q.addProperty(k, r.g(k));
                q.addProperty("update_at", now());
                return o("state", "0", "msg", o("code", "MODIFY_SUCCESS", "msg", "修改成功"));
            }
            case "/yx-api/question/queryQuestionDetail": {
                JsonObject q = db.find("questions", "id", r.g("id"));
                if (q == null) q = db.find("questions", "code", r.g("code"));
                return q == null ? err("问题不存在") : ok(q.deepCopy());
            }
            case "/yx-api/question/deleteQuetionsCount": {
                List<String> codes = split(r.g("questionCode"));
                int n = db.remove("questions", q -> codes.contains(s(q, "code")));
                return n > 0 ? o("state", "0", "msg", o("code", "DELETE_SUCCESS", "msg", "删除成功")) : fail("DELETE_FAIL", "删除失败");
            }
            // wrong-question notebook
            case "/api/question/syndate":
            case "/yx-api/question/syndate": return syndate(r);
            case "/yx-api/question/queryLocalQuestionList": {
                String uid = r.g("userId");
                if (user(uid) == null) return o("ret", "-1", "msg", "用户不存在");
                List<JsonObject> l = newest(wrongs(Set.of(uid), r.g("gradeName"), r.g("subjectName"), r.g("beginDate"), r.g("endDate")));
                int start = Math.max(r.i("start", 0), 0);
                List<JsonObject> pg = page(l, start, r.i("count", 20));
                return o("ret", "0", "data", o("my_news", arr(pg, w -> wrong(w, "yyyy-MM-dd HH:mm:ss")),
                        "last_index", start + pg.size(), "total", l.size()));
            }
            case "/yx-api/question/deleteLocalQuestion": {
                List<String> ids = split(r.g("questionId"));
                int n = db.remove("wrongs", w -> ids.contains(s(w, "questionId")));
                return o("ret", n > 0 ? "0" : "-1", "msg", n > 0 ? "删除成功" : "删除失败");
            }
            case "/yx-api/question/queryLocalQuestion": {
                JsonObject w = db.find("wrongs", "questionId", r.g("questionid"));
                if (w == null) return err("错题不存在");
                String ids = String.join("##", split("0".equals(s(w, "type")) ? s(w, "knowledgeName") : s(w, "selfKnowledge")));
                return ok(o("question", o("questionimg", s(w, "pic") + ";", "subjectname", s(w, "subjectName"), "title", s(w, "title"),
                        "errorDesp", s(w, "errorDesp"), "addtime", time(w)), "xgrquestion", o("ids", ids, "type", s(w, "type"))));
            }
            // statistics
            case "/yx-api/question/questionStatistics": {
                String uid = r.g("userid");
                if (user(uid) == null) return err("用户不存在");
                return ok(bySubject(wrongs(Set.of(uid), "", r.g("subject"), r.g("startTime"), r.g("endTime")), "key", "value"));
            }
            case "/yx-api/question/questionStatisticsByCycle": {
                String uid = r.g("userid");
                if (user(uid) == null) return err("用户不存在");
                return ok(byCycle(wrongs(Set.of(uid), "", r.g("subject"), "", ""), r.g("startTime"), r.g("endTime"), r.g("cycle"), "key", "value"));
            }
            // teachers
            case "/EasyCheck/api/teacher/getLoginCode": {
                if (r.g("extraid").isEmpty()) return err("缺少用户标识");
                String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                db.loginCodes.put(code, r.g("extraid"));
                return ok(code);
            }
            case "/EasyCheck/api/teacher/TeacherLogin": {
                if (db.loginCodes.remove(r.g("logincode")) == null) return err("登录码无效");
                if (r.g("extraid").isEmpty()) return err("缺少用户标识");
                JsonObject t = db.find("teachers", "extraid", r.g("extraid"));
                if (t == null) {
                    if (r.g("username").isEmpty()) return err("教师不存在");
                    t = o("teacherid", "T" + db.newId(), "extraid", r.g("extraid"));
                    db.t("teachers").add(t);
                }
                for (String k : new String[] {"username", "schoolname", "provincecode", "userfrom"}) set(t, k, r.g(k));
                t.addProperty("flagtime", now());
                return ok(pick(t, "teacherid", "flagtime", "username", "schoolname"));
            }
            case "/EasyCheck/api/teacher/getClassList": {
                JsonObject t = db.find("teachers", "teacherid", r.g("teacherid"));
                if (t == null || s(t, "flagtime").isEmpty() || !s(t, "flagtime").equals(r.g("flagtime"))) return err("请重新登录");
                JsonArray a = new JsonArray();
                for (JsonObject c : db.rows("classes", c -> r.g("teacherid").equals(s(c, "teacherid")))) {
                    JsonObject list = pick(c, "jdid", "classesname", "classesid", "teacherid");
                    list.addProperty("id", s(c, "classesid"));
                    list.addProperty("flagtime", s(t, "flagtime"));
                    a.add(o("total", db.rows("students", st -> s(c, "classesid").equals(s(st, "classesid"))).size() + "", "list", list));
                }
                return ok(a);
            }
            case "/EasyCheck/api/teacher/getStudendList": {
                JsonObject c = clazz(r.g("classesid"));
                if (c == null) return err("班级不存在");
                List<JsonObject> l = db.rows("students", st -> s(c, "classesid").equals(s(st, "classesid")));
                int size = r.i("pageSize", 50);
                return ok(arr(page(l, r.i("pageNo", 0) * size, size), st -> pick(st, "studentid", "jdid", "id", "studentname", "classesid")));
            }
            case "/EasyCheck/api/teacher/getWrongQuestion": {
                JsonObject st = db.find("students", "jdid", r.g("extraid"));
                if (st == null) return err("学生不存在");
                List<JsonObject> l = newest(wrongs(Set.of(s(st, "userId")), "", r.g("subjectid"), r.g("startTime"), r.g("endTime")));
                int size = Math.max(r.i("pageSize", 5), 1);
                return o("state", "1", "totalPage", ((l.size() + size - 1) / size) + "", "totalSize", l.size() + "", "msg",
                        o("questions", arr(page(l, (r.i("pageNo", 1) - 1) * size, size), w -> wrong(w, "yyyy/MM/dd HH:mm:ss"))));
            }
            case "/EasyCheck/api/teacher/getQuestionCount": {
                JsonObject t = db.find("teachers", "teacherid", r.g("teacherid")), c = clazz(r.g("classid"));
                if (t == null || !s(t, "flagtime").equals(r.g("flagtime"))) return err("请重新登录");
                if (c == null || !s(c, "teacherid").equals(s(t, "teacherid"))) return err("班级不存在");
                JsonArray a = new JsonArray();
                a.add(o("list", o("count", bySubject(wrongs(pupils(c), "", "", "", ""), "subject", "total"))));
                return ok(a);
            }
            case "/EasyCheck/api/teacher/getQuestionSingle": {
                JsonObject t = db.find("teachers", "teacherid", r.g("userid")), c = clazz(r.g("classid"));
                if (t == null || c == null || !s(c, "teacherid").equals(s(t, "teacherid"))) return err("班级不存在");
                return ok(byCycle(wrongs(pupils(c), "", r.g("subject"), "", ""), r.g("startTime"), r.g("endTime"), r.g("cycle"), "riqi", "number"));
            }
            // cards, products, orders
            case "/yx-api/single/mycard": {
                String uid = r.g("userId"), status = r.g("snStatus").isEmpty() ? "1" : r.g("snStatus");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = db.rows("cards", c -> uid.equals(s(c, "userId")) && status.equals(s(c, "status")));
                int size = r.i("pageSize", 1000);
                return ok(o("totalElements", l.size() + "", "content",
                        arr(page(l, (r.i("cp", 1) - 1) * size, size), c -> pick(c, "code", "id", "createAt", "update_at", "username", "sn"))));
            }
            case "/yx-api/single/orderList": return ok(db.t("products").deepCopy());
            case "/yx-api/single/userSaveCard": {
                JsonObject c = db.find("cards", "sn", r.g("sn"));
                if (c == null || !"1".equals(s(c, "status"))) return fail("usecard_create_fail", "答疑卡不可用");
                c.addProperty("status", "2");
                c.addProperty("questionCode", r.g("questionCode"));
                c.addProperty("update_at", now());
                return ok(o("code", "usecard_create_success", "msg", "使用成功"));
            }
            case "/yx-api/single/queryOrder": {
                String uid = r.g("userId");
                if (user(uid) == null) return err("用户不存在");
                List<JsonObject> l = newest(db.rows("orders", x -> uid.equals(s(x, "userId"))));
                int size = r.i("pageSize", 20);
                return ok(o("totalElements", l.size() + "", "content", copy(page(l, (r.i("cp", 1) - 1) * size, size))));
            }
            case "/yx-api/question/deleteOrder": {
                String uid = r.g("userId"), code = r.g("orderCode");
                int n = db.remove("orders", x -> !code.isEmpty() && (code.equals(s(x, "code")) || code.equals(s(x, "orderCode")))
                        && (uid.isEmpty() || uid.equals(s(x, "userId"))));
                return n > 0 ? ok(o("code", "order_delete_success", "msg", "删除成功")) : fail("order_delete_fail", "删除失败");
            }
            case "/yx-api/single/queryOrderTail": {
                JsonObject x = db.find("orders", "orderCode", r.g("orderCode"));
                if (x == null) x = db.find("orders", "code", r.g("orderCode"));
                if (x == null) return err("订单不存在");
                JsonArray content = new JsonArray();
                content.add(x.deepCopy());
                return ok(o("totalElements", "1", "content", content));
            }
            default:
                return null;
        }
    }

    private static JsonObject updateUsertage(Req r) {
        JsonObject u = user(r.g("userId"));
        if (u == null) return err("用户不存在");
        set(u, "gradeName", r.g("gradename"));
        set(u, "gradeCode", r.g("grade_code"));
        set(u, "bookType", r.g("bookType"));
        set(u, "bookCode", r.g("bookcode"));
        String grade = s(u, "gradeName");
        u.addProperty("stageName", !r.g("stage").isEmpty() ? r.g("stage")
                : grade.contains("年级") ? "小学" : grade.contains("初") ? "初中" : grade.contains("高") ? "高中" : "");
        if (r.files.containsKey("file")) u.addProperty("profileImage", db.store("/avatar/", r.names.get("file"), r.files.get("file")));
        return ok(pick(u, USER));
    }

    private static JsonObject collection(String userId, String questionCode) {
        List<JsonObject> l = db.rows("collections", c -> userId.equals(s(c, "userId")) && questionCode.equals(s(c, "questionCode")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject collect(Req r) {
        String uid = r.g("userId"), code = r.g("questionCode");
        JsonObject u = user(uid);
        if (u == null || code.isEmpty()) return err("收藏失败");
        JsonObject c = collection(uid, code);
        if (c == null) {
            String id = db.newId();
            String knowledge = r.g("knowledgename").isEmpty() ? s(db.find("practise", "code", code), "knowledges") : r.g("knowledgename");
            c = o("id", id, "code", "SC" + id, "userId", uid, "username", s(u, "loginName"), "mobile", s(u, "mobile"),
                    "questionCode", code, "fromType", r.g("fromtype"), "practiseType", r.g("practiseType"), "stem", r.g("stem"),
                    "title", r.g("stem"), "subject", r.g("subject"), "knowledgeName", knowledge, "grade", r.g("gradeName"),
                    "isdel", "0", "createAt", now());
            db.t("collections").add(c);
        }
        return ok(o("value", "0", "code", s(c, "code")));
    }

    /** An exam in the app's ExamInfo shape, with the user's attempts and best score. */
    private static JsonObject exam(JsonObject e, String userId) {
        JsonObject x = pick(e, "examCode", "examName", "examTime", "subject", "grade", "bookType");
        List<JsonObject> tries = db.rows("examAttempts", a -> userId.equals(s(a, "userId")) && s(e, "examCode").equals(s(a, "examCode")));
        int total = 0;
        for (JsonElement sc : e.getAsJsonArray("scores")) total += sc.getAsInt();
        x.addProperty("totalScore", total + "");
        x.addProperty("createAt", time(e));
        x.addProperty("myExamTime", tries.size());
        x.addProperty("myTotalScore", tries.isEmpty() ? "" : tries.stream().mapToInt(a -> num(s(a, "score"), 0)).max().getAsInt() + "");
        x.addProperty("do", !tries.isEmpty());
        x.addProperty("isdel", false);
        return x;
    }

    /** The user's knowledge points by count of wrong records (notebook rows and wrong practice answers), most first. */
    private static List<JsonObject> weak(String userId) {
        List<JsonObject> wrong = db.rows("wrongs", w -> userId.equals(s(w, "userId")));
        for (JsonObject a : db.rows("answers", a -> userId.equals(s(a, "userId")) && "2".equals(s(a, "type")))) {
            JsonObject q = db.find("practise", "code", s(a, "questionCode"));
            if (q != null) wrong.add(o("knowledgeCode", s(q, "knowledgeCode"), "knowledgeName", s(q, "knowledges"),
                    "subjectName", s(q, "subject"), "createAt", s(a, "createAt")));
        }
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject w : wrong) {
            String code = s(w, "knowledgeCode").isEmpty() ? s(w, "knowledgeName") : s(w, "knowledgeCode");
            if (code.isEmpty()) continue;
            JsonObject k = byCode.computeIfAbsent(code, c -> o("code", c, "knowledgeCode", s(w, "knowledgeCode"),
                    "knowledgeName", s(w, "knowledgeName"), "subject", s(w, "subjectName"), "count", "0", "createAt", "0"));
            k.addProperty("count", num(s(k, "count"), 0) + 1 + "");
            if (time(w) > time(k)) k.addProperty("createAt", s(w, "createAt"));
        }
        List<JsonObject> l = byCode.values().stream().sorted(Comparator.comparingInt((JsonObject k) -> num(s(k, "count"), 0)).reversed())
                .collect(Collectors.toList());
        for (int i = 0; i < l.size(); i++) l.get(i).addProperty("id", i + 1 + "");
        return l;
    }

    /** A message row with its time as the screens show it. */
    private static JsonObject message(JsonObject x) {
        JsonObject m = pick(x, "code", "title", "content");
        m.addProperty("createAt", State.fmt("yyyy-MM-dd HH:mm", time(x)));
        return m;
    }

    private static JsonObject doExam(Req r) {
        JsonObject u = user(r.g("userId")), e = db.find("exams", "examCode", r.g("examCode"));
        if (u == null || e == null) return err("交卷失败");
        JsonArray results;
        try {
            results = JsonParser.parseString(r.g("results")).getAsJsonArray();
        } catch (RuntimeException bad) {
            return err("答题结果有误");
        }
        JsonArray scores = e.getAsJsonArray("scores"), codes = e.getAsJsonArray("questions");
        int score = 0, right = 0;
        for (JsonElement x : results) {
            String code = s(x.getAsJsonObject(), "questionCode");
            int i = codes.asList().indexOf(new JsonPrimitive(code));
            JsonObject q = db.find("practise", "code", code);
            if (i >= 0 && q != null && s(q, "answer").equals(s(x.getAsJsonObject(), "myAnswer"))) {
                score += i < scores.size() ? scores.get(i).getAsInt() : 0;
                right++;
            }
        }
        db.t("examAttempts").add(o("userId", r.g("userId"), "examCode", r.g("examCode"), "examName", s(e, "examName"),
                "score", score, "right", right, "userTotalTime", r.g("userTotalTime"), "results", results, "createAt", now()));
        return ok(o("totalScore", score + "", "right", right + "", "total", codes.size() + ""));
    }

    private static JsonObject syndate(Req r) {
        String uid = r.g("userId"), qid = r.g("questionId");
        if (user(uid) == null) return err("用户不存在");
        JsonObject w;
        if (!qid.isEmpty()) {
            w = db.find("wrongs", "questionId", qid);
            if (w == null || !uid.equals(s(w, "userId"))) return err("错题不存在");
        } else {
            String id = db.newId();
            w = o("questionId", id, "userId", uid, "questionCode", r.g("questionCode"), "type", "1", "pic", "", "createAt", now());
            db.t("wrongs").add(w);
        }
        String[][] fields = {{"title", "title"}, {"errorDesp", "errorDesp"}, {"subjectCode", "subjectCode"}, {"subjectName", "subjectName"},
                {"gradeCode", "gradeCode"}, {"gradeName", "gradeName"}, {"KnowledgeCode", "knowledgeCode"},
                {"KnowledgeName", "knowledgeName"}, {"KnowledgeName", "selfKnowledge"}};
        for (String[] f : fields) if (r.p.containsKey(f[0])) w.addProperty(f[1], r.g(f[0]));
        if (r.files.containsKey("file"))
            w.addProperty("pic", db.store("/wrong/", r.names.get("file"), r.files.get("file")).substring(IMAGES.length()));
        return ok(wrong(w, "yyyy-MM-dd HH:mm:ss"));
    }

    /** A wrong-question row in the app's Question shape; errorPic is absolute, questionimg relative. */
    private static JsonObject wrong(JsonObject w, String datePattern) {
        JsonObject q = pick(w, "questionId", "userId", "title", "errorDesp", "subjectCode", "subjectName", "gradeCode", "gradeName",
                "knowledgeCode", "knowledgeName", "type", "selfKnowledge");
        String pic = s(w, "pic"), when = State.fmt(datePattern, time(w));
        q.addProperty("id", s(w, "questionId"));
        q.addProperty("errorPic", pic.isEmpty() ? "" : IMAGES + pic);
        q.addProperty("questionimg", pic + ";");
        q.addProperty("createTime", when);
        q.addProperty("addtime", when);
        return q;
    }

    private static List<JsonObject> wrongs(Set<String> userIds, String grade, String subject, String from, String to) {
        return db.rows("wrongs", w -> userIds.contains(s(w, "userId"))
                && (grade.isEmpty() || grade.equals(s(w, "gradeName"))) && (subject.isEmpty() || subject.equals(s(w, "subjectName")))
                && (from.isEmpty() || !day(w).isBefore(date(from, LocalDate.MIN))) && (to.isEmpty() || !day(w).isAfter(date(to, LocalDate.MAX))));
    }

    private static Set<String> pupils(JsonObject clazz) {
        Set<String> ids = new HashSet<>();
        for (JsonObject st : db.rows("students", st -> s(clazz, "classesid").equals(s(st, "classesid")))) ids.add(s(st, "userId"));
        return ids;
    }

    private static JsonObject clazz(String idOrName) {
        JsonObject c = db.find("classes", "classesid", idOrName);
        return c != null ? c : db.find("classes", "classesname", idOrName);
    }

    /** Counts per subject name: every subject of the reference data, then any other name the rows carry. */
    private static JsonArray bySubject(List<JsonObject> rows, String keyName, String countName) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject sub : db.rows("subjects", x -> true)) counts.put(s(sub, "subjectName"), 0);
        for (JsonObject w : rows) counts.merge(s(w, "subjectName"), 1, Integer::sum);
        JsonArray a = new JsonArray();
        counts.forEach((k, n) -> a.add(o(keyName, k, countName, n + "")));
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
            a.add(o(keyName, unit == ChronoUnit.MONTHS ? d.toString().substring(0, 7) : d.toString(), countName, n + ""));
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

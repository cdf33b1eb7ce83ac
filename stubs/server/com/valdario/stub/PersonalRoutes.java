package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in's endpoints of the personal screens: the user's name and user name, the
 * phone number change, closing the account; file uploads (shared by every package); and the web
 * pages that the app's web screen opens (records of the "pages" table, served at their paths).
 */
class PersonalRoutes {

    /** The status that tells the app the account cannot be closed yet (AccountActivity shows AccountDialog). */
    static final int CANNOT_CLOSE = 12001;

    private final StubServer s;

    PersonalRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.route("POST", "app/user/updateUserNickName", call -> {
            JsonObject user = s.find("users", "userId", call.body("userId"));
            if (user == null) {
                return s.fail(StubServer.FAIL, "用户不存在");
            }
            if (call.body("nickName").trim().isEmpty()) {
                return s.fail(StubServer.FAIL, "姓名不能为空");
            }
            user.addProperty("userName", call.body("nickName").trim());
            return s.ok(null);
        });
        s.route("POST", "pc/user/updateUserName", call -> {
            JsonObject user = s.find("users", "userId", call.body("userId"));
            String userName = call.body("userName").trim();
            if (user == null) {
                return s.fail(StubServer.FAIL, "用户不存在");
            }
            if (userName.isEmpty()) {
                return s.fail(StubServer.FAIL, "用户名不能为空");
            }
            JsonObject holder = s.find("users", "username", userName);
            if (holder != null && holder != user) {
                return s.fail(StubServer.FAIL, "用户名已存在");
            }
            user.addProperty("username", userName);
            if (!call.body("nickName").trim().isEmpty()) {
                user.addProperty("userName", call.body("nickName").trim());
            }
            return s.ok(null);
        });
        // Step one of a phone change: is this the user's password?
        s.route("POST", "pc/user/updateUserPhonenumberRool", call -> {
            JsonObject user = s.find("users", "userId", call.body("userId"));
            if (user == null) {
                return s.fail(StubServer.FAIL, "用户不存在");
            }
            String password = user.has("passWord") ? user.get("passWord").getAsString() : "";
            return s.ok(!password.isEmpty() && password.equals(call.body("passWord")));
        });
        s.route("POST", "login/pc/verifyCodeChange", call -> {
            String refused = refuseNewPhone(call.body("phone"), call.body("verificationCode"));
            return refused == null ? s.ok(null) : s.fail(StubServer.FAIL, refused);
        });
        s.route("POST", "pc/user/updateUserPhonenumber", call -> {
            JsonObject user = s.find("users", "userId", call.body("userId"));
            if (user == null) {
                return s.fail(StubServer.FAIL, "用户不存在");
            }
            String refused = refuseNewPhone(call.body("phonenumber"), call.body("code"));
            if (refused != null) {
                return s.fail(StubServer.FAIL, refused);
            }
            user.addProperty("phonenumber", call.body("phonenumber"));
            return s.ok(true);
        });
        s.route("DELETE", "app/user/unsubscribeVerify", call -> owns(call.user)
                ? s.fail(CANNOT_CLOSE, "您是项目的超级管理员，请先移交后再注销") : s.ok(null));
        s.route("POST", "login/verifyUnsubscribe", call -> {
            if (!call.body("phone").equals(call.user.get("phonenumber").getAsString())
                    || !codeMatches(call.body("phone"), call.body("verificationCode"))) {
                return s.fail(StubServer.FAIL, "验证码错误");
            }
            call.user.addProperty("unsubscribeVerified", true);
            return s.ok(null);
        });
        s.route("DELETE", "app/user/unsubscribe", call -> {
            if (!call.user.has("unsubscribeVerified")) {
                return s.fail(StubServer.FAIL, "请先验证手机号");
            }
            if (owns(call.user)) {
                return s.fail(CANNOT_CLOSE, "您是项目的超级管理员，请先移交后再注销");
            }
            close(call.user);
            return s.ok(null);
        });
        s.route("POST", "file/aliOss/uploads", this::upload);
        servePages();
    }

    /** Why a phone number cannot become a user's new one with this code, or null if it can. */
    private String refuseNewPhone(String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            return "手机格式有误";
        }
        if (s.find("users", "phonenumber", phone) != null) {
            return "该手机号已被注册";
        }
        return codeMatches(phone, code) ? null : "验证码错误";
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(s.lastSmsCode(phone));
    }

    /** Whether the user is the owner (super administrator) of a project. */
    private boolean owns(JsonObject user) {
        for (JsonElement e : s.table("projects")) {
            if (e.getAsJsonObject().get("ownerId").getAsString().equals(user.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Removes the user and its memberships. */
    private void close(JsonObject user) {
        String userId = user.get("userId").getAsString();
        s.table("users").remove(user);
        for (JsonElement e : s.table("projects")) {
            for (String list : new String[]{"memberIds", "stoppedIds"}) {
                remove(e.getAsJsonObject().getAsJsonArray(list), userId);
            }
        }
        for (JsonElement e : s.table("departments")) {
            remove(e.getAsJsonObject().getAsJsonArray("dutyUserIds"), userId);
        }
    }

    private static void remove(JsonArray ids, String id) {
        for (int i = ids == null ? -1 : ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsString().equals(id)) {
                ids.remove(i);
            }
        }
    }

    /** Stores each file of a multipart form and answers their addresses, in order; the files are served there. */
    private JsonObject upload(StubServer.Call call) {
        String type = call.contentType == null ? "" : call.contentType;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        JsonArray urls = new JsonArray();
        if (type.startsWith("multipart/") && boundary.find()) {
            // ISO-8859-1 keeps each byte as one char, so the file bytes come back unchanged
            String body = new String(call.raw, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find() || !part.endsWith("\r\n")) {
                    continue;
                }
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String fileName = name.group(1);
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                String mime = URLConnection.guessContentTypeFromName(fileName);
                String url = s.putFile("/files/" + s.newId() + ext, mime == null ? "application/octet-stream" : mime, content);
                JsonObject file = new JsonObject();
                file.addProperty("url", url);
                file.addProperty("name", fileName);
                file.addProperty("size", content.length);
                file.add("userId", call.user.get("userId"));
                s.table("files").add(file);
                urls.add(url);
            }
        }
        return urls.size() == 0 ? s.fail(StubServer.FAIL, "请选择文件") : s.ok(urls);
    }

    /**
     * Serves the "pages" records as HTML, one page per path. Records that share a path and name a
     * #route make one page that shows the section of the address' #fragment (the app's agreement
     * links all open "//#/externalLink/...").
     */
    private void servePages() {
        Map<String, StringBuilder> pages = new LinkedHashMap<>();
        for (JsonElement e : s.table("pages")) {
            JsonObject page = e.getAsJsonObject();
            String route = page.has("route") ? page.get("route").getAsString() : "";
            StringBuilder html = pages.computeIfAbsent(page.get("path").getAsString(), path -> new StringBuilder());
            html.append("<section data-route=\"").append(escape(route)).append("\"><h2>")
                    .append(escape(page.get("title").getAsString())).append("</h2>");
            for (JsonElement text : page.getAsJsonArray("text")) {
                html.append("<p>").append(escape(text.getAsString())).append("</p>");
            }
            html.append("</section>");
        }
        for (Map.Entry<String, StringBuilder> page : pages.entrySet()) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + page.getValue()
                    + "<script>var s=document.querySelectorAll('section[data-route]');"
                    + "for(var i=0;i<s.length;i++){var r=s[i].getAttribute('data-route');"
                    + "s[i].style.display=(s.length==1||r==location.hash)?'':'none';}</script></body></html>";
            s.serve(page.getKey(), "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's home endpoints: the message overview of the caller ("news": newsType,
 * newsStatus 0 unread / 1 read; the lists and marking read are VehicleRoutes'), the alarm progress
 * messages (newsType 6, each naming its alarmId), the app's newest version ("versions") and binding
 * a fire station's address to the caller.
 */
class HomeRoutes {

    /** The message type of alarm progress. */
    static final String PROGRESS = "6";

    private final StubServer s;

    HomeRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.route("GET", "app/news/my", this::overview);
        s.route("GET", "app/News/selectFireAlarmProgress", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : myNews(call)) {
                if (str(item, "newsType").equals(PROGRESS)) {
                    found.add(item);
                }
            }
            // unread first, each part newest first
            found.sort(Comparator.comparing((JsonObject n) -> str(n, "newsStatus"))
                    .thenComparing(n -> str(n, "createTime"), Comparator.reverseOrder()));
            JsonArray courses = new JsonArray();
            for (JsonObject item : found) {
                JsonObject course = new JsonObject();
                course.add("alarmId", item.get("alarmId"));
                course.add("alarmNews", item.get("newsContent"));
                course.add("createTime", item.get("createTime"));
                course.addProperty("newsStatus", str(item, "newsStatus"));
                courses.add(course);
            }
            return s.ok(courses);
        });
        s.route("GET", "app/user/queryBhallEdition", call -> {
            JsonObject newest = null;
            for (JsonElement e : s.table("versions")) {
                JsonObject version = e.getAsJsonObject();
                if (newest == null || version.get("number").getAsInt() > newest.get("number").getAsInt()) {
                    newest = version;
                }
            }
            if (newest == null) {
                return s.fail(StubServer.FAIL, "暂无版本信息");
            }
            JsonObject info = newest.deepCopy();
            String path = "/download/hbhall-" + str(newest, "edition") + ".apk";
            s.serve(path, "application/vnd.android.package-archive", ("apk " + str(newest, "edition")).getBytes(StandardCharsets.UTF_8));
            info.addProperty("apkUrl", s.fileUrl(path));
            return s.ok(info);
        });
        s.route("GET", "app/StationAddressBinding/saveFireStationAddress", call -> {
            JsonObject user = s.find("users", "userId", call.query("userId"));
            if (user == null || call.query("address").trim().isEmpty()) {
                return s.fail(StubServer.FAIL, "绑定失败");
            }
            user.addProperty("stationAddress", call.query("address").trim());
            user.addProperty("coordinateStatus", 1);
            JsonObject result = new JsonObject();
            result.addProperty("status", StubServer.OK);
            result.addProperty("address", call.query("address").trim());
            return s.ok(result);
        });
    }

    /** Per message type: its newest message, with newsCount the number still unread. */
    private JsonObject overview(StubServer.Call call) {
        Map<String, JsonObject> newest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonObject item : myNews(call)) {
            String type = str(item, "newsType");
            JsonObject last = newest.get(type);
            if (last == null || str(item, "createTime").compareTo(str(last, "createTime")) > 0) {
                newest.put(type, item);
            }
            unread.merge(type, str(item, "newsStatus").equals("0") ? 1 : 0, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : newest.entrySet()) {
            JsonObject item = entry.getValue();
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "newsTitle", "newsContent", "batchNewId", "newsType", "createTime",
                    "proposer", "abnormalType"}) {
                if (item.has(field)) {
                    bean.add(field, item.get(field));
                }
            }
            bean.addProperty("newsCount", unread.get(entry.getKey()));
            list.add(bean);
        }
        return s.ok(list);
    }

    private List<JsonObject> myNews(StubServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.table("news")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "userId").equals(str(call.user, "userId"))) {
                mine.add(item);
            }
        }
        return mine;
    }

    static String str(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : "";
    }
}

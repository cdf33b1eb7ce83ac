package com.valdario.stub;

import static com.valdario.stub.InventoryRoutes.array;
import static com.valdario.stub.InventoryRoutes.num;
import static com.valdario.stub.InventoryRoutes.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's maintenance endpoints (part of InventoryRoutes): the terminal maintenance
 * orders of a project ("maintenanceLogs": MaintenanceRecordBean's fields with projectId, and the
 * terminals maintained: labels [{equipName, labelNum, deviceStatus}] and others [{deviceName,
 * deviceTatol}]), and the one rating a finished order can get ("maintenanceEvaluations"). The
 * progress notices are news of type 9 (SpaceRoutes serves the news).
 * maintenanceStatus: 0 waiting, 1, 2 and 4 finished, 3 cancelled.
 */
class MaintenanceRoutes {

    private static final List<String> FINISHED = Arrays.asList("1", "2", "4");

    private final StubServer s;
    private final InventoryRoutes inventory;

    MaintenanceRoutes(StubServer server, InventoryRoutes inventory) {
        s = server;
        this.inventory = inventory;
    }

    void register() {
        s.route("POST", "app/maintenanceLog/queryMaintenanceLog", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject log : inventory.rows("maintenanceLogs")) {
                String status = str(log, "maintenanceStatus");
                // the "finished" filter (1) takes every finished state
                if (!str(log, "projectId").equals(call.body("projectId"))
                        || !call.body("maintenanceStatus").isEmpty() && !(status.equals(call.body("maintenanceStatus"))
                        || call.body("maintenanceStatus").equals("1") && FINISHED.contains(status))) {
                    continue;
                }
                found.add(log);
            }
            found.sort(Comparator.comparing((JsonObject log) -> str(log, "createTime")).reversed());
            return s.ok(inventory.page(call, found, this::bean));
        });
        s.route("GET", "app/maintenanceLog/maintenanceLogEvaluateInfo/{id}", call -> {
            JsonObject evaluation = s.find("maintenanceEvaluations", "maintenanceLogId", call.params.get(0));
            if (evaluation == null) {
                return s.ok(null);
            }
            JsonObject info = evaluation.deepCopy();
            info.remove("maintenanceLogId");
            return s.ok(info);
        });
        s.route("POST", "app/maintenanceLog/maintenanceLogEvaluate", call -> {
            JsonObject log = s.find("maintenanceLogs", "id", call.body("maintenanceLogId"));
            if (log == null) {
                return s.fail(StubServer.FAIL, "维保记录不存在");
            }
            if (!FINISHED.contains(str(log, "maintenanceStatus"))) {
                return s.fail(StubServer.FAIL, "维保服务尚未完成，不能评价");
            }
            if (s.find("maintenanceEvaluations", "maintenanceLogId", call.body("maintenanceLogId")) != null) {
                return s.fail(StubServer.FAIL, "该维保服务已评价");
            }
            int satisfaction = num(call.body, "satisfactionStates");
            if (call.body("satisfactionStates").isEmpty() || satisfaction < 0 || satisfaction > 3) {
                return s.fail(StubServer.FAIL, "请做出评价！");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("maintenanceLogId", call.body("maintenanceLogId"));
            evaluation.addProperty("appraiserId", str(call.user, "userId"));
            evaluation.addProperty("nickName", str(call.user, "userName"));
            evaluation.addProperty("feedbackContent", call.body("feedbackContent"));
            evaluation.addProperty("feedbackImg", call.body("feedbackImg"));
            evaluation.addProperty("feedbackTime", InventoryRoutes.now());
            evaluation.addProperty("satisfactionStates", satisfaction);
            s.table("maintenanceEvaluations").add(evaluation);
            log.addProperty("isFeedback", 1);
            return s.ok(null);
        });
        s.route("POST", "app/maintenanceLog/queryDeviceLabelList", call -> {
            JsonObject log = s.find("maintenanceLogs", "maintenanceCode", call.body("maintenanceCode"));
            List<JsonObject> labels = new ArrayList<>();
            if (log != null && log.has("labels")) {
                for (JsonElement label : log.getAsJsonArray("labels")) {
                    labels.add(label.getAsJsonObject());
                }
            }
            return s.ok(inventory.page(call, labels, label -> label));
        });
        s.route("GET", "app/maintenanceLog/queryMaintenanceOtherDetailsById", call -> {
            JsonObject log = s.find("maintenanceLogs", "id", call.query("id"));
            List<JsonObject> others = new ArrayList<>();
            if (log != null && log.has("others")) {
                for (JsonElement other : log.getAsJsonArray("others")) {
                    others.add(other.getAsJsonObject());
                }
            }
            return s.ok(array(others));
        });
    }

    /** The order as MaintenanceRecordBean (whose projectId is a number, so a text id stays out). */
    private JsonObject bean(JsonObject log) {
        JsonObject bean = log.deepCopy();
        bean.remove("projectId");
        bean.remove("labels");
        bean.remove("others");
        bean.addProperty("isFeedback", s.find("maintenanceEvaluations", "maintenanceLogId", str(log, "id")) == null ? 0 : 1);
        return bean;
    }
}

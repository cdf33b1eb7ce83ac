package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The server stand-in's inventory endpoints: auto (gateway), timed and scan-gun inventories with
 * their rows, verification and confirmation, manual inventories counted in the app, timed plans,
 * comments, and the maintenance orders with their ratings.
 * Records: "inventoryRecords" {id, statisticType (1 auto, 2 timed, 3 scan gun), spaceId, spaceName,
 * spaceType, spacePicture, carNumber, departmentId, spacePartId, partName, equipTypeId, equipTypeName,
 * createById, createByName, createTime, middleTime, endTime, status (0 scanning, 1 to confirm,
 * 2 ended), checkStatus, result, equipCoverage}; "inventoryDetails" {id, recordId, kind (own: the
 * record's space, other: another space's piece found here, unswept: a label the scan gun missed),
 * spaceId, spaceName, spacePartId, partName, equipId, equipTypeId, equipTypeName, equipName,
 * equipModel, equipPicture, shouldCount, actualCount, adjustCount, verify, verifyMan, checked
 * (verified as counted at submit), deviceNo, labelNum, bandId}; "inventoryComments"; "manualRecords"
 * {ManualRecordBean's fields, departmentId, createBy: user id}; "manualItems" {recordId, spacePartId,
 * partName, equipTypeId, equipTypeName, ManualInventoryListBean's fields, abnormal (the exception
 * list's at submit)}; "maintenanceLogs" {MaintenanceRecordBean's fields, projectId, labels, others};
 * "maintenanceEvaluations"; and "timingInventories" {id, spaceId, time, period, sw} whose list
 * SpaceRoutes serves.
 * What the inventories count is the equipment of the spaces (EquipmentRoutes / SpaceRoutes):
 * "spaces", "subareas", "gateways", "equipModels", "equipClassifies" and "equipItems" (a piece:
 * modelId, spaceId, partId, labels; a piece that is not where it belongs carries "foundIn", the
 * space it is in, "" when lost: the gateways and the scan gun read it there).
 */
class InventoryRoutes {

    static final int AUTO = 1;
    static final int SCAN = 3;
    /** The app's status for "some equipment is still to be counted" (ManualInventoryListActivity). */
    static final int UNCOUNTED = 5012;
    /** The push message code of an inventory result (WebSocketRespCallback). */
    static final int PUSH_RESULT = 200;
    private static final List<String> WEEK = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");

    private final StubServer s;
    private long nextId = 100000;

    InventoryRoutes(StubServer server) {
        s = server;
    }

    void register() {
        // auto, timed and scan-gun records
        s.route("POST", "app/statistic/record/search/list", call -> {
            JsonObject records = new JsonObject();
            records.add("records", recordPage(call, r -> num(r, "statisticType") != SCAN, this::autoRecordItem));
            return s.ok(records);
        });
        s.route("POST", "app/scan/statistic/search/list", call ->
                s.ok(recordPage(call, r -> num(r, "statisticType") == SCAN, this::scanRecordItem)));
        s.route("POST", "app/statistic/record/detail/{recordId}", call -> {
            JsonObject record = s.find("inventoryRecords", "id", call.params.get(0));
            return record == null ? s.fail(StubServer.FAIL, "盘点记录不存在") : s.ok(autoDetails(record));
        });
        s.route("POST", "app/scan/statistic/detail/{recordId}", call -> {
            JsonObject record = s.find("inventoryRecords", "id", call.params.get(0));
            return record == null ? s.fail(StubServer.FAIL, "盘点记录不存在") : s.ok(scanDetails(record));
        });
        s.route("POST", "app/statistic/detail/list", this::detailList);
        s.route("POST", "app/scan/statistic/list", this::detailList);
        s.route("POST", "app/bhallSpacePartApp/statisticSpacePartLists", call -> {
            Map<String, JsonObject> parts = new LinkedHashMap<>();
            for (JsonObject row : ownRows(call)) {
                parts.putIfAbsent(str(row, "spacePartId"), subarea(str(row, "spacePartId"), str(row, "partName")));
            }
            parts.remove("");
            return s.ok(array(new ArrayList<>(parts.values())));
        });
        s.route("POST", "app/equipmentWareHouse/getEquipTypeList3", call -> s.ok(types(ownRows(call))));
        s.route("POST", "app/statistic/detail/abnormal/lists", call -> s.ok(types(rowsOf(call.body("recordId"), "other"))));
        s.route("POST", "app/statistic/detail/abnormal/id", call -> {
            JsonArray ids = new JsonArray();
            for (JsonObject row : rowsOf(call.body("recordId"), "other")) {
                if (!contains(ids, str(row, "spaceId"))) {
                    ids.add(str(row, "spaceId"));
                }
            }
            return s.ok(ids);
        });
        s.route("POST", "app/statistic/detail/abnormal/list", this::otherList);
        s.route("POST", "app/scan/statistic/otherList", this::otherList);
        s.route("POST", "app/scan/statistic/notScanList", this::unsweptList);
        // verifying the exceptions, submitting and confirming
        s.route("POST", "app/statistic/detail/batch/confirm", this::verifyRows);
        s.route("POST", "app/scan/statistic/batch/confirm", this::verifyRows);
        s.route("POST", "app/statistic/detail/batch/edit", this::fillRows);
        s.route("POST", "app/scan/statistic/batch/edit", this::fillRows);
        s.route("POST", "app/statistic/detail/submit", this::submitVerification);
        s.route("POST", "app/scan/statistic/submit", this::submitVerification);
        s.route("POST", "app/statistic/detail/confirm", this::confirmRecord);
        s.route("POST", "app/scan/statistic/confirm", this::confirmRecord);
        // comments
        s.route("POST", "app/comment/bhallCommentDTO", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject comment : rows("inventoryComments")) {
                // resultStatus 1 asks for the comments made while counting, 2 for all of them
                if (str(comment, "statisticRecordId").equals(call.body("statisticRecordId"))
                        && (!call.body("resultStatus").equals("1") || num(comment, "resultStatus") == 1)) {
                    found.add(comment);
                }
            }
            return s.ok(array(found));
        });
        s.route("POST", "app/comment/add", this::addComment);
        s.route("POST", "app/scan/statistic/comment/add", this::addComment);
        s.route("POST", "app/bhallStatisticManualRecord/add", this::addComment);
        // an auto inventory now, and the timed plans
        s.route("POST", "app/command/statistic", this::autoInventory);
        s.route("POST", "app/statistic/scheduled", call -> savePlan(call, new JsonObject()));
        s.route("POST", "app/statistic/upScheduledSW", call -> {
            JsonObject plan = s.find("timingInventories", "id", call.body("id"));
            return plan == null ? s.fail(StubServer.FAIL, "定时盘点不存在") : savePlan(call, plan);
        });
        // the scan gun
        s.route("GET", "app/scan/statistic/spaceEquipCount", call -> {
            JsonObject count = new JsonObject();
            count.addProperty("equipCount", labelledPieces(call.query("spaceId"), call.query("spacePartId"),
                    call.query("equipTypeId")).size());
            return s.ok(count);
        });
        s.route("POST", "app/scan/statistic/equipList", call ->
                s.ok(array(scanKinds(call.body("spaceId"), call.body("spacePartId"), call.body("equipTypeId")))));
        s.route("POST", "app/scan/statistic/originateScan", this::originateScan);
        s.route("POST", "app/scan/statistic/scanStatisticSubmit", this::scanSubmit);
        new ManualInventoryRoutes(s, this).register();
        new MaintenanceRoutes(s, this).register();
    }

    // ---- record lists

    /**
     * The records of a kind that the list asks for, newest first, paged. listType 1: mine (made by
     * me or in a department I am on duty for), 2: of the departments I am on duty for, 3: of the
     * chosen department and those under it; departmentId narrows 1 and 2 to that department.
     */
    JsonObject recordPage(StubServer.Call call, Predicate<JsonObject> kind, Function<JsonObject, JsonObject> item) {
        return page(call, filterRecords(rows("inventoryRecords"), call, kind), item);
    }

    List<JsonObject> filterRecords(List<JsonObject> all, StubServer.Call call, Predicate<JsonObject> kind) {
        String userId = str(call.user, "userId");
        List<String> duty = dutyDepartments(userId);
        int listType = num(call.body, "listType");
        String departmentId = call.body("departmentId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all) {
            String department = str(record, "departmentId");
            if (!kind.test(record)
                    || listType == 1 && !userId.equals(str(record, "createById")) && !duty.contains(department)
                    || listType == 2 && !duty.contains(department)
                    || !departmentId.isEmpty() && !(listType == 3 ? under(department, departmentId) : department.equals(departmentId))
                    || num(call.body, "spaceType") != 0 && num(record, "spaceType") != num(call.body, "spaceType")
                    || num(call.body, "result") != 0 && num(record, "result") != num(call.body, "result")
                    || !call.body("spaceId").isEmpty() && !str(record, "spaceId").equals(call.body("spaceId"))) {
                continue;
            }
            found.add(record);
        }
        found.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
        return found;
    }

    JsonObject page(StubServer.Call call, List<JsonObject> all, Function<JsonObject, JsonObject> item) {
        int pageNo = Math.max(1, num(call.body, "pageNo"));
        int pageSize = num(call.body, "pageSize") == 0 ? 10 : num(call.body, "pageSize");
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            records.add(item.apply(all.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        return page;
    }

    private JsonObject autoRecordItem(JsonObject record) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "spaceName", "spacePicture", "spaceType", "createTime", "statisticType"}) {
            item.add(field, record.get(field));
        }
        // no result and no confirm state while the gateways are still counting
        if (num(record, "status") != 0) {
            item.addProperty("result", num(record, "result"));
            item.addProperty("status", num(record, "status"));
        }
        return item;
    }

    private JsonObject scanRecordItem(JsonObject record) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "spaceId", "spaceName", "spaceType", "spacePicture", "carNumber", "createTime",
                "spacePartId", "equipTypeId", "endTime", "middleTime"}) {
            item.add(field, record.get(field));
        }
        item.addProperty("createBy", str(record, "createById"));
        item.addProperty("createNickName", str(record, "createByName"));
        item.addProperty("status", num(record, "status"));
        if (num(record, "status") != 0) {
            item.addProperty("result", num(record, "result"));
        }
        return item;
    }

    // ---- one record

    /** The counts of a record's rows: how much was expected, found, missing, verified, found elsewhere. */
    private JsonObject counts(JsonObject record) {
        String id = str(record, "id");
        int equip = 0, kinds = 0, normal = 0, normalKinds = 0, abnormal = 0, abnormalKinds = 0, left = 0, leftKinds = 0;
        int checked = 0, checkedKinds = 0, other = 0, unswept = 0;
        List<String> otherKinds = new ArrayList<>(), unsweptKinds = new ArrayList<>();
        for (JsonObject row : rowsOf(id, "own")) {
            int should = num(row, "shouldCount");
            int missing = should - num(row, "actualCount");
            equip += should;
            kinds++;
            if (missing > 0) {
                abnormal += missing;
                abnormalKinds++;
                int stillMissing = num(row, "verify") == 1 ? should - num(row, "adjustCount") : missing;
                if (stillMissing > 0) {
                    left += stillMissing;
                    leftKinds++;
                }
                if (row.has("checked") && row.get("checked").getAsBoolean()) {
                    checked += should;
                    checkedKinds++;
                }
            } else {
                normal += num(row, "actualCount");
                normalKinds++;
            }
        }
        for (JsonObject row : rowsOf(id, "other")) {
            other += num(row, "actualCount");
            if (!otherKinds.contains(str(row, "equipId"))) {
                otherKinds.add(str(row, "equipId"));
            }
        }
        for (JsonObject row : rowsOf(id, "unswept")) {
            unswept++;
            if (!unsweptKinds.contains(str(row, "equipId"))) {
                unsweptKinds.add(str(row, "equipId"));
            }
        }
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "spaceId", "spaceName", "spacePicture", "spaceType", "statisticType", "createTime",
                "middleTime", "equipCoverage", "carNumber"}) {
            bean.add(field, record.get(field));
        }
        bean.addProperty("status", num(record, "status"));
        bean.addProperty("checkStatus", num(record, "checkStatus"));
        bean.addProperty("result", num(record, "result"));
        bean.addProperty("equipCount", equip);
        bean.addProperty("equipTypeCount", kinds);
        bean.addProperty("normalCount", normal);
        bean.addProperty("normalTypeCount", normalKinds);
        bean.addProperty("abnormalCount", abnormal);
        bean.addProperty("abnormalTypeCount", abnormalKinds);
        bean.addProperty("abnormalEquipCount", left);
        bean.addProperty("abnormalEquipTypeCount", leftKinds);
        bean.addProperty("checkNormalCount", checked);
        bean.addProperty("checkNormalTypeCount", checkedKinds);
        bean.addProperty("otherCount", other);
        bean.addProperty("otherTypeCount", otherKinds.size());
        bean.addProperty("notScanCount", unswept);
        bean.addProperty("notScanTypeCount", unsweptKinds.size());
        return bean;
    }

    private JsonObject autoDetails(JsonObject record) {
        JsonObject bean = counts(record);
        // the auto record shows who started it by name ("系统" for a timed plan)
        bean.addProperty("createBy", str(record, "createByName"));
        return bean;
    }

    private JsonObject scanDetails(JsonObject record) {
        JsonObject bean = counts(record);
        // the scan-gun record shows who counted by name too
        bean.addProperty("createBy", str(record, "createByName"));
        bean.addProperty("nickName", str(record, "createByName"));
        bean.addProperty("partName", str(record, "partName"));
        bean.addProperty("equipTypeName", str(record, "equipTypeName"));
        bean.add("endTime", record.get("endTime"));
        return bean;
    }

    // ---- the rows of a record

    List<JsonObject> rowsOf(String recordId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows("inventoryDetails")) {
            if (str(row, "recordId").equals(recordId) && str(row, "kind").equals(kind)) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * The record's own rows that the parameters ask for: inventoryType 1 the ones with pieces
     * missing, 2 the complete ones (verify 1: verified as complete at submit); a subarea and a
     * type narrow them.
     */
    private List<JsonObject> ownRows(StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        int inventoryType = num(call.body, "inventoryType");
        for (JsonObject row : rowsOf(call.body("recordId"), "own")) {
            boolean missing = num(row, "shouldCount") > num(row, "actualCount");
            boolean checked = row.has("checked") && row.get("checked").getAsBoolean();
            if (inventoryType == 1 && !missing
                    || inventoryType == 2 && num(call.body, "verify") == 1 && !checked
                    || inventoryType == 2 && num(call.body, "verify") != 1 && missing
                    || !call.body("spacePartId").isEmpty() && !str(row, "spacePartId").equals(call.body("spacePartId"))
                    || !call.body("equipTypeId").isEmpty() && !str(row, "equipTypeId").equals(call.body("equipTypeId"))) {
                continue;
            }
            list.add(row);
        }
        return list;
    }

    private JsonObject detailList(StubServer.Call call) {
        return s.ok(page(call, ownRows(call), row -> {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "recordId", "spaceId", "spaceName", "spacePartId", "partName", "equipName",
                    "equipModel", "equipPicture", "shouldCount", "actualCount", "adjustCount", "verify", "verifyMan"}) {
                item.add(field, row.get(field));
            }
            item.addProperty("inventoryType", num(row, "shouldCount") > num(row, "actualCount") ? 1 : 2);
            return item;
        }));
    }

    /** Pieces of other spaces found in the record's space, by subarea and type of their own space. */
    private JsonObject otherList(StubServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rowsOf(call.body("recordId"), "other")) {
            if (!call.body("spacePartId").isEmpty() && !str(row, "spacePartId").equals(call.body("spacePartId"))
                    || !call.body("equipTypeId").isEmpty() && !str(row, "equipTypeId").equals(call.body("equipTypeId"))) {
                continue;
            }
            found.add(row);
        }
        return s.ok(page(call, found, row -> {
            JsonObject item = new JsonObject();
            item.add("deviceNo", row.get("deviceNo"));
            item.add("epc", row.get("deviceNo"));
            item.add("labelNum", row.get("labelNum"));
            item.addProperty("shouldCount", num(row, "actualCount"));
            item.add("equipName", row.get("equipName"));
            item.add("equipModel", row.get("equipModel"));
            item.add("equipPicture", row.get("equipPicture"));
            item.add("spaceName", row.get("spaceName"));
            item.addProperty("spacePartName", str(row, "partName").isEmpty() ? "未分区" : str(row, "partName"));
            return item;
        }));
    }

    /** The labels the scan gun missed; type is the label's state since (1 faulty, 2 consumed). */
    private JsonObject unsweptList(StubServer.Call call) {
        return s.ok(page(call, rowsOf(call.body("recordId"), "unswept"), row -> {
            JsonObject item = new JsonObject();
            putLong(item, "id", str(row, "id"));
            putLong(item, "recordId", str(row, "recordId"));
            putLong(item, "spaceId", str(row, "spaceId"));
            putLong(item, "equipId", str(row, "equipId"));
            putLong(item, "bandId", str(row, "bandId"));
            item.addProperty("labelNum", num(row, "labelNum"));
            item.add("deviceNo", row.get("deviceNo"));
            item.add("equipName", row.get("equipName"));
            item.add("equipModel", row.get("equipModel"));
            item.add("equipPicture", row.get("equipPicture"));
            JsonObject piece = s.find("equipItems", "id", str(row, "bandId"));
            item.addProperty("type", piece == null ? 2 : num(piece, "deviceStatus"));
            return item;
        }));
    }

    private static void putLong(JsonObject item, String field, String value) {
        if (value.matches("\\d+")) {
            item.addProperty(field, Long.parseLong(value));
        }
    }

    private JsonArray types(List<JsonObject> rows) {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject type = new JsonObject();
            type.add("id", row.get("equipTypeId"));
            type.add("name", row.get("equipTypeName"));
            types.putIfAbsent(str(row, "equipTypeId"), type);
        }
        types.remove("");
        return array(new ArrayList<>(types.values()));
    }

    static JsonObject subarea(String id, String name) {
        JsonObject part = new JsonObject();
        part.addProperty("id", id);
        part.addProperty("partName", name);
        part.addProperty("name", name);
        return part;
    }

    // ---- verification

    /** Each row's verified count; the row counts as verified from now on. */
    private JsonObject verifyRows(StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.body.getAsJsonArray("details")) {
            JsonObject row = s.find("inventoryDetails", "id", e.getAsJsonObject().get("id").getAsString());
            int count = e.getAsJsonObject().get("adjustCount").getAsInt();
            if (row == null) {
                return s.fail(StubServer.FAIL, "盘点明细不存在");
            }
            if (count < 0 || count > num(row, "shouldCount")) {
                return s.fail(StubServer.FAIL, "核实数量不能超过应有数量");
            }
            JsonObject record = s.find("inventoryRecords", "id", str(row, "recordId"));
            if (num(record, "status") != 1) {
                return s.fail(StubServer.FAIL, "盘点已结束，不能再核实");
            }
            rows.add(row);
        }
        for (int i = 0; i < rows.size(); i++) {
            verify(rows.get(i), call.body.getAsJsonArray("details").get(i).getAsJsonObject().get("adjustCount").getAsInt(), call);
        }
        return s.ok(null);
    }

    /** The chosen rows are verified as complete: their count goes back to what the space should hold. */
    private JsonObject fillRows(StubServer.Call call) {
        JsonObject record = s.find("inventoryRecords", "id", call.body("recordId"));
        if (record == null || num(record, "status") != 1) {
            return s.fail(StubServer.FAIL, "盘点已结束，不能再核实");
        }
        for (JsonElement id : call.body.getAsJsonArray("ids")) {
            JsonObject row = s.find("inventoryDetails", "id", id.getAsString());
            if (row != null && str(row, "recordId").equals(call.body("recordId"))) {
                verify(row, num(row, "shouldCount"), call);
            }
        }
        return s.ok(null);
    }

    private void verify(JsonObject row, int count, StubServer.Call call) {
        row.addProperty("adjustCount", count);
        row.addProperty("verify", 1);
        row.addProperty("verifyMan", str(call.user, "userName"));
    }

    /**
     * Hands in the verification: every exception row must be verified; the rows verified as
     * complete count as counted from now on (核实为已盘).
     */
    private JsonObject submitVerification(StubServer.Call call) {
        JsonObject record = s.find("inventoryRecords", "id", call.body("recordId"));
        if (record == null || num(record, "status") != 1) {
            return s.fail(StubServer.FAIL, "盘点已结束，不能再核实");
        }
        List<JsonObject> exceptions = new ArrayList<>();
        for (JsonObject row : rowsOf(call.body("recordId"), "own")) {
            if (num(row, "shouldCount") > num(row, "actualCount")) {
                if (num(row, "verify") != 1) {
                    return s.fail(StubServer.FAIL, "存在未核实的异常装备");
                }
                exceptions.add(row);
            }
        }
        for (JsonObject row : exceptions) {
            row.addProperty("checked", num(row, "adjustCount") >= num(row, "shouldCount"));
        }
        record.addProperty("checkStatus", 1);
        return s.ok(null);
    }

    /** Ends the inventory: 1 nothing missing, 2 pieces still missing, 3 missing at first but verified as complete. */
    private JsonObject confirmRecord(StubServer.Call call) {
        JsonObject record = s.find("inventoryRecords", "id", call.body("recordId"));
        if (record == null) {
            return s.fail(StubServer.FAIL, "盘点记录不存在");
        }
        if (num(record, "status") != 1) {
            return s.fail(StubServer.FAIL, "盘点已结束");
        }
        JsonObject counts = counts(record);
        record.addProperty("status", 2);
        record.addProperty("endTime", now());
        record.addProperty("result", num(counts, "abnormalEquipCount") > 0 ? 2 : num(counts, "abnormalCount") > 0 ? 3 : 1);
        return s.ok(null);
    }

    private JsonObject addComment(StubServer.Call call) {
        String recordId = call.body("statisticRecordId").isEmpty() ? call.body("recordId") : call.body("statisticRecordId");
        JsonObject record = s.find("inventoryRecords", "id", recordId);
        JsonObject manual = s.find("manualRecords", "id", recordId);
        if (record == null && manual == null) {
            return s.fail(StubServer.FAIL, "盘点记录不存在");
        }
        if (call.body("content").trim().isEmpty()) {
            return s.fail(StubServer.FAIL, "请输入评论！");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("statisticRecordId", recordId);
        // made while counting (1) or on the result (2)
        comment.addProperty("resultStatus", num(record != null ? record : manual, "status") <= 1 && manual == null
                || manual != null && num(manual, "status") == 0 ? 1 : 2);
        comment.addProperty("operator", str(call.user, "userName"));
        comment.addProperty("operatorId", str(call.user, "userId"));
        comment.addProperty("content", call.body("content"));
        comment.addProperty("imageUrl", call.body("imageUrl"));
        comment.addProperty("createTime", now());
        s.table("inventoryComments").add(comment);
        return s.ok(null);
    }

    // ---- auto inventories and timed plans

    /**
     * The space's gateways read the labels in it now: each kind of its labelled equipment is a row
     * (expected: its labelled pieces; found: those the gateways read), and each piece of another
     * space read here is an "other" row. The result is pushed (code 200) with the record's id.
     */
    private JsonObject autoInventory(StubServer.Call call) {
        JsonObject space = s.find("spaces", "id", call.body("spaceId"));
        if (space == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        if (s.find("gateways", "spaceId", str(space, "id")) == null) {
            return s.fail(StubServer.FAIL, "该空间尚未绑定网关");
        }
        JsonObject record = newRecord(space, AUTO, call);
        countLabels(record, str(space, "id"), "", "", null);
        record.addProperty("status", 1);
        record.addProperty("result", num(counts(record), "abnormalCount") > 0 ? 2 : 1);
        JsonObject push = new JsonObject();
        push.addProperty("code", PUSH_RESULT);
        push.addProperty("data", str(record, "id"));
        s.push(push.toString());
        return s.ok(str(record, "id"));
    }

    JsonObject newRecord(JsonObject space, int type, StubServer.Call call) {
        JsonObject record = new JsonObject();
        record.addProperty("id", newId());
        record.addProperty("statisticType", type);
        record.addProperty("spaceId", str(space, "id"));
        record.addProperty("spaceName", str(space, "spaceName"));
        record.addProperty("spaceType", num(space, "spaceType") == 0 ? 2 : num(space, "spaceType"));
        record.addProperty("spacePicture", str(space, "spacePicture"));
        record.addProperty("carNumber", str(space, "carNumber"));
        record.addProperty("departmentId", str(space, "departmentId"));
        record.addProperty("createById", str(call.user, "userId"));
        record.addProperty("createByName", str(call.user, "userName"));
        record.addProperty("createTime", now());
        record.addProperty("middleTime", now());
        record.addProperty("status", 0);
        record.addProperty("checkStatus", 0);
        record.addProperty("equipCoverage", coverage(str(space, "id")));
        s.table("inventoryRecords").add(record);
        return record;
    }

    /**
     * Rows of the record from what is read in the space: read is the labels read (null: every
     * label in the space, as the gateways see them).
     */
    void countLabels(JsonObject record, String spaceId, String partId, String typeId, List<String> read) {
        for (JsonObject kind : scanKinds(spaceId, partId, typeId)) {
            int found = 0;
            for (JsonElement label : kind.getAsJsonArray("deviceNoList")) {
                JsonObject piece = pieceOfLabel(label.getAsString());
                if (read == null ? spaceId.equals(whereIs(piece)) : read.contains(label.getAsString())) {
                    found++;
                } else if (read != null) {
                    JsonObject unswept = row(record, "unswept", kind);
                    unswept.addProperty("deviceNo", label.getAsString());
                    unswept.addProperty("bandId", str(piece, "id"));
                    unswept.addProperty("labelNum", piece.getAsJsonArray("labels").size());
                }
            }
            JsonObject row = row(record, "own", kind);
            row.addProperty("shouldCount", num(kind, "shouldCount"));
            row.addProperty("actualCount", found);
            row.addProperty("adjustCount", found);
        }
        for (JsonObject piece : rows("equipItems")) {
            String label = label(piece);
            boolean here = read == null ? spaceId.equals(whereIs(piece)) : read.contains(label);
            if (!label.isEmpty() && here && !str(piece, "spaceId").equals(spaceId)) {
                JsonObject kind = kindOf(piece);
                JsonObject other = row(record, "other", kind);
                JsonObject home = s.find("spaces", "id", str(piece, "spaceId"));
                other.addProperty("spaceId", str(piece, "spaceId"));
                other.addProperty("spaceName", str(home, "spaceName"));
                other.addProperty("deviceNo", label);
                other.addProperty("labelNum", String.valueOf(piece.getAsJsonArray("labels").size()));
                other.addProperty("actualCount", 1);
            }
        }
    }

    private JsonObject row(JsonObject record, String kind, JsonObject equipment) {
        JsonObject row = new JsonObject();
        row.addProperty("id", newId());
        row.addProperty("recordId", str(record, "id"));
        row.addProperty("kind", kind);
        row.addProperty("spaceId", str(record, "spaceId"));
        row.addProperty("spaceName", str(record, "spaceName"));
        for (String field : new String[]{"equipId", "equipTypeId", "equipTypeName", "equipName", "equipModel", "equipPicture",
                "spacePartId", "partName"}) {
            row.addProperty(field, str(equipment, field));
        }
        row.addProperty("verify", 0);
        row.addProperty("verifyMan", "");
        s.table("inventoryDetails").add(row);
        return row;
    }

    /** Adds or edits a timed plan: the week days come as codes ("1,3") and are kept by name ("周一、周三"). */
    private JsonObject savePlan(StubServer.Call call, JsonObject plan) {
        if (s.find("spaces", "id", call.body("spaceId")) == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        if (!call.body("time").matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return s.fail(StubServer.FAIL, "请选择盘点时间");
        }
        StringBuilder period = new StringBuilder();
        for (String code : call.body("periodicTime").split(",")) {
            if (!code.matches("[1-7]")) {
                return s.fail(StubServer.FAIL, "请选择重复时间");
            }
            period.append(period.length() == 0 ? "" : "、").append(WEEK.get(Integer.parseInt(code) - 1));
        }
        for (JsonObject other : rows("timingInventories")) {
            if (other != plan && str(other, "spaceId").equals(call.body("spaceId")) && str(other, "time").equals(call.body("time"))) {
                return s.fail(StubServer.FAIL, "该时间已有定时盘点");
            }
        }
        if (!plan.has("id")) {
            plan.addProperty("id", newId());
            plan.addProperty("sw", 1);
            s.table("timingInventories").add(plan);
        } else if (call.body.has("sw")) {
            plan.addProperty("sw", num(call.body, "sw") == 1 ? 1 : 0);
        }
        plan.addProperty("spaceId", call.body("spaceId"));
        plan.addProperty("time", call.body("time"));
        plan.addProperty("period", period.toString());
        return s.ok(null);
    }

    // ---- the scan gun

    /**
     * The kinds of labelled equipment in a space (optionally one subarea, one type): per model,
     * the labelled pieces expected and their labels.
     */
    List<JsonObject> scanKinds(String spaceId, String partId, String typeId) {
        Map<String, JsonObject> kinds = new LinkedHashMap<>();
        for (JsonObject piece : labelledPieces(spaceId, partId, typeId)) {
            JsonObject kind = kinds.get(str(piece, "modelId"));
            if (kind == null) {
                kind = kindOf(piece);
                kind.addProperty("spaceId", spaceId);
                kind.addProperty("shouldCount", 0);
                kind.addProperty("sweptCount", 0);
                kind.add("deviceNoList", new JsonArray());
                kinds.put(str(piece, "modelId"), kind);
            } else if (!str(kind, "spacePartId").equals(str(piece, "partId"))) {
                // a kind spread over several subareas belongs to none of them
                kind.addProperty("spacePartId", "");
                kind.addProperty("partName", "");
            }
            kind.addProperty("shouldCount", num(kind, "shouldCount") + 1);
            kind.getAsJsonArray("deviceNoList").add(label(piece));
        }
        return new ArrayList<>(kinds.values());
    }

    /** A piece's equipment as a row: model, type and subarea. */
    JsonObject kindOf(JsonObject piece) {
        JsonObject model = s.find("equipModels", "id", str(piece, "modelId"));
        JsonObject type = s.find("equipClassifies", "id", str(model, "type"));
        JsonObject part = s.find("subareas", "id", str(piece, "partId"));
        JsonObject kind = new JsonObject();
        kind.addProperty("equipId", str(piece, "modelId"));
        kind.addProperty("equipTypeId", str(model, "type"));
        kind.addProperty("equipTypeName", str(type, "name"));
        kind.addProperty("equipName", str(model, "name"));
        kind.addProperty("equipModel", str(model, "model"));
        kind.addProperty("equipPicture", str(model, "picture"));
        kind.addProperty("spacePartId", str(piece, "partId"));
        kind.addProperty("partName", str(part, "partName"));
        return kind;
    }

    List<JsonObject> labelledPieces(String spaceId, String partId, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject piece : piecesIn(spaceId, partId, typeId)) {
            if (!label(piece).isEmpty()) {
                list.add(piece);
            }
        }
        return list;
    }

    /** The pieces that belong to a space (by their record, wherever they are now). */
    List<JsonObject> piecesIn(String spaceId, String partId, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject piece : rows("equipItems")) {
            JsonObject model = s.find("equipModels", "id", str(piece, "modelId"));
            if (str(piece, "spaceId").equals(spaceId) && (partId.isEmpty() || str(piece, "partId").equals(partId))
                    && (typeId.isEmpty() || str(model, "type").equals(typeId))) {
                list.add(piece);
            }
        }
        return list;
    }

    private JsonObject pieceOfLabel(String label) {
        for (JsonObject piece : rows("equipItems")) {
            if (contains(piece.getAsJsonArray("labels"), label)) {
                return piece;
            }
        }
        return null;
    }

    /** The space a piece is in: its own, unless it carries foundIn ("" when lost). */
    private static String whereIs(JsonObject piece) {
        return piece.has("foundIn") ? str(piece, "foundIn") : str(piece, "spaceId");
    }

    private static String label(JsonObject piece) {
        JsonArray labels = piece.getAsJsonArray("labels");
        return labels == null || labels.size() == 0 ? "" : labels.get(0).getAsString();
    }

    /** Labelled pieces of all pieces in the space, in percent. */
    private String coverage(String spaceId) {
        List<JsonObject> all = piecesIn(spaceId, "", "");
        return all.isEmpty() ? "0" : String.valueOf(labelledPieces(spaceId, "", "").size() * 100 / all.size());
    }

    private JsonObject originateScan(StubServer.Call call) {
        JsonObject space = s.find("spaces", "id", call.body("spaceId"));
        if (space == null) {
            return s.fail(StubServer.FAIL, "请先选择空间！");
        }
        if (labelledPieces(call.body("spaceId"), call.body("spacePartId"), call.body("equipTypeId")).isEmpty()) {
            return s.fail(StubServer.FAIL, "没有待盘点的装备！");
        }
        JsonObject record = newRecord(space, SCAN, call);
        JsonObject part = s.find("subareas", "id", call.body("spacePartId"));
        JsonObject type = s.find("equipClassifies", "id", call.body("equipTypeId"));
        record.addProperty("spacePartId", call.body("spacePartId"));
        record.addProperty("partName", str(part, "partName"));
        record.addProperty("equipTypeId", call.body("equipTypeId"));
        record.addProperty("equipTypeName", str(type, "name"));
        JsonObject data = new JsonObject();
        data.addProperty("recordId", Long.parseLong(str(record, "id")));
        return s.ok(data);
    }

    /**
     * The scan gun's result: the labels it read (the expected ones counted, the other spaces'
     * ones found here) and the labels it missed. What the app counted is checked against the
     * space's labels, so the rows hold what was really read.
     */
    private JsonObject scanSubmit(StubServer.Call call) {
        JsonObject record = s.find("inventoryRecords", "id", call.body("recordId"));
        if (record == null || num(record, "statisticType") != SCAN) {
            return s.fail(StubServer.FAIL, "盘点记录不存在");
        }
        if (num(record, "status") != 0) {
            return s.fail(StubServer.FAIL, "本次盘点已提交");
        }
        List<String> read = new ArrayList<>();
        List<String> missed = new ArrayList<>();
        for (JsonElement e : call.body.getAsJsonArray("notScanList")) {
            for (JsonElement label : e.getAsJsonObject().getAsJsonArray("deviceNoList")) {
                missed.add(label.getAsString());
            }
        }
        for (JsonObject kind : scanKinds(str(record, "spaceId"), str(record, "spacePartId"), str(record, "equipTypeId"))) {
            for (JsonElement label : kind.getAsJsonArray("deviceNoList")) {
                if (!missed.contains(label.getAsString())) {
                    read.add(label.getAsString());
                }
            }
        }
        for (JsonElement e : call.body.getAsJsonArray("otherSpaceList")) {
            read.add(e.getAsJsonObject().get("deviceNo").getAsString());
        }
        countLabels(record, str(record, "spaceId"), str(record, "spacePartId"), str(record, "equipTypeId"), read);
        record.addProperty("middleTime", call.body("startTime").isEmpty() ? now() : call.body("startTime"));
        record.addProperty("endTime", now());
        record.addProperty("status", 1);
        record.addProperty("result", num(counts(record), "abnormalCount") > 0 ? 2 : 1);
        return s.ok(null);
    }

    // ---- helpers shared with ManualInventoryRoutes

    /** The departments whose duty users include the user. */
    List<String> dutyDepartments(String userId) {
        List<String> list = new ArrayList<>();
        for (JsonObject department : rows("departments")) {
            if (contains(department.getAsJsonArray("dutyUserIds"), userId)) {
                list.add(str(department, "id"));
            }
        }
        return list;
    }

    /** Whether the department is the ancestor or one of those under it. */
    boolean under(String departmentId, String ancestor) {
        for (int depth = 0; !departmentId.isEmpty() && depth < 20; depth++) {
            if (departmentId.equals(ancestor)) {
                return true;
            }
            JsonObject department = s.find("departments", "id", departmentId);
            departmentId = department == null ? "" : str(department, "parentId");
        }
        return false;
    }

    String newId() {
        while (s.find("inventoryRecords", "id", String.valueOf(nextId)) != null
                || s.find("inventoryDetails", "id", String.valueOf(nextId)) != null
                || s.find("manualRecords", "id", String.valueOf(nextId)) != null
                || s.find("manualItems", "id", String.valueOf(nextId)) != null
                || s.find("timingInventories", "id", String.valueOf(nextId)) != null) {
            nextId++;
        }
        return String.valueOf(nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int num(JsonObject record, String field) {
        String value = str(record, field);
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }

    static boolean contains(JsonArray array, String value) {
        return LoginRoutes.contains(array, value);
    }
}

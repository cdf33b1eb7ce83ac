package com.valdario.stub;

import static com.valdario.stub.InventoryRoutes.array;
import static com.valdario.stub.InventoryRoutes.contains;
import static com.valdario.stub.InventoryRoutes.num;
import static com.valdario.stub.InventoryRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's manual inventory endpoints (part of InventoryRoutes): a space's equipment
 * counted in the app kind by kind (a kind: one model in one subarea), submitted, its exception and
 * normal lists verified, then confirmed.
 * A record's status: 0 counting, 1 submitted (to verify and confirm), 2 ended. An item's status: 0
 * not counted yet, 1 counted; adjustStatus 1: verified after the submit; checkState 1: its list's
 * verification confirmed; abnormal: on the exception list (something was missing at the submit).
 */
class ManualInventoryRoutes {

    private final StubServer s;
    private final InventoryRoutes inventory;

    ManualInventoryRoutes(StubServer server, InventoryRoutes inventory) {
        s = server;
        this.inventory = inventory;
    }

    void register() {
        s.route("GET", "app/bhallStatisticManualRecord/spaceLsit", call -> {
            List<JsonObject> spaces = new ArrayList<>();
            for (JsonObject space : inventory.rows("spaces")) {
                JsonObject item = new JsonObject();
                item.add("id", space.get("id"));
                item.add("spaceName", space.get("spaceName"));
                item.addProperty("spaceType", num(space, "spaceType") == 0 ? 2 : num(space, "spaceType"));
                item.add("spacePicture", space.get("spacePicture"));
                item.addProperty("departmentName", str(s.find("departments", "id", str(space, "departmentId")), "departmentName"));
                item.addProperty("equipCount", inventory.piecesIn(str(space, "id"), "", "").size());
                spaces.add(item);
            }
            return s.ok(array(spaces));
        });
        s.route("GET", "app/bhallStatisticManualRecord/initiateRecord/{spaceId}", call -> {
            int running = 0;
            for (JsonObject record : inventory.rows("manualRecords")) {
                if (str(record, "spaceId").equals(call.params.get(0)) && num(record, "status") == 0) {
                    running++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", running == 0 ? 0 : 1);
            return s.ok(data);
        });
        s.route("GET", "app/bhallStatisticManualRecord/initiateConfirm/{spaceId}", this::start);
        s.route("GET", "app/bhallStatisticManualRecord/info/{recordId}", call -> {
            JsonObject record = s.find("manualRecords", "id", call.params.get(0));
            return record == null ? s.fail(StubServer.FAIL, "盘点记录不存在") : s.ok(bean(record));
        });
        s.route("POST", "app/bhallStatisticManualRecord/list", call -> {
            List<JsonObject> found = inventory.filterRecords(inventory.rows("manualRecords"), call,
                    record -> call.body("unfinished").isEmpty() || num(record, "status") == 0);
            return s.ok(inventory.page(call, found, this::bean));
        });
        s.route("POST", "app/bhallStatisticManualList/list", call -> s.ok(inventory.page(call, items(call), this::itemBean)));
        s.route("POST", "app/bhallStatisticManualList/spacePartLsit", call -> {
            Map<String, JsonObject> parts = new LinkedHashMap<>();
            for (JsonObject item : items(call)) {
                parts.putIfAbsent(str(item, "spacePartId"), InventoryRoutes.subarea(str(item, "spacePartId"), str(item, "partName")));
            }
            parts.remove("");
            return s.ok(array(new ArrayList<>(parts.values())));
        });
        s.route("POST", "app/bhallStatisticManualList/equipTypeLsit", call -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject item : items(call)) {
                JsonObject type = new JsonObject();
                type.add("id", item.get("equipTypeId"));
                type.add("name", item.get("equipTypeName"));
                types.putIfAbsent(str(item, "equipTypeId"), type);
            }
            types.remove("");
            return s.ok(array(new ArrayList<>(types.values())));
        });
        s.route("POST", "app/bhallStatisticManualList/update", call -> {
            String refused = count(call.body, call);
            return refused == null ? s.ok(null) : s.fail(StubServer.FAIL, refused);
        });
        s.route("POST", "app/bhallStatisticManualList/updateBatch", call -> {
            for (JsonElement dto : call.body.getAsJsonArray("dtos")) {
                String refused = count(dto.getAsJsonObject(), call);
                if (refused != null) {
                    return s.fail(StubServer.FAIL, refused);
                }
            }
            return s.ok(null);
        });
        s.route("POST", "app/bhallStatisticManualRecord/checkResult", this::submit);
        s.route("POST", "app/bhallStatisticManualList/check", this::confirmList);
        s.route("POST", "app/bhallStatisticManualRecord/confirmResult/{recordId}", call -> {
            JsonObject record = s.find("manualRecords", "id", call.params.get(0));
            if (record == null || num(record, "status") != 1) {
                return s.fail(StubServer.FAIL, record == null ? "盘点记录不存在" : "盘点未提交或已结束");
            }
            JsonObject bean = bean(record);
            if (num(bean, "abnormalStatus") != 1 || num(bean, "normalStatus") != 1) {
                return s.fail(StubServer.FAIL, "请先核实盘点结果");
            }
            record.addProperty("status", 2);
            record.addProperty("confirmNickName", str(call.user, "userName"));
            record.addProperty("endTime", InventoryRoutes.now());
            record.addProperty("result", num(bean, "abnormalEquipCount") > 0 ? 2 : 1);
            return s.ok(null);
        });
        s.route("POST", "app/bhallStatisticManualRecord/starCtounting", call -> {
            JsonObject record = s.find("manualRecords", "id", call.body("recordId"));
            if (record == null || num(record, "status") != 0) {
                return s.fail(StubServer.FAIL, record == null ? "盘点记录不存在" : "盘点结果已提交");
            }
            if (!record.has("counterIds")) {
                record.add("counterIds", new JsonArray());
            }
            if (!contains(record.getAsJsonArray("counterIds"), str(call.user, "userId"))) {
                record.getAsJsonArray("counterIds").add(str(call.user, "userId"));
            }
            return s.ok(null);
        });
    }

    /** A new manual inventory of the space: one item a kind (model and subarea) of its equipment. */
    private JsonObject start(StubServer.Call call) {
        JsonObject space = s.find("spaces", "id", call.params.get(0));
        if (space == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        List<JsonObject> pieces = inventory.piecesIn(str(space, "id"), "", "");
        if (pieces.isEmpty()) {
            return s.fail(StubServer.FAIL, "暂无装备可盘！");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", inventory.newId());
        record.add("spaceId", space.get("id"));
        record.add("spaceName", space.get("spaceName"));
        record.addProperty("spaceType", num(space, "spaceType") == 0 ? 2 : num(space, "spaceType"));
        record.addProperty("spacePicture", str(space, "spacePicture"));
        record.addProperty("carNumber", str(space, "carNumber"));
        record.addProperty("departmentId", str(space, "departmentId"));
        record.addProperty("createBy", str(call.user, "userId"));
        record.addProperty("createById", str(call.user, "userId"));
        record.addProperty("createNickName", str(call.user, "userName"));
        record.addProperty("createTime", InventoryRoutes.now());
        record.addProperty("status", 0);
        s.table("manualRecords").add(record);
        Map<String, JsonObject> kinds = new LinkedHashMap<>();
        for (JsonObject piece : pieces) {
            String key = str(piece, "modelId") + "/" + str(piece, "partId");
            JsonObject item = kinds.get(key);
            if (item == null) {
                item = inventory.kindOf(piece);
                item.addProperty("id", inventory.newId());
                item.addProperty("recordId", str(record, "id"));
                for (String field : new String[]{"shouldCount", "adjustCount", "abnormalCount", "count", "status", "adjustStatus",
                        "checkState", "checkStatus"}) {
                    item.addProperty(field, 0);
                }
                kinds.put(key, item);
                s.table("manualItems").add(item);
            }
            item.addProperty("shouldCount", num(item, "shouldCount") + 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recordId", Long.parseLong(str(record, "id")));
        return s.ok(data);
    }

    private List<JsonObject> itemsOf(String recordId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : inventory.rows("manualItems")) {
            if (str(item, "recordId").equals(recordId)) {
                list.add(item);
            }
        }
        return list;
    }

    /** The items the list asks for: inventoryType 1 the exception list, 2 the normal one, else all. */
    private List<JsonObject> items(StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        int type = num(call.body, "inventoryType");
        for (JsonObject item : itemsOf(call.body("recordId"))) {
            boolean abnormal = item.has("abnormal") && item.get("abnormal").getAsBoolean();
            if (type == 1 && !abnormal || type == 2 && abnormal
                    || !call.body("spacePartId").isEmpty() && !str(item, "spacePartId").equals(call.body("spacePartId"))
                    || !call.body("equipTypeId").isEmpty() && !str(item, "equipTypeId").equals(call.body("equipTypeId"))) {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    private JsonObject itemBean(JsonObject item) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "equipId", "equipName", "equipModel", "equipPicture", "shouldCount", "adjustCount",
                "abnormalCount", "count", "status", "adjustStatus", "checkState", "checkStatus", "checkNike", "submitNickName"}) {
            bean.add(field, item.get(field));
        }
        return bean;
    }

    /**
     * One item's count: type 1 while counting (the record not submitted yet), 2 when verifying
     * after the submit. Whatever is short of what the space should hold is its exception.
     */
    private String count(JsonObject dto, StubServer.Call call) {
        JsonObject item = s.find("manualItems", "id", str(dto, "id"));
        if (item == null) {
            return "盘点装备不存在";
        }
        int count = num(dto, "adjustCount");
        if (count < 0) {
            return "核实总数不能小于0";
        }
        JsonObject record = s.find("manualRecords", "id", str(item, "recordId"));
        int type = num(dto, "type");
        if (type == 1 && num(record, "status") != 0) {
            return "盘点结果已提交";
        }
        if (type == 2 && num(record, "status") != 1) {
            return num(record, "status") == 0 ? "盘点结果尚未提交" : "盘点已结束";
        }
        item.addProperty("adjustCount", count);
        item.addProperty("count", count);
        item.addProperty("abnormalCount", Math.max(0, num(item, "shouldCount") - count));
        item.addProperty("status", 1);
        item.addProperty("checkNike", str(call.user, "userName"));
        if (type == 2) {
            item.addProperty("adjustStatus", 1);
        }
        return null;
    }

    /** Hands in the count: every item must be counted; those with pieces missing make the exception list. */
    private JsonObject submit(StubServer.Call call) {
        JsonObject record = s.find("manualRecords", "id", call.body("recordId"));
        if (record == null || num(record, "status") != 0) {
            return s.fail(StubServer.FAIL, record == null ? "盘点记录不存在" : "盘点结果已提交");
        }
        List<JsonObject> items = itemsOf(call.body("recordId"));
        for (JsonObject item : items) {
            if (num(item, "status") == 0) {
                return s.fail(InventoryRoutes.UNCOUNTED, "存在部分装备尚未进行核对确认，请先完成核对！");
            }
        }
        boolean abnormal = false;
        for (JsonObject item : items) {
            item.addProperty("abnormal", num(item, "abnormalCount") > 0);
            item.addProperty("checkStatus", 1);
            item.addProperty("submitNickName", str(call.user, "userName"));
            abnormal |= num(item, "abnormalCount") > 0;
        }
        record.addProperty("status", 1);
        record.addProperty("submitBy", str(call.user, "userId"));
        record.addProperty("submitNickName", str(call.user, "userName"));
        record.addProperty("middleTime", InventoryRoutes.now());
        record.addProperty("result", abnormal ? 2 : 1);
        return s.ok(null);
    }

    /** Confirms the verification of one list (ids): each of its items must have been verified. */
    private JsonObject confirmList(StubServer.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : call.body.getAsJsonArray("ids")) {
            JsonObject item = s.find("manualItems", "id", id.getAsString());
            if (item == null) {
                return s.fail(StubServer.FAIL, "盘点装备不存在");
            }
            if (num(s.find("manualRecords", "id", str(item, "recordId")), "status") != 1) {
                return s.fail(StubServer.FAIL, "盘点未提交或已结束");
            }
            if (num(item, "adjustStatus") != 1) {
                return s.fail(StubServer.FAIL, "存在未核实的装备");
            }
            items.add(item);
        }
        for (JsonObject item : items) {
            item.addProperty("checkState", 1);
        }
        return s.ok(null);
    }

    /** The record as ManualRecordBean, with the counts of its items. */
    private JsonObject bean(JsonObject record) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "spaceId", "spaceName", "spaceType", "spacePicture", "carNumber", "createBy",
                "createNickName", "createTime", "submitBy", "submitNickName", "confirmNickName", "endTime", "status", "middleTime"}) {
            if (record.has(field)) {
                bean.add(field, record.get(field));
            }
        }
        if (num(record, "status") != 0) {
            bean.addProperty("result", num(record, "result"));
        }
        // an item is one model in one subarea: the kinds are the distinct models
        int equip = 0, abnormal = 0, listed = 0, normal = 0;
        Set<String> kinds = new HashSet<>(), abnormalKinds = new HashSet<>(), listedKinds = new HashSet<>(), normalKinds = new HashSet<>();
        boolean listVerified = true, normalVerified = true;
        List<JsonObject> items = itemsOf(str(record, "id"));
        for (JsonObject item : items) {
            equip += num(item, "shouldCount");
            kinds.add(str(item, "equipId"));
            if (num(item, "abnormalCount") > 0) {
                abnormal += num(item, "abnormalCount");
                abnormalKinds.add(str(item, "equipId"));
            }
            if (item.has("abnormal") && item.get("abnormal").getAsBoolean()) {
                listed += num(item, "abnormalCount");
                listedKinds.add(str(item, "equipId"));
                listVerified &= num(item, "checkState") == 1;
            } else if (item.has("abnormal")) {
                normal += num(item, "adjustCount");
                normalKinds.add(str(item, "equipId"));
                normalVerified &= num(item, "checkState") == 1;
            }
        }
        bean.addProperty("equipCount", equip);
        bean.addProperty("equipTypeCount", kinds.size());
        bean.addProperty("abnormalEquipCount", abnormal);
        bean.addProperty("abnormalEquipTypeCount", abnormalKinds.size());
        bean.addProperty("abnormalCheckCount", listed);
        bean.addProperty("abnormalCheckTypeCount", listedKinds.size());
        bean.addProperty("normalEquipCount", normal);
        bean.addProperty("normalEequipTypeCount", normalKinds.size());
        bean.addProperty("abnormalStatus", num(record, "status") != 0 && listVerified ? 1 : 0);
        bean.addProperty("normalStatus", num(record, "status") != 0 && normalVerified ? 1 : 0);
        return bean;
    }
}

/*
 * Maps each HTTP method and path to a handler on the shared StubServer. Every handler reads its
 * arguments from the call's JSON body or query string and checks them first: on the first problem
 * it answers through s.fail with a status and a Chinese message and changes nothing. Only then
 * does it edit the JsonObject rows of the server's tables in place, and most handlers log the
 * change through record unless generateRecord is "false". Labels are matched without regard to
 * case, so a code can belong to only one piece whatever its case. The QR login needs loginqr/scan
 * before loginqr/confirm, with the same userId, and both successful steps answer through s.fail
 * with QR_SCANNED or QR_CONFIRMED rather than s.ok.
 */
package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's equipment endpoints: classifications, equipment models (records), the
 * pieces of equipment held in spaces and their RFID/QR labels (add, bind, allot, change state,
 * consume, move to a subarea), the stock lists and counts, the spaces and subareas to pick from,
 * and the large-screen login by QR code.
 * <p>
 * Tables (shared with the space and inventory packages): "equipClassifies" {id, name};
 * "equipModels" {id, name, model, picture, type (classify id), equipmentUsage, description,
 * maintenance, remark}; "spaces" {id, spaceName, spaceType (1 a vehicle, else a warehouse),
 * spacePicture, departmentId, dutyUserIds}; "subareas" {id, spaceId, partName, dutyUserIds};
 * "equipItems" {id, modelId, spaceId, partId, status (1 normal, 2 fault, 3 lent), labels (codes;
 * none = waiting for a label), labelNum (tags carrying the one code)}; "consumedItems" (pieces
 * consumed, with consumeType and remark); "equipRecords" {id, type, itemIds, remark, userId,
 * time, equipId, spaceId, bandId, content} (asked for with generateRecord); "issuedLabels"
 * (codes given out for multi-label binding); "loginQrs" {uuid, status: waiting, scanned,
 * confirmed, userId}.
 */
class EquipmentRoutes {

    /** The app's status for "this label is already bound to equipment". */
    static final int LABEL_BOUND = 500;
    /** The app's status for a duplicate classification name. */
    static final int DUPLICATE_CLASSIFY = 1014;
    /** The app's status for labels that are not in the space whose subarea changes. */
    static final int NOT_IN_SPACE = 2011;
    /** The app's statuses of the QR login: the code was scanned, the login was confirmed. */
    static final int QR_SCANNED = 15005;
    static final int QR_CONFIRMED = 15002;

    private final StubServer s;
    private long nextLabel = 1;

    EquipmentRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.route("POST", "app/equipmentWareHouse/getEquipTypeList", call -> s.ok(s.table("equipClassifies")));
        s.route("POST", "app/equipmentWareHouse/addEquipTypeList", this::addClassify);
        s.route("POST", "app/equipmentWareHouse/upEquipTypeList", this::editClassify);
        s.route("POST", "app/equipmentWareHouse/addEquip", this::addModel);
        s.route("POST", "app/equipmentWareHouse/upEquipBrandMsg", this::editModel);
        s.route("POST", "app/equipmentWareHouse/getEquipFireMsg", this::modelDetails);
        s.route("POST", "app/equipmentWareHouse/getEquipWareHouseList", this::warehouseList);
        s.route("GET", "pc/equipmentWareHouse/queryEquipBySpaceById", this::placesOfModel);
        s.route("POST", "app/equipmentWareHouse/getEquipList", this::modelList);
        s.route("GET", "app/bhallSpaceApp/queryList", call -> {
            JsonArray spaces = new JsonArray();
            for (JsonElement e : s.table("spaces")) {
                spaces.add(spaceBean(e.getAsJsonObject()));
            }
            return s.ok(spaces);
        });
        s.route("GET", "app/bhallSpacePartApp/selectBhallSpacePartList", this::subareas);
        s.route("GET", "app/ScanQRCodes/getEquipWareHouseList", call -> s.ok(labelInfo(call.query("labelCoding"))));
        s.route("POST", "app/UnboundEquip/insertEquipList", this::addUnbound);
        s.route("POST", "app/UnboundEquip/equipDeviceIdUpdateBinding", this::labelUnbound);
        s.route("GET", "app/UnboundEquip/multiLabelBinging", call -> {
            JsonObject code = new JsonObject();
            code.addProperty("id", newLabelCode());
            return s.ok(code);
        });
        s.route("POST", "app/UnboundEquip/bingingDeviceAndEquip", call -> bind(call, false));
        s.route("POST", "app/ScanQRCodes/addDeviceAndEquip", call -> bind(call, true));
        s.route("POST", "app/ScanQRCodes/allotEquip", this::allot);
        s.route("POST", "app/ScanQRCodes/updateEquipStatus", this::changeStatus);
        s.route("POST", "app/ScanQRCodes/equipAndDeviceConsume", this::consume);
        s.route("POST", "app/bhallSpacePartApp/updateSpacePartIdBoundScan", this::moveToSubarea);
        s.route("GET", "loginqr/scan", this::scanLoginQr);
        s.route("POST", "loginqr/confirm", this::confirmLoginQr);
    }

    // ---- classifications and models

    private JsonObject addClassify(StubServer.Call call) {
        String name = call.body("name").trim();
        if (name.isEmpty()) {
            return s.fail(StubServer.FAIL, "请输入分类名称");
        }
        if (s.find("equipClassifies", "name", name) != null) {
            return s.fail(DUPLICATE_CLASSIFY, "装备分类不能重复");
        }
        JsonObject classify = new JsonObject();
        classify.addProperty("id", s.newId());
        classify.addProperty("name", name);
        s.table("equipClassifies").add(classify);
        return s.ok(null);
    }

    private JsonObject editClassify(StubServer.Call call) {
        String name = call.body("name").trim();
        JsonObject classify = s.find("equipClassifies", "id", call.body("id"));
        if (classify == null) {
            return s.fail(StubServer.FAIL, "分类不存在");
        }
        if (name.isEmpty()) {
            return s.fail(StubServer.FAIL, "请输入分类名称");
        }
        JsonObject holder = s.find("equipClassifies", "name", name);
        if (holder != null && holder != classify) {
            return s.fail(DUPLICATE_CLASSIFY, "装备分类不能重复");
        }
        classify.addProperty("name", name);
        return s.ok(null);
    }

    private static final String[] MODEL_FIELDS = {"name", "model", "equipmentUsage", "description", "maintenance", "remark"};

    private JsonObject addModel(StubServer.Call call) {
        String refused = refuseModel(call, null);
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        JsonObject model = new JsonObject();
        model.addProperty("id", s.newId());
        for (String field : MODEL_FIELDS) {
            model.addProperty(field, call.body(field).trim());
        }
        model.addProperty("picture", call.body("picture"));
        model.addProperty("type", call.body("type"));
        s.table("equipModels").add(model);
        return s.ok(null);
    }

    private JsonObject editModel(StubServer.Call call) {
        JsonObject model = s.find("equipModels", "id", call.body("id"));
        if (model == null) {
            return s.fail(StubServer.FAIL, "装备不存在");
        }
        String refused = refuseModel(call, model);
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        for (String field : MODEL_FIELDS) {
            model.addProperty(field, call.body(field).trim());
        }
        // a picture or classification not sent stays as it was
        if (!call.body("picture").isEmpty()) {
            model.addProperty("picture", call.body("picture"));
        }
        if (!call.body("type").isEmpty()) {
            model.addProperty("type", call.body("type"));
        }
        return s.ok(null);
    }

    /** Why the model sent cannot be stored (as a new one, or over model), or null if it can. */
    private String refuseModel(StubServer.Call call, JsonObject model) {
        String name = call.body("name").trim();
        if (name.isEmpty()) {
            return "请输入名称";
        }
        if (!call.body("type").isEmpty() && s.find("equipClassifies", "id", call.body("type")) == null) {
            return "分类不存在";
        }
        for (JsonObject other : rows("equipModels")) {
            if (other != model && str(other, "name").equals(name) && str(other, "model").equals(call.body("model").trim())) {
                return "该装备（名称、品牌型号）已存在";
            }
        }
        return null;
    }

    /** A model with its classification and its pieces: held in warehouses, on vehicles, in all. */
    private JsonObject modelDetails(StubServer.Call call) {
        JsonObject model = s.find("equipModels", "id", call.body("id"));
        if (model == null) {
            return s.fail(StubServer.FAIL, "装备不存在");
        }
        int[] counts = counts(singleton(model), "");
        JsonObject details = new JsonObject();
        for (String field : new String[]{"id", "name", "model", "picture", "equipmentUsage", "description", "maintenance", "remark"}) {
            details.addProperty(field, str(model, field));
        }
        details.addProperty("classifyId", str(model, "type"));
        details.addProperty("classify", classifyName(model));
        details.addProperty("stockNum", String.valueOf(counts[0]));
        details.addProperty("withCarnum", String.valueOf(counts[1]));
        details.addProperty("totalNum", String.valueOf(counts[0] + counts[1]));
        return s.ok(details);
    }

    /**
     * The equipment by name, page by page: screen 1 every record, 2 those with some on vehicles,
     * 3 those with some held (in the department's spaces when deptId is sent); type filters by
     * classification, name by a part of the name.
     */
    private JsonObject warehouseList(StubServer.Call call) {
        String screen = call.body("screen");
        String deptId = call.body("deptId");
        List<JsonObject> records = new ArrayList<>();
        for (List<JsonObject> group : groups(call.body("type"), call.body("name").trim())) {
            int[] counts = counts(group, deptId);
            if ("2".equals(screen) && counts[1] == 0 || "3".equals(screen) && counts[0] + counts[1] == 0) {
                continue;
            }
            JsonObject first = group.get(0);
            JsonObject record = new JsonObject();
            record.addProperty("id", str(first, "id"));
            record.addProperty("name", str(first, "name"));
            record.addProperty("model", str(first, "model"));
            record.addProperty("picture", "");
            for (JsonObject model : group) {
                if (!str(model, "picture").isEmpty()) {
                    record.addProperty("picture", str(model, "picture"));
                    break;
                }
            }
            record.addProperty("type", classifyName(first));
            record.addProperty("equipmentUsage", str(first, "equipmentUsage"));
            record.addProperty("stockNum", counts[0]);
            record.addProperty("withCarNum", counts[1]);
            JsonArray children = new JsonArray();
            for (JsonObject model : group) {
                JsonObject child = new JsonObject();
                child.addProperty("id", str(model, "id"));
                child.addProperty("model", str(model, "model"));
                children.add(child);
            }
            record.add("children", children);
            records.add(record);
        }
        return s.ok(page(records, call.body("pageNo"), call.body("pageSize")));
    }

    /** Where the equipment is held: type 1 every model of the name of model id, 2 that model only. */
    private JsonObject placesOfModel(StubServer.Call call) {
        JsonObject model = s.find("equipModels", "id", call.query("id"));
        if (model == null) {
            return s.fail(StubServer.FAIL, "装备不存在");
        }
        List<JsonObject> models = singleton(model);
        if ("1".equals(call.query("type"))) {
            models = new ArrayList<>();
            for (JsonObject other : rows("equipModels")) {
                if (str(other, "name").equals(str(model, "name"))) {
                    models.add(other);
                }
            }
        }
        JsonArray stock = new JsonArray();
        JsonArray withCar = new JsonArray();
        for (JsonObject space : rows("spaces")) {
            if (!call.query("deptId").isEmpty() && !call.query("deptId").equals(str(space, "departmentId"))) {
                continue;
            }
            int count = 0;
            for (JsonObject item : rows("equipItems")) {
                if (str(item, "spaceId").equals(str(space, "id")) && contains(models, str(item, "modelId"))) {
                    count++;
                }
            }
            if (count == 0) {
                continue;
            }
            JsonObject num = new JsonObject();
            num.addProperty("spaceName", str(space, "spaceName"));
            boolean vehicle = isVehicle(space);
            num.addProperty("withCarNum", vehicle ? count : 0);
            num.addProperty("stockNum", vehicle ? 0 : count);
            (vehicle ? withCar : stock).add(num);
        }
        JsonObject places = new JsonObject();
        places.add("stockNum", stock);
        places.add("withCarNum", withCar);
        return s.ok(places);
    }

    /** The equipment models to pick from, page by page, by a part of the name or model and a classification. */
    private JsonObject modelList(StubServer.Call call) {
        String name = call.body("name").trim();
        String type = call.body("type");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject model : rows("equipModels")) {
            if (!type.isEmpty() && !type.equals(str(model, "type"))
                    || !name.isEmpty() && !str(model, "name").contains(name) && !str(model, "model").contains(name)) {
                continue;
            }
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "name", "model", "picture"}) {
                bean.addProperty(field, str(model, field));
            }
            // one piece: the count an added model starts with
            bean.addProperty("count", 1);
            records.add(bean);
        }
        return s.ok(page(records, call.body("pageNo"), call.body("pageSize")));
    }

    // ---- spaces and subareas

    private JsonObject spaceBean(JsonObject space) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "spaceName", "spacePicture"}) {
            bean.addProperty(field, str(space, field));
        }
        bean.add("spaceType", space.get("spaceType"));
        JsonObject department = s.find("departments", "id", str(space, "departmentId"));
        bean.addProperty("departmentName", str(department, "departmentName"));
        int count = 0;
        int unbound = 0;
        for (JsonObject item : rows("equipItems")) {
            if (str(item, "spaceId").equals(str(space, "id"))) {
                count++;
                if (item.getAsJsonArray("labels").size() == 0) {
                    unbound++;
                }
            }
        }
        bean.addProperty("equipCount", count);
        bean.addProperty("equipUnboundCount", unbound);
        bean.addProperty("equipCoverage", count == 0 ? "0%" : (count - unbound) * 100 / count + "%");
        bean.add("userList", dutyUsers(space));
        return bean;
    }

    private JsonArray dutyUsers(JsonObject record) {
        JsonArray users = new JsonArray();
        if (record.has("dutyUserIds")) {
            for (JsonElement id : record.getAsJsonArray("dutyUserIds")) {
                JsonObject user = s.find("users", "userId", id.getAsString());
                if (user != null) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("userId", id.getAsString());
                    bean.add("name", user.get("userName"));
                    users.add(bean);
                }
            }
        }
        return users;
    }

    private JsonObject subareas(StubServer.Call call) {
        if (s.find("spaces", "id", call.query("spaceId")) == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        JsonArray parts = new JsonArray();
        for (JsonObject part : rows("subareas")) {
            if (str(part, "spaceId").equals(call.query("spaceId"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", str(part, "id"));
                bean.addProperty("partName", str(part, "partName"));
                bean.add("userList", dutyUsers(part));
                parts.add(bean);
            }
        }
        return s.ok(parts);
    }

    // ---- equipment pieces and labels

    /** What a label is bound to: the piece of equipment, its model and where it is; bind false if nothing. */
    private JsonObject labelInfo(String code) {
        JsonObject info = new JsonObject();
        info.addProperty("labelCoding", code);
        JsonObject item = itemOfLabel(code);
        if (item == null) {
            info.addProperty("bind", false);
            info.addProperty("labelNum", "1");
            return info;
        }
        JsonObject model = s.find("equipModels", "id", str(item, "modelId"));
        JsonObject space = s.find("spaces", "id", str(item, "spaceId"));
        JsonObject part = s.find("subareas", "id", str(item, "partId"));
        info.addProperty("bind", true);
        info.addProperty("bindId", str(item, "id"));
        info.addProperty("firequId", str(item, "id"));
        info.addProperty("labelId", code);
        info.addProperty("equipId", str(model, "id"));
        info.addProperty("equipTypeId", str(model, "type"));
        info.addProperty("name", str(model, "name"));
        info.addProperty("model", str(model, "model"));
        info.addProperty("picture", str(model, "picture"));
        info.addProperty("labelNum", String.valueOf(num(item, "labelNum", 1)));
        info.addProperty("status", num(item, "status", 1));
        info.addProperty("spaceId", str(space, "id"));
        info.addProperty("spaceName", str(space, "spaceName"));
        info.addProperty("spaceType", num(space, "spaceType", 0));
        if (part != null) {
            info.addProperty("spacePartId", str(part, "id"));
            info.addProperty("spacePartName", str(part, "partName"));
        }
        return info;
    }

    /** Adds pieces of the models sent, without labels, to a space (and subarea). */
    private JsonObject addUnbound(StubServer.Call call) {
        String refused = refusePlace(call.body("spaceId"), call.body("partId"));
        JsonArray list = array(call, "bhallUnboundEquipAddDTOList");
        if (refused == null && list.size() == 0) {
            refused = "请选择装备";
        }
        for (JsonElement e : list) {
            JsonObject entry = e.getAsJsonObject();
            if (refused == null && s.find("equipModels", "id", str(entry, "equipId")) == null) {
                refused = "装备不存在";
            } else if (refused == null && num(entry, "num", 0) < 1) {
                refused = "装备数量不能为0";
            }
        }
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        for (JsonElement e : list) {
            JsonObject entry = e.getAsJsonObject();
            List<JsonObject> added = new ArrayList<>();
            for (int i = 0; i < num(entry, "num", 0); i++) {
                added.add(newItem(str(entry, "equipId"), call.body("spaceId"), call.body("partId"),
                        status(call, "equipStatus"), new JsonArray(), 1));
            }
            record(call, "入库", added, "新增装备" + added.size() + "件");
        }
        return s.ok(null);
    }

    /** Gives the labels sent, one each, to pieces of the model in the space that wait for a label. */
    private JsonObject labelUnbound(StubServer.Call call) {
        JsonArray labels = array(call, "deviceIds");
        String refused = refuseLabels(labels);
        if (refused != null) {
            return s.fail(LABEL_BOUND, refused);
        }
        List<JsonObject> waiting = waiting(call.body("equipId"), call.body("spaceId"));
        if (labels.size() == 0 || waiting.size() < labels.size()) {
            return s.fail(StubServer.FAIL, "待绑定装备数量不足");
        }
        List<JsonObject> bound = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            waiting.get(i).getAsJsonArray("labels").add(labels.get(i).getAsString());
            bound.add(waiting.get(i));
        }
        record(call, "绑定标签", bound, "绑定标签" + labels.size() + "个");
        return s.ok(null);
    }

    /**
     * Binds the labels sent to pieces of the model in the space: a piece a label, or, when labelNum
     * is more than one (one code written to that many tags), a piece for the code. The pieces are
     * new ones, or with type 1 (bound after being added without labels) pieces of the space that
     * wait for a label; with toItems (a label added to equipment) the pieces in bindingId, if any.
     */
    private JsonObject bind(StubServer.Call call, boolean toItems) {
        JsonArray labels = array(call, "labels");
        // a label that the pieces being bound already carry is theirs to keep (adding a label)
        List<String> pieceIds = new ArrayList<>();
        for (JsonElement id : toItems ? array(call, "bindingId") : new JsonArray()) {
            pieceIds.add(id.getAsString());
        }
        JsonArray others = new JsonArray();
        for (JsonElement label : labels) {
            JsonObject holder = itemOfLabel(label.getAsString());
            if (holder == null || !pieceIds.contains(str(holder, "id"))) {
                others.add(label);
            }
        }
        String refused = refuseLabels(others);
        if (refused != null) {
            return s.fail(LABEL_BOUND, refused);
        }
        if (labels.size() == 0) {
            return s.fail(StubServer.FAIL, "没有识别到标签");
        }
        refused = refusePlace(call.body("spaceId"), call.body("partId"));
        if (refused == null && s.find("equipModels", "id", call.body("modelId")) == null) {
            refused = "装备不存在";
        }
        List<JsonObject> pieces = new ArrayList<>();
        for (JsonElement id : toItems ? array(call, "bindingId") : new JsonArray()) {
            JsonObject item = s.find("equipItems", "id", id.getAsString());
            if (refused == null && item == null) {
                refused = "装备不存在";
            }
            pieces.add(item);
        }
        int labelNum = Math.max(1, num(call.body, "labelNum", 1));
        int needed = labelNum > 1 ? 1 : labels.size();
        if (refused == null && pieces.isEmpty() && "1".equals(call.body("type"))) {
            pieces = waiting(call.body("modelId"), call.body("spaceId"));
            if (pieces.size() < needed) {
                refused = "待绑定装备数量不足";
            }
        }
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        List<JsonObject> bound = new ArrayList<>();
        for (int i = 0; i < needed; i++) {
            JsonArray own = new JsonArray();
            if (labelNum > 1) {
                own = labels.deepCopy();
            } else {
                own.add(labels.get(i).getAsString());
            }
            if (i < pieces.size()) {
                JsonObject item = pieces.get(i);
                item.add("labels", own);
                item.addProperty("labelNum", labelNum);
                item.addProperty("status", status(call, "status"));
                bound.add(item);
            } else {
                bound.add(newItem(call.body("modelId"), call.body("spaceId"), call.body("partId"), status(call, "status"),
                        own, labelNum));
            }
        }
        record(call, "绑定入库", bound, "绑定标签" + labels.size() + "个");
        return s.ok(null);
    }

    /** Moves the pieces to another space (and subarea); status 0 keeps each one's state. */
    private JsonObject allot(StubServer.Call call) {
        String refused = refusePlace(call.body("spaceId"), call.body("partId"));
        List<JsonObject> items = itemsOf(call);
        if (refused == null && items == null) {
            refused = "装备不存在";
        }
        int status = num(call.body, "status", 0);
        if (refused == null && (status < 0 || status > 3)) {
            refused = "状态有误";
        }
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        JsonObject target = s.find("spaces", "id", call.body("spaceId"));
        for (JsonObject item : items) {
            String from = str(s.find("spaces", "id", str(item, "spaceId")), "spaceName");
            item.addProperty("spaceId", call.body("spaceId"));
            item.addProperty("partId", call.body("partId"));
            if (status > 0) {
                item.addProperty("status", status);
            }
            record(call, "调拨", singleton(item), "由" + from + "调拨至" + str(target, "spaceName"));
        }
        return s.ok(null);
    }

    private JsonObject changeStatus(StubServer.Call call) {
        List<JsonObject> items = itemsOf(call);
        int status = num(call.body, "status", 0);
        if (items == null) {
            return s.fail(StubServer.FAIL, "装备不存在");
        }
        if (status < 1 || status > 3) {
            return s.fail(StubServer.FAIL, "状态有误");
        }
        for (JsonObject item : items) {
            item.addProperty("status", status);
            record(call, "状态变更", singleton(item), "状态改为" + STATE_NAMES[status]);
        }
        return s.ok(null);
    }

    private static final String[] STATE_NAMES = {"", "正常", "故障维修", "借用"};

    /** The pieces leave their spaces (type 1 or 2 of consumption); their labels are free again. */
    private JsonObject consume(StubServer.Call call) {
        List<JsonObject> items = itemsOf(call);
        int type = num(call.body, "type", 0);
        if (items == null) {
            return s.fail(StubServer.FAIL, "装备不存在");
        }
        if (type != 1 && type != 2) {
            return s.fail(StubServer.FAIL, "消耗类型有误");
        }
        for (JsonObject item : items) {
            record(call, "消耗", singleton(item), type == 1 ? "标签装备一同消耗" : "仅消耗装备");
            s.table("equipItems").remove(item);
            item.addProperty("consumeType", type);
            item.addProperty("remark", call.body("remark"));
            item.addProperty("consumedBy", str(call.user, "userId"));
            item.addProperty("consumedAt", System.currentTimeMillis());
            s.table("consumedItems").add(item);
        }
        return s.ok(null);
    }

    /** Moves the pieces carrying the labels sent, all in the space sent, to one of its subareas. */
    private JsonObject moveToSubarea(StubServer.Call call) {
        String refused = call.body("spacePartId").isEmpty() ? "请选择分区"
                : refusePlace(call.body("spaceId"), call.body("spacePartId"));
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement label : array(call, "deviceNos")) {
            JsonObject item = itemOfLabel(label.getAsString());
            if (item == null || !str(item, "spaceId").equals(call.body("spaceId"))) {
                return s.fail(NOT_IN_SPACE, "标签" + label.getAsString() + "的装备不在该空间，请删除后再更改分区");
            }
            items.add(item);
        }
        for (JsonObject item : items) {
            item.addProperty("partId", call.body("spacePartId"));
        }
        return s.ok(null);
    }

    // ---- large-screen login by QR code

    private JsonObject scanLoginQr(StubServer.Call call) {
        JsonObject qr = s.find("loginQrs", "uuid", call.query("uuid"));
        if (qr == null || !"waiting".equals(str(qr, "status"))) {
            return s.fail(StubServer.FAIL, "二维码已失效");
        }
        qr.addProperty("status", "scanned");
        qr.addProperty("userId", call.query("userId"));
        return s.fail(QR_SCANNED, "扫码成功");
    }

    private JsonObject confirmLoginQr(StubServer.Call call) {
        JsonObject qr = s.find("loginQrs", "uuid", call.body("uuid"));
        if (qr == null || !"scanned".equals(str(qr, "status")) || !str(qr, "userId").equals(call.body("userId"))) {
            return s.fail(StubServer.FAIL, "二维码已失效");
        }
        qr.addProperty("status", "confirmed");
        return s.fail(QR_CONFIRMED, "登录成功");
    }

    // ---- helpers

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject itemOfLabel(String code) {
        for (JsonObject item : rows("equipItems")) {
            for (JsonElement label : item.getAsJsonArray("labels")) {
                if (label.getAsString().equalsIgnoreCase(code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The pieces of the model in the space that wait for a label. */
    private List<JsonObject> waiting(String modelId, String spaceId) {
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject item : rows("equipItems")) {
            if (str(item, "modelId").equals(modelId) && str(item, "spaceId").equals(spaceId)
                    && item.getAsJsonArray("labels").size() == 0) {
                waiting.add(item);
            }
        }
        return waiting;
    }

    /** The pieces named by bindingId, or null if one is unknown or none is named. */
    private List<JsonObject> itemsOf(StubServer.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : array(call, "bindingId")) {
            JsonObject item = s.find("equipItems", "id", id.getAsString());
            if (item == null) {
                return null;
            }
            items.add(item);
        }
        return items.isEmpty() ? null : items;
    }

    private JsonObject newItem(String modelId, String spaceId, String partId, int status, JsonArray labels, int labelNum) {
        JsonObject item = new JsonObject();
        item.addProperty("id", s.newId());
        item.addProperty("modelId", modelId);
        item.addProperty("spaceId", spaceId);
        item.addProperty("partId", partId);
        item.addProperty("status", status);
        item.add("labels", labels);
        item.addProperty("labelNum", labelNum);
        s.table("equipItems").add(item);
        return item;
    }

    /** A label code not given to any tag yet: 24 hex digits. */
    private String newLabelCode() {
        String code;
        do {
            code = String.format("E2806894%016X", nextLabel++);
        } while (itemOfLabel(code) != null || s.find("issuedLabels", "code", code) != null);
        JsonObject issued = new JsonObject();
        issued.addProperty("code", code);
        s.table("issuedLabels").add(issued);
        return code;
    }

    /** Why the labels cannot be bound (one is bound already), or null. */
    private String refuseLabels(JsonArray labels) {
        for (JsonElement label : labels) {
            if (itemOfLabel(label.getAsString()) != null) {
                return "绑定失败，标签" + label.getAsString() + "当前已绑定装备";
            }
        }
        return null;
    }

    /** Why equipment cannot be put in the space and subarea ("": none), or null. */
    private String refusePlace(String spaceId, String partId) {
        if (s.find("spaces", "id", spaceId) == null) {
            return "空间不存在";
        }
        JsonObject part = partId.isEmpty() ? null : s.find("subareas", "id", partId);
        if (!partId.isEmpty() && (part == null || !str(part, "spaceId").equals(spaceId))) {
            return "分区不属于该空间";
        }
        return null;
    }

    /** The state sent under the name (1 normal when none was chosen). */
    private int status(StubServer.Call call, String name) {
        int status = num(call.body, name, 0);
        return status >= 1 && status <= 3 ? status : 1;
    }

    /** A record of what happened to the pieces, unless generateRecord is false. */
    private void record(StubServer.Call call, String type, List<JsonObject> pieces, String content) {
        if (pieces.isEmpty() || "false".equals(call.body("generateRecord"))) {
            return;
        }
        JsonObject first = pieces.get(0);
        JsonObject record = new JsonObject();
        record.addProperty("id", s.newId());
        record.addProperty("type", type);
        JsonArray ids = new JsonArray();
        pieces.forEach(item -> ids.add(str(item, "id")));
        record.add("itemIds", ids);
        record.addProperty("remark", call.body("remark"));
        record.addProperty("userId", str(call.user, "userId"));
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("equipId", str(first, "modelId"));
        record.addProperty("spaceId", str(first, "spaceId"));
        record.addProperty("bandId", pieces.size() == 1 && first.getAsJsonArray("labels").size() > 0 ? str(first, "id") : "0");
        record.addProperty("content", content + (call.body("remark").isEmpty() ? "" : "：" + call.body("remark")));
        s.table("equipRecords").add(record);
    }

    /** The models of the classification (all for ""), whose name holds the keyword, grouped by name. */
    private List<List<JsonObject>> groups(String type, String keyword) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject model : rows("equipModels")) {
            if (!type.isEmpty() && !type.equals(str(model, "type")) || !str(model, "name").contains(keyword)) {
                continue;
            }
            groups.computeIfAbsent(str(model, "name"), k -> new ArrayList<>()).add(model);
        }
        return new ArrayList<>(groups.values());
    }

    /** The pieces of the models held in warehouses [0] and on vehicles [1], in the department's spaces ("" all). */
    private int[] counts(List<JsonObject> models, String deptId) {
        int[] counts = new int[2];
        for (JsonObject item : rows("equipItems")) {
            JsonObject space = s.find("spaces", "id", str(item, "spaceId"));
            if (space == null || !contains(models, str(item, "modelId"))
                    || !deptId.isEmpty() && !deptId.equals(str(space, "departmentId"))) {
                continue;
            }
            counts[isVehicle(space) ? 1 : 0]++;
        }
        return counts;
    }

    private static boolean isVehicle(JsonObject space) {
        return num(space, "spaceType", 0) == 1;
    }

    private String classifyName(JsonObject model) {
        return str(s.find("equipClassifies", "id", str(model, "type")), "name");
    }

    private static JsonObject page(List<JsonObject> records, String pageNo, String pageSize) {
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        int from = Math.max(0, ((pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo)) - 1) * size);
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(records.size(), from + size); i++) {
            slice.add(records.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", slice);
        page.addProperty("total", records.size());
        return page;
    }

    private static JsonArray array(StubServer.Call call, String name) {
        JsonElement value = call.body == null ? null : call.body.get(name);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    private static int num(JsonObject record, String field, int fallback) {
        String value = str(record, field);
        return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    private static List<JsonObject> singleton(JsonObject record) {
        List<JsonObject> list = new ArrayList<>();
        list.add(record);
        return list;
    }

    private static boolean contains(List<JsonObject> models, String id) {
        for (JsonObject model : models) {
            if (str(model, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }
}

package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server stand-in's space endpoints: spaces (type 1 car, 2 warehouse) with duty persons,
 * department and visible departments; their subareas; gateways; the equipment in a space, by
 * state (1 normal, 2 fault repair, 3 borrowed), unbound (counts per equipment and subarea)
 * and bound (the pieces with a label); moving it between spaces and subareas, out to a department
 * and back in through a warehousing notice; its records and latest inventory.
 * Records: "spaces" {id, spaceName, spaceType, spacePicture, remark, carNumber, departmentId,
 * dutyUserIds, visibleDeptIds}; "subareas" {id, spaceId, partName, dutyUserIds}; "gateways" {id,
 * deviceNo, deviceName, status, signal, spaceId, carId, antennas [{id, antennaNo, antennaName}]};
 * the equipment tables of EquipmentRoutes ("equipModels", "equipClassifies", "equipItems" {id,
 * modelId, spaceId, partId, status, labels, labelNum}, "consumedItems", "equipRecords");
 * "equipInventories" {equipId, spaceId, createTime, deviceName, result}; "timingInventories"
 * {spaceId, time, period, sw}; "warehouseBatches" {id, deptId, items, done}; "news"; "cars".
 */
class SpaceRoutes {

    static final int NORMAL = 1;
    static final int FAULT = 2;
    static final int BORROW = 3;
    private static final String[] STATE_NAMES = {"", "正常", "故障维修", "借用"};
    /** The warehousing notices' message type. */
    static final int NEWS_WAREHOUSING = 10;
    /** The status that asks the user to confirm linking a car to the gateway's space. */
    static final int GATEWAY_IN_SPACE = 18102;

    private final StubServer s;

    SpaceRoutes(StubServer server) {
        s = server;
    }

    void register() {
        // spaces
        s.route("POST", "app/bhallSpaceApp/otherlist", this::spaceList);
        s.route("GET", "app/bhallSpaceApp/querySpaceById", call -> {
            JsonObject space = s.find("spaces", "id", call.query("spaceId"));
            return space == null ? s.fail(StubServer.FAIL, "空间不存在") : s.ok(spaceDetails(space));
        });
        s.route("POST", "app/bhallSpaceApp/add", this::createSpace);
        s.route("POST", "app/bhallSpaceApp/update", this::updateSpace);
        s.route("GET", "app/bhallSpaceApp/deleteBhallSpace", this::deleteSpace);
        s.route("GET", "app/bhallSpaceApp/selectDutyUser", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : rows("users")) {
                if (!str(user, "userName").isEmpty()) {
                    list.add(dutyPerson(str(user, "userId")));
                }
            }
            return s.ok(list);
        });
        s.route("GET", "app/bhallSpaceApp/selectSpaceDuty", call -> {
            JsonObject space = s.find("spaces", "id", call.query("spaceId"));
            if (space == null) {
                return s.fail(StubServer.FAIL, "空间不存在");
            }
            JsonArray list = new JsonArray();
            for (String userId : strings(space.getAsJsonArray("dutyUserIds"))) {
                list.add(dutyPerson(userId));
            }
            return s.ok(list);
        });
        s.route("GET", "app/bhallSpaceApp/spaceCarInfo", call -> {
            JsonObject car = s.find("cars", "spaceId", call.query("id"));
            return s.ok(car == null || call.query("id").isEmpty() ? null : car);
        });
        s.route("POST", "app/bhallSpaceApp/updateSpaceCar", call -> {
            JsonObject car = s.find("cars", "carId", call.body("carId"));
            JsonObject space = s.find("spaces", "id", call.body("id"));
            if (car == null || space == null) {
                return s.fail(StubServer.FAIL, "车辆不存在");
            }
            car.addProperty("spaceId", str(space, "id"));
            if (!call.body("departmentId").isEmpty()) {
                car.addProperty("departmentId", call.body("departmentId"));
            }
            return s.ok(null);
        });
        // subareas
        s.route("POST", "app/bhallSpacePartApp/insertBhallSpacePart", call -> {
            if (s.find("spaces", "id", call.body("spaceId")) == null) {
                return s.fail(StubServer.FAIL, "空间不存在");
            }
            String refused = refusePartName(call.body("spaceId"), call.body("partName"), null);
            if (refused != null) {
                return s.fail(StubServer.FAIL, refused);
            }
            JsonObject part = new JsonObject();
            part.addProperty("id", s.newId());
            part.addProperty("spaceId", call.body("spaceId"));
            part.addProperty("partName", call.body("partName").trim());
            part.add("dutyUserIds", idList(call.body("userIDs")));
            s.table("subareas").add(part);
            return s.ok(null);
        });
        s.route("POST", "app/bhallSpacePartApp/updateBhallSpacePart", call -> {
            JsonObject part = s.find("subareas", "id", call.body("id"));
            if (part == null) {
                return s.fail(StubServer.FAIL, "分区不存在");
            }
            String refused = refusePartName(str(part, "spaceId"), call.body("partName"), str(part, "id"));
            if (refused != null) {
                return s.fail(StubServer.FAIL, refused);
            }
            part.addProperty("partName", call.body("partName").trim());
            if (call.body.has("userIDs")) {
                part.add("dutyUserIds", idList(call.body("userIDs")));
            }
            return s.ok(null);
        });
        s.route("POST", "app/bhallSpacePartApp/deleteBhallSpacePartByPartId", call -> {
            JsonObject part = s.find("subareas", "id", call.body("id"));
            if (part == null) {
                return s.fail(StubServer.FAIL, "分区不存在");
            }
            // what the subarea held stays in the space, in no subarea
            for (JsonObject item : rows("equipItems")) {
                if (str(item, "partId").equals(str(part, "id"))) {
                    item.add("partId", JsonNull.INSTANCE);
                }
            }
            s.table("subareas").remove(part);
            return s.ok(null);
        });
        s.route("GET", "app/bhallSpacePartApp/spacePartIdStatistics", this::subareaStatistics);
        s.route("POST", "app/bhallSpacePartApp/updateSpacePartIdNotBound", this::moveUnboundToPart);
        s.route("POST", "app/bhallSpacePartApp/updateSpacePartIdNotBounds", this::moveUnboundBatchToPart);
        s.route("POST", "app/bhallSpacePartApp/updateSpacePartIdBound", call -> {
            String target = targetPart(call);
            List<String> labels = strings(array(call.body, "deviceNos"));
            if (target == null) {
                return s.fail(StubServer.FAIL, "分区不存在");
            }
            if (labels.isEmpty()) {
                return s.fail(StubServer.FAIL, "请选择装备");
            }
            for (JsonObject item : bound(call.body("spaceId"))) {
                if (labels.contains(label(item))) {
                    item.addProperty("partId", target);
                }
            }
            return s.ok(null);
        });
        s.route("POST", "app/bhallSpacePartApp/updateSpacePartIdBoundEquipId", call -> {
            String target = targetPart(call);
            if (target == null) {
                return s.fail(StubServer.FAIL, "分区不存在");
            }
            int moved = 0;
            for (JsonObject item : bound(call.body("spaceId"))) {
                if (str(item, "modelId").equals(call.body("equipId"))) {
                    item.addProperty("partId", target);
                    moved++;
                }
            }
            return moved == 0 ? s.fail(StubServer.FAIL, "该空间没有此装备") : s.ok(null);
        });
        // gateways
        s.route("GET", "app/gateway/list/{spaceId}", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject gateway : rows("gateways")) {
                if (str(gateway, "spaceId").equals(call.params.get(0))) {
                    list.add(gateway);
                }
            }
            return s.ok(list);
        });
        s.route("GET", "app/gateway/detail/{deviceNo}", call -> {
            JsonObject gateway = s.find("gateways", "deviceNo", call.params.get(0));
            return gateway == null ? s.fail(StubServer.FAIL, "网关不存在") : s.ok(gateway);
        });
        s.route("POST", "app/gateway/bind/space", this::bindGateway);
        s.route("POST", "app/car/addCarDevice", this::addCarDevice);
        s.route("POST", "app/car/addCarDeviceRelevance", call -> {
            JsonObject car = s.find("cars", "carId", call.body("carId"));
            JsonObject space = s.find("spaces", "id", call.body("spaceId"));
            if (car == null || space == null) {
                return s.fail(StubServer.FAIL, "车辆或空间不存在");
            }
            car.addProperty("spaceId", str(space, "id"));
            return s.ok(null);
        });
        s.route("POST", "app/car/updateCarDevice", call -> {
            JsonObject car = s.find("cars", "carId", call.body("carId"));
            JsonObject gateway = s.find("gateways", "deviceNo", call.body("deviceNo"));
            JsonObject old = s.find("gateways", "deviceNo", call.body("deviceNoOld"));
            if (car == null || gateway == null || old == null) {
                return s.fail(StubServer.FAIL, "网关不存在");
            }
            if (!str(gateway, "spaceId").isEmpty()) {
                return s.fail(StubServer.FAIL, "该网关已被绑定");
            }
            gateway.addProperty("spaceId", str(old, "spaceId"));
            gateway.addProperty("carId", str(car, "carId"));
            old.addProperty("spaceId", "");
            old.addProperty("carId", "");
            return s.ok(null);
        });
        // equipment of a space
        s.route("POST", "app/bhallSpaceApp/querySpaceEquioList", this::unboundList);
        s.route("POST", "app/bhallSpaceApp/querySpaceEquioBoundList", this::boundList);
        s.route("POST", "app/equipmentWareHouse/getEquipTypeList2", call -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject item : itemsIn(call.body("spaceId"))) {
                JsonObject model = s.find("equipModels", "id", str(item, "modelId"));
                String type = str(model, "type");
                if (model != null && !type.isEmpty() && !types.containsKey(type)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", type);
                    bean.addProperty("name", str(s.find("equipClassifies", "id", type), "name"));
                    types.put(type, bean);
                }
            }
            JsonArray list = new JsonArray();
            types.values().forEach(list::add);
            return s.ok(list);
        });
        s.route("POST", "app/UnboundEquip/allotEquipList", this::allot);
        s.route("POST", "app/UnboundEquip/equipStatusChange", this::changeState);
        s.route("POST", "app/UnboundEquip/consumeEquipList", this::consume);
        s.route("GET", "app/UnboundEquip/equipLabelFailure", call -> {
            JsonObject item = s.find("equipItems", "id", call.query("bandId"));
            if (item == null || item.getAsJsonArray("labels").size() == 0) {
                return s.fail(StubServer.FAIL, "装备不存在");
            }
            item.addProperty("deviceStatus", Integer.parseInt(call.query("deviceType")));
            record(item, "标签异常", "标签" + label(item) + "标记为异常", call);
            return s.ok(null);
        });
        s.route("POST", "app/UnboundEquip/equipDeviceIdUpdate", call -> {
            JsonObject item = s.find("equipItems", "id", call.body("bandId"));
            if (item == null || item.getAsJsonArray("labels").size() == 0) {
                return s.fail(StubServer.FAIL, "装备不存在");
            }
            if (itemOfLabel(call.body("deviceId")) != null) {
                return s.fail(StubServer.FAIL, "该标签已绑定其他装备");
            }
            String old = label(item);
            JsonArray labels = new JsonArray();
            labels.add(call.body("deviceId"));
            item.add("labels", labels);
            item.remove("deviceStatus");
            record(item, "更换标签", "标签" + old + "更换为" + call.body("deviceId"), call);
            return s.ok(null);
        });
        s.route("POST", "app/bhallEquipRecord/queryEquipRecordList", this::records);
        s.route("GET", "app/bhallSpaceApp/queryEquipInventoryInformation", call -> {
            JsonObject latest = null;
            for (JsonObject inventory : rows("equipInventories")) {
                if (str(inventory, "equipId").equals(call.query("equipId")) && str(inventory, "spaceId").equals(call.query("spaceId"))
                        && (latest == null || str(inventory, "createTime").compareTo(str(latest, "createTime")) > 0)) {
                    latest = inventory;
                }
            }
            return s.ok(latest);
        });
        s.route("POST", "app/statistic/scheduledList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject timing : rows("timingInventories")) {
                if (str(timing, "spaceId").equals(call.body("spaceId"))) {
                    list.add(timing);
                }
            }
            return s.ok(list);
        });
        // out of a space to a department, and in again from the warehousing notice
        s.route("POST", "app/ScanQRCodes/allotEquipNew", call -> allotOut(call, false));
        s.route("POST", "app/ScanQRCodes/allotEquipNewBound", call -> allotOut(call, true));
        s.route("GET", "app/ScanQRCodes/getAllotEquipWarehousing", call -> {
            JsonObject batch = s.find("warehouseBatches", "id", call.query("id"));
            if (batch == null) {
                return s.fail(StubServer.FAIL, "入库通知不存在");
            }
            return batch.get("done").getAsBoolean() ? s.fail(StubServer.FAIL, "该批装备已入库") : s.ok(null);
        });
        s.route("POST", "app/ScanQRCodes/allotEquipWarehousing", this::warehousing);
    }

    // ---- spaces

    /**
     * Spaces page by page. listType 1: the spaces of (or visible to) the departments the user is
     * on duty in; 2: the spaces the user is a duty person of; 3: the spaces of a department and
     * its sub-departments. departmentId narrows to one department (with its sub-departments for
     * 3), spaceType 1 or 2 to cars or warehouses, spaceName to names that contain it.
     */
    private JsonObject spaceList(StubServer.Call call) {
        int listType = num(call.body, "listType", 0);
        int spaceType = num(call.body, "spaceType", 0);
        String departmentId = call.body("departmentId");
        String name = call.body("spaceName");
        String userId = str(call.user, "userId");
        List<String> mine = dutyDepartments(userId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject space : rows("spaces")) {
            if (listType == 1 && !mine.contains(str(space, "departmentId"))
                    && strings(space.getAsJsonArray("visibleDeptIds")).stream().noneMatch(mine::contains)) {
                continue;
            }
            if (listType == 2 && !strings(space.getAsJsonArray("dutyUserIds")).contains(userId)) {
                continue;
            }
            if (!departmentId.isEmpty() && !(listType == 3 ? inDepartment(str(space, "departmentId"), departmentId)
                    : str(space, "departmentId").equals(departmentId))) {
                continue;
            }
            if (spaceType != 0 && num(space, "spaceType", 2) != spaceType) {
                continue;
            }
            if (!name.isEmpty() && !str(space, "spaceName").contains(name)) {
                continue;
            }
            found.add(spaceListItem(space));
        }
        return s.ok(page(found, num(call.body, "pageNo", 1), num(call.body, "pageSize", 10)));
    }

    private JsonObject createSpace(StubServer.Call call) {
        String refused = refuseSpace(call, null);
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        JsonObject space = new JsonObject();
        space.addProperty("id", s.newId());
        space.addProperty("createTime", now());
        space.add("dutyUserIds", new JsonArray());
        space.add("visibleDeptIds", new JsonArray());
        space.addProperty("spacePicture", "");
        space.addProperty("departmentId", departmentOf(call));
        fillSpace(space, call);
        s.table("spaces").add(space);
        return s.ok(null);
    }

    private JsonObject updateSpace(StubServer.Call call) {
        JsonObject space = s.find("spaces", "id", call.body("id"));
        if (space == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        String refused = refuseSpace(call, space);
        if (refused != null) {
            return s.fail(StubServer.FAIL, refused);
        }
        fillSpace(space, call);
        return s.ok(null);
    }

    private String refuseSpace(StubServer.Call call, JsonObject space) {
        String name = call.body("spaceName").trim();
        if (name.isEmpty()) {
            return "请输入空间名称";
        }
        int type = num(call.body, "spaceType", 0);
        if (type != 1 && type != 2) {
            return "请选择空间类型";
        }
        if (type == 1 && call.body("carNumber").trim().isEmpty()) {
            return "请输入车牌号";
        }
        for (JsonObject other : rows("spaces")) {
            if (other != space && str(other, "spaceName").equals(name)) {
                return "空间名称已存在";
            }
        }
        return null;
    }

    /** Takes the fields a create or update request sends; a field not sent stays as it was. */
    private void fillSpace(JsonObject space, StubServer.Call call) {
        space.addProperty("spaceName", call.body("spaceName").trim());
        space.addProperty("spaceType", num(call.body, "spaceType", 2));
        space.addProperty("carNumber", num(call.body, "spaceType", 2) == 1 ? call.body("carNumber").trim() : "");
        for (String field : new String[]{"remark", "spacePicture", "departmentId"}) {
            if (call.body.has(field) && !call.body.get(field).isJsonNull()) {
                space.addProperty(field, call.body(field));
            }
        }
        if (call.body.has("userIDs")) {
            space.add("dutyUserIds", idList(call.body("userIDs")));
        }
        if (call.body.has("spaceDeptRoot")) {
            space.add("visibleDeptIds", array(call.body, "spaceDeptRoot").deepCopy());
        }
    }

    /** A new space belongs to the department sent, else to the first one its creator is on duty in. */
    private String departmentOf(StubServer.Call call) {
        List<String> mine = dutyDepartments(str(call.user, "userId"));
        return call.body("departmentId").isEmpty() ? (mine.isEmpty() ? "" : mine.get(0)) : call.body("departmentId");
    }

    /** A space that still holds equipment or gateways is not deleted; its subareas go with it. */
    private JsonObject deleteSpace(StubServer.Call call) {
        JsonObject space = s.find("spaces", "id", call.query("spaceId"));
        if (space == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        String id = str(space, "id");
        if (!itemsIn(id).isEmpty()) {
            return s.fail(StubServer.FAIL, "空间内还有装备，不能删除");
        }
        for (JsonObject gateway : rows("gateways")) {
            if (str(gateway, "spaceId").equals(id)) {
                return s.fail(StubServer.FAIL, "空间已绑定网关，不能删除");
            }
        }
        for (JsonObject part : rows("subareas")) {
            if (str(part, "spaceId").equals(id)) {
                s.table("subareas").remove(part);
            }
        }
        s.table("spaces").remove(space);
        return s.ok(null);
    }

    /** The SpaceListBean of a space: equipCount is every unit in it, equipUnboundCount the unbound ones. */
    private JsonObject spaceListItem(JsonObject space) {
        String id = str(space, "id");
        int unbound = unbound(id).size();
        int bound = bound(id).size();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("spaceName", str(space, "spaceName"));
        item.addProperty("spaceType", num(space, "spaceType", 2));
        item.addProperty("spacePicture", str(space, "spacePicture"));
        item.addProperty("departmentName", departmentName(str(space, "departmentId")));
        item.addProperty("equipCount", bound + unbound);
        item.addProperty("equipUnboundCount", unbound);
        item.addProperty("equipCoverage", coverage(bound, unbound));
        JsonArray users = new JsonArray();
        for (String userId : strings(space.getAsJsonArray("dutyUserIds"))) {
            JsonObject user = new JsonObject();
            user.addProperty("name", userName(userId));
            users.add(user);
        }
        item.add("userList", users);
        return item;
    }

    /** The SpaceDetailsBean of a space: equipCount is its bound units. */
    private JsonObject spaceDetails(JsonObject space) {
        String id = str(space, "id");
        int bound = bound(id).size();
        JsonObject details = new JsonObject();
        for (String field : new String[]{"id", "spaceName", "spacePicture", "remark", "carNumber", "departmentId"}) {
            details.addProperty(field, str(space, field));
        }
        details.addProperty("spaceType", num(space, "spaceType", 2));
        details.addProperty("departmentName", departmentName(str(space, "departmentId")));
        details.addProperty("equipCount", bound);
        details.addProperty("equipCoverage", coverage(bound, unbound(id).size()));
        JsonArray visible = new JsonArray();
        for (String departmentId : strings(space.getAsJsonArray("visibleDeptIds"))) {
            JsonObject department = new JsonObject();
            department.addProperty("id", departmentId);
            department.addProperty("departmentName", departmentName(departmentId));
            visible.add(department);
        }
        details.add("spaceDepIdNameVOS", visible);
        return details;
    }

    /** The share of the units that carry a label, in percent with two decimals. */
    private static String coverage(int bound, int unbound) {
        return bound + unbound == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", bound * 100.0 / (bound + unbound));
    }

    // ---- subareas

    private String refusePartName(String spaceId, String name, String selfId) {
        if (name.trim().isEmpty()) {
            return "请输入分区名称";
        }
        for (JsonObject part : rows("subareas")) {
            if (str(part, "spaceId").equals(spaceId) && str(part, "partName").equals(name.trim())
                    && !str(part, "id").equals(selfId)) {
                return "分区名称已存在";
            }
        }
        return null;
    }



    /** How many unbound pieces of an equipment each subarea of the space holds (none: "未分区"). */
    private JsonObject subareaStatistics(StubServer.Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : unbound(call.query("spaceId"))) {
            if (str(item, "modelId").equals(call.query("equipId"))) {
                counts.merge(str(item, "partId"), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        counts.forEach((partId, count) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", partId);
            row.addProperty("partName", partName(partId));
            row.addProperty("equipCount", count);
            list.add(row);
        });
        return s.ok(list);
    }

    /** Moves the counts sent per source subarea (spacePartCountVOS) of one equipment into spacePartId. */
    private JsonObject moveUnboundToPart(StubServer.Call call) {
        List<String[]> moves = new ArrayList<>();
        for (JsonElement e : array(call.body, "spacePartCountVOS")) {
            JsonObject row = e.getAsJsonObject();
            moves.add(new String[]{call.body("equipId"), str(row, "id"), String.valueOf(num(row, "equipCount", 0))});
        }
        return moveToPart(call, moves);
    }

    /** Moves the counts sent per equipment (spacePartCountVOS) from spacePartIdOld into spacePartId. */
    private JsonObject moveUnboundBatchToPart(StubServer.Call call) {
        List<String[]> moves = new ArrayList<>();
        for (JsonElement e : array(call.body, "spacePartCountVOS")) {
            JsonObject row = e.getAsJsonObject();
            moves.add(new String[]{str(row, "equipId"), call.body("spacePartIdOld"), String.valueOf(num(row, "equipCount", 0))});
        }
        return moveToPart(call, moves);
    }

    private String targetPart(StubServer.Call call) {
        JsonObject part = s.find("subareas", "id", call.body("spacePartId"));
        return part == null || !str(part, "spaceId").equals(call.body("spaceId")) ? null : str(part, "id");
    }

    /** Each move is {equipment, source subarea, count} of unbound pieces; normal ones go first. */
    private JsonObject moveToPart(StubServer.Call call, List<String[]> moves) {
        String target = targetPart(call);
        if (target == null) {
            return s.fail(StubServer.FAIL, "分区不存在");
        }
        List<List<JsonObject>> picked = new ArrayList<>();
        int moving = 0;
        for (String[] move : moves) {
            List<JsonObject> source = new ArrayList<>();
            for (JsonObject item : unbound(call.body("spaceId"))) {
                if (str(item, "modelId").equals(move[0]) && str(item, "partId").equals(move[1])) {
                    source.add(item);
                }
            }
            int count = Integer.parseInt(move[2]);
            if (count < 0 || count > source.size()) {
                return s.fail(StubServer.FAIL, "数量超出分区内装备数量");
            }
            source.sort(Comparator.comparingInt(item -> num(item, "status", NORMAL)));
            picked.add(source.subList(0, count));
            moving += count;
        }
        if (moving == 0) {
            return s.fail(StubServer.FAIL, "请调整要更改的装备数量");
        }
        for (List<JsonObject> items : picked) {
            for (JsonObject item : items) {
                item.addProperty("partId", target);
            }
        }
        return s.ok(null);
    }

    // ---- gateways

    private JsonObject bindGateway(StubServer.Call call) {
        JsonObject gateway = s.find("gateways", "deviceNo", call.body("deviceNo"));
        if (gateway == null) {
            return s.fail(StubServer.FAIL, "网关不存在");
        }
        if (!str(gateway, "spaceId").isEmpty()) {
            return s.fail(StubServer.FAIL, "该网关已绑定空间");
        }
        if (s.find("spaces", "id", call.body("spaceId")) == null) {
            return s.fail(StubServer.FAIL, "空间不存在");
        }
        if (call.body("deviceName").trim().isEmpty()) {
            return s.fail(StubServer.FAIL, "网关名称不能为空");
        }
        gateway.addProperty("spaceId", call.body("spaceId"));
        gateway.addProperty("deviceName", call.body("deviceName").trim());
        for (JsonElement e : array(call.body, "antennaInfos")) {
            JsonObject sent = e.getAsJsonObject();
            for (JsonElement a : gateway.getAsJsonArray("antennas")) {
                JsonObject antenna = a.getAsJsonObject();
                if (num(antenna, "antennaNo", -1) == num(sent, "antennaNo", -2)) {
                    antenna.addProperty("antennaName", str(sent, "antennaName"));
                }
            }
        }
        return s.ok(null);
    }

    /**
     * A car gets the gateway's device: a free gateway goes into the car's space; one already in a
     * space is refused with GATEWAY_IN_SPACE and that space, which the user may link the car to.
     */
    private JsonObject addCarDevice(StubServer.Call call) {
        JsonObject car = s.find("cars", "carId", call.body("carId"));
        JsonObject gateway = s.find("gateways", "deviceNo", call.body("deviceNo"));
        if (car == null || gateway == null) {
            return s.fail(StubServer.FAIL, "车辆或网关不存在");
        }
        if (!str(gateway, "spaceId").isEmpty()) {
            JsonObject space = s.find("spaces", "id", str(gateway, "spaceId"));
            JsonObject envelope = s.fail(GATEWAY_IN_SPACE, "该网关已绑定空间“" + str(space, "spaceName") + "”，是否将车辆关联到该空间？");
            JsonObject data = new JsonObject();
            data.addProperty("spaceId", str(gateway, "spaceId"));
            envelope.add("data", data);
            return envelope;
        }
        if (str(car, "spaceId").isEmpty()) {
            return s.fail(StubServer.FAIL, "车辆尚未关联空间");
        }
        gateway.addProperty("spaceId", str(car, "spaceId"));
        gateway.addProperty("carId", str(car, "carId"));
        return s.ok(null);
    }





    // ---- equipment of a space ("equipItems": one piece each; no labels = unbound)

    /** Unbound equipment of a space, one row per equipment: its counts by state (within partId if sent). */
    private JsonObject unboundList(StubServer.Call call) {
        String spaceId = call.body("spaceId");
        String partId = call.body("partId");
        int state = num(call.body, "equipStatus", 0);
        List<JsonObject> pieces = unbound(spaceId);
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject item : pieces) {
            if (partId.isEmpty() || str(item, "partId").equals(partId)) {
                counts.computeIfAbsent(str(item, "modelId"), k -> new int[4])[num(item, "status", NORMAL)]++;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        counts.forEach((modelId, c) -> {
            JsonObject model = s.find("equipModels", "id", modelId);
            if ((state != 0 && c[state] == 0) || !matches(model, call)) {
                return;
            }
            JsonObject row = equipRow(model, spaceId, partId);
            row.addProperty("withCarnum", c[NORMAL] + c[FAULT] + c[BORROW]);
            row.addProperty("faultSum", c[FAULT]);
            row.addProperty("borrowSum", c[BORROW]);
            row.addProperty("unInstallCount", pieces.size());
            rows.add(row);
        });
        return s.ok(page(rows, num(call.body, "pageNo", 1), num(call.body, "pageSize", 10)));
    }

    /** Bound equipment of a space, one row per piece (its label), in a state and subarea if sent. */
    private JsonObject boundList(StubServer.Call call) {
        String spaceId = call.body("spaceId");
        String partId = call.body("partId");
        int state = num(call.body, "equipStatus", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : bound(spaceId)) {
            JsonObject model = s.find("equipModels", "id", str(item, "modelId"));
            int itemState = num(item, "status", NORMAL);
            if ((!partId.isEmpty() && !str(item, "partId").equals(partId)) || (state != 0 && itemState != state)
                    || !matches(model, call)) {
                continue;
            }
            JsonObject row = equipRow(model, spaceId, str(item, "partId"));
            row.addProperty("bandId", str(item, "id"));
            row.addProperty("deviceId", label(item));
            row.addProperty("labelNum", String.valueOf(num(item, "labelNum", 1)));
            row.addProperty("deviceStatus", num(item, "deviceStatus", 1));
            row.addProperty("withCarnum", 1);
            row.addProperty("faultSum", itemState == FAULT ? 1 : 0);
            row.addProperty("borrowSum", itemState == BORROW ? 1 : 0);
            rows.add(row);
        }
        return s.ok(page(rows, num(call.body, "pageNo", 1), num(call.body, "pageSize", 10)));
    }

    /** The equipment filters of a list: typeId (its classification) and searchCriteria (in its name). */
    private boolean matches(JsonObject model, StubServer.Call call) {
        return model != null && (call.body("typeId").isEmpty() || str(model, "type").equals(call.body("typeId")))
                && (call.body("searchCriteria").isEmpty() || str(model, "name").contains(call.body("searchCriteria")));
    }

    private JsonObject equipRow(JsonObject model, String spaceId, String partId) {
        JsonObject row = new JsonObject();
        row.addProperty("equipId", str(model, "id"));
        row.addProperty("firequId", str(model, "id"));
        row.addProperty("equipName", str(model, "name"));
        row.addProperty("equipModel", str(model, "model"));
        row.addProperty("equipModelId", str(model, "id"));
        row.addProperty("typeName", str(s.find("equipClassifies", "id", str(model, "type")), "name"));
        row.addProperty("equipPicture", str(model, "picture"));
        row.addProperty("spaceId", spaceId);
        row.addProperty("spaceName", str(s.find("spaces", "id", spaceId), "spaceName"));
        row.addProperty("partId", partId);
        if (!partId.isEmpty()) {
            row.addProperty("partName", partName(partId));
        }
        return row;
    }

    // ---- moving equipment

    /** Moves equipment to another space: a bound piece, or a count of unbound pieces in oldStatus. */
    private JsonObject allot(StubServer.Call call) {
        String from = call.body("oldSpaceId");
        String to = call.body("newSpaceId");
        JsonObject target = s.find("spaces", "id", to);
        if (target == null || to.equals(from)) {
            return s.fail(StubServer.FAIL, "请选择新空间");
        }
        List<JsonObject> pieces = pieces(call, from, num(call.body, "oldStatus", NORMAL));
        if (pieces == null) {
            return s.fail(StubServer.FAIL, shortage(call, from));
        }
        String text = "由" + str(s.find("spaces", "id", from), "spaceName") + "调拨至" + str(target, "spaceName");
        for (JsonObject item : pieces) {
            item.addProperty("spaceId", to);
            item.add("partId", JsonNull.INSTANCE);
            item.addProperty("status", num(call.body, "equipStatus", NORMAL));
        }
        record(pieces, from, "调拨", text + pieces.size() + "件" + remark(call), call);
        record(pieces, to, "调拨", text + pieces.size() + "件" + remark(call), call);
        return s.ok(null);
    }

    private JsonObject changeState(StubServer.Call call) {
        int oldState = num(call.body, "oldStatus", NORMAL);
        int newState = num(call.body, "newStatus", NORMAL);
        if (newState < NORMAL || newState > BORROW) {
            return s.fail(StubServer.FAIL, "状态有误");
        }
        List<JsonObject> pieces = pieces(call, call.body("spaceId"), oldState);
        if (pieces == null) {
            return s.fail(StubServer.FAIL, shortage(call, call.body("spaceId")));
        }
        for (JsonObject item : pieces) {
            item.addProperty("status", newState);
        }
        record(pieces, call.body("spaceId"), "状态变更",
                pieces.size() + "件由" + STATE_NAMES[oldState] + "改为" + STATE_NAMES[newState] + remark(call), call);
        return s.ok(null);
    }

    /** The pieces leave the space; a bound piece's label goes with it (expendType 1) or stays free (2). */
    private JsonObject consume(StubServer.Call call) {
        List<JsonObject> pieces = pieces(call, call.body("spaceId"), num(call.body, "oldStatus", NORMAL));
        if (pieces == null) {
            return s.fail(StubServer.FAIL, shortage(call, call.body("spaceId")));
        }
        String text = "1".equals(call.body("equipAllotStatus")) ? consumeText(num(call.body, "expendType", 1), call.body("remark"))
                : "消耗" + pieces.size() + "件" + remark(call);
        record(pieces, call.body("spaceId"), "消耗", text, call);
        for (JsonObject item : pieces) {
            s.table("equipItems").remove(item);
            item.addProperty("consumeType", num(call.body, "expendType", 1));
            item.addProperty("remark", call.body("remark"));
            item.addProperty("consumedBy", str(call.user, "userId"));
            s.table("consumedItems").add(item);
        }
        return s.ok(null);
    }

    private static String consumeText(int type, String remark) {
        return (type == 1 ? "标签装备一同消耗" : "仅消耗装备") + (remark.isEmpty() ? "" : "：" + remark);
    }

    /**
     * The pieces a request names: the bound piece bandId (equipAllotStatus "1"), else num unbound
     * pieces of equipId in the state, out of partId if sent (else from anywhere in the space, those
     * in no subarea first); null if the space holds fewer.
     */
    private List<JsonObject> pieces(StubServer.Call call, String spaceId, int state) {
        List<JsonObject> list = new ArrayList<>();
        if ("1".equals(call.body("equipAllotStatus"))) {
            JsonObject item = s.find("equipItems", "id", call.body("bandId"));
            if (item == null || !str(item, "spaceId").equals(spaceId)) {
                return null;
            }
            list.add(item);
            return list;
        }
        int count = num(call.body, "num", 0);
        List<JsonObject> pieces = unboundOf(spaceId, call.body("partId"), call.body("equipId"), state);
        return count <= 0 || pieces.size() < count ? null : pieces.subList(0, count);
    }

    private String shortage(StubServer.Call call, String spaceId) {
        if ("1".equals(call.body("equipAllotStatus"))) {
            return "装备不存在";
        }
        int state = num(call.body, "oldStatus", num(call.body, "equipStatus", NORMAL));
        return num(call.body, "num", 0) <= 0 ? "数量不能为0"
                : "最大数量为" + unboundOf(spaceId, call.body("partId"), call.body("equipId"), state).size();
    }

    private List<JsonObject> unboundOf(String spaceId, String partId, String modelId, int state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : unbound(spaceId)) {
            if (str(item, "modelId").equals(modelId) && num(item, "status", NORMAL) == state
                    && (partId.isEmpty() || str(item, "partId").equals(partId))) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparing((JsonObject item) -> !str(item, "partId").isEmpty()));
        return list;
    }

    /**
     * Takes equipment out of its space to a department: it leaves the space and waits in a batch
     * until the department takes it into one of its spaces; every user of the department gets a
     * warehousing notice whose content is the request itself.
     */
    private JsonObject allotOut(StubServer.Call call, boolean bound) {
        String spaceId = call.body("spaceIdNew");
        JsonObject department = s.find("departments", "id", call.body("deptId"));
        if (department == null) {
            return s.fail(StubServer.FAIL, "请选择入库部门");
        }
        int state = num(call.body, "status", NORMAL);
        List<List<JsonObject>> picked = new ArrayList<>();
        for (JsonElement e : array(call.body, "bhallEquipListDTOList")) {
            JsonObject entry = e.getAsJsonObject();
            List<JsonObject> pieces = new ArrayList<>();
            if (bound) {
                JsonObject item = s.find("equipItems", "id", str(entry, "bandId"));
                if (item == null || !str(item, "spaceId").equals(spaceId)) {
                    return s.fail(StubServer.FAIL, "装备不存在");
                }
                pieces.add(item);
            } else {
                int count = num(entry, "num", 0);
                List<JsonObject> available = unboundOf(spaceId, "", str(entry, "equipId"), state);
                if (count <= 0 || available.size() < count) {
                    return s.fail(StubServer.FAIL, "装备数量不足");
                }
                pieces.addAll(available.subList(0, count));
            }
            picked.add(pieces);
        }
        if (picked.isEmpty()) {
            return s.fail(StubServer.FAIL, "请选择装备");
        }
        JsonArray held = new JsonArray();
        for (List<JsonObject> pieces : picked) {
            record(pieces, spaceId, "出库", pieces.size() + "件出库至" + str(department, "departmentName") + remark(call), call);
            for (JsonObject item : pieces) {
                s.table("equipItems").remove(item);
                held.add(item);
            }
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("id", s.newId());
        batch.addProperty("deptId", str(department, "id"));
        batch.add("items", held);
        batch.addProperty("done", false);
        s.table("warehouseBatches").add(batch);
        for (String userId : departmentUsers(department)) {
            JsonObject news = new JsonObject();
            news.addProperty("id", s.newId());
            news.addProperty("userId", userId);
            news.addProperty("newsType", NEWS_WAREHOUSING);
            news.addProperty("newsTitle", "入库通知：" + call.body("deptName"));
            news.addProperty("newsContent", call.body.toString());
            news.addProperty("batchNewId", str(batch, "id"));
            news.addProperty("newsStatus", 0);
            news.addProperty("newsContentStatus", 0);
            news.addProperty("createTime", now());
            news.addProperty("proposer", str(call.user, "userName"));
            s.table("news").add(news);
        }
        return s.ok(null);
    }

    /** Takes a batch into a space of its department, in the state chosen; every notice of it is done. */
    private JsonObject warehousing(StubServer.Call call) {
        JsonObject batch = s.find("warehouseBatches", "id", call.body("bhallNewsId"));
        if (batch == null) {
            return s.fail(StubServer.FAIL, "入库通知不存在");
        }
        if (batch.get("done").getAsBoolean()) {
            return s.fail(StubServer.FAIL, "该批装备已入库");
        }
        JsonObject space = s.find("spaces", "id", call.body("spaceId"));
        if (space == null) {
            return s.fail(StubServer.FAIL, "请选择入库空间");
        }
        int state = num(call.body, "status", NORMAL);
        List<JsonObject> pieces = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("spaceId", str(space, "id"));
            item.add("partId", JsonNull.INSTANCE);
            item.addProperty("status", state);
            s.table("equipItems").add(item);
            pieces.add(item);
        }
        record(pieces, str(space, "id"), "入库", pieces.size() + "件入库至" + str(space, "spaceName"), call);
        batch.addProperty("done", true);
        for (JsonObject news : rows("news")) {
            if (str(news, "batchNewId").equals(str(batch, "id"))) {
                news.addProperty("newsContentStatus", 1);
            }
        }
        return s.ok(null);
    }

    /** The users of a department: its duty persons, then the members (users whose departmentIds name it). */
    private List<String> departmentUsers(JsonObject department) {
        List<String> users = strings(department.getAsJsonArray("dutyUserIds"));
        for (JsonObject user : rows("users")) {
            if (strings(user.getAsJsonArray("departmentIds")).contains(str(department, "id")) && !users.contains(str(user, "userId"))) {
                users.add(str(user, "userId"));
            }
        }
        return users;
    }

    private List<JsonObject> itemsIn(String spaceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : rows("equipItems")) {
            if (str(item, "spaceId").equals(spaceId)) {
                list.add(item);
            }
        }
        return list;
    }

    private List<JsonObject> unbound(String spaceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : itemsIn(spaceId)) {
            if (item.getAsJsonArray("labels").size() == 0) {
                list.add(item);
            }
        }
        return list;
    }

    private List<JsonObject> bound(String spaceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : itemsIn(spaceId)) {
            if (item.getAsJsonArray("labels").size() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    private static String label(JsonObject item) {
        JsonArray labels = item.getAsJsonArray("labels");
        return labels.size() == 0 ? "" : labels.get(0).getAsString();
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

    // ---- records (each with the pieces it is about; the history of a bound piece is the records
    // naming it, of unbound equipment the records of its pieces in the space)

    private void record(JsonObject item, String type, String content, StubServer.Call call) {
        List<JsonObject> pieces = new ArrayList<>();
        pieces.add(item);
        record(pieces, str(item, "spaceId"), type, content, call);
    }

    private void record(List<JsonObject> pieces, String spaceId, String type, String content, StubServer.Call call) {
        if (pieces.isEmpty() || call.body != null && "false".equals(call.body("generateRecord"))) {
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
        record.addProperty("spaceId", spaceId);
        record.addProperty("bandId", pieces.size() == 1 && first.getAsJsonArray("labels").size() > 0 ? str(first, "id") : "0");
        record.addProperty("content", content);
        s.table("equipRecords").add(record);
    }

    /** The history of a bound piece (bandId) or of unbound equipment in a space, newest first. */
    private JsonObject records(StubServer.Call call) {
        boolean bound = "1".equals(call.body("equipRecordStatus"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : rows("equipRecords")) {
            boolean mine = bound ? strings(record.getAsJsonArray("itemIds")).contains(call.body("bandId"))
                    : str(record, "equipId").equals(call.body("equipId")) && str(record, "spaceId").equals(call.body("spaceId"))
                    && str(record, "bandId").equals("0");
            if (!mine) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("recordType", str(record, "type"));
            bean.addProperty("content", record.has("content") ? str(record, "content") : str(record, "remark"));
            bean.addProperty("userName", userName(str(record, "userId")));
            bean.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                    .format(new Date(record.get("time").getAsLong())));
            bean.addProperty("time", record.get("time").getAsLong());
            found.add(bean);
        }
        found.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        // this endpoint answers with the list in an envelope of its own
        return s.ok(s.ok(list));
    }

    private static String remark(StubServer.Call call) {
        String remark = call.body("remark");
        return remark.isEmpty() ? "" : "：" + remark;
    }

    // ---- people and departments

    private JsonObject dutyPerson(String userId) {
        JsonObject person = new JsonObject();
        person.addProperty("id", userId);
        person.addProperty("userName", userName(userId));
        return person;
    }

    private String userName(String userId) {
        return str(s.find("users", "userId", userId), "userName");
    }

    private String departmentName(String departmentId) {
        return str(s.find("departments", "id", departmentId), "departmentName");
    }

    private String partName(String partId) {
        JsonObject part = partId.isEmpty() ? null : s.find("subareas", "id", partId);
        return part == null ? "未分区" : str(part, "partName");
    }

    /** The departments the user is on duty in (the ones selectChooseTerm offers). */
    private List<String> dutyDepartments(String userId) {
        List<String> list = new ArrayList<>();
        for (JsonObject department : rows("departments")) {
            if (strings(department.getAsJsonArray("dutyUserIds")).contains(userId)) {
                list.add(str(department, "id"));
            }
        }
        return list;
    }

    /** Whether a department is the ancestor one or below it. */
    private boolean inDepartment(String departmentId, String ancestorId) {
        for (int depth = 0; !departmentId.isEmpty() && depth < 32; depth++) {
            if (departmentId.equals(ancestorId)) {
                return true;
            }
            departmentId = str(s.find("departments", "id", departmentId), "parentId");
        }
        return false;
    }

    // ---- helpers

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray records = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        return page;
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    /** A number field, sent as a number or as a string of one. */
    static int num(JsonObject o, String field, int fallback) {
        try {
            return o == null || !o.has(field) || o.get(field).isJsonNull() || o.get(field).getAsString().isEmpty()
                    ? fallback : (int) Double.parseDouble(o.get(field).getAsString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray array(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return new JsonArray();
        }
        JsonElement value = o.get(field);
        // a list sent as the text of one (the warehousing sends its devices so)
        return value.isJsonArray() ? value.getAsJsonArray() : JsonParser.parseString(value.getAsString()).getAsJsonArray();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** "u1,u2" as ["u1","u2"]. */
    private static JsonArray idList(String ids) {
        JsonArray list = new JsonArray();
        Arrays.stream(ids.split(",")).map(String::trim).filter(id -> !id.isEmpty()).forEach(list::add);
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}

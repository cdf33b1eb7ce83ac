package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's vehicle endpoints: the vehicles ("cars", each of a project) with their
 * gateways and antennas, the car applications ("carApplies", decided by the auditors they name),
 * and the user's messages ("news" of a userId, by newsType: the lists of every kind, marking a
 * kind read, the terminal notices' details).
 * A car space ("spaces" of spaceType 1) becomes a vehicle through app/car/add.
 */
class VehicleRoutes {

    /** Car states (1 出警, 2 外出, 3 可用, 4 故障) that the rules name. */
    private static final int CALLED_OUT = 1;
    private static final int AVAILABLE = 3;
    private static final int FAULT = 4;
    /** Application states: waiting, approved, rejected. */
    private static final int PENDING = 1;
    private static final int APPROVED = 2;
    private static final int REJECTED = 3;
    /** The message kind of car applications and their decisions. */
    private static final int NEWS_CAR_APPLY = 3;

    private final StubServer s;

    VehicleRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.route("POST", "app/car/list", this::carList);
        s.route("GET", "app/car/info/{carId}", call -> {
            JsonObject car = s.find("cars", "carId", call.params.get(0));
            return car == null ? s.fail(StubServer.FAIL, "车辆不存在") : s.ok(carDetail(car));
        });
        s.route("POST", "app/car/add", this::addCar);
        s.route("POST", "app/car/update", this::updateCar);
        s.route("DELETE", "app/car/del/{carId}", call -> {
            JsonObject car = s.find("cars", "carId", call.params.get(0));
            if (car == null) {
                return s.fail(StubServer.FAIL, "车辆不存在");
            }
            s.table("cars").remove(car);
            return s.ok(null);
        });
        s.route("GET", "app/car/spaceLsit/{projectId}", call -> {
            JsonArray spaces = new JsonArray();
            for (JsonObject space : newCarSpaces(call.params.get(0))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("spaceId", str(space, "id"));
                bean.addProperty("spaceName", str(space, "spaceName"));
                spaces.add(bean);
            }
            return s.ok(spaces);
        });
        s.route("POST", "app/car/carDeviceList", call -> {
            JsonObject car = s.find("cars", "carId", call.body("carId"));
            if (car == null) {
                return s.fail(StubServer.FAIL, "车辆不存在");
            }
            JsonArray gateways = new JsonArray();
            for (JsonElement e : s.table("gateways")) {
                JsonObject gateway = e.getAsJsonObject();
                if (str(gateway, "carId").equals(str(car, "carId"))
                        || !str(car, "spaceId").isEmpty() && str(gateway, "spaceId").equals(str(car, "spaceId"))) {
                    gateways.add(gateway);
                }
            }
            return s.ok(gateways);
        });
        s.route("POST", "app/gateway/update/name", call -> {
            JsonObject gateway = s.find("gateways", "id", call.body("id"));
            if (gateway == null) {
                return s.fail(StubServer.FAIL, "网关不存在");
            }
            if (call.body("deviceName").trim().isEmpty()) {
                return s.fail(StubServer.FAIL, "网关名称不能为空");
            }
            gateway.addProperty("deviceName", call.body("deviceName").trim());
            return s.ok(null);
        });
        s.route("POST", "app/antenna/batch/modify", this::renameAntennas);

        s.route("GET", "app/bhallCarApply/addCarList", call -> {
            JsonArray cars = new JsonArray();
            for (JsonObject car : projectCars(call.user)) {
                if (num(car, "carStatus") == AVAILABLE) {
                    cars.add(carListBean(car));
                }
            }
            return s.ok(cars);
        });
        s.route("GET", "app/bhallCarApply/auditorList", this::auditors);
        s.route("POST", "app/bhallCarApply/add", this::apply);
        s.route("POST", "app/bhallCarApply/list", this::applyList);
        s.route("POST", "app/bhallCarApply/update", this::decide);

        s.route("POST", "app/news/my/type", call -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : s.table("news")) {
                JsonObject item = e.getAsJsonObject();
                if (str(item, "userId").equals(userId(call.user))
                        && (call.body("newsType").isEmpty() || call.body("newsType").equals(str(item, "newsType")))) {
                    news.add(item);
                }
            }
            // unread first, each part newest first
            news.sort(Comparator.comparingInt((JsonObject n) -> num(n, "newsStatus"))
                    .thenComparing(n -> str(n, "createTime"), Comparator.reverseOrder()));
            return s.ok(page(news, call, VehicleRoutes::msgListBean));
        });
        s.route("POST", "app/news/read/type/{newsType}", call -> {
            for (JsonElement e : s.table("news")) {
                JsonObject item = e.getAsJsonObject();
                if (str(item, "userId").equals(userId(call.user)) && str(item, "newsType").equals(call.params.get(0))) {
                    item.addProperty("newsStatus", 1);
                }
            }
            return s.ok(null);
        });
        s.route("POST", "app/news/bhallNewsDetail/info/{batchNewId}", call -> {
            JsonObject item = s.find("news", "batchNewId", call.params.get(0));
            if (item == null || !str(item, "userId").equals(userId(call.user))) {
                return s.fail(StubServer.FAIL, "消息不存在");
            }
            JsonObject detail = item.has("detail") ? item.getAsJsonObject("detail").deepCopy() : new JsonObject();
            detail.add("createTime", item.get("createTime"));
            return s.ok(detail);
        });
    }

    // ---- vehicles ----

    /** The cars of the projects the user belongs to; carStatus 0 is every state; search looks in names and plates. */
    private JsonObject carList(StubServer.Call call) {
        int status = call.body("carStatus").isEmpty() ? 0 : Integer.parseInt(call.body("carStatus"));
        String search = call.body("search").trim();
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : projectCars(call.user)) {
            if ((status == 0 || num(car, "carStatus") == status)
                    && (search.isEmpty() || str(car, "carName").contains(search) || str(car, "carNumber").contains(search.toUpperCase(Locale.ROOT)))) {
                cars.add(car);
            }
        }
        cars.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime"), Comparator.reverseOrder()));
        return s.ok(page(cars, call, this::carListBean));
    }

    /** type 1: one vehicle from the form; type 2: one vehicle of each car space in spaceIdList. */
    private JsonObject addCar(StubServer.Call call) {
        String projectId = call.body("projectId");
        if (!inProject(call.user, projectId)) {
            return s.fail(StubServer.FAIL, "无权操作该项目");
        }
        if ("2".equals(call.body("type"))) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : array(call.body, "spaceIdList")) {
                ids.add(id.getAsString());
            }
            JsonObject first = null;
            for (JsonObject space : newCarSpaces(projectId)) {
                if (ids.contains(str(space, "id"))) {
                    JsonObject car = newCar(projectId, call.body("carStatus").isEmpty() ? AVAILABLE : Integer.parseInt(call.body("carStatus")));
                    car.addProperty("carName", str(space, "spaceName"));
                    car.addProperty("carNumber", str(space, "carNumber"));
                    car.addProperty("departmentId", str(space, "departmentId"));
                    car.addProperty("spaceId", str(space, "id"));
                    s.table("cars").add(car);
                    first = first == null ? car : first;
                }
            }
            return first == null ? s.fail(StubServer.FAIL, "没有可同步的车辆空间") : s.ok(carListBean(first));
        }
        String name = call.body("carName").trim();
        String plate = call.body("carNumber").trim().toUpperCase(Locale.ROOT);
        if (name.isEmpty() || plate.isEmpty()) {
            return s.fail(StubServer.FAIL, "车辆名称和车牌号不能为空");
        }
        if (plateTaken(projectId, plate, null)) {
            return s.fail(StubServer.FAIL, "车牌号已存在");
        }
        JsonObject car = newCar(projectId, call.body("carStatus").isEmpty() ? AVAILABLE : Integer.parseInt(call.body("carStatus")));
        car.addProperty("carName", name);
        car.addProperty("carNumber", plate);
        for (String field : new String[]{"departmentId", "carRemark", "carImagesUrl", "fileUrl"}) {
            car.addProperty(field, call.body(field));
        }
        car.add("departmentIds", array(call.body, "departmentIds"));
        s.table("cars").add(car);
        return s.ok(carListBean(car));
    }

    /** Changes the fields sent (a state change sends carStatus only); ids and the project stay. */
    private JsonObject updateCar(StubServer.Call call) {
        JsonObject car = s.find("cars", "carId", call.body("carId"));
        if (car == null) {
            return s.fail(StubServer.FAIL, "车辆不存在");
        }
        if (call.body.has("carName") && call.body("carName").trim().isEmpty()) {
            return s.fail(StubServer.FAIL, "车辆名称不能为空");
        }
        if (call.body.has("carNumber")) {
            String plate = call.body("carNumber").trim().toUpperCase(Locale.ROOT);
            if (plate.isEmpty()) {
                return s.fail(StubServer.FAIL, "车牌号不能为空");
            }
            if (plateTaken(str(car, "projectId"), plate, str(car, "carId"))) {
                return s.fail(StubServer.FAIL, "车牌号已存在");
            }
            car.addProperty("carNumber", plate);
        }
        if (call.body.has("carStatus")) {
            int status = Integer.parseInt(call.body("carStatus"));
            if (status < CALLED_OUT || status > FAULT) {
                return s.fail(StubServer.FAIL, "车辆状态有误");
            }
            car.addProperty("carStatus", status);
        }
        for (String field : new String[]{"carName", "carRemark", "carMessage", "carImagesUrl", "fileUrl", "departmentId"}) {
            if (call.body.has(field)) {
                car.addProperty(field, call.body(field).trim());
            }
        }
        if (call.body.has("departmentIds")) {
            car.add("departmentIds", array(call.body, "departmentIds"));
        }
        return s.ok(null);
    }

    private JsonObject newCar(String projectId, int status) {
        long id = 1000;
        for (JsonElement e : s.table("cars")) {
            id = Math.max(id, Long.parseLong(str(e.getAsJsonObject(), "carId")));
        }
        JsonObject car = new JsonObject();
        // numeric, as the detail screen sends it back as a number
        car.addProperty("carId", String.valueOf(id + 1));
        car.addProperty("projectId", projectId);
        car.addProperty("carStatus", status);
        car.addProperty("createTime", now());
        car.add("departmentIds", new JsonArray());
        return car;
    }

    private boolean plateTaken(String projectId, String plate, String exceptCarId) {
        for (JsonElement e : s.table("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (str(car, "projectId").equals(projectId) && str(car, "carNumber").equals(plate)
                    && !str(car, "carId").equals(exceptCarId)) {
                return true;
            }
        }
        return false;
    }

    /** The project's car spaces that no vehicle stands for yet. */
    private List<JsonObject> newCarSpaces(String projectId) {
        List<JsonObject> spaces = new ArrayList<>();
        for (JsonElement e : s.table("spaces")) {
            JsonObject space = e.getAsJsonObject();
            if (!"1".equals(str(space, "spaceType"))
                    || space.has("projectId") && !str(space, "projectId").equals(projectId)
                    || s.find("cars", "spaceId", str(space, "id")) != null) {
                continue;
            }
            spaces.add(space);
        }
        return spaces;
    }

    private List<JsonObject> projectCars(JsonObject user) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement e : s.table("cars")) {
            if (inProject(user, str(e.getAsJsonObject(), "projectId"))) {
                cars.add(e.getAsJsonObject());
            }
        }
        return cars;
    }

    private JsonObject carListBean(JsonObject car) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"carId", "departmentId", "carName", "carNumber", "carStatus", "carImagesUrl", "carRemark"}) {
            if (car.has(field)) {
                bean.add(field, car.get(field));
            }
        }
        bean.addProperty("departmentName", departmentName(str(car, "departmentId")));
        return bean;
    }

    private JsonObject carDetail(JsonObject car) {
        JsonObject bean = carListBean(car);
        bean.addProperty("carMessage", str(car, "carMessage"));
        bean.addProperty("fileUrl", served(str(car, "fileUrl")));
        bean.addProperty("spaceId", str(car, "spaceId"));
        bean.addProperty("relevanceType", str(car, "spaceId").isEmpty() ? 0 : 1);
        JsonArray visible = new JsonArray();
        for (JsonElement id : array(car, "departmentIds")) {
            JsonObject department = new JsonObject();
            department.add("id", id);
            department.addProperty("name", departmentName(id.getAsString()));
            visible.add(department);
        }
        bean.add("departmentIds", visible);
        return bean;
    }

    /**
     * The address of a vehicle's file. A seeded file is a path on this server ("/files/x.pdf"):
     * it is served from there as a one-page PDF naming the file.
     */
    private String served(String fileUrl) {
        if (!fileUrl.startsWith("/")) {
            return fileUrl;
        }
        return s.putFile(fileUrl, "application/pdf", pdf(fileUrl.substring(fileUrl.lastIndexOf('/') + 1)));
    }

    /** A valid one-page PDF that shows the text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Renames each antenna sent (by its id), whichever gateway holds it. */
    private JsonObject renameAntennas(StubServer.Call call) {
        JsonArray infos = array(call.body, "antennaInfos");
        for (JsonElement info : infos) {
            String id = str(info.getAsJsonObject(), "id");
            JsonObject antenna = null;
            for (JsonElement g : s.table("gateways")) {
                for (JsonElement a : array(g.getAsJsonObject(), "antennas")) {
                    if (str(a.getAsJsonObject(), "id").equals(id)) {
                        antenna = a.getAsJsonObject();
                    }
                }
            }
            if (antenna == null) {
                return s.fail(StubServer.FAIL, "天线不存在");
            }
            antenna.addProperty("antennaName", str(info.getAsJsonObject(), "antennaName"));
        }
        return s.ok(null);
    }

    private String departmentName(String id) {
        JsonObject department = id.isEmpty() ? null : s.find("departments", "id", id);
        return department == null ? "" : str(department, "departmentName");
    }

    // ---- car applications ----

    /** The other members of the user's projects (owner and enabled members), found by name or phone. */
    private JsonObject auditors(StubServer.Call call) {
        String search = call.query("search").trim();
        JsonArray people = new JsonArray();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.equals(call.user) || !sharesProject(call.user, user)
                    || !(str(user, "userName").contains(search) || str(user, "phonenumber").contains(search))) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.add("id", user.get("userId"));
            person.add("userId", user.get("userId"));
            person.add("name", user.get("userName"));
            person.add("phone", user.get("phonenumber"));
            people.add(person);
        }
        return s.ok(people);
    }

    private JsonObject apply(StubServer.Call call) {
        JsonObject car = s.find("cars", "carId", call.body("carId"));
        if (car == null || !inProject(call.user, str(car, "projectId"))) {
            return s.fail(StubServer.FAIL, "请选择申请车辆");
        }
        if (num(car, "carStatus") != AVAILABLE) {
            return s.fail(StubServer.FAIL, "该车辆当前不可申请");
        }
        String start = call.body("startTime");
        String end = call.body("endTime");
        if (start.isEmpty() || end.isEmpty() || start.compareTo(end) >= 0) {
            return s.fail(StubServer.FAIL, "开始时间须早于结束时间");
        }
        if (call.body("applyCause").trim().isEmpty()) {
            return s.fail(StubServer.FAIL, "请填写申请原因");
        }
        JsonArray auditors = new JsonArray();
        for (JsonElement id : array(call.body, "userId")) {
            JsonObject auditor = s.find("users", "userId", id.getAsString());
            if (auditor == null || !sharesProject(call.user, auditor)) {
                return s.fail(StubServer.FAIL, "审批人不存在");
            }
            auditors.add(id.getAsString());
        }
        if (auditors.size() == 0) {
            return s.fail(StubServer.FAIL, "请选择审批人");
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", s.newId());
        application.add("carId", car.get("carId"));
        application.add("createUserId", call.user.get("userId"));
        application.add("auditorIds", auditors);
        application.addProperty("applyCause", call.body("applyCause").trim());
        application.addProperty("destination", call.body("destination").trim());
        application.addProperty("startTime", start);
        application.addProperty("endTime", end);
        application.addProperty("createTime", now());
        application.addProperty("relevanceType", PENDING);
        s.table("carApplies").add(application);
        for (JsonElement auditor : auditors) {
            news(auditor.getAsString(), "用车申请", str(call.user, "userName") + "提交了" + str(car, "carName") + "的用车申请");
        }
        return s.ok(null);
    }

    /**
     * type 1: the user's applications; type 2: those the user is an auditor of; none: both. Each
     * is told as type 1 when it is the user's own. relevanceType 0 is every state; search looks
     * in car names and plates.
     */
    private JsonObject applyList(StubServer.Call call) {
        String type = call.body("type");
        int state = call.body("relevanceType").isEmpty() ? 0 : Integer.parseInt(call.body("relevanceType"));
        String search = call.body("search").trim();
        String me = userId(call.user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("carApplies")) {
            JsonObject application = e.getAsJsonObject();
            boolean mine = str(application, "createUserId").equals(me);
            boolean toDecide = LoginRoutes.contains(application.getAsJsonArray("auditorIds"), me);
            JsonObject car = s.find("cars", "carId", str(application, "carId"));
            String carName = car == null ? "" : str(car, "carName");
            String plate = car == null ? "" : str(car, "carNumber");
            if (("1".equals(type) ? mine : "2".equals(type) ? toDecide : mine || toDecide)
                    && (state == 0 || num(application, "relevanceType") == state)
                    && (search.isEmpty() || carName.contains(search) || plate.contains(search.toUpperCase(Locale.ROOT)))) {
                found.add(application);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime"), Comparator.reverseOrder()));
        return s.ok(page(found, call, application -> {
            JsonObject car = s.find("cars", "carId", str(application, "carId"));
            JsonObject applicant = s.find("users", "userId", str(application, "createUserId"));
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "createTime", "startTime", "endTime", "applyCause", "destination", "relevanceType"}) {
                bean.add(field, application.get(field));
            }
            bean.addProperty("carName", car == null ? "" : str(car, "carName"));
            bean.addProperty("carNumber", car == null ? "" : str(car, "carNumber"));
            bean.addProperty("createBy", applicant == null ? "" : str(applicant, "userName"));
            bean.addProperty("type", str(application, "createUserId").equals(me) ? 1 : 2);
            return bean;
        }));
    }

    /** An auditor approves (2) or rejects (3) a waiting application; the applicant is told. */
    private JsonObject decide(StubServer.Call call) {
        JsonObject application = s.find("carApplies", "id", call.body("id"));
        if (application == null) {
            return s.fail(StubServer.FAIL, "申请不存在");
        }
        if (!LoginRoutes.contains(application.getAsJsonArray("auditorIds"), userId(call.user))) {
            return s.fail(StubServer.FAIL, "您不是该申请的审批人");
        }
        if (num(application, "relevanceType") != PENDING) {
            return s.fail(StubServer.FAIL, "该申请已审批");
        }
        int decision = call.body("relevanceType").isEmpty() ? 0 : Integer.parseInt(call.body("relevanceType"));
        if (decision != APPROVED && decision != REJECTED) {
            return s.fail(StubServer.FAIL, "审批结果有误");
        }
        application.addProperty("relevanceType", decision);
        application.add("auditUserId", call.user.get("userId"));
        application.addProperty("auditTime", now());
        JsonObject car = s.find("cars", "carId", str(application, "carId"));
        news(str(application, "createUserId"), "用车审批", "你的" + (car == null ? "" : str(car, "carName"))
                + "用车申请已" + (decision == APPROVED ? "通过" : "被拒绝"));
        return s.ok(null);
    }

    private void news(String userId, String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("id", s.newId());
        item.addProperty("userId", userId);
        item.addProperty("newsType", NEWS_CAR_APPLY);
        item.addProperty("newsStatus", 0);
        item.addProperty("newsTitle", title);
        item.addProperty("newsContent", content);
        item.addProperty("batchNewId", s.newId());
        item.addProperty("createTime", now());
        s.table("news").add(item);
    }

    /** A message as the lists read it (MsgListBean), whichever package made it. */
    private static JsonObject msgListBean(JsonObject item) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "newsTitle", "newsContent", "batchNewId", "newsStatus", "newsOperation",
                "newsType", "createTime", "newsCount", "proposer", "abnormalType", "newsContentStatus"}) {
            if (item.has(field)) {
                bean.add(field, item.get(field));
            }
        }
        return bean;
    }

    // ---- helpers ----

    interface Bean {
        JsonObject of(JsonObject record);
    }

    /** {"records": page pageNo (from 1) of pageSize, "total": all found}. */
    private static JsonObject page(List<JsonObject> found, StubServer.Call call, Bean bean) {
        int pageNo = call.body("pageNo").isEmpty() ? 1 : Integer.parseInt(call.body("pageNo"));
        int pageSize = call.body("pageSize").isEmpty() ? 10 : Integer.parseInt(call.body("pageSize"));
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
            records.add(bean.of(found.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        return page;
    }

    private boolean inProject(JsonObject user, String projectId) {
        JsonObject project = s.find("projects", "id", projectId);
        return project != null && (str(project, "ownerId").equals(userId(user))
                || LoginRoutes.contains(project.getAsJsonArray("memberIds"), userId(user)));
    }

    private boolean sharesProject(JsonObject user, JsonObject other) {
        for (JsonElement e : s.table("projects")) {
            String id = str(e.getAsJsonObject(), "id");
            if (inProject(user, id) && inProject(other, id)) {
                return true;
            }
        }
        return false;
    }

    private static String userId(JsonObject user) {
        return str(user, "userId");
    }

    static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject record, String field) {
        String value = str(record, field);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JsonArray array(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}

package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's address-book endpoints: the department tree ("departments": parentId "0"
 * is the top; userId is the person in charge), the members of the caller's project (its owner,
 * memberIds and stoppedIds; a user's departments are its departmentIds), roles and their
 * permissions, invite links ("invites") and the SMS checks before quitting the project or handing
 * it over. A member is "未使用平台" until its profile is complete, "停用" while stopped.
 */
class PersonRoutes {

    /** Org management (组织格): who may add, edit and delete departments. */
    static final String ORG_PERMISSION = "1469239553230508020";
    /** Org management settings (组织格管理), the watermark among them. */
    static final String ORG_MANAGE_PERMISSION = "1469239553230508008";
    static final String SUPER_ROLE = "超级管理员";
    static final String READ_ONLY_ROLE = "只读成员";
    /** The role of a former super administrator. */
    static final String ADMIN_ROLE = "普通管理员";
    static final long DAY = 24L * 60 * 60 * 1000;

    private final StubServer s;

    PersonRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.route("POST", "app/addressBook/departmentAppList", this::departmentList);
        s.route("POST", "app/addressBook/upDepartmentSelect", call -> {
            JsonObject department = s.find("departments", "id", call.body("departmentId"));
            return department == null ? s.fail(StubServer.FAIL, "部门不存在") : s.ok(org(department, call.user));
        });
        s.route("POST", "app/addressBook/addDepartment", this::addDepartment);
        s.route("POST", "app/addressBook/upDepartment", this::editDepartment);
        s.route("POST", "app/addressBook/delDepartment", this::deleteDepartment);
        s.route("POST", "app/addressBook/personnelPage", this::personnelPage);
        s.route("POST", "app/addressBook/personnelSearch", this::personnelSearch);
        s.route("POST", "pc/addressBook/getDepartmentPrincipal", call -> {
            JsonArray persons = new JsonArray();
            for (JsonObject user : members(project(call.user))) {
                if ((call.body("departmentId").isEmpty() || inDepartment(user, call.body("departmentId")))
                        && user.get("userName").getAsString().contains(call.body("name").trim())) {
                    persons.add(person(user, project(call.user)));
                }
            }
            return s.ok(persons);
        });
        s.route("GET", "app/user/info/{userId}", call -> {
            JsonObject user = s.find("users", "userId", call.params.get(0));
            return user == null ? s.fail(StubServer.FAIL, "用户不存在") : s.ok(new LoginRoutes(s).personInfo(user));
        });
        s.route("POST", "app/addressBook/addPersonToDepartments", this::addPerson);
        s.route("POST", "app/user/edit", this::editPerson);
        s.route("POST", "app/addressBook/personnelStartOrStop", this::startOrStop);
        s.route("DELETE", "app/user/delete", this::deletePerson);
        s.route("POST", "pc/permission/role", call -> s.ok(rolePermissions(call.body.getAsJsonArray("roleIds"))));
        s.route("GET", "app/user/readOnlyRole", call -> s.ok(roleBean(s.find("roles", "roleName", READ_ONLY_ROLE))));
        s.route("GET", "app/user/roleList", call -> {
            JsonArray roles = new JsonArray();
            for (JsonElement e : s.table("roles")) {
                String name = e.getAsJsonObject().get("roleName").getAsString();
                // the read-only role has its own choice; the super administrator is handed over, not given
                if (!READ_ONLY_ROLE.equals(name) && !SUPER_ROLE.equals(name)) {
                    roles.add(roleBean(e.getAsJsonObject()));
                }
            }
            return s.ok(roles);
        });
        s.route("POST", "pc/addressBook/generateInviteLink", this::generateInviteLink);
        s.route("POST", "app/user/updateUserWatermarkset", call -> {
            JsonObject project = s.find("projects", "id", call.body("projectId"));
            if (project == null || !isOwner(project, call.user) && !granted(call.user, ORG_MANAGE_PERMISSION)) {
                return s.fail(StubServer.FAIL, "暂无水印设置权限");
            }
            project.addProperty("watermarkSet", call.body.get("watermarkSet").getAsInt());
            return s.ok(null);
        });
        s.route("GET", "sendSmsController/sendQuitOrganizationSms", call -> {
            if (!call.query("phone").equals(call.user.get("phonenumber").getAsString())) {
                return s.fail(StubServer.FAIL, "手机号与当前账号不符");
            }
            s.newCode(call.query("phone"), "quitOrganization");
            return s.ok(null);
        });
        s.route("GET", "sendSmsController/verifySmsCode", call ->
                codeMatches(call.query("phone"), call.query("code")) ? s.ok(null) : s.fail(StubServer.FAIL, "验证码错误"));
        s.route("POST", "login/verifyTransferSuper", call -> {
            if (!isOwner(project(call.user), call.user)) {
                return s.fail(StubServer.FAIL, "仅超级管理员可以转让");
            }
            return codeMatches(call.body("phone"), call.body("verificationCode")) ? s.ok(null) : s.fail(StubServer.FAIL, "验证码错误");
        });
        s.route("POST", "pc/addressBook/transferSuper", this::transferSuper);
        s.route("GET", "pc/user/quitProject/{projectId}", this::quitProject);
    }

    // ---- departments

    private JsonObject departmentList(StubServer.Call call) {
        String parentId = call.body("departmentId").isEmpty() ? "0" : call.body("departmentId");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("departments")) {
            JsonObject department = e.getAsJsonObject();
            if (department.get("parentId").getAsString().equals(parentId)
                    && department.get("departmentName").getAsString().contains(call.body("name"))) {
                list.add(org(department, call.user));
            }
        }
        return s.ok(list);
    }

    /** The OrgListBean of a department, as the user sees it (isOperation 1 when the user may change it). */
    private JsonObject org(JsonObject department, JsonObject user) {
        JsonObject org = new JsonObject();
        org.add("id", department.get("id"));
        org.add("label", department.get("departmentName"));
        org.add("parentId", department.get("parentId"));
        JsonObject parent = s.find("departments", "id", department.get("parentId").getAsString());
        if (parent != null) {
            org.add("parentName", parent.get("departmentName"));
        }
        if (!children(department.get("id").getAsString()).isEmpty()) {
            org.addProperty("hasChildren", "1");
        }
        if (mayManage(user)) {
            org.addProperty("isOperation", 1);
        }
        for (String field : new String[]{"type", "phone", "departmentAddress"}) {
            if (department.has(field)) {
                org.add(field, department.get(field));
            }
        }
        JsonObject principal = department.has("userId") ? s.find("users", "userId", department.get("userId").getAsString()) : null;
        if (principal != null) {
            org.add("userId", principal.get("userId"));
            org.add("name", principal.get("userName"));
            org.add("userPhone", principal.get("phonenumber"));
        }
        int count = 0;
        for (JsonObject member : members(project(user))) {
            if (inDepartment(member, department.get("id").getAsString())) {
                count++;
            }
        }
        org.addProperty("totalPersonCounts", count);
        return org;
    }

    private List<JsonObject> children(String id) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement e : s.table("departments")) {
            if (e.getAsJsonObject().get("parentId").getAsString().equals(id)) {
                children.add(e.getAsJsonObject());
            }
        }
        return children;
    }

    private boolean nameTaken(String parentId, String name, JsonObject except) {
        for (JsonObject sibling : children(parentId)) {
            if (sibling != except && sibling.get("departmentName").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject addDepartment(StubServer.Call call) {
        if (!mayManage(call.user)) {
            return s.fail(StubServer.FAIL, "暂无部门管理权限");
        }
        String name = call.body("name").trim();
        String parentId = call.body("departmentId");
        if (name.isEmpty()) {
            return s.fail(StubServer.FAIL, "部门名称不能为空");
        }
        if (s.find("departments", "id", parentId) == null) {
            return s.fail(StubServer.FAIL, "上级部门不存在");
        }
        if (nameTaken(parentId, name, null)) {
            return s.fail(StubServer.FAIL, "部门名称已存在");
        }
        JsonObject department = new JsonObject();
        department.addProperty("id", s.newId());
        department.addProperty("departmentName", name);
        department.addProperty("parentId", parentId);
        department.add("dutyUserIds", new JsonArray());
        copy(call, department, "userId", "type", "phone", "departmentAddress");
        s.table("departments").add(department);
        return s.ok(null);
    }

    private JsonObject editDepartment(StubServer.Call call) {
        if (!mayManage(call.user)) {
            return s.fail(StubServer.FAIL, "暂无部门管理权限");
        }
        JsonObject department = s.find("departments", "id", call.body("departmentId"));
        if (department == null) {
            return s.fail(StubServer.FAIL, "部门不存在");
        }
        String name = call.body("name").trim();
        String parentId = call.body("parentId").isEmpty() ? department.get("parentId").getAsString() : call.body("parentId");
        if (name.isEmpty()) {
            return s.fail(StubServer.FAIL, "部门名称不能为空");
        }
        // the new superior may be neither the department itself nor one below it
        for (String id = parentId; !"0".equals(id); ) {
            JsonObject up = s.find("departments", "id", id);
            if (up == null) {
                return s.fail(StubServer.FAIL, "上级部门不存在");
            }
            if (up == department) {
                return s.fail(StubServer.FAIL, "上级部门不能是本部门或其下级部门");
            }
            id = up.get("parentId").getAsString();
        }
        if (nameTaken(parentId, name, department)) {
            return s.fail(StubServer.FAIL, "部门名称已存在");
        }
        department.addProperty("departmentName", name);
        department.addProperty("parentId", parentId);
        copy(call, department, "userId", "type", "phone", "departmentAddress");
        return s.ok(null);
    }

    private JsonObject deleteDepartment(StubServer.Call call) {
        if (!mayManage(call.user)) {
            return s.fail(StubServer.FAIL, "暂无部门管理权限");
        }
        JsonObject department = s.find("departments", "id", call.body("departmentId"));
        if (department == null) {
            return s.fail(StubServer.FAIL, "部门不存在");
        }
        String id = department.get("id").getAsString();
        if (!children(id).isEmpty()) {
            return s.fail(StubServer.FAIL, "请先移除子部门再进行删除部门操作");
        }
        for (JsonElement e : s.table("users")) {
            if (inDepartment(e.getAsJsonObject(), id)) {
                return s.fail(StubServer.FAIL, "请先移除部门内所有人员再进行删除部门操作");
            }
        }
        s.table("departments").remove(department);
        return s.ok(null);
    }

    /** Copies the fields the call sent (not null) onto the record. */
    private static void copy(StubServer.Call call, JsonObject record, String... fields) {
        for (String field : fields) {
            if (call.body.has(field) && !call.body.get(field).isJsonNull()) {
                record.add(field, call.body.get(field));
            }
        }
    }

    // ---- members

    /** The project the user works in: the one it owns, else the one it has joined (enabled or stopped). */
    JsonObject project(JsonObject user) {
        if (user == null) {
            return null;
        }
        String userId = user.get("userId").getAsString();
        for (JsonElement e : s.table("projects")) {
            if (e.getAsJsonObject().get("ownerId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        for (JsonElement e : s.table("projects")) {
            JsonObject project = e.getAsJsonObject();
            if (LoginRoutes.contains(project.getAsJsonArray("memberIds"), userId)
                    || LoginRoutes.contains(project.getAsJsonArray("stoppedIds"), userId)) {
                return project;
            }
        }
        return null;
    }

    /** The project's members: its owner, then the enabled and the stopped ones. */
    private List<JsonObject> members(JsonObject project) {
        List<JsonObject> members = new ArrayList<>();
        if (project == null) {
            return members;
        }
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            String userId = user.get("userId").getAsString();
            if (project.get("ownerId").getAsString().equals(userId)
                    || LoginRoutes.contains(project.getAsJsonArray("memberIds"), userId)
                    || LoginRoutes.contains(project.getAsJsonArray("stoppedIds"), userId)) {
                members.add(user);
            }
        }
        return members;
    }

    private static boolean isOwner(JsonObject project, JsonObject user) {
        return project != null && user != null && project.get("ownerId").getAsString().equals(user.get("userId").getAsString());
    }

    private static boolean inDepartment(JsonObject user, String departmentId) {
        return LoginRoutes.contains(user.getAsJsonArray("departmentIds"), departmentId);
    }

    private static boolean isStopped(JsonObject project, JsonObject user) {
        return project != null && LoginRoutes.contains(project.getAsJsonArray("stoppedIds"), user.get("userId").getAsString());
    }

    private static String status(JsonObject project, JsonObject user) {
        if (isStopped(project, user)) {
            return "停用";
        }
        return user.has("whole") && user.get("whole").getAsBoolean() ? "正常" : "未使用平台";
    }

    private List<String> departmentNames(JsonObject user) {
        List<String> names = new ArrayList<>();
        if (user.has("departmentIds")) {
            for (JsonElement id : user.getAsJsonArray("departmentIds")) {
                JsonObject department = s.find("departments", "id", id.getAsString());
                if (department != null) {
                    names.add(department.get("departmentName").getAsString());
                }
            }
        }
        return names;
    }

    /** The OrgPersonListBean of a member. */
    private JsonObject person(JsonObject user, JsonObject project) {
        JsonObject person = new JsonObject();
        person.add("id", user.get("userId"));
        person.add("userId", user.get("userId"));
        person.add("name", user.get("userName"));
        person.add("phone", user.get("phonenumber"));
        if (user.has("avatar")) {
            person.add("avatar", user.get("avatar"));
        }
        person.addProperty("department", String.join("、", departmentNames(user)));
        person.addProperty("status", status(project, user));
        return person;
    }

    private JsonObject personnelPage(StubServer.Call call) {
        JsonObject project = project(call.user);
        String departmentId = call.body("departmentId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : members(project)) {
            if (departmentId.isEmpty() || inDepartment(user, departmentId)) {
                found.add(user);
            }
        }
        int pageNo = Math.max(1, call.body.has("pageNo") ? call.body.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 10);
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            records.add(person(found.get(i), project));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        return s.ok(page);
    }

    private JsonObject personnelSearch(StubServer.Call call) {
        String key = call.body("name").trim();
        JsonObject project = project(call.user);
        JsonArray departments = new JsonArray();
        for (JsonElement e : s.table("departments")) {
            if (!key.isEmpty() && e.getAsJsonObject().get("departmentName").getAsString().contains(key)) {
                departments.add(org(e.getAsJsonObject(), call.user));
            }
        }
        JsonArray persons = new JsonArray();
        for (JsonObject user : members(project)) {
            if (!key.isEmpty() && (user.get("userName").getAsString().contains(key)
                    || user.get("phonenumber").getAsString().contains(key))) {
                persons.add(person(user, project));
            }
        }
        JsonObject result = new JsonObject();
        result.add("department", departments);
        result.add("person", persons);
        return s.ok(result);
    }

    /**
     * The member fields of a user's details (PersonInfoBean), added to what LoginRoutes.personInfo
     * gives: name, phone, numbers, duty, departments, roles, status in its project, watermark.
     */
    static void addMemberFields(StubServer s, JsonObject user, JsonObject info) {
        PersonRoutes routes = new PersonRoutes(s);
        JsonObject project = routes.project(user);
        info.add("nickname", user.get("userName"));
        info.add("phone", user.get("phonenumber"));
        for (String field : new String[]{"avatar", "cornet", "personnelID", "duty"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        JsonArray names = new JsonArray();
        for (String name : routes.departmentNames(user)) {
            names.add(name);
        }
        info.add("department", names);
        info.add("departmentIds", user.has("departmentIds") ? user.get("departmentIds").deepCopy() : new JsonArray());
        info.add("roleIds", user.get("roleIds").deepCopy());
        if (user.getAsJsonArray("roleIds").size() > 0) {
            info.add("roleId", user.getAsJsonArray("roleIds").get(0));
        }
        info.addProperty("userAndProjectStatus", isStopped(project, user) ? 2 : 1);
        if (project != null) {
            info.add("watermarkSet", project.get("watermarkSet"));
        }
    }

    private JsonObject addPerson(StubServer.Call call) {
        JsonObject project = project(call.user);
        String phone = call.body("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return s.fail(StubServer.FAIL, "号码格式有误");
        }
        JsonArray departmentIds = call.body.getAsJsonArray("departmentIds");
        if (project == null || departmentIds == null || departmentIds.size() == 0) {
            return s.fail(StubServer.FAIL, "请选择部门");
        }
        for (JsonElement id : departmentIds) {
            if (s.find("departments", "id", id.getAsString()) == null) {
                return s.fail(StubServer.FAIL, "部门不存在");
            }
        }
        JsonObject user = s.find("users", "phonenumber", phone);
        if (user != null && members(project).contains(user)) {
            return s.fail(StubServer.FAIL, "该成员已在组织中");
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", s.newId());
            user.addProperty("userName", call.body("nickName").trim());
            user.addProperty("phonenumber", phone);
            user.addProperty("passWord", "");
            user.addProperty("userType", "2");
            user.addProperty("isAlarmPermission", "0");
            user.addProperty("coordinateStatus", 0);
            user.addProperty("loginStatus", 1);
            user.addProperty("whole", false);
            user.addProperty("userProjectRoot", 0);
            s.table("users").add(user);
        }
        user.add("departmentIds", departmentIds.deepCopy());
        user.addProperty("duty", call.body("position").trim());
        JsonArray roleIds = new JsonArray();
        roleIds.add(call.body("roleId").isEmpty() ? s.find("roles", "roleName", READ_ONLY_ROLE).get("id").getAsString() : call.body("roleId"));
        user.add("roleIds", roleIds);
        project.getAsJsonArray("memberIds").add(user.get("userId").getAsString());
        return s.ok(null);
    }

    private JsonObject editPerson(StubServer.Call call) {
        JsonObject user = s.find("users", "userId", call.body("userId"));
        if (user == null || !members(project(call.user)).contains(user)) {
            return s.fail(StubServer.FAIL, "成员不存在");
        }
        JsonArray departmentIds = call.body.getAsJsonArray("departmentIds");
        if (departmentIds == null || departmentIds.size() == 0) {
            return s.fail(StubServer.FAIL, "部门编辑不能为空");
        }
        user.add("departmentIds", departmentIds.deepCopy());
        copy(call, user, "duty", "cornet", "personnelID");
        if (!call.body("roleId").isEmpty()) {
            if (s.find("roles", "id", call.body("roleId")) == null) {
                return s.fail(StubServer.FAIL, "角色不存在");
            }
            JsonArray roleIds = new JsonArray();
            roleIds.add(call.body("roleId"));
            user.add("roleIds", roleIds);
        }
        return s.ok(null);
    }

    /** status 1 enables the member in the caller's project, 2 stops it. */
    private JsonObject startOrStop(StubServer.Call call) {
        JsonObject project = project(call.user);
        JsonObject user = s.find("users", "userId", call.body("userId"));
        if (user == null || !members(project).contains(user)) {
            return s.fail(StubServer.FAIL, "成员不存在");
        }
        if (isOwner(project, user)) {
            return s.fail(StubServer.FAIL, "不能对创建人进行操作");
        }
        String userId = user.get("userId").getAsString();
        JsonArray from = project.getAsJsonArray("2".equals(call.body("status")) ? "memberIds" : "stoppedIds");
        JsonArray to = project.getAsJsonArray("2".equals(call.body("status")) ? "stoppedIds" : "memberIds");
        remove(from, userId);
        if (!LoginRoutes.contains(to, userId)) {
            to.add(userId);
        }
        return s.ok(null);
    }

    /** type 1 takes the member out of one department, type 2 out of the project. */
    private JsonObject deletePerson(StubServer.Call call) {
        JsonObject project = project(call.user);
        JsonObject user = s.find("users", "userId", call.body("userId"));
        if (user == null || !members(project).contains(user)) {
            return s.fail(StubServer.FAIL, "成员不存在");
        }
        if (isOwner(project, user)) {
            return s.fail(StubServer.FAIL, "不能对创建人进行操作");
        }
        if ("1".equals(call.body("type"))) {
            JsonArray departmentIds = user.getAsJsonArray("departmentIds");
            if (!inDepartment(user, call.body("departmentId")) || departmentIds.size() < 2) {
                return s.fail(StubServer.FAIL, "该成员仅在一个部门，请彻底删除");
            }
            remove(departmentIds, call.body("departmentId"));
        } else {
            leave(project, user);
        }
        return s.ok(null);
    }

    private static void leave(JsonObject project, JsonObject user) {
        remove(project.getAsJsonArray("memberIds"), user.get("userId").getAsString());
        remove(project.getAsJsonArray("stoppedIds"), user.get("userId").getAsString());
        user.add("departmentIds", new JsonArray());
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
    }

    private JsonObject transferSuper(StubServer.Call call) {
        JsonObject project = project(call.user);
        if (!isOwner(project, call.user)) {
            return s.fail(StubServer.FAIL, "仅超级管理员可以转让");
        }
        JsonObject user = s.find("users", "userId", call.body("userId"));
        if (user == null || user == call.user || !LoginRoutes.contains(project.getAsJsonArray("memberIds"), call.body("userId"))) {
            return s.fail(StubServer.FAIL, "请选择组织内的其他成员");
        }
        remove(project.getAsJsonArray("memberIds"), call.body("userId"));
        project.getAsJsonArray("memberIds").add(call.user.get("userId").getAsString());
        project.add("ownerId", user.get("userId"));
        user.addProperty("userProjectRoot", 1);
        call.user.addProperty("userProjectRoot", 0);
        JsonArray superRole = new JsonArray();
        superRole.add(s.find("roles", "roleName", SUPER_ROLE).get("id"));
        user.add("roleIds", superRole);
        JsonArray adminRole = new JsonArray();
        adminRole.add(s.find("roles", "roleName", ADMIN_ROLE).get("id"));
        call.user.add("roleIds", adminRole);
        return s.ok(null);
    }

    private JsonObject quitProject(StubServer.Call call) {
        JsonObject project = s.find("projects", "id", call.params.get(0));
        if (project == null || !members(project).contains(call.user)) {
            return s.fail(StubServer.FAIL, "你不在该组织中");
        }
        if (isOwner(project, call.user)) {
            return s.fail(StubServer.FAIL, "超级管理员请先转让组织再退出");
        }
        leave(project, call.user);
        return s.ok(null);
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(s.lastSmsCode(phone));
    }

    // ---- roles, permissions, invites

    private boolean granted(JsonObject user, String permissionId) {
        for (JsonElement roleId : user.getAsJsonArray("roleIds")) {
            JsonObject role = s.find("roles", "id", roleId.getAsString());
            if (role != null && LoginRoutes.contains(role.getAsJsonArray("permissionIds"), permissionId)) {
                return true;
            }
        }
        return false;
    }

    private boolean mayManage(JsonObject user) {
        return user != null && (isOwner(project(user), user) || granted(user, ORG_PERMISSION));
    }

    private static JsonObject roleBean(JsonObject role) {
        JsonObject bean = new JsonObject();
        bean.add("roleId", role.get("id"));
        bean.add("roleName", role.get("roleName"));
        if (role.has("description")) {
            bean.add("description", role.get("description"));
        }
        return bean;
    }

    /** A RoleBean: the permission groups the roles grant, each child marked direct = 1 when granted. */
    private JsonObject rolePermissions(JsonArray roleIds) {
        JsonArray grantedIds = new JsonArray();
        if (roleIds != null) {
            for (JsonElement roleId : roleIds) {
                JsonObject role = s.find("roles", "id", roleId.getAsString());
                if (role != null) {
                    grantedIds.addAll(role.getAsJsonArray("permissionIds"));
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : s.table("permissions")) {
            JsonObject group = e.getAsJsonObject();
            boolean any = LoginRoutes.contains(grantedIds, group.get("permissionId").getAsString());
            JsonArray children = new JsonArray();
            for (JsonElement c : group.getAsJsonArray("children")) {
                JsonObject child = new JsonObject();
                child.add("permissionName", c.getAsJsonObject().get("permissionName"));
                boolean direct = LoginRoutes.contains(grantedIds, c.getAsJsonObject().get("permissionId").getAsString());
                child.addProperty("direct", direct ? 1 : 0);
                children.add(child);
                any |= direct;
            }
            if (any) {
                JsonObject bean = new JsonObject();
                bean.add("permissionName", group.get("permissionName"));
                bean.add("children", children);
                groups.add(bean);
            }
        }
        JsonObject role = new JsonObject();
        role.add("permission", groups);
        return role;
    }

    private JsonObject generateInviteLink(StubServer.Call call) {
        JsonObject department = s.find("departments", "id", call.body("departmentId"));
        JsonObject project = project(call.user);
        if (department == null || project == null) {
            return s.fail(StubServer.FAIL, "部门不存在");
        }
        int days = call.body.has("survivalTime") ? call.body.get("survivalTime").getAsInt() : 7;
        JsonObject invite = new JsonObject();
        invite.addProperty("inviteId", s.newId());
        invite.add("departmentId", department.get("id"));
        invite.add("departName", department.get("departmentName"));
        invite.add("projectId", project.get("id"));
        invite.add("inviterId", call.user.get("userId"));
        invite.addProperty("needApprove", "2".equals(call.body("whetherNeedApprove")));
        invite.addProperty("expiresAt", System.currentTimeMillis() + days * DAY);
        invite.add("roleIds", call.body.has("roleIds") ? call.body.get("roleIds") : new JsonArray());
        s.table("invites").add(invite);
        JsonObject data = new JsonObject();
        data.add("inviteId", invite.get("inviteId"));
        data.add("departName", invite.get("departName"));
        return s.ok(data);
    }
}

package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The server stand-in's login endpoints: log in, SMS codes, passwords, profiles, the user's details. */
class LoginRoutes {

    private final StubServer s;

    LoginRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.openRoute("POST", "login/loginAPP", this::login);
        s.openRoute("GET", "login/sendSms", this::sendSms);
        s.openRoute("POST", "login/app/verifyCode", call -> {
            JsonObject user = s.find("users", "phonenumber", call.body("phone"));
            if (user == null || !codeMatches(call.body("phone"), call.body("verificationCode"))) {
                return s.fail(StubServer.FAIL, "验证码错误");
            }
            return s.ok(null);
        });
        s.openRoute("POST", "login/forgetPassword", call -> {
            JsonObject user = s.find("users", "phonenumber", call.body("phone"));
            if (user == null || !codeMatches(call.body("phone"), call.body("verificationCode"))) {
                return s.fail(StubServer.FAIL, "验证码错误");
            }
            user.addProperty("passWord", call.body("newPWD"));
            return s.ok(null);
        });
        s.route("POST", "login/perfectUserMessage", call -> {
            JsonObject user = s.find("users", "userId", call.body("userId"));
            if (user == null) {
                return s.fail(StubServer.FAIL, "用户不存在");
            }
            user.addProperty("passWord", call.body("passWord"));
            if (!call.body("name").isEmpty()) {
                user.addProperty("userName", call.body("name"));
            }
            user.addProperty("loginStatus", 1);
            user.addProperty("whole", true);
            return s.ok(loginBean(user));
        });
        s.route("GET", "app/user/detail/{userId}", call -> {
            JsonObject user = s.find("users", "userId", call.params.get(0));
            return user == null ? s.fail(StubServer.FAIL, "用户不存在") : s.ok(personInfo(user));
        });
        s.route("GET", "app/CurrentAlarm/selectChooseTerm", call -> {
            JsonArray terms = new JsonArray();
            for (JsonElement e : s.table("departments")) {
                JsonObject department = e.getAsJsonObject();
                if (contains(department.getAsJsonArray("dutyUserIds"), call.query("userId"))) {
                    JsonObject term = new JsonObject();
                    term.add("id", department.get("id"));
                    term.add("departmentName", department.get("departmentName"));
                    // the department pickers of the space and inventory lists show the label
                    term.add("label", department.get("departmentName"));
                    terms.add(term);
                }
            }
            return s.ok(terms);
        });
    }

    private JsonObject login(StubServer.Call call) {
        JsonObject user = s.find("users", "phonenumber", call.body("userName"));
        if (user == null) {
            return s.fail(StubServer.FAIL, "账号不存在");
        }
        if ("VERIFICATION_CODE".equals(call.body("loginType"))) {
            if (!codeMatches(call.body("userName"), call.body("verificationCode"))) {
                return s.fail(StubServer.FAIL, "验证码错误");
            }
        } else if (!user.has("passWord") || user.get("passWord").getAsString().isEmpty()) {
            return s.fail(StubServer.NO_PASSWORD, "该账号未设置密码");
        } else if (!user.get("passWord").getAsString().equals(call.body("passWord"))) {
            return s.fail(StubServer.FAIL, "账号或密码错误");
        }
        user.addProperty("token", s.newId());
        return s.ok(loginBean(user));
    }

    private JsonObject sendSms(StubServer.Call call) {
        String phone = call.query("phone");
        if (!phone.matches("1\\d{10}")) {
            return s.fail(StubServer.FAIL, "手机格式有误");
        }
        // "register" and "change" (a user's new number) send to numbers not yet registered
        if (s.find("users", "phonenumber", phone) == null && !"register".equals(call.query("type"))
                && !"change".equals(call.query("type"))) {
            return s.fail(StubServer.FAIL, "该手机号未注册");
        }
        s.newCode(phone, call.query("type"));
        return s.ok(null);
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(s.lastSmsCode(phone));
    }

    /** The LoginBean of a user: the user's fields, its own projects and the projects it joined. */
    private JsonObject loginBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"token", "userId", "userName", "phonenumber", "userType", "isAlarmPermission",
                "coordinateStatus", "loginStatus", "whole"}) {
            if (user.has(field)) {
                bean.add(field, user.get(field));
            }
        }
        JsonArray mine = new JsonArray();
        JsonArray enable = new JsonArray();
        JsonArray stop = new JsonArray();
        for (JsonElement e : s.table("projects")) {
            JsonObject project = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", project.get("id"));
            item.add("name", project.get("name"));
            item.add("watermarkSet", project.get("watermarkSet"));
            if (project.get("ownerId").getAsString().equals(user.get("userId").getAsString())) {
                mine.add(item);
            } else if (contains(project.getAsJsonArray("memberIds"), user.get("userId").getAsString())) {
                enable.add(item);
            } else if (contains(project.getAsJsonArray("stoppedIds"), user.get("userId").getAsString())) {
                stop.add(item);
            }
        }
        JsonObject join = new JsonObject();
        join.add("enable", enable);
        join.add("stop", stop);
        bean.add("mySelfProject", mine);
        bean.add("joinProject", join);
        return bean;
    }

    /** A user's details: its name, roles, and the permission tree with direct = 1 where a role grants it. */
    JsonObject personInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        // The account's user name once one is set (pc/user/updateUserName), else its name
        info.add("username", user.has("username") ? user.get("username") : user.get("userName"));
        info.add("phonenumber", user.get("phonenumber"));
        info.add("userProjectRoot", user.get("userProjectRoot"));
        JsonArray granted = new JsonArray();
        JsonArray roleNames = new JsonArray();
        for (JsonElement roleId : user.getAsJsonArray("roleIds")) {
            JsonObject role = s.find("roles", "id", roleId.getAsString());
            roleNames.add(role.get("roleName"));
            granted.addAll(role.getAsJsonArray("permissionIds"));
        }
        info.add("roleNames", roleNames);
        JsonArray permission = new JsonArray();
        for (JsonElement e : s.table("permissions")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.addProperty("direct", contains(granted, group.get("permissionId").getAsString()) ? 1 : 0);
            for (JsonElement c : group.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                child.addProperty("direct", contains(granted, child.get("permissionId").getAsString()) ? 1 : 0);
            }
            permission.add(group);
        }
        info.add("permission", permission);
        PersonRoutes.addMemberFields(s, user, info);
        return info;
    }

    static boolean contains(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}

package com.valdario.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The server stand-in's alarm endpoints. An alarm ("alarms") lies in one department's
 * jurisdiction (jurisdictionId) and has a team per department it was sent to ("teams": status is
 * the team's latest participation, as the app's codes: 0 not responded, 1 standby, 2 set off,
 * 4 reinforcing, 9 report on the way, 6 arrived, 7 report on site, 10 situation, 14 feedback,
 * 8 ended, 13 concluded), its event dynamics ("events", newest first), the committed strength of
 * the teams ("strengths") and the last feedback. An alarm is history once concluded (concludeTime).
 * Lists answer for the caller's department (departmentId) page by page (page from 1, ten a page).
 */
class PoliceRoutes {

    static final String OWN = "本辖区";
    private static final int PAGE_SIZE = 10;
    private static final String[] CARS = {"ascendSum", "compressSum", "ejectSum", "emergencySum", "isuzuSum",
            "scalingSum", "straightSum", "waterSum"};
    private static final String[] COUNTS = {"burningSum", "trappedSum", "injuredSum", "deathSum"};

    private final StubServer s;

    PoliceRoutes(StubServer server) {
        s = server;
    }

    void register() {
        // the current lists: a station (the caller's team) and a command centre (all teams)
        s.route("GET", "app/CurrentAlarm/NoResponseAlarm", call -> stationList(call, "0"::equals));
        s.route("GET", "app/CurrentAlarm/ResponseAlarm", call -> stationList(call, st -> !st.equals("0") && !ended(st)));
        s.route("GET", "app/CurrentAlarm/selectStationDisFinishAlarm", call -> stationList(call, PoliceRoutes::ended));
        s.route("GET", "app/CurrentAlarm/selectDisreceptionAlarm", call -> centreList(call, a -> count(a, "0"::equals) > 0));
        s.route("GET", "app/CurrentAlarm/selectReceptionAlarm",
                call -> centreList(call, a -> count(a, "0"::equals) == 0 && count(a, PoliceRoutes::ended) < teams(a).size()));
        s.route("GET", "app/CurrentAlarm/selectDisFinishAlarm",
                call -> centreList(call, a -> !teams(a).isEmpty() && count(a, PoliceRoutes::ended) == teams(a).size()));
        s.route("GET", "app/AlarmParticulars/alarmSearch", call -> search(call, false));
        s.route("GET", "app/HistoryAlarmAppController/historyAlarmSearch", call -> search(call, true));
        s.route("POST", "app/HistoryAlarmAppController/selectMiddleAllHistoryAlarm", this::history);
        s.route("GET", "app/News/selectFireAlarmNotice", call -> notices(call, false));
        s.route("GET", "app/News/selectStationFireAlarmNotice", call -> notices(call, true));

        // one alarm
        s.route("GET", "app/AlarmParticulars/selectAlarmParticulars", call -> {
            JsonObject alarm = alarm(call.query("alarmId"));
            return alarm == null ? s.fail(StubServer.FAIL, "警情不存在") : s.ok(detail(alarm, call.query("departmentId")));
        });
        s.route("GET", "app/AlarmParticulars/selectEventDynamic", call -> {
            JsonObject alarm = alarm(call.query("alarmId"));
            return alarm == null ? s.fail(StubServer.FAIL, "警情不存在") : s.ok(alarm.getAsJsonArray("events"));
        });
        s.route("GET", "app/AlarmParticulars/selectTermStrength", call -> {
            JsonObject alarm = alarm(call.query("alarmId"));
            if (alarm == null) {
                return s.fail(StubServer.FAIL, "警情不存在");
            }
            JsonArray strengths = new JsonArray();
            for (JsonElement e : alarm.getAsJsonArray("strengths")) {
                JsonObject strength = e.getAsJsonObject().deepCopy();
                strength.addProperty("stationName", departmentName(str(strength, "departmentId")));
                strengths.add(strength);
            }
            return s.ok(strengths);
        });
        s.route("GET", "app/CurrentAlarm/selectFeedback", call -> {
            JsonObject alarm = alarm(call.query("alarmId"));
            return alarm == null ? s.fail(StubServer.FAIL, "警情不存在") : s.ok(alarm.get("feedback"));
        });

        // the caller's team answers
        s.route("GET", "app/CurrentAlarm/wait", call -> respond(call, "1", "待命成功"));
        s.route("GET", "app/CurrentAlarm/GO", call -> respond(call, "2", "出发成功"));
        s.route("GET", "app/CurrentAlarm/Reinforce", call -> respond(call, "4", "增援成功"));
        s.route("GET", "app/CurrentAlarm/Arrive", this::arrive);
        s.route("POST", "app/CurrentAlarm/Feedback", call -> situation(call, "alarmID", "fireAlarmType", "14"));
        s.route("POST", "app/AlarmParticulars/updateyeSituation", call -> situation(call, "fireAlarmId", "firealarmType", "10"));
        s.route("POST", "app/AlarmParticulars/addComment", this::comment);
        s.route("POST", "app/AlarmParticulars/termStrength", this::strength);
        s.route("POST", "app/CurrentAlarm/EndAlarm", this::end);
        s.route("GET", "schedulingAndManagement/AlarmEnd", this::conclude);
        s.route("GET", "app/AlarmParticulars/alarmAddressReport", call -> {
            JsonObject alarm = alarm(call.query("alarmId"));
            if (alarm == null || call.query("address").trim().isEmpty()) {
                return s.fail(StubServer.FAIL, "修改失败");
            }
            alarm.addProperty("address", call.query("address").trim());
            if (!call.query("coordinate").isEmpty()) {
                alarm.addProperty("coordinate", call.query("coordinate"));
            }
            return s.ok(null);
        });
        s.route("POST", "AlarmStationGPS/app/receivingRealtimePosition", call -> {
            JsonObject position = call.body.deepCopy();
            position.addProperty("createTime", now());
            s.table("positions").add(position);
            return s.ok(null);
        });

        // an alarm's teams
        s.route("GET", "app/StatusTerm/selectNoResponseTermList", call -> teamList(call, t -> str(t, "status").equals("0"), (t, d) -> {
            JsonObject team = new JsonObject();
            team.addProperty("label", str(d, "departmentName"));
            team.add("phone", d.get("phone"));
            return team;
        }));
        s.route("GET", "app/StatusTerm/selectNoArriveTermList", call -> teamList(call, t -> str(t, "arriveTime").isEmpty(), (t, d) -> {
            JsonObject team = new JsonObject();
            team.addProperty("departmentName", str(d, "departmentName"));
            team.add("departmentPhone", d.get("phone"));
            return team;
        }));
        s.route("GET", "app/StatusTerm/selectEndTermList", call -> teamList(call, t -> !str(t, "endTime").isEmpty(), this::finishTeam));
        s.route("GET", "app/StatusTerm/selectNoEndTermList", call -> teamList(call, t -> str(t, "endTime").isEmpty(), this::finishTeam));
        s.route("GET", "app/StatusTerm/selectResponseTermList", call -> timedTeams(call, "responseTime", 1));
        s.route("GET", "app/StatusTerm/selectArriveTermList", call -> timedTeams(call, "arriveTime", 60));
    }

    // ---- lists

    /** Open alarms by the state of the caller's team; isJurisdiction "1" own district, "2" others. */
    private JsonObject stationList(StubServer.Call call, Predicate<String> state) {
        String departmentId = call.query("departmentId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject alarm : alarms()) {
            JsonObject team = team(alarm, departmentId);
            boolean own = str(alarm, "jurisdictionId").equals(departmentId);
            if (!concluded(alarm) && team != null && state.test(str(team, "status"))
                    && (call.query("isJurisdiction").isEmpty() || call.query("isJurisdiction").equals(own ? "1" : "2"))) {
                found.add(alarm);
            }
        }
        return s.ok(page(found, call, departmentId));
    }

    /** Open alarms by the state of all their teams; condition names the district (empty: any). */
    private JsonObject centreList(StubServer.Call call, Predicate<JsonObject> state) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject alarm : alarms()) {
            if (!concluded(alarm) && state.test(alarm)
                    && departmentName(str(alarm, "jurisdictionId")).contains(call.query("condition"))) {
                found.add(alarm);
            }
        }
        return s.ok(page(found, call, call.query("departmentId")));
    }

    /** Current (or history) alarms whose address or description holds the text. */
    private JsonObject search(StubServer.Call call, boolean history) {
        String text = call.query("searchCondition").trim();
        JsonArray found = new JsonArray();
        for (JsonObject alarm : alarms()) {
            if (concluded(alarm) == history && !text.isEmpty()
                    && (str(alarm, "address").contains(text) || str(alarm, "alarmDescribe").contains(text))) {
                found.add(listBean(alarm, call.query("departmentId")));
            }
        }
        return s.ok(found);
    }

    /**
     * Concluded alarms, all of them (allStatus "1") or those the caller's team answered;
     * responseStatus "2" or "4" keeps those the team set off to or reinforced ("13": any).
     */
    private JsonObject history(StubServer.Call call) {
        String departmentId = call.body("departmentId");
        String how = call.body("responseStatus");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject alarm : alarms()) {
            JsonObject team = team(alarm, departmentId);
            String answered = team == null ? "" : str(team, "responseType");
            boolean mine = !answered.isEmpty();
            if (concluded(alarm) && (call.body("allStatus").equals("1") || mine)
                    && (how.isEmpty() || how.equals("13") || how.equals(answered))) {
                found.add(alarm);
            }
        }
        int pageNo = call.body("pageNo").isEmpty() ? 1 : Integer.parseInt(call.body("pageNo"));
        int pageSize = call.body("pageSize").isEmpty() ? PAGE_SIZE : Integer.parseInt(call.body("pageSize"));
        return s.ok(page(found, pageNo, pageSize, departmentId));
    }

    /** The alarm notices: of the alarms sent to the caller's station, or (command centre) all. */
    private JsonObject notices(StubServer.Call call, boolean station) {
        String departmentId = call.query("departmentId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject alarm : alarms()) {
            if (!station || team(alarm, departmentId) != null) {
                found.add(alarm);
            }
        }
        int pageNo = call.query("page").isEmpty() ? 1 : Integer.parseInt(call.query("page"));
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < pageNo * PAGE_SIZE; i++) {
            JsonObject alarm = found.get(i);
            JsonObject news = new JsonObject();
            news.add("id", alarm.get("id"));
            news.add("address", alarm.get("address"));
            news.add("alarmDescribe", alarm.get("alarmDescribe"));
            news.add("grade", alarm.get("grade"));
            news.addProperty("jurisdiction", jurisdiction(alarm, departmentId));
            JsonObject notice = new JsonObject();
            notice.add("alarmGrade", alarm.get("grade"));
            notice.addProperty("alarmNews", news.toString());
            notice.addProperty("alarmStatus", state(alarm, departmentId));
            notice.add("createTime", alarm.get("createTime"));
            notice.addProperty("responseCount", String.valueOf(count(alarm, st -> !st.equals("0"))));
            notice.addProperty("disresponseCount", String.valueOf(count(alarm, "0"::equals)));
            notice.addProperty("newsStatus", "1");
            records.add(notice);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        return s.ok(page);
    }

    private JsonObject page(List<JsonObject> found, StubServer.Call call, String departmentId) {
        int pageNo = call.query("page").isEmpty() ? 1 : Integer.parseInt(call.query("page"));
        return page(found, pageNo, PAGE_SIZE, departmentId);
    }

    private JsonObject page(List<JsonObject> found, int pageNo, int pageSize, String departmentId) {
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
            records.add(listBean(found.get(i), departmentId));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        return page;
    }

    /** An UnreactedBean: the alarm as the department sees it. */
    private JsonObject listBean(JsonObject alarm, String departmentId) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "address", "grade", "alarmDescribe", "createTime", "coordinate", "concludeTime"}) {
            bean.addProperty(field, str(alarm, field));
        }
        JsonObject team = team(alarm, departmentId);
        bean.addProperty("responseCount", String.valueOf(count(alarm, st -> !st.equals("0"))));
        bean.addProperty("disResponseCount", String.valueOf(count(alarm, "0"::equals)));
        bean.addProperty("jurisdiction", jurisdiction(alarm, departmentId));
        bean.addProperty("leastStatus", team == null ? "" : str(team, "status"));
        bean.addProperty("termStatus", state(alarm, departmentId));
        bean.addProperty("responseStatus", team == null ? "" : str(team, "responseType"));
        bean.addProperty("newsStatus", "1");
        return bean;
    }

    /** An AlarmDetailBean: the alarm, its counts and the department's participation. */
    private JsonObject detail(JsonObject alarm, String departmentId) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "address", "alarmDescribe", "caseNumber", "createTime", "dutyTerm",
                "fireAlarmType", "grade", "phone", "concludeTime", "coordinate", "object"}) {
            bean.addProperty(field, str(alarm, field));
        }
        JsonObject team = team(alarm, departmentId);
        bean.addProperty("jurisdiction", jurisdiction(alarm, departmentId));
        bean.addProperty("participationStatus", team == null ? "" : str(team, "status"));
        bean.addProperty("responseCount", String.valueOf(count(alarm, st -> !st.equals("0"))));
        bean.addProperty("disResponseCount", String.valueOf(count(alarm, "0"::equals)));
        int arrived = 0;
        int ended = 0;
        for (JsonObject t : teams(alarm)) {
            arrived += str(t, "arriveTime").isEmpty() ? 0 : 1;
            ended += str(t, "endTime").isEmpty() ? 0 : 1;
        }
        bean.addProperty("arriveCount", String.valueOf(arrived));
        bean.addProperty("disArriveCount", String.valueOf(teams(alarm).size() - arrived));
        bean.addProperty("endCount", String.valueOf(ended));
        bean.addProperty("disEndCount", String.valueOf(teams(alarm).size() - ended));
        return bean;
    }

    // ---- a team's answers

    /** Standby, set off or reinforce: the caller's team (joining the alarm if it was not sent) takes the status. */
    private JsonObject respond(StubServer.Call call, String status, String message) {
        JsonObject alarm = alarm(call.query("alarmId"));
        String departmentId = call.query("departmentId");
        if (alarm == null || concluded(alarm)) {
            return s.fail(StubServer.FAIL, "警情已办结");
        }
        JsonObject team = team(alarm, departmentId);
        if (team == null) {
            team = new JsonObject();
            team.addProperty("departmentId", departmentId);
            team.addProperty("status", "0");
            alarm.getAsJsonArray("teams").add(team);
        }
        if (ended(str(team, "status"))) {
            return s.fail(StubServer.FAIL, "本队已结束警情");
        }
        if (str(team, "responseTime").isEmpty()) {
            team.addProperty("responseTime", now());
        }
        if (!status.equals("1")) {
            team.addProperty("responseType", status);
        }
        team.addProperty("status", status);
        event(alarm, departmentId, status, "", "");
        return s.ok(message);
    }

    private JsonObject arrive(StubServer.Call call) {
        JsonObject alarm = alarm(call.query("alarmId"));
        JsonObject team = alarm == null ? null : team(alarm, call.query("departmentId"));
        if (team == null || str(team, "responseType").isEmpty() || ended(str(team, "status"))) {
            return s.fail(StubServer.FAIL, "本队未出动");
        }
        team.addProperty("status", "6");
        team.addProperty("arriveTime", now());
        event(alarm, str(team, "departmentId"), "6", "", call.query("pictureUrl"));
        return s.ok("抵达成功");
    }

    /** Quick feedback (14) or situation update (10): the alarm's type and casualty counts. */
    private JsonObject situation(StubServer.Call call, String alarmKey, String typeKey, String status) {
        JsonObject alarm = alarm(call.body(alarmKey));
        JsonObject team = alarm == null ? null : team(alarm, call.body("departmentId"));
        if (team == null || concluded(alarm)) {
            return s.fail(StubServer.FAIL, "本队未参与该警情");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", s.newId());
        feedback.addProperty("fireAlarmType", Integer.parseInt(call.body(typeKey)));
        feedback.addProperty("createTime", now());
        for (String count : COUNTS) {
            feedback.addProperty(count, Integer.parseInt(call.body(count)));
        }
        alarm.add("feedback", feedback);
        alarm.addProperty("fireAlarmType", call.body(typeKey));
        team.addProperty("status", status);
        JsonObject event = event(alarm, str(team, "departmentId"), status, "", "");
        for (String count : COUNTS) {
            event.add(count, feedback.get(count));
        }
        return s.ok("反馈成功");
    }

    /** A comment: a report on the way (9) or on site (7) while the team is out, else a plain comment (0). */
    private JsonObject comment(StubServer.Call call) {
        JsonObject alarm = alarm(call.body("alarmId"));
        if (alarm == null) {
            return s.fail(StubServer.FAIL, "警情不存在");
        }
        if (call.body("comment").trim().isEmpty() && call.body("photoUrl").isEmpty()) {
            return s.fail(StubServer.FAIL, "请填写事件描述");
        }
        String departmentId = call.body("departmentId");
        JsonObject team = team(alarm, departmentId);
        String status = team == null ? "0" : str(team, "status");
        String kind = "0";
        if (status.equals("2") || status.equals("4") || status.equals("9")) {
            kind = "9";
        } else if (status.equals("6") || status.equals("7") || status.equals("10") || status.equals("14")) {
            kind = "7";
        }
        if (!kind.equals("0")) {
            team.addProperty("status", kind);
        }
        event(alarm, departmentId, kind, call.body("comment").trim(), call.body("photoUrl"));
        return s.ok(null);
    }

    /** The team's committed fire engines, reported (11) or updated (12). */
    private JsonObject strength(StubServer.Call call) {
        JsonObject alarm = alarm(call.body("alarmId"));
        String departmentId = call.body("departmentId");
        if (alarm == null || team(alarm, departmentId) == null) {
            return s.fail(StubServer.FAIL, "本队未参与该警情");
        }
        JsonObject strength = null;
        for (JsonElement e : alarm.getAsJsonArray("strengths")) {
            if (str(e.getAsJsonObject(), "departmentId").equals(departmentId)) {
                strength = e.getAsJsonObject();
            }
        }
        event(alarm, departmentId, strength == null ? "11" : "12", "", "");
        if (strength == null) {
            strength = new JsonObject();
            strength.addProperty("departmentId", departmentId);
            alarm.getAsJsonArray("strengths").add(strength);
        }
        for (String car : CARS) {
            strength.addProperty(car, call.body(car).isEmpty() ? "0" : call.body(car));
        }
        JsonObject bean = strength.deepCopy();
        bean.addProperty("stationName", departmentName(departmentId));
        return s.ok(bean);
    }

    /** The team ends its part (8), saying how the fire was put out. */
    private JsonObject end(StubServer.Call call) {
        JsonObject alarm = alarm(call.body("alarmId"));
        JsonObject team = alarm == null ? null : team(alarm, call.body("departmentId"));
        if (team == null || concluded(alarm)) {
            return s.fail(StubServer.FAIL, "本队未参与该警情");
        }
        if (call.body("fireExtinguishingType").isEmpty()) {
            return s.fail(StubServer.FAIL, "请选择灭火类型");
        }
        team.addProperty("status", "8");
        team.addProperty("endTime", now());
        team.addProperty("fireExtinguishingType", call.body("fireExtinguishingType"));
        event(alarm, str(team, "departmentId"), "8", "", call.body("pictureUrl"));
        return s.ok("结束成功");
    }

    /** Concludes the alarm (13) for every team; only a user with the conclude right may. */
    private JsonObject conclude(StubServer.Call call) {
        JsonObject alarm = alarm(call.query("alarmId"));
        JsonObject user = s.find("users", "userId", call.query("userId"));
        if (user == null || !str(user, "isAlarmPermission").equals("1")) {
            return s.fail(StubServer.FAIL, "没有办结权限");
        }
        if (alarm == null || concluded(alarm)) {
            return s.fail(StubServer.FAIL, "警情已办结");
        }
        String time = now();
        alarm.addProperty("concludeTime", time);
        for (JsonObject team : teams(alarm)) {
            team.addProperty("status", "13");
            if (str(team, "endTime").isEmpty()) {
                team.addProperty("endTime", time);
            }
        }
        event(alarm, call.query("departmentId"), "13", "", "");
        return s.ok(null);
    }

    // ---- an alarm's teams

    interface TeamBean {
        JsonObject of(JsonObject team, JsonObject department);
    }

    private JsonObject teamList(StubServer.Call call, Predicate<JsonObject> which, TeamBean bean) {
        JsonObject alarm = alarm(call.query("alarmId"));
        if (alarm == null) {
            return s.fail(StubServer.FAIL, "警情不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject team : teams(alarm)) {
            if (which.test(team)) {
                list.add(bean.of(team, department(str(team, "departmentId"))));
            }
        }
        return s.ok(list);
    }

    private JsonObject finishTeam(JsonObject team, JsonObject department) {
        JsonObject bean = new JsonObject();
        bean.addProperty("departmentName", str(department, "departmentName"));
        bean.addProperty("fireExtinguishingType", str(team, "fireExtinguishingType"));
        bean.addProperty("createTime", str(team, "endTime").isEmpty() ? null : str(team, "endTime"));
        bean.add("phone", department.get("phone"));
        return bean;
    }

    /**
     * The teams that responded (or arrived), by how long it took from the alarm: within 30 units,
     * 30 to 60, and more (unit in seconds: 1 for responding, 60 for arriving).
     */
    private JsonObject timedTeams(StubServer.Call call, String timeField, int unit) {
        JsonObject alarm = alarm(call.query("alarmId"));
        if (alarm == null) {
            return s.fail(StubServer.FAIL, "警情不存在");
        }
        JsonArray thirty = new JsonArray();
        JsonArray sixty = new JsonArray();
        JsonArray later = new JsonArray();
        for (JsonObject team : teams(alarm)) {
            if (str(team, timeField).isEmpty()) {
                continue;
            }
            long seconds = seconds(str(alarm, "createTime"), str(team, timeField));
            JsonObject department = department(str(team, "departmentId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("firestationName", str(department, "departmentName"));
            bean.add("phone", department.get("phone"));
            bean.addProperty("createTime", str(team, timeField));
            bean.addProperty("responseTime", String.valueOf(seconds));
            bean.addProperty("responseStatus", str(team, "status"));
            (seconds <= 30L * unit ? thirty : seconds <= 60L * unit ? sixty : later).add(bean);
        }
        JsonObject grouped = new JsonObject();
        grouped.add("alarmTermThirtyStatusVOS", thirty);
        grouped.add("alarmTermSixtyStatusVOS", sixty);
        grouped.add("alarmTermStatusVOS", later);
        return s.ok(grouped);
    }

    // ---- records

    private List<JsonObject> alarms() {
        List<JsonObject> alarms = new ArrayList<>();
        for (JsonElement e : s.table("alarms")) {
            alarms.add(e.getAsJsonObject());
        }
        alarms.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed());
        return alarms;
    }

    private JsonObject alarm(String id) {
        return s.find("alarms", "id", id);
    }

    private static List<JsonObject> teams(JsonObject alarm) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement e : alarm.getAsJsonArray("teams")) {
            teams.add(e.getAsJsonObject());
        }
        return teams;
    }

    private static JsonObject team(JsonObject alarm, String departmentId) {
        for (JsonObject team : teams(alarm)) {
            if (str(team, "departmentId").equals(departmentId)) {
                return team;
            }
        }
        return null;
    }

    private static int count(JsonObject alarm, Predicate<String> state) {
        int n = 0;
        for (JsonObject team : teams(alarm)) {
            n += state.test(str(team, "status")) ? 1 : 0;
        }
        return n;
    }

    private static boolean ended(String status) {
        return status.equals("8") || status.equals("13");
    }

    private static boolean concluded(JsonObject alarm) {
        return !str(alarm, "concludeTime").isEmpty();
    }

    /** The department's status on the alarm; for one not on it, how far the teams got. */
    private static String state(JsonObject alarm, String departmentId) {
        JsonObject team = team(alarm, departmentId);
        if (team != null) {
            return str(team, "status");
        }
        if (concluded(alarm)) {
            return "13";
        }
        if (!teams(alarm).isEmpty() && count(alarm, PoliceRoutes::ended) == teams(alarm).size()) {
            return "8";
        }
        for (JsonObject t : teams(alarm)) {
            if (!str(t, "arriveTime").isEmpty()) {
                return "6";
            }
        }
        return count(alarm, st -> st.equals("2") || st.equals("4") || st.equals("9")) > 0 ? "2" : "0";
    }

    private String jurisdiction(JsonObject alarm, String departmentId) {
        String own = str(alarm, "jurisdictionId");
        return own.equals(departmentId) ? OWN : departmentName(own);
    }

    private JsonObject department(String id) {
        JsonObject department = s.find("departments", "id", id);
        return department == null ? new JsonObject() : department;
    }

    private String departmentName(String id) {
        return str(department(id), "departmentName");
    }

    /** Adds an event dynamic of the department to the top of the alarm's timeline. */
    private JsonObject event(JsonObject alarm, String departmentId, String status, String text, String photos) {
        JsonObject event = new JsonObject();
        event.addProperty("eventStatus", status);
        event.addProperty("departmentId", departmentId);
        event.addProperty("stationName", departmentName(departmentId));
        event.addProperty("createTime", now());
        event.addProperty("eventDescripe", text);
        event.addProperty("photoUrl", photos == null ? "" : photos);
        for (String count : COUNTS) {
            event.addProperty(count, alarm.has("feedback") ? alarm.getAsJsonObject("feedback").get(count).getAsInt() : 0);
        }
        JsonArray events = new JsonArray();
        events.add(event);
        events.addAll(alarm.getAsJsonArray("events"));
        alarm.add("events", events);
        return event;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static long seconds(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return Math.max(0, (format.parse(to).getTime() - format.parse(from).getTime()) / 1000);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : "";
    }
}

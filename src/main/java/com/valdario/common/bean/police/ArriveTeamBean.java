/*
 * Groups three lists of the same nested station-status type, and each list has a getter and
 * setter. The lists are stored and returned by reference, so edits to a returned list show up in
 * the bean. All three are null until set.
 */
package com.valdario.common.bean.police;

import java.util.List;

public class ArriveTeamBean {

    /**
     * Null until setAlarmTermThirtyStatusVOS is called, so check for null before iterating.
     */
    private List<AlarmTermStatusVOSBean> alarmTermThirtyStatusVOS;

    private List<AlarmTermStatusVOSBean> alarmTermSixtyStatusVOS;

    private List<AlarmTermStatusVOSBean> alarmTermStatusVOS;

    public List<AlarmTermStatusVOSBean> getAlarmTermThirtyStatusVOS() {
        return alarmTermThirtyStatusVOS;
    }

    /**
     * Keeps the caller's list reference without copying. Later changes to that list by the caller
     * are visible here.
     */
    public void setAlarmTermThirtyStatusVOS(List<AlarmTermStatusVOSBean> alarmTermThirtyStatusVOS) {
        this.alarmTermThirtyStatusVOS = alarmTermThirtyStatusVOS;
    }

    public List<AlarmTermStatusVOSBean> getAlarmTermSixtyStatusVOS() {
        return alarmTermSixtyStatusVOS;
    }

    public void setAlarmTermSixtyStatusVOS(List<AlarmTermStatusVOSBean> alarmTermSixtyStatusVOS) {
        this.alarmTermSixtyStatusVOS = alarmTermSixtyStatusVOS;
    }

    /**
     * Returns the live list, or null if it was never set.
     */
    public List<AlarmTermStatusVOSBean> getAlarmTermStatusVOS() {
        return alarmTermStatusVOS;
    }

    public void setAlarmTermStatusVOS(List<AlarmTermStatusVOSBean> alarmTermStatusVOS) {
        this.alarmTermStatusVOS = alarmTermStatusVOS;
    }

    /**
     * A static nested class, so instances can be created without an outer ArriveTeamBean. An
     * element carries nothing that records which of the three lists holds it.
     */
    public static class AlarmTermStatusVOSBean {

        private String firestationName;
        /**
         * stationType, responseStatus and dutyStatus are Object-typed, so each keeps whatever
         * runtime type the caller stores. Readers must check or cast it.
         */
        private Object stationType;
        private String phone;
        private Object responseStatus;
        private String createTime;
        private Object dutyStatus;
        /**
         * Plain text like createTime. No time format is enforced.
         */
        private String responseTime;

        public String getFirestationName() {
            return firestationName;
        }

        public void setFirestationName(String firestationName) {
            this.firestationName = firestationName;
        }

        public Object getStationType() {
            return stationType;
        }

        public void setStationType(Object stationType) {
            this.stationType = stationType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Object getResponseStatus() {
            return responseStatus;
        }

        public void setResponseStatus(Object responseStatus) {
            this.responseStatus = responseStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getDutyStatus() {
            return dutyStatus;
        }

        public void setDutyStatus(Object dutyStatus) {
            this.dutyStatus = dutyStatus;
        }

        public String getResponseTime() {
            return responseTime;
        }

        public void setResponseTime(String responseTime) {
            this.responseTime = responseTime;
        }
    }

}

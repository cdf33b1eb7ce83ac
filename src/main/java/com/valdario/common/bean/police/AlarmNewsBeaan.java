package com.valdario.common.bean.police;

/**
 * The alarm news of a notification, as Gson writes an org.json JSONObject: its fields sit in
 * "nameValuePairs".
 */
public class AlarmNewsBeaan {
    private NameValuePairsBean nameValuePairs;

    public NameValuePairsBean getNameValuePairs() {
        return nameValuePairs;
    }

    public static class NameValuePairsBean {
        private String id;
        private String address;
        private String alarmDescribe;
        private String grade;
        private String jurisdiction;

        /**
         * The alarm's id.
         */
        public String getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getAlarmDescribe() {
            return alarmDescribe;
        }

        /**
         * The alarm's level.
         */
        public String getGrade() {
            return grade;
        }

        /**
         * "本辖区" for the own district, else the other district's name.
         */
        public String getJurisdiction() {
            return jurisdiction;
        }
    }
}

/*
 * A gateway: its id, device name and number, an int status, a signal text and its list of
 * antennas, all Serializable together.
 */
package com.valdario.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网关
 */
public class GatewayListBean implements Serializable {
    private String id;
    private String deviceName;
    private String deviceNo;
    private int status;
    private String signal;
    private List<AntennasBean> antennas;//天线

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getStatus() {
        return status;
    }

    public String getSignal() {
        return signal;
    }

    public List<AntennasBean> getAntennas() {
        return antennas;
    }

    public static class AntennasBean implements Serializable {
        private String id;//天线主键: kept so that an antenna sent back (batch modify) is known
        private int antennaNo;//天线编号
        private String antennaName;

        public int getAntennaNo() {
            return antennaNo;
        }

        public String getAntennaName() {
            return antennaName;
        }

        /**
         * This is the only setter on an antenna: renaming changes antennaName, while id and
         * antennaNo stay as loaded.
         */
        public void setAntennaName(String antennaName) {
            this.antennaName = antennaName;
        }
    }
}

/*
 * Details of one terminal message: its type, its time, the equipment and device involved, and the
 * space and vehicle plate where it was raised. All fields are filled from JSON.
 */
package com.valdario.common.bean.vehicle;

/**
 * 终端消息详情
 */
public class TerminalMsgDetailBean {
    /**
     * Any value other than 1, including the 0 Gson leaves when the key is absent, counts as a
     * gateway exception under the rule beside this field.
     */
    private int detailType;//1 = 标签异常, 其他 = 网关异常
    private String createTime;
    private String equipId;
    private String deviceId;
    private String name;//装备名称
    private String equipModel;
    private String spaceId;
    private String spaceName;
    private String carNumber;

    public int getDetailType() {
        return detailType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEquipId() {
        return equipId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getEquipModel() {
        return equipModel;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getCarNumber() {
        return carNumber;
    }
}

package com.valdario.home.bean;

/**
 * A province, city or district of the region picker. A province has neither provinceCode nor
 * cityCode, a city has only provinceCode, a district has both.
 */
public class CityAddressBean {
    private String code;
    private String name;
    private String provinceCode;
    private String cityCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

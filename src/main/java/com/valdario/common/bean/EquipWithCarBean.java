/*
 * Wraps two lists, withCarNum and stockNum, whose entries share the NumBean type holding a space
 * name and both counts. The outer class and NumBean are both Serializable, so the whole structure
 * can go through Java serialization as long as the list instances can too.
 */
package com.valdario.common.bean;

import java.io.Serializable;
import java.util.List;

public class EquipWithCarBean implements Serializable {


    private List<NumBean> withCarNum;
    private List<NumBean> stockNum;

    public List<NumBean> getStockNum() {
        return stockNum;
    }

    public void setStockNum(List<NumBean> stockNum) {
        this.stockNum = stockNum;
    }

    public List<NumBean> getWithCarNum() {
        return withCarNum;
    }

    public void setWithCarNum(List<NumBean> withCarNum) {
        this.withCarNum = withCarNum;
    }

    /**
     * Static nested, so entries can be created without an outer instance; counts that are never
     * set read as 0.
     */
    public static class NumBean implements Serializable {

        private int withCarNum;
        private int stockNum;
        private String spaceName;

        public String getSpaceName() {
            return spaceName;
        }

        public void setSpaceName(String spaceName) {
            this.spaceName = spaceName;
        }

        public int getWithCarNum() {
            return withCarNum;
        }

        public void setWithCarNum(int withCarNum) {
            this.withCarNum = withCarNum;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }
    }
}

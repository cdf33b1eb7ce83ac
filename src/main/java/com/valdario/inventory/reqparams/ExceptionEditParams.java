package com.valdario.inventory.reqparams;

/**
 * One exception row sent to the batch confirm and submit endpoints: the row's id and its verified
 * count. Gson writes it as {"id", "adjustCount"}.
 */
public class ExceptionEditParams {
    private String id;
    private int adjustCount;

    public void setId(String id) {
        this.id = id;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }
}

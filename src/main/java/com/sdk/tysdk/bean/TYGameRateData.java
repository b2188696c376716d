package com.sdk.tysdk.bean;

import java.util.List;

/**
 * Answer of usercenter.getgamerate: the 宇币 rate and the pay ways the server offers.
 */
public final class TYGameRateData {
    private float rate;
    private List<String> payway;

    public float getRate() {
        return rate;
    }

    public List<String> getPayway() {
        return payway;
    }
}

/*
 * Only getters exist, so both fields keep zero unless filled from outside.
 */
package com.garmerio.video.domain;

/** One VIP plan: its id and its price. */
public class VipMsgBean {
    private int gid;
    private float gmoney;

    public int getGid() {
        return gid;
    }

    public float getGmoney() {
        return gmoney;
    }
}

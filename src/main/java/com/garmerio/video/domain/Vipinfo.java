/*
 * Only getters exist, so code and msg stay 0 and null unless filled from outside the class.
 */
package com.garmerio.video.domain;

/** The server's reply to the VIP plans request: a status code and the encrypted plan list. */
public class Vipinfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

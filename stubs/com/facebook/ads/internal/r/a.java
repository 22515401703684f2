/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the error types, each with a() its
 * code and b() its message.
 */
package com.facebook.ads.internal.r;

public enum a {
    NO_ADAPTER_ON_LOAD(1001, "No adapter on load"),
    LOAD_CALLED_WHILE_SHOWING_AD(1002, "Load called while showing an ad"),
    INTERSTITIAL_CONTROLLER_IS_NULL(1003, "Interstitial controller is null");

    private final int code;
    private final String message;

    a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}

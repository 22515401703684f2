/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: an ad error, with a code and a
 * message.
 */
package com.facebook.ads;

public class c {
    public static final c k = new c(2001, "Internal Error");

    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Makes one from the ad controller's error.
     */
    public static c a(com.facebook.ads.internal.r.c error) {
        return new c(error.a().a(), error.b());
    }

    public String b() {
        return message;
    }
}

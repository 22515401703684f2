/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the ad controller's error: a() its
 * type, b() its message.
 */
package com.facebook.ads.internal.r;

public class c {
    private final a type;
    private final String message;

    public c(a type, String message) {
        this.type = type;
        this.message = message;
    }

    public a a() {
        return type;
    }

    public String b() {
        return message;
    }
}

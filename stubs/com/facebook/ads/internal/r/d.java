/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: an error as the error reporter
 * takes it.
 */
package com.facebook.ads.internal.r;

public class d extends c {
    public d(a type, String message) {
        super(type, message);
    }
}

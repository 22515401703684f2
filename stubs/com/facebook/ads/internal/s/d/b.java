/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the error subtypes: f a load while
 * an ad shows, g a show with no controller.
 */
package com.facebook.ads.internal.s.d;

public enum b {
    f, g
}

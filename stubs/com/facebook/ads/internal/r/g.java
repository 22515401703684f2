/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the placement types.
 */
package com.facebook.ads.internal.r;

public enum g {
    INTERSTITIAL
}

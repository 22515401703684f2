/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: an ad.
 */
package com.facebook.ads;

public interface a_2 {
}

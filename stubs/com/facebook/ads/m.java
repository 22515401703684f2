/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the interstitial listener: a(ad)
 * displayed, b(ad) dismissed, and the ad listener's calls.
 */
package com.facebook.ads;

public interface m extends d {
    void a(a_2 ad);

    void b(a_2 ad);
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the listener of an ad: a(ad,
 * error), c(ad) loaded, d(ad) clicked, e(ad) impression.
 */
package com.facebook.ads;

public interface d {
    void a(a_2 ad, c adError);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}

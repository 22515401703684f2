/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: an interstitial listener that also
 * hears a().
 */
package com.facebook.ads;

public interface l extends m {
    void a();
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the screen's orientation for an
 * interstitial, read off the display.
 */
package com.facebook.ads.internal.r;

import android.util.DisplayMetrics;

public enum i {
    PORTRAIT, LANDSCAPE;

    public static i a(DisplayMetrics metrics) {
        return metrics.widthPixels > metrics.heightPixels ? LANDSCAPE : PORTRAIT;
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the ad controller. A load answers
 * with a blank ad, a show with displayed then dismissed, each on the main looper; c() drops the
 * listener.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.h;

import java.util.EnumSet;

public class a_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private com.facebook.ads.internal.b.f listener;

    public a_2(Context context, String placementId, com.facebook.ads.internal.r.i size,
               com.facebook.ads.internal.r.b template, com.facebook.ads.internal.r.g placementType,
               com.facebook.ads.internal.r.f adType, int adCount, boolean isInterstitial,
               EnumSet<h> mediaCacheFlags) {
    }

    public void a(com.facebook.ads.internal.b.f listener) {
        this.listener = listener;
    }

    public void a(String adMarkUp) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a(new com.facebook.ads.internal.b.a_2());
                }
            }
        });
    }

    public void b() {
        mainHandler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.c();
                }
            }
        });
        mainHandler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    public void c() {
        listener = null;
    }
}

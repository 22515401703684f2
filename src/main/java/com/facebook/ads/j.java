/*
 * Loads and shows a full-screen interstitial ad for one placement through a single internal
 * controller. Each load builds a fresh controller, wires its callbacks to the registered listener
 * and starts the request. Showing succeeds only after a load has completed, and the controller's
 * d() callback discards the controller. The adLoaded and showing flags track this cycle: a load
 * during display is rejected, and a show without a finished load reports an error to the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.internal.r.a;

import java.util.EnumSet;

public class j implements a_2 {
    private static final String TAG = j.class.getSimpleName();
    private static final com.facebook.ads.internal.r.f adType = com.facebook.ads.internal.r.f.ADS;
    private com.facebook.ads.internal.a_2 adController;
    /**
     * Set true only by the controller's loaded callback, and cleared when a load starts or the ad
     * is shown, so each completed load allows one show.
     */
    private boolean adLoaded;
    private final Context context;
    private m listener;
    private final String placementId;
    /**
     * True from a successful show until the controller's d() callback clears it.
     */
    private boolean showing;

    public j(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    private void a(EnumSet<h> mediaCacheFlag, String adMarkUp) {
        // A controller with adLoaded still false means an earlier load has not finished; this is
        // only logged, and the load below replaces that controller anyway.
        if (!this.adLoaded && this.adController != null) {
            Log.w(TAG, "An ad load is already in progress. You should wait for adLoaded() to be called");
        }
        this.adLoaded = false;
        // A load while an ad is showing is logged and reported to the listener as an error, and
        // the current controller is left untouched.
        if (this.showing) {
            com.facebook.ads.internal.s.d.a.a(this.context, "api", com.facebook.ads.internal.s.d.b.f,
                    new com.facebook.ads.internal.r.d(a.NO_ADAPTER_ON_LOAD, "Interstitial load called while showing interstitial."));
            if (this.listener != null) {
                this.listener.a(this, new c(a.LOAD_CALLED_WHILE_SHOWING_AD.a(), a.LOAD_CALLED_WHILE_SHOWING_AD.b()));
            }
            return;
        }
        // Any previous controller is released with c() before a new one takes its place.
        if (this.adController != null) {
            this.adController.c();
            this.adController = null;
        }
        this.adController = new com.facebook.ads.internal.a_2(this.context, this.placementId,
                com.facebook.ads.internal.r.i.a(this.context.getResources().getDisplayMetrics()),
                com.facebook.ads.internal.r.b.INTERSTITIAL, com.facebook.ads.internal.r.g.INTERSTITIAL, adType, 1, true,
                mediaCacheFlag);
        this.adController.a(new com.facebook.ads.internal.b.f() {
            public void a() {
                if (j.this.listener != null) {
                    j.this.listener.d(j.this);
                }
            }

            public void a(View view) {
            }

            // Marks the ad as loaded before notifying the listener, so the listener can call b()
            // from inside this callback and have it succeed.
            public void a(com.facebook.ads.internal.b.a_2 ad) {
                j.this.adLoaded = true;
                if (j.this.listener != null) {
                    j.this.listener.c(j.this);
                }
            }

            public void b() {
                if (j.this.listener != null) {
                    j.this.listener.e(j.this);
                }
            }

            public void c() {
                if (j.this.listener != null) {
                    j.this.listener.a(j.this);
                }
            }

            // Ends the showing state and drops the controller, so the next show needs a fresh
            // load.
            public void d() {
                j.this.showing = false;
                if (j.this.adController != null) {
                    j.this.adController.c();
                    j.this.adController = null;
                }
                if (j.this.listener != null) {
                    j.this.listener.b(j.this);
                }
            }

            public void a(com.facebook.ads.internal.r.c error) {
                if (j.this.listener != null) {
                    j.this.listener.a(j.this, c.a(error));
                }
            }

            public void e() {
                // Only listeners that also implement l receive this extra callback.
                if (j.this.listener instanceof l) {
                    ((l) j.this.listener).a();
                }
            }
        });
        // Starts the request only after the callback is attached, so events from the request reach
        // this object.
        this.adController.a(adMarkUp);
    }

    public void a() {
        a(EnumSet.of(h.NONE));
    }

    public void a(m interstitialAdListener) {
        this.listener = interstitialAdListener;
    }

    public void a(EnumSet<h> mediaCacheFlag) {
        a(mediaCacheFlag, null);
    }

    /**
     * Shows the loaded ad and returns true; in every other case it returns false and reports c.k
     * to the listener.
     */
    public boolean b() {
        if (this.adLoaded) {
            if (this.adController != null) {
                this.adController.b();
                this.showing = true;
                this.adLoaded = false;
                return true;
            }
            // The loaded flag is set but no controller exists, so the case is logged and then
            // reported with the same error as an unloaded ad.
            com.facebook.ads.internal.s.d.a.a(this.context, "api", com.facebook.ads.internal.s.d.b.g,
                    new com.facebook.ads.internal.r.d(a.INTERSTITIAL_CONTROLLER_IS_NULL, a.INTERSTITIAL_CONTROLLER_IS_NULL.b()));
            if (this.listener != null) {
                this.listener.a(this, c.k);
            }
            return false;
        }
        if (this.listener != null) {
            this.listener.a(this, c.k);
        }
        return false;
    }
}

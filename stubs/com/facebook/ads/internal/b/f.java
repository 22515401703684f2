/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the ad controller's listener: a()
 * clicked, a(view) view, a(ad) loaded, b() impression, c() displayed, d() dismissed, a(error), e()
 * completed.
 */
package com.facebook.ads.internal.b;

import android.view.View;

public interface f {
    void a();

    void a(View view);

    void a(a_2 ad);

    void b();

    void c();

    void d();

    void a(com.facebook.ads.internal.r.c error);

    void e();
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: a banner size, d being 50 dp high.
 */
package com.facebook.ads;

public class f {
    public static final f d = new f(50);

    final int height;

    private f(int height) {
        this.height = height;
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the error reporter, which logs what
 * it is given.
 */
package com.facebook.ads.internal.s.d;

import android.content.Context;
import android.util.Log;

public class a {
    public static void a(Context context, String source, b subtype, com.facebook.ads.internal.r.d error) {
        Log.w("AdErrorReporter", source + " " + subtype + ": " + error.a() + " " + error.b());
    }
}

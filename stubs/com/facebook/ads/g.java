/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: the banner view, an empty strip of
 * the size's height that reports loaded on a() and stops on b().
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class g extends View implements a_2 {
    private d listener;

    public g(Context context, String placementId, f size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.c(g.this);
                }
            }
        });
    }

    public void b() {
        listener = null;
    }
}

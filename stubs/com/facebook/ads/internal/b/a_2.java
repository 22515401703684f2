/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), under the
 * short name that com.facebook.ads.j and SelectPdfActvity use: a loaded ad, here always blank.
 */
package com.facebook.ads.internal.b;

public class a_2 {
}

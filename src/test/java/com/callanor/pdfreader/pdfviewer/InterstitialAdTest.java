/*
 * Runs one j through a() and b() with the listener attached and checks b() after each step. Every
 * callback heard is then compared against one expected list, so both which callbacks arrive and
 * their order are fixed.
 */
package com.callanor.pdfreader.pdfviewer;

import com.facebook.ads.a_2;
import com.facebook.ads.c;
import com.facebook.ads.j;
import com.facebook.ads.m;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of com.facebook.ads.j, the project's own interstitial, through which the main screen
 * shows its ad.
 */
public class InterstitialAdTest extends AppTest {
    private final List<String> heard = new ArrayList<>();

    /**
     * Turns each callback into a word in heard; the error c.k is written "internal error", and any
     * other error as "error " plus its b().
     */
    private final m listener = new m() {
        public void a(a_2 ad) {
            heard.add("displayed");
        }

        public void b(a_2 ad) {
            heard.add("dismissed");
        }

        public void a(a_2 ad, c adError) {
            heard.add(adError == c.k ? "internal error" : "error " + adError.b());
        }

        public void c(a_2 ad) {
            heard.add("loaded");
        }

        public void d(a_2 ad) {
            heard.add("clicked");
        }

        public void e(a_2 ad) {
            heard.add("impression");
        }
    };

    @Test
    public void showsOncePerLoadAndRefusesALoadWhileShowing() {
        j interstitial = new j(RuntimeEnvironment.getApplication(), "placement");
        interstitial.a(listener);
        assertFalse(interstitial.b());

        interstitial.a();
        idle();
        assertTrue(interstitial.b());
        interstitial.a();
        idle();
        assertFalse(interstitial.b());

        // An internal error is heard first and last, and the refusal with
        // LOAD_CALLED_WHILE_SHOWING_AD comes between loaded and displayed.
        assertEquals(Arrays.asList("internal error", "loaded",
                "error " + com.facebook.ads.internal.r.a.LOAD_CALLED_WHILE_SHOWING_AD.b(),
                "displayed", "dismissed", "internal error"), heard);
    }
}

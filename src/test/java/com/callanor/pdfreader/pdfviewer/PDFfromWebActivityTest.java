/*
 * Checks the URL screen's submit button. With the field empty it shows a toast and starts nothing;
 * with a typed URL it starts an ACTION_VIEW intent whose data is exactly the typed text.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PDFfromWebActivityTest extends AppTest {
    @Test
    public void opensATypedUrlAndRefusesAnEmptyOne() {
        PDFfromWebActivity screen = Robolectric.buildActivity(PDFfromWebActivity.class).setup().get();
        screen.findViewById(R.id.btn_sub).performClick();
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.edt_url)).setText("https://example.com/guide.pdf");
        screen.findViewById(R.id.btn_sub).performClick();
        // This is the one intent started by the second click, since the first click started none.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/guide.pdf", view.getDataString());
    }
}

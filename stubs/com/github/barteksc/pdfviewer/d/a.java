/*
 * Stand-in for AndroidPdfViewer's scroll handle (not served here), under its short name. The
 * stand-in PDFView draws nothing, so the handle has nothing to show.
 */
package com.github.barteksc.pdfviewer.d;

import android.content.Context;

public class a {
    public a(Context context) {
    }

    public a(Context context, boolean inverted) {
    }
}

/*
 * Stand-in for AndroidPdfViewer's page-change listener (not served here), under its short name.
 */
package com.github.barteksc.pdfviewer.b;

public interface d {
    void a(int page, int pageCount);
}

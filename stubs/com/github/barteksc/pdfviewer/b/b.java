/*
 * Stand-in for AndroidPdfViewer's load-error listener (not served here), under its short name.
 */
package com.github.barteksc.pdfviewer.b;

public interface b {
    void a(Throwable t);
}

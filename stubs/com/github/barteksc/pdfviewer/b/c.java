/*
 * Stand-in for AndroidPdfViewer's load-complete listener (not served here), under its short name.
 */
package com.github.barteksc.pdfviewer.b;

public interface c {
    void b(int nbPages);
}

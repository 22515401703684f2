/*
 * Stand-in for AndroidPdfViewer's PDFView (not served here), under the short names its callers use.
 * It draws no pages; a load opens the document for real with iText's PdfReader and reports the page
 * count, the page changes, the document's info and its outline, or the failure.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.SimpleBookmark;
import com.shockwave.pdfium.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDFView extends View {
    private int pageCount;
    private com.github.barteksc.pdfviewer.b.d pageChangeListener;
    private Map<String, String> documentMeta;
    private List<a_2> tableOfContents;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator a(File file) {
        return new Configurator(file);
    }

    /**
     * Jumps to a zero-based page, kept within the document, and reports the page change.
     */
    public void a(int page, boolean withAnimation) {
        int currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageChangeListener != null) {
            pageChangeListener.a(currentPage, pageCount);
        }
    }

    public Map<String, String> getDocumentMeta() {
        return documentMeta;
    }

    /**
     * Before any load succeeds, this gives null, unlike AndroidPdfViewer, which gives an empty
     * list when no document is loaded.
     */
    public List<a_2> getTableOfContents() {
        return tableOfContents;
    }

    /**
     * iText gives each outline entry as a map: "Title", "Page" ("3 XYZ 0 792 0", one-based) and
     * "Kids"; an entry that points at no page gets the index -1.
     */
    @SuppressWarnings("unchecked")
    private static List<a_2> toBookmarks(List<HashMap<String, Object>> outline) {
        List<a_2> bookmarks = new ArrayList<>();
        if (outline != null) {
            for (HashMap<String, Object> entry : outline) {
                String page = (String) entry.get("Page");
                int pageIndex = page == null ? -1 : Integer.parseInt(page.split(" ")[0]) - 1;
                bookmarks.add(new a_2((String) entry.get("Title"), pageIndex,
                        toBookmarks((List<HashMap<String, Object>>) entry.get("Kids"))));
            }
        }
        return bookmarks;
    }

    /**
     * Collects the load's settings; a() loads. Swipe, scroll direction, double tap, annotations,
     * spacing and the scroll handle concern drawing only, which this stand-in does not do.
     */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private String password;
        private com.github.barteksc.pdfviewer.b.b errorListener;
        private com.github.barteksc.pdfviewer.b.c loadCompleteListener;
        private com.github.barteksc.pdfviewer.b.d pageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator a(boolean swipe) {
            return this;
        }

        public Configurator d(boolean horizontal) {
            return this;
        }

        public Configurator b(boolean doubleTap) {
            return this;
        }

        public Configurator c(boolean annotations) {
            return this;
        }

        public Configurator b(int spacing) {
            return this;
        }

        public Configurator a(String password) {
            this.password = password;
            return this;
        }

        public Configurator a(com.github.barteksc.pdfviewer.b.b errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Configurator a(com.github.barteksc.pdfviewer.b.c loadCompleteListener) {
            this.loadCompleteListener = loadCompleteListener;
            return this;
        }

        public Configurator a(com.github.barteksc.pdfviewer.b.d pageChangeListener) {
            this.pageChangeListener = pageChangeListener;
            return this;
        }

        public Configurator a(com.github.barteksc.pdfviewer.d.a scrollHandle) {
            return this;
        }

        /**
         * Opens the file with the password (none when null); any failure, a wrong or missing
         * password included, goes to the error listener.
         */
        public void a() {
            // The file is opened and every listener is called at once on the calling thread,
            // unlike AndroidPdfViewer, which decodes the document in a background task and reports
            // afterwards.
            try {
                PdfReader reader = new PdfReader(file.getAbsolutePath(),
                        password == null ? null : password.getBytes("UTF-8"));
                try {
                    pageCount = reader.getNumberOfPages();
                    documentMeta = reader.getInfo();
                    tableOfContents = toBookmarks(SimpleBookmark.getBookmark(reader));
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                if (errorListener != null) {
                    errorListener.a(e);
                }
                return;
            }
            PDFView.this.pageChangeListener = pageChangeListener;
            if (loadCompleteListener != null) {
                loadCompleteListener.b(pageCount);
            }
            PDFView.this.a(defaultPage, false);
        }
    }
}

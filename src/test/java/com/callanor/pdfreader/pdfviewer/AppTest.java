/*
 * Every screen test extends this class. JUnit's TemporaryFolder gives each test a new empty
 * folder, and the @Before method makes it Robolectric's external storage, so whatever the app
 * writes there is gone after the test. writePdf makes real, readable documents through iText. idle
 * and waitFor run what has been posted to Robolectric's main looper, and find walks a view tree
 * depth first.
 */
package com.callanor.pdfreader.pdfviewer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh folder as external storage, PDFs written with iText, and waiting
 * for work that the app does off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The root of that folder, set before each test; tests build expected paths from it, such as
     * PDFIMAGEVIEWER/meeting.pdf.
     */
    File storage;

    @Before
    public void useFolderAsExternalStorage() {
        storage = folder.getRoot();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    /**
     * Writes a PDF of the given pages, one line each, with the outline "Chapter 1" (page 1) holding
     * "Section" (the last page), encrypted for the password unless it is null.
     */
    static File writePdf(File file, int pages, String password) throws Exception {
        // Makes any missing parent folders, so nested paths such as sub/alpha.pdf work.
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (password != null) {
            // The user password is the one given and the owner password is fixed, with printing
            // the only permission.
            writer.setEncryption(password.getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING,
                    PdfWriter.STANDARD_ENCRYPTION_128);
        }
        // Chapter 1 points at page 1 and its one child, Section, at the last page; with a single
        // page both point at page 1.
        writer.setOutlines(Collections.singletonList(bookmark("Chapter 1", 1,
                Collections.singletonList(bookmark("Section", pages, null)))));
        document.open();
        for (int page = 1; page <= pages; page++) {
            document.newPage();
            document.add(new Paragraph("Page " + page));
        }
        document.close();
        return file;
    }

    private static HashMap<String, Object> bookmark(String title, int page, List<HashMap<String, Object>> kids) {
        HashMap<String, Object> bookmark = new HashMap<>();
        bookmark.put("Title", title);
        bookmark.put("Action", "GoTo");
        // In iText's bookmark maps the page value is the page number followed by the fit type.
        bookmark.put("Page", page + " Fit");
        if (kids != null) {
            bookmark.put("Kids", new ArrayList<>(kids));
        }
        return bookmark;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for background work that posts back to it.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 tries 10 ms apart, about five seconds; the sleep gives background threads
        // time, and idle delivers what they posted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checks the condition once more, so a timeout fails the test without a message.
        assertTrue(condition.call());
    }

    /**
     * The first view of the given type in the tree, such as a dialog's unnamed EditText.
     */
    static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the view itself comes before its children, and the first child before
        // later ones; null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the ViewPdf activity under Robolectric against PDFs made by writePdf, and checks its
 * behaviour through its views, dialogs, toasts and the log tag "abc". Each test opens a fresh
 * activity with open, which passes the file's absolute path under the "path" extra and runs it
 * through setup, so the layout and click listeners exist before the first click. jump works the
 * jump dialog the way a user would, with one-based page numbers. currentPage reads the activity's
 * private page field, which is zero-based.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewPdfTest extends AppTest {

    private ViewPdf open(File pdf) {
        return Robolectric.buildActivity(ViewPdf.class, new Intent().putExtra("path", pdf.getAbsolutePath())).setup().get();
    }

    private static int currentPage(ViewPdf viewer) {
        // Reads the field by name through reflection, so renaming currentPage in ViewPdf breaks
        // these tests at run time, not at compile time.
        return ReflectionHelpers.<Integer>getField(viewer, "currentPage");
    }

    private static void jump(ViewPdf viewer, String page) {
        viewer.findViewById(R.id.im_jump).performClick();
        // The click must have shown a JumpPageDialog as the latest dialog, or this cast fails.
        JumpPageDialog dialog = (JumpPageDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_page_number)).setText(page);
        dialog.findViewById(R.id.btn_jump).performClick();
    }

    @Test
    public void showsTheFileNameAndLogsTheOutline() throws Exception {
        ShadowLog.clear();
        ViewPdf viewer = open(writePdf(new File(storage, "book.pdf"), 3, null));

        assertEquals("book.pdf", ((TextView) viewer.findViewById(R.id.tv_file_name)).getText().toString());
        List<String> logged = new ArrayList<>();
        // Only entries under the tag "abc" count; the ShadowLog.clear() above drops anything
        // logged before this activity opened.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("abc")) {
            logged.add(item.msg);
        }
        assertEquals(2, logged.size());
        // Entries come depth-first, with one dash per outline level and the bookmark's zero-based
        // index, so p 2 is the file's third page.
        assertEquals("- Chapter 1, p 0", logged.get(0));
        assertEquals("-- Section, p 2", logged.get(1));
    }

    @Test
    public void jumpChecksTheNumberAgainstThePageCount() throws Exception {
        ViewPdf viewer = open(writePdf(new File(storage, "book.pdf"), 3, null));

        jump(viewer, "");
        // An empty entry is refused with a toast, and the dialog stays open rather than closing.
        assertEquals(viewer.getString(R.string.please_enter_number), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        jump(viewer, "3");
        // Entry 3 is the last of three pages and is stored as index 2.
        assertEquals(2, currentPage(viewer));

        jump(viewer, "4");
        assertEquals(viewer.getString(R.string.no_page_like), ShadowToast.getTextOfLatestToast());
        // Entry 4 is past the three pages, so it is refused and the page stays at 2 rather than
        // being clamped to the end.
        assertEquals(2, currentPage(viewer));
    }

    @Test
    public void reloadsKeepTheCurrentPageAndBackCloses() throws Exception {
        ViewPdf viewer = open(writePdf(new File(storage, "book.pdf"), 3, null));
        jump(viewer, "2");

        // Switching the view and changing the orientation each reload the document, and the page
        // stays at index 1 (entry 2) through both.
        viewer.findViewById(R.id.im_switch_view).performClick();
        assertEquals(1, currentPage(viewer));
        shadowOf(viewer).clickMenuItem(R.id.ic_orientation);
        assertEquals(1, currentPage(viewer));

        viewer.findViewById(R.id.im_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void asksForThePasswordUntilItOpens() throws Exception {
        ViewPdf viewer = open(writePdf(new File(storage, "secret.pdf"), 2, "s3cret"));
        PDFView pdfView = viewer.findViewById(R.id.pdfview);
        // The stub's load fails on a protected file without its password, so the outline stays
        // unset until a password works.
        assertNull(pdfView.getTableOfContents());

        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no text gives a toast and a new prompt rather than reusing this one.
        empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(empty, wrong);

        ((EditText) wrong.findViewById(R.id.user_input)).setText("guess");
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog right = (AlertDialog) ShadowDialog.getLatestDialog();
        // A wrong password also brings up a new prompt, and the document still has no outline.
        assertNotSame(wrong, right);
        assertNull(pdfView.getTableOfContents());

        ((EditText) right.findViewById(R.id.user_input)).setText("s3cret");
        right.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The right password opens the file, so no further prompt follows this one.
        assertSame(right, ShadowDialog.getLatestDialog());
        assertNotNull(pdfView.getTableOfContents());

        ShadowLog.clear();
        viewer.findViewById(R.id.im_switch_view).performClick();
        // Both outline entries are logged again after the clear, so switching the view still
        // reaches the outline of the protected file once its password was accepted.
        assertEquals(2, ShadowLog.getLogsForTag("abc").size());
    }
}

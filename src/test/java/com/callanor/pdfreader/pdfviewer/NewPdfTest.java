/*
 * Drives the NewPdf editor as a user would, through its menu dialogs and buttons, then reads the
 * saved file back with iText. Both the extracted text and the raw page content are checked, so
 * each style choice is seen on screen and in the PDF. The helpers find widgets by id or by type
 * inside the latest dialog, confirm it, and idle the main looper so posted work has run before the
 * next check.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewPdfTest extends AppTest {

    private static void create(NewPdf editor, String name) {
        editor.findViewById(R.id.btn_create).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work that the confirm posted run before the caller checks files or toasts.
        idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time, which the colour views take as a tap at (x,
        // y).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Picks a colour as a user does: blue takes a tap a third of the way down the hue bar, red
     * none, then both a tap on the top right of the square (full saturation and brightness).
     */
    private static void pickColour(NewPdf editor, int menuItem, boolean blue) {
        shadowOf(editor).clickMenuItem(menuItem);
        idle();
        // The picker is the framework AlertDialog, not the support one that the editor's own
        // dialogs use.
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        if (blue) {
            tap(hue, 1, hue.getHeight() / 3f);
        }
        tap(square, square.getWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void writesTitleAndBodyInTheChosenStyleAndOpensIt() throws Exception {
        NewPdf editor = Robolectric.buildActivity(NewPdf.class).setup().get();
        EditText title = editor.findViewById(R.id.edt_title);
        EditText body = editor.findViewById(R.id.edt_desription);

        // At xhdpi the density is 2, so 30 from the seek bar shows as 60 px on screen while the
        // PDF below gets size 30.
        shadowOf(editor).clickMenuItem(R.id.ic_description_size);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class).setProgress(30);
        assertEquals(60, body.getTextSize(), 0.01);
        shadowOf(editor).clickMenuItem(R.id.ic_description_style);
        // Item 1 of the style list is bold, which the file shows as Helvetica-Bold.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        assertEquals(Typeface.BOLD, body.getTypeface().getStyle());
        pickColour(editor, R.id.ic_title_color, false);
        assertEquals(Color.RED, title.getCurrentTextColor());
        pickColour(editor, R.id.ic_description_color, true);
        assertEquals(Color.BLUE, body.getCurrentTextColor());

        title.setText("Minutes");
        body.setText("All agreed.");
        create(editor, "meeting");

        File pdf = new File(storage, "PDFIMAGEVIEWER/meeting.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        assertTrue(text, text.contains("Minutes") && text.contains("All agreed."));
        // ISO-8859-1 turns each byte into one char, so font names in the file can be searched as
        // text.
        String raw = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(raw.contains("/Helvetica-Bold"));
        String content = new String(new PdfReader(pdf.getAbsolutePath()).getPageContent(1), "ISO-8859-1");
        // "r g b rg" sets the fill colour: 1 0 0 is red for the title and 0 0 1 blue for the body,
        // and "/F2 30 Tf" selects font F2 at size 30.
        assertTrue(content, content.contains("1 0 0 rg\n(Minutes)Tj") && content.contains("/F2 30 Tf\n0 0 1 rg\n(All agreed.)Tj"));

        // Nothing has started when saving ends; the viewer opens only after the looper advances
        // 500 ms, and it gets the file's absolute path.
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(pdf.getAbsolutePath(), shadowOf(editor).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void asksForEveryFieldAndANameAndTellsWhenSavingFails() throws Exception {
        NewPdf editor = Robolectric.buildActivity(NewPdf.class).setup().get();
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Only a title");
        editor.findViewById(R.id.btn_create).performClick();
        assertEquals("Fill All Fields", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.edt_desription)).setText("and a body");
        create(editor, "");
        // An empty name gets a toast and no file named only ".pdf".
        assertEquals("Enter PDF Name First", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "PDFIMAGEVIEWER/.pdf").exists());

        // A plain file where the folder should be makes the save fail; only the toast's prefix is
        // checked.
        assertTrue(new File(storage, "PDFIMAGEVIEWER").createNewFile());
        create(editor, "notes");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PDF not saved: "));
    }
}

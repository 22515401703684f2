package com.callanor.pdfreader.pdfviewer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        idle();
    }

    @Test
    public void writesTitleAndBodyInTheChosenStyleAndOpensIt() throws Exception {
        NewPdf editor = Robolectric.buildActivity(NewPdf.class).setup().get();
        EditText title = editor.findViewById(R.id.edt_title);
        EditText body = editor.findViewById(R.id.edt_desription);

        shadowOf(editor).clickMenuItem(R.id.ic_description_size);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class).setProgress(30);
        assertEquals(30, body.getTextSize(), 0.01);
        shadowOf(editor).clickMenuItem(R.id.ic_description_style);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        assertEquals(Typeface.BOLD, body.getTypeface().getStyle());
        shadowOf(editor).clickMenuItem(R.id.ic_title_color);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        shadowOf(editor).clickMenuItem(R.id.ic_description_color);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLACK, body.getCurrentTextColor());

        title.setText("Minutes");
        body.setText("All agreed.");
        create(editor, "meeting");

        File pdf = new File(storage, "PDFIMAGEVIEWER/meeting.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        assertTrue(text, text.contains("Minutes") && text.contains("All agreed."));
        String raw = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(raw.contains("/Helvetica-Bold"));
        assertTrue(new String(new PdfReader(pdf.getAbsolutePath()).getPageContent(1), "ISO-8859-1").contains(" 30 Tf"));

        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(pdf.getAbsolutePath(), shadowOf(editor).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void asksForEveryFieldAndAName() {
        NewPdf editor = Robolectric.buildActivity(NewPdf.class).setup().get();
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Only a title");
        editor.findViewById(R.id.btn_create).performClick();
        assertEquals("Fill All Fields", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.edt_desription)).setText("and a body");
        create(editor, "");
        assertEquals("Enter PDF Name First", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "PDFIMAGEVIEWER/.pdf").exists());
    }
}

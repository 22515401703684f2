/*
 * Checks FileListAdapter on plain lists of paths. Its filter matches the start of the file name,
 * ignoring case and folders, and keeps the list order; each row shows the size in Kb or Mb. Filter
 * results come back through the callback count, which waitFor awaits.
 */
package com.callanor.pdfreader.pdfviewer;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FileListAdapterTest extends AppTest {
    /**
     * -1 stands for no count yet, so waitFor cannot pass on a stale result; it is reset before the
     * second filter.
     */
    private int kept = -1;

    @Test
    public void filterKeepsNamesThatStartWithTheTextIgnoringCase() throws Exception {
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                "/sdcard/Report.pdf", "/sdcard/docs/my_report.pdf", "/sdcard/resume.pdf", "/sdcard/re/other.pdf")));
        // "RE" keeps Report.pdf and resume.pdf; my_report.pdf has it only mid-name, and other.pdf
        // only in its folder name.
        adapter.getFilter().filter("RE", count -> kept = count);
        waitFor(() -> kept == 2);
        assertEquals(2, adapter.getCount());
        assertEquals("/sdcard/resume.pdf", adapter.getItem(1));

        kept = -1;
        adapter.getFilter().filter("", count -> kept = count);
        waitFor(() -> kept == 4);
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void sizesFromOneMegabyteShowInMb() throws Exception {
        ArrayList<String> files = new ArrayList<>();
        // 1048575 bytes is 1023.999 Kb, shown as 1024.00 Kb; 1048576 bytes is exactly 1 Mb.
        for (long size : new long[]{1024 * 1024 - 1, 1024 * 1024}) {
            RandomAccessFile file = new RandomAccessFile(new File(storage, size + ".pdf"), "rw");
            file.setLength(size);
            file.close();
            files.add(new File(storage, size + ".pdf").getAbsolutePath());
        }
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), files);
        assertEquals("1024.00 Kb", ((TextView) adapter.getView(0, null, null).findViewById(R.id.txt_size)).getText());
        assertEquals("1.00 Mb", ((TextView) adapter.getView(1, null, null).findViewById(R.id.txt_size)).getText());
    }
}

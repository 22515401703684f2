package com.callanor.pdfreader.pdfviewer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FileListAdapterTest extends AppTest {
    private int kept = -1;

    @Test
    public void filterKeepsNamesThatStartWithTheTextIgnoringCase() throws Exception {
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                "/sdcard/Report.pdf", "/sdcard/docs/my_report.pdf", "/sdcard/resume.pdf", "/sdcard/re/other.pdf")));
        adapter.getFilter().filter("RE", count -> kept = count);
        waitFor(() -> kept == 2);

        kept = -1;
        adapter.getFilter().filter("", count -> kept = count);
        waitFor(() -> kept == 4);
    }
}

package com.callanor.pdfreader.pdfviewer;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.ads.g;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the file-browsing screen end to end over a storage folder seeded by storageWithPdfs. Each
 * test starts the screen with the storage permission granted, reads the grid back through its
 * adapter, and taps menu items or long-press options, then checks files on disk, toasts and
 * started intents. Only alpha, beta and zeta ever show up; notes.txt and UPPER.PDF are left out.
 * Positions are relied on only after a sort by name. The long-press options are chosen by index: 0
 * reduce size, 1 rename, 2 share, 3 delete, 4 more apps.
 */
public class SelectPdfActvityTest extends AppTest {
    private File alpha;
    private File beta;
    private File zeta;

    /**
     * alpha.pdf (a real PDF of 1001 to 1999 bytes) in a sub-folder, beta.pdf (1000 bytes) and
     * zeta.pdf (500 bytes), beside files that are not listed.
     */
    @Before
    public void storageWithPdfs() throws Exception {
        alpha = writePdf(new File(storage, "sub/alpha.pdf"), 2, null);
        // The size sort test needs alpha and beta in the same whole thousand, which holds only
        // while alpha stays between 1001 and 1999 bytes; this check fails first if that changes.
        assertTrue(alpha.length() > 1000 && alpha.length() < 2000);
        // beta and zeta are zero bytes, not readable PDFs, so the tests that read pages use alpha.
        beta = fileOf(new File(storage, "beta.pdf"), 1000);
        zeta = fileOf(new File(storage, "zeta.pdf"), 500);
        fileOf(new File(storage, "notes.txt"), 10);
        fileOf(new File(storage, "UPPER.PDF"), 10);
    }

    private static File fileOf(File file, int size) throws Exception {
        // Writes size zero bytes and closes the stream before the file's length is read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private SelectPdfActvity start() {
        // The permission is granted before setup, so the screen lists files without asking, unlike
        // in asksForTheStoragePermission; idle then runs what setup posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectPdfActvity activity = Robolectric.buildActivity(SelectPdfActvity.class).setup().get();
        idle();
        return activity;
    }

    private static List<String> gridRows(Activity activity) {
        GridView grid = activity.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view per position comes straight from the adapter, so rows are read even
            // if the grid has not laid them out.
            View row = adapter.getView(i, null, grid);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_size)).getText());
        }
        return rows;
    }

    private static List<String> gridNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (String row : gridRows(activity)) {
            // Cuts at the first space, so "beta.pdf 0.98 Kb" gives "beta.pdf"; none of the file
            // names here has a space.
            names.add(row.substring(0, row.indexOf(' ')));
        }
        return names;
    }

    private static void sortByName(SelectPdfActvity activity) {
        // Tests that depend on positions call this first, so the order does not rest on the order
        // of the scan.
        shadowOf(activity).clickMenuItem(R.id.sortbyname);
    }

    /**
     * Long-presses the file's grid cell and picks the option at that index.
     */
    private static void chooseOption(SelectPdfActvity activity, File file, int option) {
        GridView grid = activity.findViewById(R.id.grid_view);
        // The position comes from the current grid, so the option acts on the file's row whatever
        // the sort; the listener is called directly, with no view.
        int position = gridNames(activity).indexOf(file.getName());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, option, option);
        idle();
    }

    private static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off Robolectric's queue, so two calls give two
        // different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsEveryPdfInTheGridThenInTheList() {
        SelectPdfActvity activity = start();
        sortByName(activity);

        // beta is 1000 / 1024 = 0.977 Kb, shown as 0.98, and zeta is 500 / 1024 = 0.488, shown as
        // 0.49; alpha's size varies, so its text is built with the same format.
        assertEquals(Arrays.asList("alpha.pdf " + String.format("%.2f Kb", alpha.length() / 1024.0),
                "beta.pdf 0.98 Kb", "zeta.pdf 0.49 Kb"), gridRows(activity));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The grid shows first, and the list stays hidden until the list menu item swaps them;
        // idle lets the list lay out its children.
        assertEquals(View.GONE, list.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.ic_list_view);
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.grid_view).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("alpha.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void asksForTheStoragePermission() {
        SelectPdfActvity granted = Robolectric.buildActivity(SelectPdfActvity.class).setup().get();
        // Without the grant, setup asks for WRITE_EXTERNAL_STORAGE, and a granted answer with
        // request code 1 lists the three files.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
        granted.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, gridNames(granted).size());

        SelectPdfActvity denied = Robolectric.buildActivity(SelectPdfActvity.class).setup().get();
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial gives a toast whose text starts with a space, and it finishes the screen.
        assertEquals(" permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void aClickOnACellOrARowOpensTheViewer() {
        SelectPdfActvity activity = start();
        sortByName(activity);
        GridView grid = activity.findViewById(R.id.grid_view);
        // After the name sort, position 1 is beta; the viewer gets its absolute path as "path".
        grid.performItemClick(null, 1, 1);
        Intent viewer = nextStarted(activity);
        assertEquals(ViewPdf.class.getName(), viewer.getComponent().getClassName());
        assertEquals(beta.getAbsolutePath(), viewer.getStringExtra("path"));

        shadowOf(activity).clickMenuItem(R.id.ic_list_view);
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list keeps the name order, so child 2 is zeta.
        list.getChildAt(2).performClick();
        assertEquals(zeta.getAbsolutePath(), nextStarted(activity).getStringExtra("path"));
    }

    @Test
    public void searchFiltersByPartOfTheNameAndCancelRestores() throws Exception {
        final SelectPdfActvity activity = start();
        shadowOf(activity).clickMenuItem(R.id.imSearch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search).getVisibility());
        EditText search = activity.findViewById(R.id.edt_search);

        // Typed fast: both searches are pending before either result arrives.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both texts match alpha mid-name and ignoring case; this search matches any part of the
        // name, unlike FileListAdapter's filter, which needs the start.
        search.setText("LP");
        search.setText("LPH");
        idle();
        assertEquals(Arrays.asList("alpha.pdf"), gridNames(activity));

        // Clearing the text brings all three files back without running the looper.
        search.setText("");
        assertEquals(3, gridNames(activity).size());

        search.setText("zet");
        // waitFor runs the looper until the search result shows.
        waitFor(() -> gridNames(activity).equals(Arrays.asList("zeta.pdf")));
        // Cancel hides the search bar and shows every file again.
        activity.findViewById(R.id.im_cancel_search).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search).getVisibility());
        assertEquals(3, gridNames(activity).size());
    }

    @Test
    public void sortsByNameAndBySizeInWholeThousands() {
        SelectPdfActvity activity = start();
        sortByName(activity);
        assertEquals(Arrays.asList("alpha.pdf", "beta.pdf", "zeta.pdf"), gridNames(activity));
        // beta (1000 bytes) and alpha (over 1000) are both 1 thousand, so they keep the name order.
        shadowOf(activity).clickMenuItem(R.id.sortbysize);
        // zeta's 500 bytes is under one thousand, so it comes first.
        assertEquals(Arrays.asList("zeta.pdf", "alpha.pdf", "beta.pdf"), gridNames(activity));
    }

    @Test
    public void reduceSizeWritesACompressedCopy() throws Exception {
        SelectPdfActvity activity = start();
        chooseOption(activity, alpha, 0);

        // The copy goes into a PDF folder at the storage root, not beside the original in sub,
        // with _compressed before the extension, and it keeps both pages.
        File compressed = new File(storage, "PDF/alpha_compressed.pdf");
        assertEquals(2, new PdfReader(compressed.getAbsolutePath()).getNumberOfPages());
        assertEquals("Compressed pdf saved in PDF folder", ShadowToast.getTextOfLatestToast());
        // The grid is rescanned, so the copy is listed too.
        assertTrue(gridNames(activity).contains("alpha_compressed.pdf"));
    }

    @Test
    public void renameGivesTheNewNameInTheSameFolder() throws Exception {
        final SelectPdfActvity activity = start();
        chooseOption(activity, alpha, 1);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The typed name has no extension; .pdf is added, and the file stays in sub.
        find(rename.getWindow().getDecorView(), EditText.class).setText("notes");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(alpha.exists());
        assertTrue(new File(storage, "sub/notes.pdf").exists());
        // After the rescan, search and cancel show each file once, with the new name.
        shadowOf(activity).clickMenuItem(R.id.imSearch);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("n");
        waitFor(() -> gridNames(activity).equals(Arrays.asList("notes.pdf")));
        activity.findViewById(R.id.im_cancel_search).performClick();
        sortByName(activity);
        // In name order, notes.pdf takes alpha's place and no alpha.pdf remains.
        assertEquals(Arrays.asList("beta.pdf", "notes.pdf", "zeta.pdf"), gridNames(activity));

        chooseOption(activity, beta, 1);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without editing the field leaves beta.pdf where it is.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(beta.exists());
    }

    @Test
    public void shareSendsTheFileAsPdf() {
        SelectPdfActvity activity = start();
        chooseOption(activity, beta, 2);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // The file is shared as a file Uri, not through a content provider.
        assertEquals(Uri.fromFile(beta), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        SelectPdfActvity activity = start();
        chooseOption(activity, beta, 3);
        // The file goes from disk and its row from the grid, leaving two.
        assertFalse(beta.exists());
        assertFalse(gridNames(activity).contains("beta.pdf"));
        assertEquals(2, gridNames(activity).size());
    }

    @Test
    public void moreAppsOpensTheStoreLink() {
        SelectPdfActvity activity = start();
        chooseOption(activity, beta, 4);
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Option 4 opens the developer's page in the store through ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());
    }

    /**
     * Answers every query with the Uri's path as the _data column, as a media provider would.
     */
    public static class DataProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void browseOpensThePickedPdf() {
        // Registers DataProvider under the authority "media", which the second Uri names.
        Robolectric.setupContentProvider(DataProvider.class, "media");
        SelectPdfActvity activity = start();
        // One Uri per branch of PathUtil.getPath: a file Uri, a content Uri answered by
        // DataProvider, and an external-storage document whose id, with %3A and %2F unescaped, is
        // "primary:sub/alpha.pdf".
        Uri[] answers = {Uri.fromFile(beta), Uri.parse("content://media" + zeta.getAbsolutePath()),
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3Asub%2Falpha.pdf")};
        File[] opened = {beta, zeta, alpha};
        for (int i = 0; i < answers.length; i++) {
            shadowOf(activity).clickMenuItem(R.id.ic_browse_pdf);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            assertEquals("application/pdf", pick.intent.getType());
            // Each answer must open the viewer on the matching file in opened.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(answers[i]));
            assertEquals(opened[i].getAbsolutePath(), nextStarted(activity).getStringExtra("path"));
        }
        // An authority with no provider gives null.
        assertNull(PathUtil.getPath(activity, Uri.parse("content://nobody/x.pdf")));
    }

    @Test
    public void imageToPdfWritesOnePageWithTheImageCentred() throws Exception {
        final SelectPdfActvity activity = start();
        for (String format : new String[]{"png", "jpg"}) {
            // Each format gets its own new folder outside storage, so only the PDF lands in
            // storage.
            File image = new File(folder.newFolder(), "photo." + format);
            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), format, image);
            // Counted before the pick, since the second round starts with the first round's PDF
            // already listed.
            final int pdfs = gridNames(activity).size();

            shadowOf(activity).clickMenuItem(R.id.ic_image_pdf);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(99, pick.requestCode);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

            String path = nextStarted(activity).getStringExtra("path");
            // The PDF goes into PDFIMAGEVIEWER at the storage root, and the viewer opens it.
            assertEquals(new File(storage, "PDFIMAGEVIEWER").getAbsolutePath(), new File(path).getParent());
            PdfReader pdf = new PdfReader(path);
            assertEquals(1, pdf.getNumberOfPages());
            // A4 is 595 x 842: 200 x 100 fits as 595 x 297.5, centred at y = (842 - 297.5) / 2.
            assertTrue(new String(pdf.getPageContent(1), "ISO-8859-1").contains("595 0 0 297.5 0 272.25 cm"));
            // The rescan that lists the new PDF arrives later, hence waitFor.
            waitFor(() -> gridNames(activity).size() == pdfs + 1);
            Thread.sleep(2);
        }
    }

    @Test
    public void adsShowWithoutErrorAndTheBannerSitsInItsContainer() {
        SelectPdfActvity activity = start();
        assertNull(ShadowToast.getLatestToast());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof g);
    }
}

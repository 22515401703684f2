/*
 * Lists every file ending in .pdf under external storage in a RecyclerView and a GridView that
 * share one path list, and offers per-file actions, search, sorting and turning a picked image
 * into a PDF. refreshList rebuilds pdfPaths (what both adapters show) and allPdfPaths (the
 * unfiltered copy) with a recursive scan, then wraps pdfPaths in fresh adapters. Search, cancel
 * and sort edit pdfPaths in place and notify both adapters, so refreshList must run first.
 * onCreate calls it at once when storage permission is already held, otherwise after request 1 is
 * granted.
 */
package com.callanor.pdfreader.pdfviewer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.facebook.ads.f;
import com.facebook.ads.g;
import com.facebook.ads.j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectPdfActvity extends AppCompatActivity implements FileRecyclerAdapter.OnFileClickListener {
    String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    EditText searchField;
    ImageView cancelSearchButton;
    private RecyclerView recyclerView;
    private FileRecyclerAdapter recyclerAdapter;
    private RelativeLayout searchLayout;
    private g bannerAd;
    private j interstitialAd;
    /**
     * Paths the two adapters display; search and cancel rewrite this list in place, while
     * refreshList replaces it together with the adapters that wrap it.
     */
    private ArrayList<String> pdfPaths;
    private FileListAdapter gridAdapter;
    private GridView gridView;
    /**
     * Full scan result kept apart from pdfPaths so a search can be undone by copying it back;
     * sorting orders both lists so they agree.
     */
    private ArrayList<String> allPdfPaths = new ArrayList<>();
    private ArrayList<File> allPdfFiles = new ArrayList<>();
    /**
     * Set from every non-null result in onActivityResult, and read as the image location when
     * request 99 returns.
     */
    String pendingPath = "";

    /**
     * Filters on each text change: empty text restores the full list at once, otherwise matching
     * runs off the main thread over allPdfPaths.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        @SuppressLint("StaticFieldLeak")
        public void onTextChanged(final CharSequence text, int start, int before, int count) {

            // Also reached when the search menu item hides the bar, since that empties the field.
            if (text.toString().equals("")) {

                pdfPaths.clear();
                recyclerAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();

                // The entries are copied from allPdfPaths rather than sharing that list, so a
                // later clear of pdfPaths leaves the full list intact.
                pdfPaths.addAll(allPdfPaths);
                recyclerAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
            } else {
                new AsyncTask<Void, Void, ArrayList<String>>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        // Old results are cleared before the background search starts, so the list
                        // stays empty until matches arrive.
                        pdfPaths.clear();
                        recyclerAdapter.notifyDataSetChanged();
                        gridAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected ArrayList<String> doInBackground(Void... voids) {
                        ArrayList<String> pathList = new ArrayList<>();

                        for (int i = 0; i < allPdfPaths.size(); i++) {
                            File fileObj = new File(allPdfPaths.get(i));

                            // Case-insensitive match on the file name only, so typing rep keeps
                            // /x/Report.pdf but not /rep/notes.pdf.
                            if (fileObj.getName().toLowerCase().contains(text.toString().toLowerCase())) {

                                pathList.add(allPdfPaths.get(i));
                            }
                        }

                        return pathList;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<String> strings) {
                        super.onPostExecute(strings);

                        // Each result replaces the list, so tasks still pending from earlier
                        // keystrokes add no duplicates.
                        pdfPaths.clear();
                        pdfPaths.addAll(strings);
                        recyclerAdapter.notifyDataSetChanged();
                        gridAdapter.notifyDataSetChanged();
                    }
                }.execute();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Writes a copy into /PDF under external storage with full compression; failures are only
     * printed, and the toast shows only after the stamper closes without an exception.
     */
    @SuppressLint("WrongConstant")
    private void compressPdf(File selectedFile) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        File directory = new File(path + "/PDF");
        if (!directory.exists())
            directory.mkdirs();

        // The base name ends at the first dot, so report.v2.pdf becomes report and the output is
        // report_compressed.pdf, replacing any earlier copy of that name.
        String fileName = selectedFile.getName().substring(0,
                selectedFile.getName().indexOf("."));

        File compressedFile = new File(directory,
                fileName + "_compressed.pdf");
        try {
            PdfReader reader = null;
            try {
                // A reader that cannot be opened ends the method before any output file is
                // created.
                reader = new PdfReader(new FileInputStream(selectedFile));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(
                    compressedFile.getAbsolutePath()));
            // Pages are visited one-based, from 1 up to and including reader.getNumberOfPages().
            int total = reader.getNumberOfPages() + 1;
            for (int i = 1; i < total; i++) {
                // Each page's content is read and set back, so the stamper writes every page out
                // again under the compression set below.
                reader.setPageContent(i, reader.getPageContent(i));
            }
            stamper.setFullCompression();
            try {
                // Closing the stamper is the step that writes the output file.
                stamper.close();
                Toast.makeText(this, "Compressed pdf saved in PDF folder", Toast.LENGTH_LONG).show();
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers five actions chosen by index 0 to 4 in the order of pdfOptionsList; reordering that
     * array changes which action each entry runs.
     */
    private void showOptionsDialog(final String path) {

        CharSequence[] pdfOptionsList = {"Reduce Size", "Rename PDF", "Share PDF",
                "Delete PDF", "More Apps"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(pdfOptionsList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //which可以接受到选择项的下标，然后根据这个下标判断用户的选择。
                switch (which) {
                    case 0:
                        compressPdf(new File(path));
                        // The compressed copy is written under external storage, so this rescan
                        // lists it.
                        refreshList();
                        break;
                    case 1:
                        final EditText inputEditText = new EditText(SelectPdfActvity.this);
                        inputEditText.setHint("Enter New name");
                        new AlertDialog.Builder(SelectPdfActvity.this).setTitle("Rename PDF")
                                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @SuppressLint("WrongConstant")
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Blank input does nothing; otherwise the file keeps its
                                        // folder and takes the typed name plus .pdf, so notes
                                        // becomes <folder>/notes.pdf.
                                        if (inputEditText.getText().toString().length() != 0) {
                                            File file = new File(path);
                                            String newPath = file.getParent();
                                            String newFileName = inputEditText.getText().toString();
                                            if (file.renameTo(new File(newPath, newFileName + ".pdf"))) {
                                                // Only a successful rename rescans; on failure the
                                                // list keeps the old path, which still exists.
                                                refreshList();
                                                Toast.makeText(SelectPdfActvity.this, "PDF Renamed Successfully",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                })
                                .setView(inputEditText)
                                .show();
                        break;
                    case 2:
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                        share.setType("application/pdf");
                        startActivity(share);
                        break;
                    case 3:
                        File file = new File(path);
                        // The list is rescanned only when the delete succeeded.
                        if (file.delete()) {
                            refreshList();
                            Toast.makeText(SelectPdfActvity.this, "PDF Deleted",
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 4:
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                    (
                                            "https://play.google.com/store/apps/developer?id=Sample+Studio"
                                    )));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        builder.show();

    }

    /**
     * Writes the image as a one-page PDF named by the current time in milliseconds inside
     * /PDFIMAGEVIEWER and returns its absolute path, or null after a DocumentException or
     * IOException.
     */
    private String convertImageToPdf(String imagePath) { //image 2pdf
        Document document = new Document();
        // The page size is read from the new Document so the image can be fitted to that default
        // page.
        Rectangle pageSize = document.getPageSize();
        Log.i("str1", imagePath);
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();

            File directory = new File(path + "/PDFIMAGEVIEWER");
            if (!directory.exists())
                directory.mkdirs();
            long timeStamp = System.currentTimeMillis();
            File file = new File(directory, timeStamp + ".pdf");
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            Image image = Image.getInstance(imagePath);
            // scaleToFit keeps the aspect ratio: a 1200x900 image on a 600x800 page scales by 0.5
            // to 600x450.
            image.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
            // Centers the image by halving the leftover space, so that 600x450 image sits at (0,
            // 175) on a 600x800 page; an absolute position takes no account of document margins.
            image.setAbsolutePosition(
                    (pageSize.getWidth() - image.getScaledWidth()) / 2,
                    (pageSize.getHeight() - image.getScaledHeight()) / 2);
            document.add(image);
            document.close();

            return file.getAbsolutePath();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on its own thread but only posts refreshList back to the UI thread, where the views and
     * adapters are replaced.
     */
    class MediaScanTask implements Runnable { //file scan task

        public void run() {
            SelectPdfActvity.this.runOnUiThread(new RefreshListRunnable());
        }

        class RefreshListRunnable implements Runnable {
            public void run() {
                refreshList();
            }
        }
    }

    /**
     * Rescans synchronously on the calling thread. New list objects are made, so new adapters must
     * be built and set, since the old adapters would still hold the discarded lists.
     */
    private void refreshList() {
        pdfPaths = new ArrayList<>();
        allPdfPaths = new ArrayList<>();

        scanPdfFiles(Environment.getExternalStorageDirectory());

        recyclerAdapter = new FileRecyclerAdapter(this, pdfPaths, this);
        recyclerView.setAdapter(recyclerAdapter);

        gridAdapter = new FileListAdapter(this, pdfPaths);
        gridView.setAdapter(gridAdapter);
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes pdfPaths, the same list the grid adapter shows, so a filtered grid
            // opens the file that was tapped.
            startActivity(new Intent(SelectPdfActvity.this, ViewPdf.class).putExtra("path", pdfPaths.get(position)));
        }
    }

    class LongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            showOptionsDialog(pdfPaths.get(position));
            return true;
        }
    }

    /**
     * Depth-first walk that appends each match to both pdfPaths and allPdfPaths, so callers must
     * reset both lists first, as refreshList does.
     */
    public void scanPdfFiles(File dir) {
        File[] listFile = dir.listFiles();
        // listFiles gives null for folders that cannot be read, and those are skipped.
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    scanPdfFiles(listFile[i]);
                } else {
                    // The suffix match is case-sensitive: report.pdf is found, REPORT.PDF is not.
                    if (listFile[i].getName().endsWith(".pdf")) {

                        pdfPaths.add(listFile[i].getAbsolutePath());
                        allPdfPaths.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
    }


    /**
     * Callbacks from the RecyclerView adapter, doing what the grid's click and long-click
     * listeners do.
     */
    @Override
    public void onFileClick(String path) {
        startActivity(new Intent(this, ViewPdf.class).putExtra("path", path));
    }

    @Override
    public void onFileLongClick(String path) {
        showOptionsDialog(path);
    }

    /**
     * Handles request 2 (a PDF picked through ACTION_GET_CONTENT) and 99 (an image picked for
     * conversion); any other code with data only updates pendingPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // PathUtil turns the returned Uri into a file path, and this runs before the request
            // code is checked.
            pendingPath = PathUtil.getPath(this, intent.getData()); //uri path
            if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {
                startActivity(new Intent(this, ViewPdf.class).putExtra("path",
                        PathUtil.getPath(this, intent.getData())));
            } else if (requestCode == 99 && resultCode == RESULT_OK) {

                String path = convertImageToPdf(pendingPath);

                // A failed conversion stops here without opening the viewer.
                if (path == null) {
                    return;
                }
                // Rescans so the new PDF under /PDFIMAGEVIEWER shows up in the list.
                new Thread(new MediaScanTask()).start();
                startActivity(new Intent(this, ViewPdf.class).putExtra("path", path));

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pdf_actvity);
        getSupportActionBar().setElevation(0.0F);
        recyclerView = findViewById(R.id.recycler_view);
        gridView = findViewById(R.id.grid_view);
        searchLayout = findViewById(R.id.layout_search);
        searchField = findViewById(R.id.edt_search);
        cancelSearchButton = findViewById(R.id.im_cancel_search);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // Below Android M the list loads at once; from M on, without the grant, loading waits for
        // onRequestPermissionsResult with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            refreshList();
        }
        // Only the grid gets listeners here; the list view gets its callbacks through the adapter
        // built in refreshList.
        gridView.setOnItemClickListener(new ItemClickListener());
        gridView.setOnItemLongClickListener(new LongClickListener());
        searchField.addTextChangedListener(new SearchTextWatcher());
        interstitialAd = new j(getApplicationContext(), interstitialPlacementId);
        interstitialAd.a(new com.facebook.ads.m() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c adError) {
                Toast.makeText(SelectPdfActvity.this, "Error: " + adError.b(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                interstitialAd.b();
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {

            }
        });

        interstitialAd.a();


        bannerAd = new g(this, bannerPlacementId, f.d);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new com.facebook.ads.d() {
            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c adError) {
                Toast.makeText(getApplicationContext(), "Error: " + adError.b(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {

            }
        });

        bannerAd.a();
        // Cancel hides the bar and restores the full list, but leaves the typed text in the field.
        cancelSearchButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.GONE);

                pdfPaths.clear();
                recyclerAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();

                pdfPaths.addAll(allPdfPaths);
                recyclerAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_select_pdf, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Both lists are sorted so pdfPaths and allPdfPaths stay in the same order once a
            // search is cleared.
            case R.id.sortbyname:
                Comparator<String> nameComparator = new Comparator<String>() {
                    public int compareByName(String str1, String str2) {
                        return new File(str1).getName().compareTo(new File(str2).getName());
                    }

                    public int compare(String s1, String s2) {
                        return compareByName(s1, s2);
                    }
                };

                Collections.sort(pdfPaths, nameComparator);
                Collections.sort(allPdfPaths, nameComparator);
                recyclerAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                return true;

            case R.id.sortbysize:
                Comparator<String> sizeComparator = new Comparator<String>() {
                    public int compareBySize(String str1, String str2) {
                        // Sizes compare in whole thousands of bytes: 1500 and 1999 both become 1
                        // and tie, and Collections.sort is stable, so tied files keep their order.
                        return Integer.valueOf((int) (new File(str1).length() / 1000))
                                .compareTo(Integer.valueOf((int) (new File(str2).length() / 1000)));
                    }

                    public int compare(String s1, String s2) {
                        return compareBySize(s1, s2);
                    }
                };

                Collections.sort(pdfPaths, sizeComparator);
                Collections.sort(allPdfPaths, sizeComparator);
                recyclerAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                return true;

            case R.id.ic_create_pdf:
                startActivity(new Intent(this,NewPdf.class));
                return true;
            case R.id.ic_browse_pdf:
                // The chosen file comes back through onActivityResult with request code 2.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                try {
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No PDF Selected",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.ic_url_pdf:
                startActivity(new Intent(this, PDFfromWebActivity.class));
                return true;
            case R.id.ic_image_pdf:
                Toast.makeText(getApplicationContext(), "image", Toast.LENGTH_SHORT).show();

                Intent imageIntent = new Intent();
                imageIntent.setType("image/*");
                imageIntent.setAction(Intent.ACTION_PICK);
                // The chosen image comes back with request code 99, which turns it into a PDF.
                startActivityForResult(Intent.createChooser(imageIntent,
                        "Select Image"), 99);
                return true;
            case R.id.imSearch:
                // Hiding the bar also empties the field, which makes SearchTextWatcher restore the
                // full list.
                if (searchLayout.getVisibility() != View.VISIBLE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchField.setText("");
                    searchLayout.setVisibility(View.GONE);
                }
                return true;
            case R.id.ic_privacy:
                return true;
            case R.id.ic_list_view:
                // The checked state tracks which view is showing: checked means the list,
                // unchecked the grid.
                if (!item.isChecked()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    item.setChecked(true);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    item.setChecked(false);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 1 matches the storage request made in onCreate; anything but a single grant closes
        // the activity. Other codes go to the superclass.
        switch (requestCode) {
            case 1: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    refreshList();

                } else {
                    Toast.makeText(this, " permission denied", Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}

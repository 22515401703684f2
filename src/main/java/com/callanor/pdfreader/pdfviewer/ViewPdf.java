/*
 * Shows the PDF whose path arrives in the path intent extra inside a PDFView, and reloads it when
 * an orientation flag flips or a password is entered. Loads go through loadPdfFromIntent or
 * loadPdfFromFile, which both resume at currentPage and pass this activity, cast to each of its
 * two listener interfaces, into the builder. a(int,int) stores the page state that page jumps rely
 * on. Any load error opens the password dialog, which retries the load with the typed password.
 */
package com.callanor.pdfreader.pdfviewer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.List;

public class ViewPdf extends AppCompatActivity implements View.OnClickListener,
        com.github.barteksc.pdfviewer.b.c, com.github.barteksc.pdfviewer.b.d {

    Toolbar toolbar;
    private PDFView pdfView;
    private File file;
    private String fileName;
    /**
     * Static, so the last page count stored is shared by every ViewPdf instance and checked by
     * PageJumpListener.
     */
    private static int pageCount;
    private TextView fileNameView;
    private ImageView backButton;
    private ImageView jumpButton;
    private ImageView switchViewButton;
    /**
     * Static and flipped only by the switch-view button; each new instance copies it into
     * landscape when constructed.
     */
    private static boolean horizontalMode;
    private Boolean landscape = horizontalMode;
    private int defaultPage = 0;
    private String password = null;
    /**
     * Updated by a(int,int); every reload starts from it, so switching layout keeps the reader's
     * place.
     */
    private Integer currentPage = 0;

    private void loadPdfFromIntent(Boolean orientation, int defaultPage, String password) {
        pdfView.a(new File(getIntent().getStringExtra("path")))
                .a(currentPage.intValue())
                .a(true)
                .d(orientation)
                .b(true)
                .a((com.github.barteksc.pdfviewer.b.d) this)
                .c(true)
                .b(10)
                .a(new LoadErrorHandler())
                .a(password)
                .a((com.github.barteksc.pdfviewer.b.c) this)
                .a(new com.github.barteksc.pdfviewer.d.a(ViewPdf.this, true))
                .a();
    }

    private void loadPdfFromFile(boolean orientation) {
        pdfView.a(file)
                .a(currentPage.intValue())
                .a(true)
                .d(orientation)
                .a((com.github.barteksc.pdfviewer.b.d) this)
                .c(true)
                .a((com.github.barteksc.pdfviewer.b.c) this)
                .b(10)
                .a(new LoadErrorHandler())
                .a(password)
                .a(new com.github.barteksc.pdfviewer.d.a(this))
                .a();
    }


    private void showPasswordDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View passwordEnter = layoutInflater.inflate(R.layout.dialog, null);
        final EditText input = passwordEnter.findViewById(R.id.user_input);
        new AlertDialog.Builder(this)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText().toString().length() != 0) {

                            // The password is kept in the field, so later reloads from the menu or
                            // the switch button reuse it.
                            password = input.getText().toString();
                            loadPdfFromIntent(landscape, defaultPage, password);
                        } else {
                            Toast.makeText(ViewPdf.this, "Please Enter Password",
                                    Toast.LENGTH_LONG).show();
                            // Empty input warns and shows the dialog again.
                            showPasswordDialog();
                        }
                    }
                })
                .setView(passwordEnter)
                .show();

    }

    class PageJumpListener implements JumpPageDialog.OnPageJumpListener {

        @Override
        public void onPageJump(int pageNumber) {
            // pageNumber is one-based: entering 3 moves to index 2, while numbers above pageCount
            // only show a toast.
            if (pageNumber > pageCount) {
                Toast.makeText(ViewPdf.this, getString(R.string.no_page_like), Toast.LENGTH_SHORT).show();
            } else {
                pdfView.a(pageNumber - 1, true);
            }
        }
    }

    class LoadErrorHandler implements com.github.barteksc.pdfviewer.b.b {

        @Override
        public void a(Throwable t) {
            // Every load failure is handled as a missing or wrong password.
            showPasswordDialog();
        }
    }

    @Override
    public void a(int page, int pageCount) {
        currentPage = page;
        ViewPdf.pageCount = pageCount;

    }

    /**
     * Logs the outline recursively; the prefix gains a dash per level, so top entries print with -
     * and their children with --.
     */
    public void addOutlineItems(List<com.shockwave.pdfium.a.a_2> bookmarks, String sub) {
        for (com.shockwave.pdfium.a.a_2 bookmark : bookmarks) {
            Log.e("abc", String.format("%s %s, p %d", sub, bookmark.c(), bookmark.d()));
            if (bookmark.b()) {
                addOutlineItems(bookmark.a(), sub + "-");
            }
        }
    }

    @Override
    public void b(int nbPages) {
        pdfView.getDocumentMeta();
        // The outline is read here and passed to addOutlineItems starting with a single dash.
        List outline = pdfView.getTableOfContents();
        addOutlineItems(outline, "-");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            case R.id.im_jump:
                JumpPageDialog jumpPageDialog = new JumpPageDialog(this, new PageJumpListener());
                Window window = jumpPageDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                jumpPageDialog.show();
                break;
            case R.id.im_switch_view:
                horizontalMode = !horizontalMode;
                // Reloads from the file field with the flipped static flag; landscape, which the
                // menu and password reloads use, is left as it was.
                loadPdfFromFile(horizontalMode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pdf);
        toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        pdfView = findViewById(R.id.pdfview);
        fileNameView = findViewById(R.id.tv_file_name);
        backButton = findViewById(R.id.im_back);
        jumpButton = findViewById(R.id.im_jump);
        switchViewButton = findViewById(R.id.im_switch_view);
        Log.i("str", getIntent().getStringExtra("path"));
        file = new File(getIntent().getStringExtra("path"));
        fileName = file.getName();
        fileNameView.setText(fileName);
        loadPdfFromIntent(landscape, defaultPage, password);
        backButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        switchViewButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.ic_orientation) {
            // Either branch flips landscape, and the document then reloads at currentPage.
            if (landscape) {
                landscape = !landscape;
            } else {
                landscape = true;
            }

            loadPdfFromIntent(landscape, defaultPage, password);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Takes a URL typed by the user and hands it to whatever app handles an ACTION_VIEW intent for it,
 * so the PDF is opened outside this app; an empty field or a failed launch only shows a toast.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class PDFfromWebActivity extends AppCompatActivity {

    private EditText urlEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_from_web);

        urlEditText = findViewById(R.id.edt_url);

        findViewById(R.id.btn_sub).setOnClickListener(new OpenUrlClickListener());
    }

    class OpenUrlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only emptiness is checked here; the text is not validated as a URL before launch.
            if (urlEditText.getText().toString().length() != 0) {
                // A failure to start the activity, such as no installed app handling the URI, is
                // caught and reported with the same message as empty input.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlEditText.getText().toString())));

                } catch (Exception e) {
                    Toast.makeText(PDFfromWebActivity.this, "Enter Valid Url", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(PDFfromWebActivity.this, "Enter Valid Url", Toast.LENGTH_LONG).show();
            }
        }
    }
}

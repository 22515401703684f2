package com.callanor.pdfreader.pdfviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Classe utiisée pour créer le fichie nouveau pdf
 */
public class NewPdf extends AppCompatActivity {
    /**
     * la vue du button creer
     */
    private AppCompatButton createButton;
    /**
     * la vue d'edition de texte titre
     */
    private AppCompatEditText titleEditText;
    /**
     * la vue d'edition de texte description
     */
    private AppCompatEditText descriptionEditText;
    /**
     * le sélecteur de couleur titre
     */
    AmbilWarnaDialog titleColorPicker;
    /**
     * le sélecteur de couleur description
     */
    AmbilWarnaDialog descriptionColorPicker;
    /**
     * la vue du creer du click écouteur
     */
    private View.OnClickListener createClickListener = new CreateClickListener();
    /**
     * un tableau de style de police
     */
    private String[] fontStyles = {"NORMAL", "BOLD", "ITALIC", "BOLD ITALIC"};
    /**
     * index de la police
     */
    private int fontStyleIndex = 0;

    /**
     * une méthode qui montre la taile du texte du dialogue
     */
    private void showTextSizeDialog() {
        // The bar runs from 0 to 70 and always opens at 20, whatever size the body text currently
        // has.
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(70);
        seekBar.setProgress(20);
        seekBar.setOnSeekBarChangeListener(new TextSizeChangeListener());
        new AlertDialog.Builder(this)
                .setMessage("Set Body Text Size")
                .setView(seekBar)
                .show();
    }

    /**
     * Une méthode qui affiche le style du dialogue
     */
    private void showFontStyleDialog() {
        // List positions 0 to 3 follow the order of fontStyles. createPdf reads fontStyleIndex
        // with the same numbering.
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, fontStyles));
        listView.setOnItemClickListener(new FontStyleItemClickListener());
        new AlertDialog.Builder(this)
                .setMessage("Set Font Style")
                .setView(listView)
                .show();
    }

    /**
     * Une classe utilisée pour le texte de la taille du changement sur l'écouter
     */
    class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * @param seekBar la seekBar
         * @param i le progrès
         * @param b indique si le changement vient de l'utilisateur
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // The progress value is applied in sp, and createPdf uses the same value in points.
            descriptionEditText.setTextSize(i);
        }

        /**
         * @param seekBar la seekBar
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * @param seekBar la seekBar
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Classe utilisée pour la description de la couleur au changement sur l'écouteur
     */
    class DescriptionColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        /**
         * @param dialog le dialogue
         */
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {

        }

        /**
         * @param dialog le dialogue
         * @param i la couleur
         */
        @Override
        public void onOk(AmbilWarnaDialog dialog, int i) {
            descriptionEditText.setTextColor(i);
        }
    }

    /**
     * Classe utilisée pour le style de police de l'onItem cliquant sur l'écouteur
     */
    class FontStyleItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * @param adapterView adaptateur de vue
         * @param view la vue
         * @param i l'index
         * @param l long
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The index is stored even when the preview typeface change below has no effect, so
            // the PDF always follows the last list choice.
            fontStyleIndex = i;
            switch (i) {
                case 0:
                    // Position 0 resets to the default typeface. Positions 1 to 3 apply their
                    // style on top of the current typeface instead.
                    descriptionEditText.setTypeface(Typeface.DEFAULT);
                    break;
                case 1:
                    descriptionEditText.setTypeface(descriptionEditText.getTypeface(), Typeface.BOLD);
                    break;
                case 2:
                    descriptionEditText.setTypeface(descriptionEditText.getTypeface(), Typeface.ITALIC);
                    break;
                case 3:
                    descriptionEditText.setTypeface(descriptionEditText.getTypeface(), Typeface.BOLD_ITALIC);
                    break;
            }
        }
    }

    /**
     * Classe utilisée pour la couleur du titre du set pour changer l'écouteur
     */
    class TitleColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        /**
         * @param dialog le dialog
         */
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {

        }

        /**
         * @param dialog le dialog
         * @param i la couleur
         */
        @Override
        public void onOk(AmbilWarnaDialog dialog, int i) {
            titleEditText.setTextColor(i);
        }
    }

    /**
     * Classe utilisée pour le clic du bouton
     */
    class CreateClickListener implements View.OnClickListener {
        /**
         * @param view la vue
         */
        @Override
        public void onClick(final View view) {
            // The name dialog opens only when both the title and the body are non-empty. Otherwise
            // a toast is shown.
            if (titleEditText.getText().toString().length() != 0 && descriptionEditText.getText().toString().length() != 0) {

                final EditText nameEditText = new EditText(NewPdf.this);
                nameEditText.setHint("Enter PDF Name");
                new AlertDialog.Builder(NewPdf.this)
                        .setMessage("PDF Name")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // With an empty name nothing is written and the dialog simply
                                    // closes.
                                    if (nameEditText.getText().toString().length() != 0) {
                                        // Files go into a PDFIMAGEVIEWER folder under the external
                                        // storage root. The folder is created on first use, and
                                        // the mkdirs result is not checked.
                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                                        File myDir = new File(path + "/" + "PDFIMAGEVIEWER");
                                        if (!myDir.exists()) {
                                            myDir.mkdirs();
                                        }

                                        String name = nameEditText.getText().toString();
                                        // ".pdf" is always appended. FileOutputStream truncates an
                                        // existing file with the same name, so it is overwritten
                                        // without asking.
                                        File file = new File(myDir, name + ".pdf");

                                        // The PDF is written synchronously on the UI thread before
                                        // the viewer is scheduled. The body size passed is in
                                        // sp, not pixels.
                                        createPdf(file.getAbsolutePath(), titleEditText.getText().toString(), titleEditText.getCurrentTextColor(), descriptionEditText.getText().toString(), (int) (descriptionEditText.getTextSize() / getResources().getDisplayMetrics().scaledDensity), fontStyleIndex, descriptionEditText.getCurrentTextColor());
                                        final Intent intent = new Intent(NewPdf.this, ViewPdf.class);
                                        intent.putExtra("path", file.getAbsolutePath());
                                        intent.putExtra("name", nameEditText.getText().toString());
                                        // ViewPdf is started 500 ms later and reads the "path" and
                                        // "name" extras.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(intent);
                                            }
                                        }, 500);
                                        Toast.makeText(NewPdf.this, "PDF saved in PDF Image Viewer folder", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(NewPdf.this, "Enter PDF Name First", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    // Any failure, including DocumentException and
                                    // FileNotFoundException from createPdf, is shown to the user
                                    // and the viewer is not opened.
                                    e.printStackTrace();
                                    Toast.makeText(NewPdf.this, "PDF not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setView(nameEditText).show();
            } else {
                Toast.makeText(NewPdf.this, "Fill All Fields", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Une méthode utilisée pour créer un fichier PDF
     * @param path le chemin du fichier pdf
     * @param title le titre
     * @param titleColor la couleur du titre
     * @param body le body
     * @param bodyTextSize la taille du corps du texte
     * @param bodyTextStyle style du texte du corps
     * @param bodyTextColor couleur  du texte du body
     * @return Booléen
     */
    public Boolean createPdf(String path, String title, int titleColor, String body, int bodyTextSize, int bodyTextStyle, int bodyTextColor) throws DocumentException, FileNotFoundException {
        // The writer must be attached before the document is opened, and paragraphs can only be
        // added between opening and closing it. Failures surface as exceptions, so the return
        // value is always true.
        Document doc = new Document();

        //Create Instance of PDFWriter class
        PdfWriter.getInstance(doc, new FileOutputStream(path));


        //Open the document
        doc.open();

        //Set heading text of pdf
        Font headingFont = new Font(Font.FontFamily.TIMES_ROMAN, 35, Font.BOLD, new BaseColor(titleColor));
        Paragraph heading = new Paragraph(title, headingFont);
        heading.setAlignment(Element.ALIGN_CENTER);

        //Set body text of pdf
        Font bodyFont = null;
        // bodyTextStyle uses the fontStyles numbering: 0 normal, 1 bold, 2 italic, 3 bold italic.
        switch (bodyTextStyle) {
            case 0:
                bodyFont = new Font(Font.FontFamily.HELVETICA, bodyTextSize, Font.NORMAL, new BaseColor(bodyTextColor));
                break;
            case 1:
                bodyFont = new Font(Font.FontFamily.HELVETICA, bodyTextSize, Font.BOLD, new BaseColor(bodyTextColor));
                break;
            case 2:
                bodyFont = new Font(Font.FontFamily.HELVETICA, bodyTextSize, Font.ITALIC, new BaseColor(bodyTextColor));
                break;
            case 3:
                bodyFont = new Font(Font.FontFamily.HELVETICA, bodyTextSize, Font.BOLDITALIC, new BaseColor(bodyTextColor));
                break;
        }

        Paragraph bodyParagraph = new Paragraph(body, bodyFont);
        bodyParagraph.setAlignment(Element.ALIGN_LEFT);

        //Add paragraphs to document
        doc.add(new Paragraph(heading));
        doc.add(new Paragraph(bodyParagraph));

        //Close your document
        doc.close();
        return true;
    }


    /**
     * Une méthode utilisées lorsque l'activité est créée.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_pdf);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setTitle("New PDF");
        titleEditText = findViewById(R.id.edt_title);
        descriptionEditText = findViewById(R.id.edt_desription);
        createButton = findViewById(R.id.btn_create);
        createButton.setOnClickListener(createClickListener);

        // Both pickers start at black, whatever colour the fields currently have. They are built
        // once here and only shown from the menu.
        titleColorPicker = new AmbilWarnaDialog(this, Color.BLACK, new TitleColorListener());
        descriptionColorPicker = new AmbilWarnaDialog(this, Color.BLACK, new DescriptionColorListener());
    }


    /**
     * @param menu le menu
     * @return une boolean vrai
     * Une méthode utilisée pour créer une option de menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Gonfler le menu; ceci ajoute des éléments à la barre d'action si elle est présente.
        getMenuInflater().inflate(R.menu.create_pdf, menu);
        return true;
    }

    /**
     * @param item l'item
     * @return une boolean
     * Une méthode utilisée lors de la l'option menu est sélectionné
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Gérer les clics sur les éléments de la barre d'action ici.
        int id = item.getItemId();
        // Only the four editing items are consumed here. Any other item goes to the superclass.
        switch (id) {
            case R.id.ic_title_color:
                titleColorPicker.show();
                return true;
            case R.id.ic_description_color:
                descriptionColorPicker.show();
                return true;
            case R.id.ic_description_size:
                showTextSizeDialog();
                return true;
            case R.id.ic_description_style:
                showFontStyleDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

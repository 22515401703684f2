/*
 * Shows a small dialog in which the user types a page number. Jump closes the dialog and passes
 * the parsed number to the listener, while Cancel only closes it.
 */
package com.callanor.pdfreader.pdfviewer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * dialog for jump page feature
 */
public class JumpPageDialog extends Dialog {
    private Context context;
    private OnPageJumpListener listener;
    private EditText pageInput;
    private TextView cancelButton;
    private TextView jumpButton;

    /**
     * interface page jump
     */
    public interface OnPageJumpListener {
        void onPageJump(int pageNumber);
    }

    /**
     * constructor with params
     *
     * @param context  context
     * @param listener listener
     */
    public JumpPageDialog(Context context, OnPageJumpListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.dialog_jump_page);
        jumpButton = findViewById(R.id.btn_jump);
        cancelButton = findViewById(R.id.btn_cancel);
        pageInput = findViewById(R.id.edt_page_number);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        jumpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pageNumberText = pageInput.getText().toString();
                // An empty field shows a toast and keeps the dialog open instead of calling the
                // listener.
                if (pageNumberText != null && !pageNumberText.matches("")) {
                    // The dialog is closed before the callback runs, so it is already gone when
                    // the listener acts on the number.
                    dismiss();
                    listener.onPageJump(Integer.parseInt(pageNumberText));
                } else {
                    Toast.makeText(context, context.getString(R.string.please_enter_number), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

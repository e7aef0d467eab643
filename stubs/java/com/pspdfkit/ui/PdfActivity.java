// Stand-in for the PDF SDK's reader activity (not served by any registry here). No PDF renderer:
// it shows which document the intent names (its data URI) and its size, so the app's reader
// screens that extend it open and run; its document (the file's page texts) is what the text search reads.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.pspdfkit.document.PdfDocument;
import java.io.File;
import java.io.IOException;

public class PdfActivity extends FragmentActivity {
    private PdfDocument document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setPadding(48, 48, 48, 48);
        if (uri == null) {
            view.setText("No document");
        } else {
            File file = "file".equals(uri.getScheme()) && uri.getPath() != null ? new File(uri.getPath()) : null;
            view.setText(uri.getLastPathSegment() + (file != null && file.isFile() ? "\n" + file.length() + " bytes" : ""));
        }
        setContentView(view);
    }

    /** The document the intent's file holds, read on first use; null when there is none or it can't be read. */
    public PdfDocument getDocument() {
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        if (document == null && uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            try {
                document = PdfDocument.open(new File(uri.getPath()));
            } catch (IOException e) {
                return null;
            }
        }
        return document;
    }
}

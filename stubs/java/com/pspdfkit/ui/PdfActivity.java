// Stand-in for the PDF SDK's reader activity (not served by any registry here). No PDF renderer:
// it shows which document the intent names (its data URI) and its size, so the app's reader
// screens that extend it open and run.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import java.io.File;

public class PdfActivity extends FragmentActivity {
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
}

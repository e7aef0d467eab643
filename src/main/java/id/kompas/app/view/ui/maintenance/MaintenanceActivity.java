/*
 * Shows an error screen whose title is built from the int extra "errorCode" using a formatted
 * string resource.
 */
package id.kompas.app.view.ui.maintenance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.MaintenanceBinding;

import id.kompas.app.R;

public final class MaintenanceActivity extends AppCompatActivity {

    public MaintenanceBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MaintenanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra falls back to 0, which is still formatted into the title.
        int errorCode = getIntent().getIntExtra("errorCode", 0);
        binding.title.setText(getString(R.string.title_error_404, errorCode));
    }
}

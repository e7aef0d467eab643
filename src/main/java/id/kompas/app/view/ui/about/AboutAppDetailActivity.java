package id.kompas.app.view.ui.about;

import analytics.Analytics;
import analytics.AnalyticsTracker;
import analytics.ScreenName;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivityAboutAppDetailBinding;

import event.EventParams;

import id.kompas.app.R;

public final class AboutAppDetailActivity extends AppCompatActivity implements AnalyticsTracker {

    public ActivityAboutAppDetailBinding binding;
    public final Analytics analytics = new Analytics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAboutAppDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        trackScreen("screen_view", ScreenName.ABOUT_APP);

        bindViews();
    }

    public final void bindViews() {
        binding.tvVersion.setText(getString(R.string.about_app_version, "2.15.0"));

        binding.ivBtnClose.setOnClickListener(view -> finish());
    }

    public void trackScreen(String eventName, ScreenName type) {
        analytics.trackScreen(eventName, type);
    }

    @Override
    public void trackContent(Context context, String guid, EventParams params, String source) {
        analytics.trackContent(context, guid, params, source);
    }
}

/*
 * Shows an about page: onCreate inflates the view binding, sets it as content, records a
 * screen_view event for ABOUT_APP and then fills the views. The version label is formatted from a
 * fixed string rather than read from build data, and the close button finishes the activity.
 * Account user properties are forwarded unchanged to this activity's AnalyticsTracker.
 */
package id.kompas.app.view.ui.about;

import app.analytics7.AnalyticsTracker;
import app.analytics7.AccountTracker;
import app.analytics7.ScreenType;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivityAboutAppDetailBinding;

import analytics4.UserPropertiesTrackerParams;

import id.kompas.app.R;

public final class AboutAppDetailActivity extends AppCompatActivity implements AccountTracker {

    public ActivityAboutAppDetailBinding binding;
    public final AnalyticsTracker analytics = new AnalyticsTracker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be assigned before bindViews runs, because bindViews dereferences it.
        binding = ActivityAboutAppDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        trackScreen("screen_view", ScreenType.ABOUT_APP);

        bindViews();
    }

    public final void bindViews() {
        // The about_app_version resource receives the version text as its format argument.
        binding.tvVersion.setText(getString(R.string.about_app_version, "2.15.0"));

        binding.ivBtnClose.setOnClickListener(view -> finish());
    }

    public void trackScreen(String eventName, ScreenType type) {
        analytics.trackScreenEvent(eventName, type);
    }

    @Override
    public void setUserPropertiesAccount(Context context, String guid, UserPropertiesTrackerParams params, String source) {
        analytics.setUserPropertiesAccount(context, guid, params, source);
    }
}

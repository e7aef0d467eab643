/*
 * Displays a vertical list of three titled links in a RecyclerView. onCreate inflates the binding,
 * logs a screen_view for ABOUT_HARIAN, attaches a layout manager and adapter, then builds the
 * items from string resources and hands them to that adapter. The adapter is created lazily
 * through AdapterFactory, so setupRecycler and bindData both get one shared instance via
 * getAdapter.
 */
package id.kompas.app.view.ui.about;

import adapter.AboutLinkAdapter;

import app.analytics7.AnalyticsTracker;
import app.analytics7.AccountTracker;
import app.analytics7.ScreenType;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ActivityAboutHarianKompasBinding;

import analytics4.UserPropertiesTrackerParams;

import id.kompas.app.R;

import java.util.ArrayList;
import java.util.List;

import model.AboutLinkItem;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AboutHarianKompasActivity extends AppCompatActivity implements AccountTracker {

    public ActivityAboutHarianKompasBinding binding;
    public final AnalyticsTracker analytics = new AnalyticsTracker();

    /**
     * The lazy delegate creates the AboutLinkAdapter on the first getValue and returns that same
     * object on each later call, which keeps the adapter attached to the RecyclerView and the one
     * receiving items identical.
     */
    public final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAboutHarianKompasBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        trackScreen("screen_view", ScreenType.ABOUT_HARIAN);

        setupRecycler();
        bindData();
    }

    public final void setupRecycler() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rvAboutKompas.setLayoutManager(lm);
        binding.rvAboutKompas.setAdapter(getAdapter());
    }

    /**
     * Items appear in insertion order; each entry pairs a title resource with the url resource of
     * the same number, 1 to 3, so a new entry needs both strings.
     */
    public final List<AboutLinkItem> buildItems() {
        List<AboutLinkItem> items = new ArrayList<>();
        items.add(
                new AboutLinkItem(
                        getString(R.string.title_about_harian_kompas_1),
                        getString(R.string.url_about_harian_kompas_1)
                )
        );
        items.add(
                new AboutLinkItem(
                        getString(R.string.title_about_harian_kompas_2),
                        getString(R.string.url_about_harian_kompas_2)
                )
        );
        items.add(
                new AboutLinkItem(
                        getString(R.string.title_about_harian_kompas_3),
                        getString(R.string.url_about_harian_kompas_3)
                )
        );
        return items;
    }

    public final void bindData() {
        binding.ivBtnClose.setOnClickListener(view -> finish());

        getAdapter().setItems(buildItems());
    }

    public final AboutLinkAdapter getAdapter() {
        // The cast is needed because the Lazy field is untyped; AdapterFactory.invoke returns an
        // AboutLinkAdapter.
        return (AboutLinkAdapter) adapterLazy.getValue();
    }

    public void trackScreen(String eventName, ScreenType type) {
        analytics.trackScreenEvent(eventName, type);
    }

    @Override
    public void setUserPropertiesAccount(Context context, String guid, UserPropertiesTrackerParams params, String source) {
        analytics.setUserPropertiesAccount(context, guid, params, source);
    }
}

package id.kompas.app.view.ui.about;

import aboutlist.AboutHarianAdapter;

import analytics.Analytics;
import analytics.AnalyticsTracker;
import analytics.ScreenName;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ActivityAboutHarianKompasBinding;

import event.EventParams;

import id.kompas.app.R;

import java.util.ArrayList;
import java.util.List;

import model.AboutItem;

import kotlin.Lazy;
import stdlib.LazyKt;

public final class AboutHarianKompasActivity extends AppCompatActivity implements AnalyticsTracker {

    public ActivityAboutHarianKompasBinding binding;
    public final Analytics analytics = new Analytics();

    public final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAboutHarianKompasBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        trackScreen("screen_view", ScreenName.ABOUT_HARIAN);

        setupRecycler();
        bindData();
    }

    public final void setupRecycler() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rvAboutKompas.setLayoutManager(lm);
        binding.rvAboutKompas.setAdapter(getAdapter());
    }

    public final List<AboutItem> buildItems() {
        List<AboutItem> items = new ArrayList<>();
        items.add(
                new AboutItem(
                        getString(R.string.title_about_harian_kompas_1),
                        getString(R.string.url_about_harian_kompas_1)
                )
        );
        items.add(
                new AboutItem(
                        getString(R.string.title_about_harian_kompas_2),
                        getString(R.string.url_about_harian_kompas_2)
                )
        );
        items.add(
                new AboutItem(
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

    public final AboutHarianAdapter getAdapter() {
        return (AboutHarianAdapter) adapterLazy.getValue();
    }

    public void trackScreen(String eventName, ScreenName type) {
        analytics.trackScreen(eventName, type);
    }

    @Override
    public void trackContent(Context context, String guid, EventParams params, String source) {
        analytics.trackContent(context, guid, params, source);
    }
}

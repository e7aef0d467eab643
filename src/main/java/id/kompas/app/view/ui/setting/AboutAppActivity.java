/*
 * Shows an about screen: onCreate inflates the view binding and makes it the content, then sets up
 * a vertical list and fills it with three title/link entries built from string resources. The
 * binding field must be set before setupRecyclerView and setupContent run, because both throw
 * UninitializedPropertyAccessException while it is null. One adapter is created lazily on first
 * use. Attaching it to the list and submitting the items use that same instance. The back button
 * just finishes the activity.
 */
package id.kompas.app.view.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ActivityAboutAppBinding;

import model.AboutItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import adapter.AboutAppAdapter;

public final class AboutAppActivity extends AppCompatActivity {
    public ActivityAboutAppBinding binding;
    /**
     * Holds the factory until the first getValue; later calls return the same adapter, so the list
     * and the submitted items stay on one instance.
     */
    public final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);

    public final void setupRecyclerView() {
        ActivityAboutAppBinding binding = this.binding;
        ActivityAboutAppBinding checkedBinding = null;
        // The throw call never returns, so the null assignment after it is never reached, and the
        // dereference below runs only when the binding is set.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            binding = null;
        }
        // Vertical and not reversed, so entries show top to bottom in the order buildAboutItems
        // adds them.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ActivityAboutAppBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        } else {
            checkedBinding = currentBinding;
        }
        checkedBinding.recyclerView.setAdapter(getAdapter());
    }

    /**
     * Returns exactly three entries in a fixed order. The first has an empty URL, and the second
     * and third each pair a title with a URL read from resources.
     */
    public final List<AboutItem> buildAboutItems() {
        ArrayList items = new ArrayList();
        String firstTitle = getString(id.kompas.app.R.string.title_about_app_1);
        Intrinsics.checkNotNullExpressionValue(firstTitle, "getString(R.string.title_about_app_1)");
        items.add(new AboutItem(firstTitle, ""));
        String secondTitle = getString(id.kompas.app.R.string.title_about_app_2);
        Intrinsics.checkNotNullExpressionValue(secondTitle, "getString(R.string.title_about_app_2)");
        String secondUrl = getString(id.kompas.app.R.string.url_about_app_2);
        Intrinsics.checkNotNullExpressionValue(secondUrl, "getString(R.string.url_about_app_2)");
        items.add(new AboutItem(secondTitle, secondUrl));
        String thirdTitle = getString(id.kompas.app.R.string.title_about_app_3);
        Intrinsics.checkNotNullExpressionValue(thirdTitle, "getString(R.string.title_about_app_3)");
        String thirdUrl = getString(id.kompas.app.R.string.url_about_app_3);
        Intrinsics.checkNotNullExpressionValue(thirdUrl, "getString(R.string.url_about_app_3)");
        items.add(new AboutItem(thirdTitle, thirdUrl));
        return items;
    }

    public final void setupContent() {
        ActivityAboutAppBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            binding = null;
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutAppActivity.onBackButtonClick(AboutAppActivity.this, view);
            }
        });
        // Runs after setupRecyclerView in onCreate, so the adapter is already attached when the
        // list is submitted.
        getAdapter().submitList(buildAboutItems());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutAppBinding inflated = ActivityAboutAppBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        // Assigned before any setup call, since every setup method reads this field.
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        setupRecyclerView();
        setupContent();
    }

    public final AboutAppAdapter getAdapter() {
        return (AboutAppAdapter) this.adapterLazy.getValue();
    }

    public static final void onBackButtonClick(AboutAppActivity aboutAppActivity, View view) {
        Intrinsics.checkNotNullParameter(aboutAppActivity, "this$0");
        aboutAppActivity.finish();
    }
}

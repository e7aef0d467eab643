/*
 * Binds the item_icm_serial_article layout: a LinearLayout root with a show-all text, a
 * SnapRecyclerView list and a title text. inflate creates the root, optionally attaches it to a
 * parent, and calls bind. The root also serves as the content field, so bind looks up only three
 * IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.SnapRecyclerView;

public final class IcmSerialArticleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnShowAll;

  /**
   * This is the same object as rootView. bind assigns it from the cast root, not from an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SnapRecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvTitle;

  public IcmSerialArticleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnShowAll, @NonNull LinearLayout content,
      @NonNull SnapRecyclerView rvList, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnShowAll = btnShowAll;
    this.content = content;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcmSerialArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but does not attach the view; the addView
    // below does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_icm_serial_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcmSerialArticleBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_show_all;
      AppCompatTextView btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      // Because this cast sits between lookups, a root that is not a LinearLayout throws
      // ClassCastException once btn_show_all has been found but before rv_list is checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.rv_list;
      SnapRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both rootView and rootView2 are passed, so the binding's rootView and content fields refer
      // to one view.
      return new IcmSerialArticleBinding((LinearLayout) rootView, btnShowAll, rootView2, rvList,
          tvTitle);
    }
    // For example, if rv_list is absent, id was last set to R.id.rv_list, so the message names
    // rv_list even though btn_show_all was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

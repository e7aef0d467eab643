/*
 * Wraps an inflated paywall layout with a ConstraintLayout root. bind locates seven required
 * children by id in a fixed order and hands them to the constructor, which stores them unchanged.
 * Any absent child stops the lookup and produces a NullPointerException whose message carries that
 * id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaywallBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView paywallBox;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * No adapter or layout manager is set on this list here, so whoever uses the binding has to
   * attach both before it can show items.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView contentText2;

  @NonNull
  public final TextView title;

  public PaywallBinding2(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView paywallBox, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView contentList,
      @NonNull TextView contentText, @NonNull TextView contentText2, @NonNull TextView title) {
    this.rootView = rootView;
    this.paywallBox = paywallBox;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentList = contentList;
    this.contentText = contentText;
    this.contentText2 = contentText2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break the id names exactly the view
    // that was absent. For example, a layout lacking tv_content2 and tv_title reports tv_content2.
    missingId: {
      id = R.id.box_paywall;
      NestedScrollView paywallBox = ViewBindings.findChildViewById(rootView, id);
      if (paywallBox == null) {
        break missingId;
      }

      // The search is scoped to rootView's own subtree, so other layouts that reuse iv_content,
      // ll_content or tv_title ids do not affect it.
      id = R.id.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView contentText2 = ViewBindings.findChildViewById(rootView, id);
      if (contentText2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PaywallBinding2((ConstraintLayout) rootView, paywallBox, contentImage,
          contentLayout, contentList, contentText, contentText2, title);
    }
    // getResourceName resolves the id against rootView's Resources, and an id unknown there would
    // throw Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

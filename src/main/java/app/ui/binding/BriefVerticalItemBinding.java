/*
 * Creates or wraps the vertical brief item. inflate builds item_brief_vertical and passes its root
 * to bind, which finds a progress bar, a badge view and a title text by id and stores them with
 * the ConstraintLayout root. The title id is taken from a different R class than the other two, so
 * the layout has to carry that exact id for the lookup to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.CircleBriefView;
import id.kompas.app.refactor.presentation.view.component.custom.CompactProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BriefVerticalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CompactProgressBar progressBar;

  @NonNull
  public final CircleBriefView textBadge;

  @NonNull
  public final AppCompatTextView title;

  public BriefVerticalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompactProgressBar progressBar, @NonNull CircleBriefView textBadge,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textBadge = textBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params for the root, while
    // the addView below does any attaching. As a result, bind always receives the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.item_brief_vertical, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable mark, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefVerticalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      CompactProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_badge;
      CircleBriefView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      // This id is read from io.evdezo.R rather than the app's R.
      id = io.evdezo.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BriefVerticalItemBinding((ConstraintLayout) rootView, progressBar, textBadge,
          title);
    }
    // The id left from the failed step is reported, which can be the title id from the other R
    // class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

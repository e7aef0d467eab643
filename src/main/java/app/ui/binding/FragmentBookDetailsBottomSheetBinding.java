/*
 * Wraps the book_details_sheet layout in typed references to its views. inflate builds the view
 * tree and passes its root to bind, which looks up five required children by id and hands them to
 * the private constructor. Once built, the binding holds only final fields: the root through
 * getRoot and each child through a public field. A root that is not a ConstraintLayout, or one
 * lacking any of the ids, makes bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class FragmentBookDetailsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ConstraintLayout fixedButtonLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView rvBookDetails;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentBookDetailsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgressBar,
      @NonNull ConstraintLayout fixedButtonLayout,
      @NonNull TextView progressText,
      @NonNull RecyclerView rvBookDetails,
      @NonNull CoordinatorLayout snackbarContent) {
    this.rootView = rootView;
    this.downloadProgressBar = downloadProgressBar;
    this.fixedButtonLayout = fixedButtonLayout;
    this.progressText = progressText;
    this.rvBookDetails = rvBookDetails;
    this.snackbarContent = snackbarContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the new root. The parent is still passed so the root gets
    // layout params from it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.book_details_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookDetailsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up most recently. A break out of this labeled block therefore
    // leaves it naming the first view that was not found, and the ids after it are never checked.
    missingId: {
      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.fixed_button_layout;
      ConstraintLayout fixedButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedButtonLayout == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rv_book_details;
      RecyclerView rvBookDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetails == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentBookDetailsBottomSheetBinding((ConstraintLayout) rootView, downloadProgressBar, fixedButtonLayout, progressText, rvBookDetails, snackbarContent);
    }
    // getResourceName returns the full package:type/entry form. If the TextView is absent, for
    // example, the message reads Missing required view with ID: <package>:id/progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

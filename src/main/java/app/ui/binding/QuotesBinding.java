package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * There is no inflate method, so bind is the only way in and needs a view already inflated
 * elsewhere.
 */
public final class QuotesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView quotesImage;

  @NonNull
  public final TextView quotesText;

  public QuotesBinding(@NonNull ConstraintLayout root, @NonNull ImageView quotesImage,
      @NonNull TextView quotesText) {
    this.root = root;
    this.quotesImage = quotesImage;
    this.quotesText = quotesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuotesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.ViewIds.iv_quotes;
      ImageView quotesImage = ViewBindings.findChildViewById(rootView, id);
      if (quotesImage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_quotes;
      TextView quotesText = ViewBindings.findChildViewById(rootView, id);
      if (quotesText == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and any other root type throws
      // ClassCastException.
      return new QuotesBinding((ConstraintLayout) rootView, quotesImage, quotesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

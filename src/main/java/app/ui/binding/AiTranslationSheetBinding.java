package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the translation bottom sheet, holding a title, a handle image and a WebView
 * description. All four children are required, and the fields are final.
 */
public final class AiTranslationSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvDescription;

  public AiTranslationSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescription, @NonNull ImageView ivLine, @NonNull TextView tvTitle,
      @NonNull WebView wvDescription) {
    this.rootView = rootView;
    this.clDescription = clDescription;
    this.ivLine = ivLine;
    this.tvTitle = tvTitle;
    this.wvDescription = wvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiTranslationSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, reaches bind. When requested,
    // attaching happens through addView afterward.
    View root = inflater.inflate(R.layout.fragment_a_i_translation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiTranslationSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.cl_description;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.ViewIds.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.wv_description;
      WebView wvDescription = ViewBindings.findChildViewById(rootView, id);
      if (wvDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the root has another type, which surfaces only after every
      // child was found.
      return new AiTranslationSheetBinding((ConstraintLayout) rootView, clDescription, ivLine,
          tvTitle, wvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

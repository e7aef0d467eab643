package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Binding for the article toolbar layout. containerRoot is the root view itself, so it and root
 * refer to one ConstraintLayout.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final ConstraintLayout toolbarNonTetopi;

  @NonNull
  public final ConstraintLayout toolbarTetopi;

  @NonNull
  public final AppCompatImageView bookmarkIcon;

  @NonNull
  public final AppCompatImageView dotsIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView textToSpeechIcon;

  @NonNull
  public final LinearLayout llDots;

  public ToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout containerRoot, @NonNull ConstraintLayout toolbarNonTetopi,
      @NonNull ConstraintLayout toolbarTetopi, @NonNull AppCompatImageView bookmarkIcon,
      @NonNull AppCompatImageView dotsIcon, @NonNull AppCompatImageView shareIcon,
      @NonNull AppCompatImageView textToSpeechIcon, @NonNull LinearLayout llDots) {
    this.root = root;
    this.containerRoot = containerRoot;
    this.toolbarNonTetopi = toolbarNonTetopi;
    this.toolbarTetopi = toolbarTetopi;
    this.bookmarkIcon = bookmarkIcon;
    this.dotsIcon = dotsIcon;
    this.shareIcon = shareIcon;
    this.textToSpeechIcon = textToSpeechIcon;
    this.llDots = llDots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check runs.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      // Both toolbar containers are required. A layout that carries only one of them fails here or
      // at the next lookup, not later at use.
      id = R.ViewIds.cl_toolbar_non_tetopi;
      ConstraintLayout toolbarNonTetopi = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNonTetopi == null) {
        break missingId;
      }

      id = R.ViewIds.cl_toolbar_tetopi;
      ConstraintLayout toolbarTetopi = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTetopi == null) {
        break missingId;
      }

      // The icon lookups follow in this order, and the first one missing is the ID named in the
      // exception.
      id = R.ViewIds.iv_bookmark;
      AppCompatImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dots;
      AppCompatImageView dotsIcon = ViewBindings.findChildViewById(rootView, id);
      if (dotsIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_share;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_text_to_speech;
      AppCompatImageView textToSpeechIcon = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      // rootView is cast again here, and containerRoot already holds the same reference.
      return new ToolbarBinding((ConstraintLayout) rootView, containerRoot, toolbarNonTetopi,
          toolbarTetopi, bookmarkIcon, dotsIcon, shareIcon, textToSpeechIcon, llDots);
    }
    // id holds the lookup that returned null, because every path to this line comes through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the menu_toolbar layout: a ConstraintLayout root with two ConstraintLayout toolbar
 * containers, four ImageView icons and a LinearLayout. Both inflate overloads build the tree,
 * optionally attach it to a parent, and call bind. bind checks the seven ids in order and builds
 * the binding only when all of them resolve. Otherwise it throws naming the first id that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class MenuToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both toolbar containers are bound together, so the layout must hold both ids. Nothing here
   * chooses which container is shown.
   */
  @NonNull
  public final ConstraintLayout clToolbarNonTetopi;

  /**
   * This field is required just like clToolbarNonTetopi; bind fails if either container is absent.
   */
  @NonNull
  public final ConstraintLayout clToolbarTetopi;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivDots;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTextToSpeech;

  @NonNull
  public final LinearLayout llDots;

  private MenuToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbarNonTetopi,
      @NonNull ConstraintLayout clToolbarTetopi,
      @NonNull ImageView ivBookmark,
      @NonNull ImageView ivDots,
      @NonNull ImageView ivShare,
      @NonNull ImageView ivTextToSpeech,
      @NonNull LinearLayout llDots) {
    this.rootView = rootView;
    this.clToolbarNonTetopi = clToolbarNonTetopi;
    this.clToolbarTetopi = clToolbarTetopi;
    this.ivBookmark = ivBookmark;
    this.ivDots = ivDots;
    this.ivShare = ivShare;
    this.ivTextToSpeech = ivTextToSpeech;
    this.llDots = llDots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives correct layout params, and the flag below
    // alone decides whether the view is attached.
    View root = inflater.inflate(R.layout.menu_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run from cl_toolbar_non_tetopi to ll_dots. If the first four are found but
    // iv_share is absent, id is R.id.iv_share and iv_text_to_speech and ll_dots are not searched.
    missingId: {
      id = R.id.cl_toolbar_non_tetopi;
      ConstraintLayout clToolbarNonTetopi = ViewBindings.findChildViewById(rootView, id);
      if (clToolbarNonTetopi == null) {
        break missingId;
      }

      id = R.id.cl_toolbar_tetopi;
      ConstraintLayout clToolbarTetopi = ViewBindings.findChildViewById(rootView, id);
      if (clToolbarTetopi == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_dots;
      ImageView ivDots = ViewBindings.findChildViewById(rootView, id);
      if (ivDots == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_text_to_speech;
      ImageView ivTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivTextToSpeech == null) {
        break missingId;
      }

      // ll_dots is a separate required id from iv_dots, so the layout must contain both the icon
      // and this LinearLayout.
      id = R.id.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; at this point every one of the seven fields is
      // non-null.
      return new MenuToolbarBinding((ConstraintLayout) rootView, clToolbarNonTetopi, clToolbarTetopi, ivBookmark, ivDots, ivShare, ivTextToSpeech, llDots);
    }
    // The resource name of the id that triggered the break goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

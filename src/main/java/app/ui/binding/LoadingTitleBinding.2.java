package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * Two text boxes and their titles inside a loading_title container. That container is a child of
 * the root, separate from the root itself.
 */
public final class LoadingTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout boxText1;

  @NonNull
  public final RelativeLayout boxText2;

  @NonNull
  public final ConstraintLayout loadingTitle;

  @NonNull
  public final TextView titleText1;

  @NonNull
  public final TextView titleText2;

  public LoadingTitleBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout boxText1,
      @NonNull RelativeLayout boxText2, @NonNull ConstraintLayout loadingTitle,
      @NonNull TextView titleText1, @NonNull TextView titleText2) {
    this.root = root;
    this.boxText1 = boxText1;
    this.boxText2 = boxText2;
    this.loadingTitle = loadingTitle;
    this.titleText1 = titleText1;
    this.titleText2 = titleText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box_text1;
      RelativeLayout boxText1 = ViewBindings.findChildViewById(rootView, R.id.box_text1);
      if (boxText1 == null) {
        break missingId;
      }

      id = R.id.box_text2;
      RelativeLayout boxText2 = ViewBindings.findChildViewById(rootView, R.id.box_text2);
      if (boxText2 == null) {
        break missingId;
      }

      id = R.id.loading_title;
      // loading_title is searched among the root's children, so it must be nested under root. An
      // ID placed on the root itself would not be found.
      ConstraintLayout loadingTitle = ViewBindings.findChildViewById(rootView, R.id.loading_title);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView titleText1 = ViewBindings.findChildViewById(rootView, R.id.tv_title1);
      if (titleText1 == null) {
        break missingId;
      }

      // The ID v_text12 backs the field titleText2. Renaming one does not rename the other, and a
      // missing view is reported as v_text12.
      id = R.id.v_text12;
      TextView titleText2 = ViewBindings.findChildViewById(rootView, R.id.v_text12);
      if (titleText2 == null) {
        break missingId;
      }

      return new LoadingTitleBinding((ConstraintLayout) rootView, boxText1, boxText2, loadingTitle,
          titleText1, titleText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the fragment_no_internet layout: an image, title and subtitle texts, and two
 * buttons. inflate builds that layout, optionally adding it to a parent, and bind finds the five
 * children by id under the root. bind returns the finished holder only when all five exist and
 * otherwise throws with the resource name of the first missing one. Because bind accepts any view,
 * it also works on this layout when it was inflated elsewhere, provided its root is a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class NoInternetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btSetting;

  @NonNull
  public final AppCompatButton btTryAgain;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public NoInternetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btSetting,
      @NonNull AppCompatButton btTryAgain, @NonNull ImageView ivContent,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btSetting = btSetting;
    this.btTryAgain = btTryAgain;
    this.ivContent = ivContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root. The parent, when given, still
    // provides layout params, and addView below requires it to be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // The buttons are checked before the image and texts, so with both bt_setting and tv_title
      // gone, the error names bt_setting.
      id = R.id.bt_setting;
      AppCompatButton btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      // The constant keeps the layout's mixed casing bt_tryAgain. Renaming that id in the layout
      // changes the constant this line refers to.
      id = R.id.bt_tryAgain;
      AppCompatButton btTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded, so the only failure left here is the LinearLayout cast of the
      // root.
      return new NoInternetBinding((LinearLayout) rootView, btSetting, btTryAgain, ivContent,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the register_wall_list layout: a ConstraintLayout root with a RecyclerView, three
 * TextViews and an ImageView. Both inflate overloads build the tree, optionally add it to a
 * parent, and pass it to bind. bind resolves the five ids in a fixed order and builds the
 * immutable binding only if every one is found. Otherwise it throws an exception that names the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RegisterWallListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView benefitRecycler;

  @NonNull
  public final TextView bulletText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView titleText;

  private RegisterWallListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView benefitRecycler,
      @NonNull TextView bulletText,
      @NonNull TextView descriptionText,
      @NonNull ImageView ivContent,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.benefitRecycler = benefitRecycler;
    this.bulletText = bulletText;
    this.descriptionText = descriptionText;
    this.ivContent = ivContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterWallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterWallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root fitting layout params without
    // attaching it; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.register_wall_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterWallListBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run benefit_recycler, bullet_text, description_text, iv_content,
    // title_text, and each stores its id before searching. If the first three are found but
    // iv_content is absent, the message names iv_content and title_text is never searched.
    missingId: {
      id = R.id.benefit_recycler;
      RecyclerView benefitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (benefitRecycler == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The cast throws
      // ClassCastException unless the root is a ConstraintLayout.
      return new RegisterWallListBinding((ConstraintLayout) rootView, benefitRecycler, bulletText, descriptionText, ivContent, titleText);
    }
    // The numeric id left by the break is converted to its resource name, so the exception
    // identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

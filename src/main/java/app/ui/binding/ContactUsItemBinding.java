/*
 * Holds typed references to the four views of a contact-us list row, found by bind under a
 * ConstraintLayout root. bind checks them in a fixed order and throws with the resource name of
 * the first one missing, so any returned binding has all four filled. There is no inflate method
 * here: callers inflate the row themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ContactUsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clListContactUs;

  @NonNull
  public final ImageView ivIconContactUs;

  @NonNull
  public final TextView tvActionContactUs;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewSpaceHeader;

  public ContactUsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListContactUs, @NonNull ImageView ivIconContactUs,
      @NonNull TextView tvActionContactUs, @NonNull View viewSpaceHeader) {
    this.root = rootView;
    this.clListContactUs = clListContactUs;
    this.ivIconContactUs = ivIconContactUs;
    this.tvActionContactUs = tvActionContactUs;
    this.viewSpaceHeader = viewSpaceHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookup order is clListContactUs, ivIconContactUs, tvActionContactUs, then viewSpaceHeader. If
   * two of them are absent, the earlier one is the one reported.
   */
  @NonNull
  public static ContactUsItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      id = R.id.cl_list_contact_us;
      ConstraintLayout clListContactUs = ViewBindings.findChildViewById(rootView, id);
      if (clListContactUs == null) {
        break missingId;
      }

      id = R.id.iv_icon_contact_us;
      ImageView ivIconContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivIconContactUs == null) {
        break missingId;
      }

      id = R.id.tv_action_contact_us;
      TextView tvActionContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvActionContactUs == null) {
        break missingId;
      }

      id = R.id.view_space_header;
      View viewSpaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceHeader == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has passed. A root of another type
      // therefore fails with ClassCastException rather than with the missing-view exception.
      return new ContactUsItemBinding((ConstraintLayout) rootView, clListContactUs, ivIconContactUs,
          tvActionContactUs, viewSpaceHeader);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

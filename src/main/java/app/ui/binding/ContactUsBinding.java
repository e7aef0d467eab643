/*
 * Gives typed access to the contact-us screen's back icon, list, toolbar and category text. Either
 * inflate overload creates the layout and passes its root to bind; the one-argument form uses no
 * parent and attaches nothing. bind looks up the four views by id in a fixed order. It either
 * returns a holder with all four or throws naming the first absent id, so a returned binding has
 * every lookup satisfied.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ContactUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvContactUs;

  @NonNull
  public final Toolbar tbRoot;

  @NonNull
  public final TextView tvCategory;

  public ContactUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvContactUs, @NonNull Toolbar tbRoot, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvContactUs = rvContactUs;
    this.tbRoot = tbRoot;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's own layout_ attributes and attaches
    // nothing, so the caller must place getRoot() in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so this call returns the root and not the parent. The optional
    // addView next keeps the same end result, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // The lookups run in this order, so with both iv_back and tv_category absent, the error
      // names iv_back only.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_contact_us;
      RecyclerView rvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (rvContactUs == null) {
        break missingId;
      }

      id = R.id.tb_root;
      Toolbar tbRoot = ViewBindings.findChildViewById(rootView, id);
      if (tbRoot == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a root of
      // another type surfaces here as ClassCastException and not as the missing-view error.
      return new ContactUsBinding((ConstraintLayout) rootView, ivBack, rvContactUs, tbRoot,
          tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

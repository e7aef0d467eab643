/*
 * Holds typed references to the views of the activity_about_application layout so callers avoid
 * repeated lookups. Both inflate overloads build the layout and hand its root to bind. bind finds
 * each required child by ID and either returns a fully populated binding or throws an exception
 * naming the first missing ID. All fields are final and set once in the constructor.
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

public final class AboutAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView categoryText;

  public AboutAppBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton,
      @NonNull RecyclerView contactList, @NonNull Toolbar toolbar,
      @NonNull TextView categoryText) {
    this.root = root;
    this.backButton = backButton;
    this.contactList = contactList;
    this.toolbar = toolbar;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand still lets the parent supply
    // layout params. It also means bind receives the inflated root itself; LayoutInflater would
    // return the parent instead if it attached.
    View root = inflater.inflate(R.layout.activity_about_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAppBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left as soon as a lookup returns null. At that point id still holds
    // that lookup's ID, so the error message names exactly the first view missing in this order.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rv_contact_us;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, R.id.rv_contact_us);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.tb_root;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tb_root);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, R.id.tv_category);
      if (categoryText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a layout whose root is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new AboutAppBinding((ConstraintLayout) rootView, backButton, contactList, toolbar,
          categoryText);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the image-view screen layout to typed fields by inflating it and looking up each
 * required child view. Both inflate overloads end in bind, which fills every field or throws. bind
 * checks seven IDs in a fixed order inside one labeled block. The first ID that is not found ends
 * the block early, and the exception message names that view's resource. The root view must be a
 * ConstraintLayout, since bind casts it before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  /**
   * The parameter order (toolbar before count) differs from the field order, so callers must pass
   * views by position in this signature, not in declaration order.
   */
  public ActivityImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayoutCompat container, @NonNull RecyclerView content,
      @NonNull Toolbar toolbar, @NonNull TextView count, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.content = content;
    this.toolbar = toolbar;
    this.count = count;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. This way it
    // returns the inflated root rather than the parent. A non-null parent still lets it build
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_image_view, parent, false);
    // With attachToParent true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The variable id always holds the ID currently being checked. A break leaves it pointing at
    // the first missing view. For example, if iv_back and ll_container resolve but rv_content does
    // not, id is still R.id.rv_content, and the toolbar, count, subtitle and title lookups never
    // run.
    missingId:{
      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tb_app;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This point is reached only when all seven lookups returned non-null. A root of any other
      // type fails here with a ClassCastException rather than the missing-view error.
      return new ActivityImageViewBinding((ConstraintLayout) rootView, back, container, content,
          toolbar, count, subtitle, title);
    }
    // This is reached only through a break. It turns the saved numeric ID into its resource name
    // so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

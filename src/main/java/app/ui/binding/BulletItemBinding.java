/*
 * Holds typed references to the views of one bullet-item layout, so callers need no repeated view
 * lookups. The static bind method takes a root that was inflated elsewhere and finds six required
 * children by resource id in a fixed order. It builds the holder only when all six are present;
 * otherwise it throws, naming the first id it could not find. The fields are final and set once in
 * the constructor, so the holder never changes after bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BulletItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clBullet;

  @NonNull
  public final LinearLayout clBulletLink;

  @NonNull
  public final TextView tvBullet;

  @NonNull
  public final TextView tvBulletLink;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvUrlLink;

  public BulletItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clBullet,
      @NonNull LinearLayout clBulletLink, @NonNull TextView tvBullet,
      @NonNull TextView tvBulletLink, @NonNull TextView tvUrl, @NonNull TextView tvUrlLink) {
    this.rootView = rootView;
    this.clBullet = clBullet;
    this.clBulletLink = clBulletLink;
    this.tvBullet = tvBullet;
    this.tvBulletLink = tvBulletLink;
    this.tvUrl = tvUrl;
    this.tvUrlLink = tvUrlLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout whose subtree contains every listed id. A root of another
   * type fails with ClassCastException at the constructor call, and that cast runs only after all
   * the lookups succeed.
   */
  @NonNull
  public static BulletItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw with id still set to the missing view. For example, if cl_bullet is found but
    // cl_bullet_link is not, the message names cl_bullet_link and the four later ids are never
    // checked.
    missingId: {
      id = R.id.cl_bullet;
      LinearLayout clBullet = ViewBindings.findChildViewById(rootView, id);
      if (clBullet == null) {
        break missingId;
      }

      id = R.id.cl_bullet_link;
      LinearLayout clBulletLink = ViewBindings.findChildViewById(rootView, id);
      if (clBulletLink == null) {
        break missingId;
      }

      id = R.id.tv_bullet;
      TextView tvBullet = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet == null) {
        break missingId;
      }

      id = R.id.tv_bullet_link;
      TextView tvBulletLink = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletLink == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_url_link;
      TextView tvUrlLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlLink == null) {
        break missingId;
      }

      return new BulletItemBinding((ConstraintLayout) rootView, clBullet, clBulletLink, tvBullet,
          tvBulletLink, tvUrl, tvUrlLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

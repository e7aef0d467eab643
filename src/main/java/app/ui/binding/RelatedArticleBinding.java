/*
 * Binds one related-article row whose root is a LinearLayout: a thumbnail, a nested label binding,
 * date and title text, and a border view. bind looks up the five children below the root in order,
 * builds the label binding as soon as its child is found, and throws a NullPointerException naming
 * the first missing id. There is no inflate method, so callers bind a view they already have.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/** View binding for a related-article item. */
public final class RelatedArticleBinding implements ViewBinding {
    @Override public LinearLayout getRoot() { return root; }
    public final LinearLayout root;
  public final ImageView thumbnail;
  /**
   * A nested binding over the ll_label child rather than a single view, so the label's own views
   * are reached through it.
   */
  public final LabelBinding label;
  public final TextView dateText;
  public final TextView titleText;
  public final View border;

  public RelatedArticleBinding(LinearLayout root, ImageView thumbnail, LabelBinding label,
      TextView dateText, TextView titleText, View border) {
    this.root = root;
    this.thumbnail = thumbnail;
    this.label = label;
    this.dateText = dateText;
    this.titleText = titleText;
    this.border = border;
  }

  public static RelatedArticleBinding bind(View view) {
    // id always holds the one being looked up, so the exception at the end names exactly the
    // missing view.
    int id = R.id.iv_related_thumbnail;
    ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.iv_related_thumbnail);
    if (thumbnail != null) {
      id = R.id.ll_label;
      View _label = ViewBindings.findChildViewById(view, R.id.ll_label);
      if (_label != null) {
        // The label's bind runs before the date lookup, so if it throws, the date, title and
        // border are never searched.
        LabelBinding label = LabelBinding.bind(_label);
        id = R.id.tv_date_related;
        TextView dateText = ViewBindings.findChildViewById(view, R.id.tv_date_related);
        if (dateText != null) {
          id = R.id.tv_related_title;
          TextView titleText = ViewBindings.findChildViewById(view, R.id.tv_related_title);
          if (titleText != null) {
            id = R.id.v_related_border;
            View border = ViewBindings.findChildViewById(view, R.id.v_related_border);
            if (border != null) {
              // The cast to LinearLayout comes last, so a root of another type passes all lookups
              // and then fails with ClassCastException.
              return new RelatedArticleBinding((LinearLayout) view, thumbnail, label, dateText, titleText, border);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }
}

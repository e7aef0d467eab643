/*
 * Wraps an already inflated loading-title placeholder whose root is a ConstraintLayout. It exposes
 * a nested ConstraintLayout, four text views, two RelativeLayout boxes and two title text views as
 * final fields. There is no inflate method, so a caller must already hold the view before calling
 * bind. bind searches only below the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/** View binding for the loading-title placeholder. */
public final class LoadingTitleBinding implements ViewBinding {
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  /**
   * Found by the loading_title id below the root, so it is a separate object from root;
   * findChildViewById never returns the view it was given.
   */
  public final ConstraintLayout loadingTitle;
  public final TextView text1;
  public final TextView text2;
  public final TextView text3;
  public final TextView text4;
  public final RelativeLayout boxText1;
  public final RelativeLayout boxText2;
  public final TextView titleText1;
  /**
   * Filled from the v_text12 id, not from a tv_title id as titleText1 is, so the field names do
   * not mirror the ids.
   */
  public final TextView titleText2;

  /**
   * Assigns the arguments unchecked. Unlike bind, a direct caller can pass nulls.
   */
  public LoadingTitleBinding(ConstraintLayout root, ConstraintLayout loadingTitle, TextView text1,
      TextView text2, TextView text3, TextView text4, RelativeLayout boxText1, RelativeLayout boxText2,
      TextView titleText1, TextView titleText2) {
    this.root = root;
    this.loadingTitle = loadingTitle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.boxText1 = boxText1;
    this.boxText2 = boxText2;
    this.titleText1 = titleText1;
    this.titleText2 = titleText2;
  }

  /**
   * Requires loading_title, v_text1 to v_text4, box_text1, box_text2, tv_title1 and v_text12,
   * checked in that order, and names the first absent id. A root that is not a ConstraintLayout
   * fails with ClassCastException only after all nine are found.
   */
  public static LoadingTitleBinding bind(View view) {
    // Example: if v_text1 through v_text3 exist but v_text4 does not, id was last set to
    // R.id.v_text4. That is the name reported, and the box and title ids are skipped.
    int id = R.id.loading_title;
    ConstraintLayout loadingTitle = ViewBindings.findChildViewById(view, R.id.loading_title);
    if (loadingTitle != null) {
      id = R.id.v_text1;
      TextView text1 = ViewBindings.findChildViewById(view, R.id.v_text1);
      if (text1 != null) {
        id = R.id.v_text2;
        TextView text2 = ViewBindings.findChildViewById(view, R.id.v_text2);
        if (text2 != null) {
          id = R.id.v_text3;
          TextView text3 = ViewBindings.findChildViewById(view, R.id.v_text3);
          if (text3 != null) {
            id = R.id.v_text4;
            TextView text4 = ViewBindings.findChildViewById(view, R.id.v_text4);
            if (text4 != null) {
              id = R.id.box_text1;
              RelativeLayout boxText1 = ViewBindings.findChildViewById(view, R.id.box_text1);
              if (boxText1 != null) {
                id = R.id.box_text2;
                RelativeLayout boxText2 = ViewBindings.findChildViewById(view, R.id.box_text2);
                if (boxText2 != null) {
                  id = R.id.tv_title1;
                  TextView titleText1 = ViewBindings.findChildViewById(view, R.id.tv_title1);
                  if (titleText1 != null) {
                    id = R.id.v_text12;
                    TextView titleText2 = ViewBindings.findChildViewById(view, R.id.v_text12);
                    if (titleText2 != null) {
                      return new LoadingTitleBinding((ConstraintLayout) view, loadingTitle, text1, text2,
                          text3, text4, boxText1, boxText2, titleText1, titleText2);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The message carries the resource's full name rather than the raw integer, so the missing
    // view can be located in the layout by that name.
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }
}

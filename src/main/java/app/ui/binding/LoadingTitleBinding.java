package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/** View binding for the loading-title placeholder. */
public final class LoadingTitleBinding implements ViewBinding {
    /**
     * root and loadingTitle are distinct views: loadingTitle is the child with id loading_title
     * found under root.
     */
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  public final ConstraintLayout loadingTitle;
  public final TextView text1;
  public final TextView text2;
  public final TextView text3;
  public final TextView text4;

  public LoadingTitleBinding(ConstraintLayout root, ConstraintLayout loadingTitle, TextView text1,
      TextView text2, TextView text3, TextView text4) {
    this.root = root;
    this.loadingTitle = loadingTitle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  /**
   * Requires loading_title and v_text1 to v_text4, checked in that order, and names the first
   * absent id. A root that is not a ConstraintLayout fails with ClassCastException only after all
   * five are found.
   */
  public static LoadingTitleBinding bind(View view) {
    int i = R.id.loading_title;
    ConstraintLayout loadingTitle = ViewBindings.findChildViewById(view, R.id.loading_title);
    if (loadingTitle != null) {
      i = R.id.v_text1;
      // The assignment casts the found view, so a non-TextView with this id throws
      // ClassCastException rather than the NullPointerException.
      TextView text1 = ViewBindings.findChildViewById(view, R.id.v_text1);
      if (text1 != null) {
        i = R.id.v_text2;
        TextView text2 = ViewBindings.findChildViewById(view, R.id.v_text2);
        if (text2 != null) {
          i = R.id.v_text3;
          TextView text3 = ViewBindings.findChildViewById(view, R.id.v_text3);
          if (text3 != null) {
            i = R.id.v_text4;
            TextView text4 = ViewBindings.findChildViewById(view, R.id.v_text4);
            if (text4 != null) {
              return new LoadingTitleBinding((ConstraintLayout) view, loadingTitle, text1, text2, text3, text4);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(i)));
  }
}

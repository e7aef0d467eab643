/*
 * Binds the domicile bottom-sheet layout's search field, line image, list and title to final
 * fields. inflate builds the tree and passes its root to bind. bind looks up the four children
 * below the root in order and throws a NullPointerException naming the first one absent. The root
 * is cast to ConstraintLayout only once all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/** View binding for the domicile_bottom_sheet_fragment layout. */
public final class DomicileSheetBinding implements ViewBinding {
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  public final EditText etSearch;
  public final ImageView ivLine;
  public final RecyclerView rvContent;
  public final TextView tvTitle;

  public DomicileSheetBinding(ConstraintLayout root, EditText etSearch, ImageView ivLine,
      RecyclerView rvContent, TextView tvTitle) {
    this.root = root;
    this.etSearch = etSearch;
    this.ivLine = ivLine;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  public static DomicileSheetBinding bind(View view) {
    // Example: with et_search and iv_line present but rv_content absent, id holds R.id.rv_content
    // when the nesting exits. The message names rv_content, and tv_title is never searched.
    int id = R.id.et_search;
    EditText etSearch = ViewBindings.findChildViewById(view, R.id.et_search);
    if (etSearch != null) {
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(view, R.id.iv_line);
      if (ivLine != null) {
        id = R.id.rv_content;
        RecyclerView rvContent = ViewBindings.findChildViewById(view, R.id.rv_content);
        if (rvContent != null) {
          id = R.id.tv_title;
          TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title);
          if (tvTitle != null) {
            // Because the cast comes last, a root of another type passes every lookup and then
            // throws ClassCastException.
            return new DomicileSheetBinding((ConstraintLayout) view, etSearch, ivLine, rvContent, tvTitle);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }

  /**
   * Only this three-argument form exists here. parent must be non-null when attachToParent is
   * true, and inflation never attaches directly, so bind receives the inflated root rather than
   * the parent.
   */
  public static DomicileSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.domicile_bottom_sheet_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}

/*
 * Connects the section layout to typed references for a rubric RecyclerView, a section title and a
 * divider view. inflate builds the tree from the layout resource and passes its root to bind,
 * which checks that all three exist before wrapping them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRubric;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final View vDivider;

  private SectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRubric,
      @NonNull TextView tvSectionTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.rvRubric = rvRubric;
    this.tvSectionTitle = tvSectionTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching, so the root starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rv_rubric, tv_section_title, v_divider. Because id holds the one
    // being searched, an absent tv_section_title is named in the error and v_divider is never
    // looked up.
    missingId: {
      id = R.id.rv_rubric;
      RecyclerView rvRubric = ViewBindings.findChildViewById(rootView, id);
      if (rvRubric == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // Typed as a plain View, so a view of any class under v_divider satisfies this lookup.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new SectionBinding((ConstraintLayout) rootView, rvRubric, tvSectionTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

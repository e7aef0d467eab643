/*
 * Binds the about-screen layout's views to typed final fields, so callers can reach them without
 * repeated lookups. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind finds the fifteen required children in a fixed order and passes them, with the root,
 * to the constructor. A missing child stops the search with a NullPointerException that names that
 * child's resource, so bind never builds an instance holding a null view. Instances hold no other
 * state, and each field is set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/** View binding for the activity_about_app_detail layout. */
public final class AboutAppDetailBinding implements ViewBinding {
    /**
     * Returns the same ConstraintLayout that bind received and cast. It is the outermost view of
     * the inflated tree, so it is the view to attach when showing this layout.
     */
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  public final AppCompatButton copyUserInformationBtn;
  public final ConstraintLayout logStatusConstraint;
  public final ComposeView composeViewSettings;
  public final Guideline guideline2;
  public final Guideline guidelineShowLogStatus;
  public final ImageView ivBack;
  public final ImageView ivLogo;
  public final ImageView ivQrGuid;
  public final CoordinatorLayout snackbarContent;
  public final ScrollView svAbout;
  public final View svClSpaceBottom;
  public final Toolbar tbRoot;
  public final TextView tvAppDesc;
  public final TextView tvAppVersion;
  public final TextView tvCategory;

  /**
   * Stores each argument as given, without checking it. Only views found by bind are sure to be
   * non-null, so a direct caller must supply every view itself.
   */
  public AboutAppDetailBinding(ConstraintLayout root, AppCompatButton copyUserInformationBtn,
      ConstraintLayout logStatusConstraint, ComposeView composeViewSettings, Guideline guideline2,
      Guideline guidelineShowLogStatus, ImageView ivBack, ImageView ivLogo, ImageView ivQrGuid,
      CoordinatorLayout snackbarContent, ScrollView svAbout, View svClSpaceBottom, Toolbar tbRoot,
      TextView tvAppDesc, TextView tvAppVersion, TextView tvCategory) {
    this.root = root;
    this.copyUserInformationBtn = copyUserInformationBtn;
    this.logStatusConstraint = logStatusConstraint;
    this.composeViewSettings = composeViewSettings;
    this.guideline2 = guideline2;
    this.guidelineShowLogStatus = guidelineShowLogStatus;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivQrGuid = ivQrGuid;
    this.snackbarContent = snackbarContent;
    this.svAbout = svAbout;
    this.svClSpaceBottom = svClSpaceBottom;
    this.tbRoot = tbRoot;
    this.tvAppDesc = tvAppDesc;
    this.tvAppVersion = tvAppVersion;
    this.tvCategory = tvCategory;
  }

  /**
   * ViewBindings.findChildViewById searches only the subtrees of view's children and skips view
   * itself, so the root is never matched against these ids. Each successful lookup nests the next,
   * so lookups run in declaration order and stop at the first miss.
   */
  public static AboutAppDetailBinding bind(View view) {
    // Each lookup is preceded by updating id, which the final throw relies on. Keep that pairing
    // when adding a view.
    int id = R.id.btn_app_copy_user_information;
    AppCompatButton copyUserInformationBtn = ViewBindings.findChildViewById(view, R.id.btn_app_copy_user_information);
    if (copyUserInformationBtn != null) {
      // Example: if the copy button is found but cl_sv_log_status is not, id already holds
      // R.id.cl_sv_log_status when the nesting falls through. The exception then names that view,
      // and none of the thirteen later ids are searched.
      id = R.id.cl_sv_log_status;
      ConstraintLayout logStatusConstraint = ViewBindings.findChildViewById(view, R.id.cl_sv_log_status);
      if (logStatusConstraint != null) {
        id = R.id.container_items;
        // The ComposeView is found like any other child; this binding only locates it and sets no
        // content on it.
        ComposeView composeViewSettings = ViewBindings.findChildViewById(view, R.id.container_items);
        if (composeViewSettings != null) {
          id = R.id.guideline2;
          Guideline guideline2 = ViewBindings.findChildViewById(view, R.id.guideline2);
          if (guideline2 != null) {
            id = R.id.guideline_tv_app_log_status;
            Guideline guidelineShowLogStatus = ViewBindings.findChildViewById(view, R.id.guideline_tv_app_log_status);
            if (guidelineShowLogStatus != null) {
              id = R.id.iv_back;
              ImageView ivBack = ViewBindings.findChildViewById(view, R.id.iv_back);
              if (ivBack != null) {
                id = R.id.iv_logo;
                ImageView ivLogo = ViewBindings.findChildViewById(view, R.id.iv_logo);
                if (ivLogo != null) {
                  id = R.id.ivQrGuid;
                  ImageView ivQrGuid = ViewBindings.findChildViewById(view, R.id.ivQrGuid);
                  if (ivQrGuid != null) {
                    id = R.id.snackbar_content;
                    CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(view, R.id.snackbar_content);
                    if (snackbarContent != null) {
                      id = R.id.sv_about_app;
                      ScrollView svAbout = ViewBindings.findChildViewById(view, R.id.sv_about_app);
                      if (svAbout != null) {
                        id = R.id.sv_cl_space_bottom;
                        View svClSpaceBottom = ViewBindings.findChildViewById(view, R.id.sv_cl_space_bottom);
                        if (svClSpaceBottom != null) {
                          id = R.id.tb_root;
                          Toolbar tbRoot = ViewBindings.findChildViewById(view, R.id.tb_root);
                          if (tbRoot != null) {
                            id = R.id.tv_app_desc;
                            TextView tvAppDesc = ViewBindings.findChildViewById(view, R.id.tv_app_desc);
                            if (tvAppDesc != null) {
                              id = R.id.tv_app_version;
                              TextView tvAppVersion = ViewBindings.findChildViewById(view, R.id.tv_app_version);
                              if (tvAppVersion != null) {
                                id = R.id.tv_category;
                                TextView tvCategory = ViewBindings.findChildViewById(view, R.id.tv_category);
                                if (tvCategory != null) {
                                  // The cast runs only after all fifteen lookups succeed. A root
                                  // that is not a ConstraintLayout therefore fails here with
                                  // ClassCastException, not with the missing-view message.
                                  return new AboutAppDetailBinding((ConstraintLayout) view, copyUserInformationBtn, logStatusConstraint, composeViewSettings, guideline2, guidelineShowLogStatus, ivBack, ivLogo, ivQrGuid, snackbarContent, svAbout, svClSpaceBottom, tbRoot, tvAppDesc, tvAppVersion, tvCategory);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric id into its
    // full package:type/entry name, so the message identifies the view by name rather than by a
    // raw integer.
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }

  public static AboutAppDetailBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static AboutAppDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params and the call
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_about_app_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is attached before bind runs, so a failed bind leaves it inside the parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}

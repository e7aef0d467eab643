/*
 * Holds typed references to the fragment_subscription_info_bottom_sheet layout: a LinearLayout
 * root, an image, a list and a title. inflate creates the tree detached, adds it to parent only
 * when asked, and passes it to bind. bind finds the three children in order and returns a binding
 * only when all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SubscriptionInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvTitle;

  public SubscriptionInfoBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLine, @NonNull RecyclerView rvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires parent to be non-null whenever attachToParent is true, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.fragment_subscription_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Reused for every lookup; on failure it keeps the ID just tried, for example R.id.rv_content
    // if the list is absent.
    int id;
    missingId: {
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root; any other root throws ClassCastException.
      return new SubscriptionInfoBottomSheetBinding((LinearLayout) rootView, ivLine, rvContent,
          tvTitle);
    }
    // Converts the failed ID to its resource name, so the message names the view instead of giving
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

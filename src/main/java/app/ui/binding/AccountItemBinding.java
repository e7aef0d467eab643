/*
 * Holds typed references to the views of the item_list_akun layout: a LinearLayout root and six
 * children. Callers either call inflate, which hands the new root to bind, or call bind on a root
 * they already have. bind looks up each child by ID in a fixed order and throws on the first one
 * it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final View dotStatus;

  @NonNull
  public final ImageView icLockContent;

  @NonNull
  public final View lineHeader;

  @NonNull
  public final TextView tvAkunSubtitle;

  /**
   * Private, so every instance comes from bind after all six views have been found.
   */
  private AccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountIcon,
      @NonNull TextView accountTitle,
      @NonNull View dotStatus,
      @NonNull ImageView icLockContent,
      @NonNull View lineHeader,
      @NonNull TextView tvAkunSubtitle) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.accountTitle = accountTitle;
    this.dotStatus = dotStatus;
    this.icLockContent = icLockContent;
    this.lineHeader = lineHeader;
    this.tvAkunSubtitle = tvAkunSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no layout params from a container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand below still lets parent
    // supply layout params for the root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID that was being looked up, so it names the view that was
    // not found.
    int id;
    // Any break leaves this block and falls through to the throw. Only a full set of views reaches
    // the return.
    missingId: {
      id = R.id.account_icon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.dot_status;
      View dotStatus = ViewBindings.findChildViewById(rootView, id);
      if (dotStatus == null) {
        break missingId;
      }

      id = R.id.ic_lock_content;
      ImageView icLockContent = ViewBindings.findChildViewById(rootView, id);
      if (icLockContent == null) {
        break missingId;
      }

      id = R.id.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.tv_akun_subtitle;
      TextView tvAkunSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAkunSubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new AccountItemBinding((LinearLayout) rootView, accountIcon, accountTitle, dotStatus, icLockContent, lineHeader, tvAkunSubtitle);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

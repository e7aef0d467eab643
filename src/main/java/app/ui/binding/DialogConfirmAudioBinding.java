/*
 * Wraps the dialog_confirm_audio layout. inflate builds the tree and passes its root to bind,
 * which finds two AppCompatButtons and two TextViews and returns a binding holding them. bind
 * throws, naming the first id it cannot find, so a binding returned by bind has all four views
 * set. The root must be a ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogConfirmAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btAccept;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final TextView tvDeleteDataContent;

  @NonNull
  public final TextView tvDeleteDataTitle;

  /**
   * Stores the given references without checks; bind is the path that verifies each view exists
   * first.
   */
  public DialogConfirmAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btAccept, @NonNull AppCompatButton btCancel,
      @NonNull TextView tvDeleteDataContent, @NonNull TextView tvDeleteDataTitle) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.tvDeleteDataContent = tvDeleteDataContent;
    this.tvDeleteDataTitle = tvDeleteDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent-derived layout params are
   * applied.
   */
  @NonNull
  public static DialogConfirmAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive LayoutParams while keeping the layout
    // root as the returned view; attaching happens only in the next step.
    View root = inflater.inflate(R.layout.dialog_confirm_audio, parent, false);
    // A null parent with attachToParent true fails on addView, so pass a parent whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogConfirmAudioBinding.bind(root);
  }

  /**
   * Checks bt_accept, bt_cancel, tv_delete_data_content and tv_delete_data_title in that order;
   * when several are absent, the first one in this order is the one named in the error.
   */
  @NonNull
  public static DialogConfirmAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_accept;
      AppCompatButton btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_data_content;
      TextView tvDeleteDataContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDataContent == null) {
        break missingId;
      }

      id = R.id.tv_delete_data_title;
      TextView tvDeleteDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDataTitle == null) {
        break missingId;
      }

      return new DialogConfirmAudioBinding((ConstraintLayout) rootView, btAccept, btCancel,
          tvDeleteDataContent, tvDeleteDataTitle);
    }
    // Converts the numeric id into its package:type/entry name so the message shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

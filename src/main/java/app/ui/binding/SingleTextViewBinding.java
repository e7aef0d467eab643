/*
 * Wraps a layout whose root is itself a TextView: bind casts the root and exposes that one object
 * as both rootView and textView, with no child lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public SingleTextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextViewBinding bind(@NonNull View rootView) {
    // In Java, casting null succeeds, so without this check the binding would be built around null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new SingleTextViewBinding((TextView) rootView, textView);
  }
}

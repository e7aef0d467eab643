/*
 * Binds a layout whose root is itself an AppCompatTextView. Both fields refer to that single view,
 * so bind does no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding2 implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  /**
   * This is the same object as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final AppCompatTextView textView;

  public SingleTextBinding2(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding2 bind(@NonNull View rootView) {
    // With no ID lookups, this explicit check is the only guard on the input. A null root fails
    // with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new SingleTextBinding2((AppCompatTextView) rootView, textView);
  }
}

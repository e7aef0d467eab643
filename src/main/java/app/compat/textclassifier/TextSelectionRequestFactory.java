/*
 * Thin factory that returns a new TextSelection.Request.Builder for a text and a start and end
 * index, unchanged.
 */
package app.compat.textclassifier;

import android.view.textclassifier.TextSelection;

public final class TextSelectionRequestFactory {
  public static TextSelection.Request.Builder newBuilder(
      CharSequence text, int startIndex, int endIndex) {
    return new TextSelection.Request.Builder(text, startIndex, endIndex);
  }
}

/*
 * Thin factory that returns a new TextClassificationContext.Builder for a package name and widget
 * type, adding nothing.
 */
package app.compat.textclassifier;

import android.view.textclassifier.TextClassificationContext;

public final class TextClassificationContextFactory {
  public static TextClassificationContext.Builder newBuilder(String packageName, String widgetType) {
    return new TextClassificationContext.Builder(packageName, widgetType);
  }
}

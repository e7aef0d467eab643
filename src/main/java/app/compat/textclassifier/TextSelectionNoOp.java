package app.compat.textclassifier;

/**
 * Holds a single static method that does nothing.
 */
public final class TextSelectionNoOp {
  public static void noOp() {}
}

package app.compat.textclassifier;

/**
 * Holds a single static method that does nothing.
 */
public final class TextClassifierNoOp {
  public static void noOp() {}
}

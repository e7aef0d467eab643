package id.kompas.app;

/**
 * Build constants the code reads (what the Android build would generate): the application id, and
 * the Play licence key that purchase signatures are checked against. The key is not part of this
 * source, so it stays empty and no signature passes the check.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "id.kompas.app";
  public static final String p1 = "";
}

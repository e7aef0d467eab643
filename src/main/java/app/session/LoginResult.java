/*
 * Immutable login outcome generated by AutoValue, holding a status, a message and an expiry in
 * milliseconds, and made through a builder.
 */
package app.session;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LoginResult {
  public abstract LoginResultStatus status();

  public abstract String message();

  public abstract long expiryMillis();

  public static LoginResultBuilder builder() {
    // Presetting expiryMillis to 0 lets build() succeed without it, while status and message must
    // still be set.
    return new AutoValue_LoginResult.Builder().setExpiryMillis(0L);
  }

  public enum LoginResultStatus {
    OK,
    BAD_CONFIG,
    AUTH_ERROR,
  }

  @AutoValue.Builder
  public abstract static class LoginResultBuilder {
    public abstract LoginResultBuilder setStatus(LoginResultStatus status);

    public abstract LoginResultBuilder setMessage(String message);

    public abstract LoginResultBuilder setExpiryMillis(long ms);

    public abstract LoginResult build();
  }
}

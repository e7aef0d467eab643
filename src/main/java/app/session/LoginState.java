/*
 * Immutable session snapshot generated by AutoValue. It pairs a LoginResult with token, refresh
 * token, its own status and a detail text.
 */
package app.session;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LoginState {
  public abstract LoginResult login();

  public abstract String token();

  public abstract String refreshToken();

  public abstract LoginStatus status();

  public abstract String detail();

  public static LoginStateBuilder builder() {
    // No defaults are preset, so build() needs all five properties set. AutoValue rejects null for
    // each, since none is marked nullable.
    return new AutoValue_LoginState.Builder();
  }

  /**
   * Has two values, while LoginResultStatus also has AUTH_ERROR.
   */
  public enum LoginStatus {
    OK,
    BAD_CONFIG,
  }

  @AutoValue.Builder
  public abstract static class LoginStateBuilder {
    public abstract LoginStateBuilder setLogin(LoginResult login);

    public abstract LoginStateBuilder setToken(String token);

    public abstract LoginStateBuilder setRefreshToken(String refreshToken);

    public abstract LoginStateBuilder setStatus(LoginStatus status);

    public abstract LoginStateBuilder setDetail(String detail);

    public abstract LoginState build();
  }
}

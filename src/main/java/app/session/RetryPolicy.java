/*
 * Tracks consecutive failing HTTP status codes and decides when another attempt may run.
 * recordResult resets the count on 2xx, 401 or 404. Otherwise it increments the count and sets
 * retryAfterMillis to clock.a() plus nextDelay.
 */
package app.session;

import ek.p_2;

import java.util.concurrent.TimeUnit;

public class RetryPolicy {
  public static final long FALLBACK_DELAY_MS = TimeUnit.HOURS.toMillis(24);
  public static final long MAX_BACKOFF_MS = TimeUnit.MINUTES.toMillis(30);
  public final p_2 clock = p_2.c();
  public long retryAfterMillis;
  public int failureCount;

  public static boolean isRetryableStatus(int code) {
    return code == 429 || (code >= 500 && code < 600);
  }

  public static boolean isSuccessStatus(int code) {
    return (code >= 200 && code < 300) || code == 401 || code == 404;
  }

  public final synchronized long nextDelay(int code) {
    if (!isRetryableStatus(code)) {
      // Non-retryable failures, such as 400, wait 86,400,000 ms.
      return FALLBACK_DELAY_MS;
    }

    // Called from recordResult, the count is already incremented, so a first 503 gives 2 plus
    // clock.e(), capped at 1,800,000 ms.
    return (long)
        Math.min(
            Math.pow(
                    2,
                    this.failureCount)
                + this.clock.e(),
            MAX_BACKOFF_MS);
  }

  public synchronized boolean canRetry() {
    // A zero count allows a retry at once, so reset() need not clear retryAfterMillis.
    return this.failureCount == 0 || this.clock.a() > this.retryAfterMillis;
  }

  public final synchronized void reset() {
    this.failureCount = 0;
  }

  public synchronized void recordResult(int code) {
    if (isSuccessStatus(code)) {
      reset();
    } else {
      this.failureCount++;
      long delay = nextDelay(code);
      this.retryAfterMillis = this.clock.a() + delay;
    }
  }
}

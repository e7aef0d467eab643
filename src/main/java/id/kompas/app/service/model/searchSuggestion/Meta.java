package id.kompas.app.service.model.searchSuggestion;

import kotlin.jvm.internal.Intrinsics;

import pm.JsonClass;

@JsonClass(generateAdapter = true)
public final class Meta {
  private final String request_id;

  /**
   * Rejects a null id, so request_id is never null and equals and hashCode can use it without a
   * check.
   */
  public Meta(String request_id) {
    Intrinsics.checkNotNullParameter(request_id, "request_id");
    this.request_id = request_id;
  }

  public final String getRequestId() {
    return request_id;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Meta)) {
      return false;
    }
    final Meta meta = (Meta) other;
    if (!Intrinsics.areEqual(request_id, meta.request_id)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return request_id.hashCode();
  }

  @Override
  public String toString() {
    return "Meta(request_id=" + request_id + ')';
  }
}

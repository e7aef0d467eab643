/*
 * Moshi adapter that turns a JSON object into a Meta and back. fromJson walks the object's names,
 * keeps the last request_id it sees, and skips every other name together with its value. It throws
 * JsonDataException when request_id is null or never appears. Writing emits an object whose only
 * name is request_id, and a null Meta is refused unless the adapter is wrapped with nullSafe.
 */
package id.kompas.app.service.model.searchSuggestion;

import kotlin.collections.SetsKt;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class MetaJsonAdapter extends JsonAdapter {
  /**
   * Pre-encoded name table: selectName returns 0 for request_id and -1 for any other name.
   */
  private final Options options;

  private final JsonAdapter stringAdapter;

  public MetaJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Options options = Options.of("request_id");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"request_id\")");
    this.options = options;
    // The String adapter is resolved once from the given Moshi, with no qualifier annotations, and
    // is reused for every read and write.
    JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "request_id");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…et(),\n      \"request_id\")");
    this.stringAdapter = stringAdapter;
  }

  @Override
  public Meta fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String requestId = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(options);
      if (selectName != -1) {
        if (selectName == 0) {
          requestId = (String) this.stringAdapter.fromJson(reader);
          // Unlike the nullable adapters in the subscription models, a JSON null here fails at
          // once, and the error names request_id.
          if (requestId == null) {
            JsonDataException unexpectedNull = Util.unexpectedNull("request_id", "request_id", reader);
            Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"request_…    \"request_id\", reader)");
            throw unexpectedNull;
          }
        }
      } else {
        // Unknown names are consumed along with their values, so the loop stays aligned on the
        // next name.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // requestId is still null only if request_id never appeared, and that is reported as a
    // missing property.
    if (requestId != null) {
      return new Meta(requestId);
    }
    JsonDataException missingProperty = Util.missingProperty("request_id", "request_id", reader);
    Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"request…d\", \"request_id\", reader)");
    throw missingProperty;
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeMeta(writer, (Meta) value);
  }

  public void writeMeta(JsonWriter writer, Meta value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("request_id");
    stringAdapter.toJson(writer, value_.getRequestId());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 26 is the exact length of GeneratedJsonAdapter(Meta): 21 + 4 + 1 characters.
    StringBuilder sb = new StringBuilder(26);
    sb.append("GeneratedJsonAdapter(");
    sb.append("Meta");
    sb.append(')');
    String text = sb.toString();
    Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).…builderAction).toString()");
    return text;
  }
}

/*
 * Maps a Result to and from a JSON object with description, isShow, title and url keys using
 * Moshi. Three of the keys are strings and share one string adapter, while isShow uses a nullable
 * Boolean adapter. fromJson clears one mask bit per key seen and calls the four-argument
 * constructor only when all four were present. Otherwise the cached Kotlin defaults constructor
 * fills in the rest. toJson writes the keys in the same fixed order.
 */
package id.kompas.app.service.model.hotjarSurvey;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class ResultJsonAdapter extends JsonAdapter<Result> {
  /**
   * Index order is description 0, isShow 1, title 2, url 3, and the switch cases and mask bits
   * follow it.
   */
  private final JsonReader.Options options;

  /**
   * A single adapter serves description, title and url, since all three are nullable strings.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * A boxed Boolean, so null can be held alongside true and false.
   */
  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  /**
   * Filled on the first read that lacks a key and reused afterwards; volatile so other threads see
   * either null or the complete reference.
   */
  private volatile Constructor<Result> constructorRef;

  public ResultJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("description", "isShow",
        "title", "url");
    this.options = options;

    Set<Annotation> emptySet = SetsKt.emptySet();
    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, emptySet,
        "description");
    this.nullableStringAdapter = nullableStringAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<Boolean> nullableBooleanAdapter = moshi.adapter(Boolean.class, emptySet,
        "isShow");
    this.nullableBooleanAdapter = nullableBooleanAdapter;
  }

  @Override
  public Result fromJson(JsonReader reader) {
    try {
      String description = null;
      Boolean isShow = null;
      String title = null;
      String url = null;
      // The bits are description 0x1, isShow 0x2, title 0x4 and url 0x8.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unmatched names are consumed and their values skipped, so extra keys do not fail the
          // read.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            description = this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x1;
            break;
          case 1:
            // A JSON null sets isShow to null and clears its bit, which differs from omitting the
            // key.
            isShow = this.nullableBooleanAdapter.fromJson(reader);
            mask &= ~0x2;
            break;
          case 2:
            title = this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x4;
            break;
          case 3:
            url = this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x8;
            break;
        }
      }
      reader.endObject();
      // Reading all four keys gives 0xfffffff0. If only isShow is missing, mask is 0xfffffff2 and
      // isShow is left to its default.
      if (mask == 0xfffffff0) {
        return new Result(description, isShow,
            title, url);
      }
      // Some fields were absent: use the synthetic defaults constructor with the bit mask.
      Constructor<Result> constructor = this.constructorRef;
      if (constructor == null) {
        // Parameter types mirror the constructor's order, followed by the int mask and the marker;
        // a mismatch makes this lookup throw.
        constructor = Result.class.getDeclaredConstructor(String.class, Boolean.class,
            String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
      }
      // For the example above, mask 0xfffffff2 keeps bit 0x2 set, so only isShow gets its default
      // while the other three values pass through.
      return constructor.newInstance(description,isShow,title,url,mask,null);
    } catch (Throwable thrown) {
      // Any exception, including IOException from the reader, is rethrown as is.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Result value_) throws IOException {
    if(value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // The getter for isShow is isShow(); the output keys follow options order, and null values go
    // through the nullable adapters and the writer's serializeNulls setting.
    writer.beginObject();
    writer.name("description");
    this.nullableStringAdapter.toJson(writer, value_.getDescription());
    writer.name("isShow");
    this.nullableBooleanAdapter.toJson(writer, value_.isShow());
    writer.name("title");
    this.nullableStringAdapter.toJson(writer, value_.getTitle());
    writer.name("url");
    this.nullableStringAdapter.toJson(writer, value_.getUrl());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 28 equals 21 + 6 + 1, the exact output length.
    StringBuilder stringBuilder = new StringBuilder(28).append("GeneratedJsonAdapter(").append("Result")
        .append(')');
    return stringBuilder.toString();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

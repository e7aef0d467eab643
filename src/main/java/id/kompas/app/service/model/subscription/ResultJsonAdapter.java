/*
 * Moshi adapter that reads a JSON object into a Result and writes one back. The recognised names
 * email, isUsed and social map to indexes 0 to 2 and to bits 0 to 2 of an int mask. Each value is
 * decoded by a nullable adapter, so a JSON null is kept as null, and unknown names are skipped.
 * When all three names appear, the public constructor is used; otherwise a reflective constructor,
 * cached after its first lookup, receives the mask and supplies defaults for the absent ones.
 * Writing emits the three names in the same order.
 */
package id.kompas.app.service.model.subscription;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ResultJsonAdapter extends JsonAdapter {
  private final Options options;

  private final JsonAdapter nullableStringAdapter;

  private final JsonAdapter nullableBooleanAdapter;

  /**
   * Adapter for List<List<Object>>: inner elements go through Moshi's built-in Object adapter, so
   * they arrive as maps, lists, strings, doubles, booleans or null.
   */
  private final JsonAdapter nullableListOfListOfAnyAdapter;

  /**
   * Volatile cache for the defaults constructor; concurrent first lookups may each store the same
   * constructor.
   */
  private volatile Constructor<Result> constructorRef;

  public ResultJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Options options = Options.of("email", "isUsed",
        "social");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"email\", \"isUsed\", \"social\")");
    this.options = options;
    JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "email");
    Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…     emptySet(), \"email\")");
    this.nullableStringAdapter = nullableStringAdapter;
    JsonAdapter nullableBooleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "isUsed");
    Intrinsics.checkNotNullExpressionValue(nullableBooleanAdapter, "moshi.adapter(Boolean::c…pe, emptySet(), \"isUsed\")");
    this.nullableBooleanAdapter = nullableBooleanAdapter;
    JsonAdapter nullableListOfListOfAnyAdapter = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, Object.class)), SetsKt.emptySet(), "social");
    Intrinsics.checkNotNullExpressionValue(nullableListOfListOfAnyAdapter, "moshi.adapter(Types.newP…)), emptySet(), \"social\")");
    this.nullableListOfListOfAnyAdapter = nullableListOfListOfAnyAdapter;
  }

  @Override
  public Result fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // One bit per property, cleared once that property has been read.
      int mask = -1;
      String email = null;
      Boolean isUsed = null;
      List social = null;
      while (reader.hasNext()) {
        int selectName = reader.selectName(this.options);
        if (selectName == -1) {
          reader.skipName();
          reader.skipValue();
        } else if (selectName == 0) {
          email = (String) this.nullableStringAdapter.fromJson(reader);
          // Each read clears its property's bit: -2 is ~1, -3 is ~2 and -5 is ~4. A repeated name
          // clears the same bit again and keeps the last value.
          mask &= -2L;
        } else if (selectName == 1) {
          isUsed = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
          mask &= -3L;
        } else if (selectName == 2) {
          social = (List) this.nullableListOfListOfAnyAdapter.fromJson(reader);
          mask &= -5L;
        }
      }
      reader.endObject();
      // -8 is ~0b111, so all three bits are clear. Example: an object with only email gives -1 &
      // ~1 = -2. Bits 1 and 2 stay set, so isUsed and social take their defaults.
      if (mask == -8) {
        return new Result(email, isUsed, social);
      }
      // Some properties are missing: the synthetic defaults constructor fills them in.
      Constructor<Result> constructor = this.constructorRef;
      if (constructor == null) {
        // Parameter list of the synthetic constructor: the three properties, the int mask, then
        // the marker type.
        constructor = Result.class.getDeclaredConstructor(String.class, Boolean.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "Result::class.java.getDe…his.constructorRef = it }");
      }
      // Set bits in mask select the defaults. The trailing null fills the marker slot.
      Result instance = constructor.newInstance(email, isUsed, social, Integer.valueOf(mask), null);
      Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
      return instance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeResult(writer, (Result) value);
  }

  public void writeResult(JsonWriter writer, Result value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("email");
    this.nullableStringAdapter.toJson(writer, value_.getEmail());
    writer.name("isUsed");
    this.nullableBooleanAdapter.toJson(writer, value_.isUsed());
    writer.name("social");
    this.nullableListOfListOfAnyAdapter.toJson(writer, value_.getSocial());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 28 equals the length of GeneratedJsonAdapter(Result): 21 + 6 + 1.
    StringBuilder sb = new StringBuilder(28);
    sb.append("GeneratedJsonAdapter(");
    sb.append("Result");
    sb.append(')');
    String sb2 = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
    return sb2;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so no check runs; the RuntimeException return type lets callers write
    // throw rethrow(...).
    throw (T) thrown;
  }
}

/*
 * Converts between DetailArticleInfografik values and JSON objects with the keys code, message,
 * result and status, using Moshi. The constructor asks Moshi once for an adapter per field type.
 * fromJson then walks the object key by key, hands each value to the matching adapter, and records
 * which keys appeared in a bit mask. That mask decides between the plain four-argument constructor
 * and Kotlin's defaults constructor. toJson writes the same four keys back out in a fixed order.
 */
package id.kompas.app.service.model.detailArticleInfografik;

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

public final class DetailArticleInfografikJsonAdapter
    extends JsonAdapter<DetailArticleInfografik> {
  /**
   * The key order here fixes the indexes selectName returns (0 code, 1 message, 2 result, 3
   * status), and those indexes must match the switch cases in fromJson.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<Integer> nullableIntAdapter;

  /**
   * message is read as an untyped value, so a JSON string, number, boolean, object or array all
   * land in an Object.
   */
  private final JsonAdapter<Object> nullableAnyAdapter;

  private final JsonAdapter<Result> nullableResultAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Reflective handle to the defaults constructor, looked up on the first read that misses a key
   * and reused after that; being volatile, another thread sees either null, and repeats the
   * lookup, or the finished reference.
   */
  private volatile Constructor<DetailArticleInfografik> constructorRef;

  public DetailArticleInfografikJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("code", "message", "result",
        "status");
    this.options = options;

    // No qualifier annotations apply, so each adapter lookup passes an empty set.
    Set<Annotation> emptySet = SetsKt.emptySet();
    JsonAdapter<Integer> nullableIntAdapter = moshi.adapter(Integer.class, emptySet,
        "code");
    this.nullableIntAdapter = nullableIntAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<Object> nullableAnyAdapter = moshi.adapter(Object.class, emptySet,
        "message");
    this.nullableAnyAdapter = nullableAnyAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<Result> nullableResultAdapter = moshi.adapter(Result.class, emptySet,
        "result");
    this.nullableResultAdapter = nullableResultAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, emptySet,
        "status");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public DetailArticleInfografik fromJson(JsonReader reader) {
    try {
      Integer code = null;
      Object message = null;
      Result result = null;
      String status = null;
      // Starts with every bit set, and each key read clears its bit: code 0x1, message 0x2, result
      // 0x4, status 0x8.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // On a miss selectName consumes nothing, so both the unknown name and its whole value
          // are skipped.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // A key whose value is JSON null still clears its bit, so the constructor gets null
            // rather than a default; a repeated key overwrites the earlier value.
            code = this.nullableIntAdapter.fromJson(reader);
            mask &= ~0x1;
            break;
          case 1:
            message = this.nullableAnyAdapter.fromJson(reader);
            mask &= ~0x2;
            break;
          case 2:
            result = this.nullableResultAdapter.fromJson(reader);
            mask &= ~0x4;
            break;
          case 3:
            status = this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x8;
            break;
        }
      }
      reader.endObject();
      // This equals 0xfffffff0 only when all four low bits were cleared. For example, a missing
      // status leaves mask at 0xfffffff8.
      if (mask == 0xfffffff0) {
        return new DetailArticleInfografik(code, message,
            result, status);
      }
      // Some fields were absent: use the synthetic defaults constructor with the bit mask.
      Constructor<DetailArticleInfografik> constructor = this.constructorRef;
      if (constructor == null) {
        // The parameter list is the four field types, then the int mask and the marker type, and
        // it must track the Kotlin class's primary constructor, or this throws
        // NoSuchMethodException.
        constructor = DetailArticleInfografik.class.getDeclaredConstructor(Integer.class,
            Object.class, Result.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
      }
      // The trailing null fills the marker slot, and the set bits in mask tell the constructor
      // which parameters get their defaults.
      return constructor
          .newInstance(code,message,result,status,mask,null);
    } catch (Throwable thrown) {
      // Reader errors such as IOException and reflection errors leave unwrapped, even though
      // fromJson declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, DetailArticleInfografik value_) throws IOException {
    if(value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // All four keys are always written in options order; a null field goes through its nullable
    // adapter, and JsonWriter drops that pair unless serializeNulls is on.
    writer.beginObject();
    writer.name("code");
    this.nullableIntAdapter.toJson(writer, value_.getCode());
    writer.name("message");
    this.nullableAnyAdapter.toJson(writer, value_.getMessage());
    writer.name("result");
    this.nullableResultAdapter.toJson(writer, value_.getResult());
    writer.name("status");
    this.nullableStringAdapter.toJson(writer, value_.getStatus());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 0x2d is 45, the exact output length: 21 for the prefix, 23 for the class name, 1
    // for the closing parenthesis.
    StringBuilder stringBuilder = new StringBuilder(0x2d).append("GeneratedJsonAdapter(").append("DetailArticleInfografik")
        .append(')');
    return stringBuilder.toString();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
